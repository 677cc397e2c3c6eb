/*
 * Pages through stories in app.imageIndexes order. Each page is an ImageView tagged with its
 * position and filled by Picasso from app.getImageUrl. Save finds the current page by that tag and
 * writes its bitmap as a quality-100 JPEG into the private app.folderName folder, named by
 * app.getImageFileName. A toast then reports whether the save worked.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;

public class PagerActivity extends Activity implements View.OnClickListener
{
	ViewPager viewPager;
	Button saveButton;
	JA app = JA.getInstance();

	@Override
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		setContentView(R.layout.pager);

		viewPager = (ViewPager) findViewById(R.id.pager);
		saveButton = (Button) findViewById(R.id.save);

		// The adapter must be set first, because ViewPager ignores setCurrentItem while it has no
		// adapter.
		viewPager.setAdapter(new StoryPagerAdapter());
		// INDEX is the grid position, which is also the imageIndexes position.
		viewPager.setCurrentItem(getIntent().getIntExtra("INDEX", 0));
		saveButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int pos = viewPager.getCurrentItem();
		// Looks the page up by the Integer tag set in instantiateItem. ViewPager keeps the current
		// page attached, so the lookup finds it.
		ImageView image = (ImageView) viewPager.findViewWithTag(pos);
		// The folder that DownloadGrid lists.
		File file = new File(getDir(app.folderName, MODE_PRIVATE), app.getImageFileName(pos));

		try {
			FileOutputStream out = new FileOutputStream(file);
			((BitmapDrawable) image.getDrawable()).getBitmap().compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			Toast.makeText(getApplicationContext(), "Story saved to Downloads", Toast.LENGTH_SHORT).show();
		}
		catch (Exception e) {
			Toast.makeText(getApplicationContext(), "Story could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	private final class StoryPagerAdapter extends PagerAdapter
	{
		@Override
		public int getCount() {
			// The page count follows imageIndexes, so a page position is also a grid position.
			return app.imageIndexes.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int pos)
		{
			ImageView image = new ImageView(PagerActivity.this);
			// The tag is a boxed Integer, and findViewWithTag compares tags with equals, so the
			// int boxed in onClick matches it.
			image.setTag(pos);
			Picasso.with(getApplicationContext()).load(Uri.parse(app.getImageUrl(getApplicationContext(), pos))).placeholder(R.drawable.loading2).into(image, new Callback.EmptyCallback());
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int pos, Object object)
		{
			container.removeView((View) object);
		}
	}
}
