/*
 * Shows one saved picture and lets the user delete it. The INDEX extra picks a path from the
 * shared app.imageNames list, and Picasso draws that file over a placeholder. Delete removes the
 * file, then its list entry, then tells the grid, then closes.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadImageActivity extends Activity implements View.OnClickListener
{
	ImageView image;
	Button deleteButton;
	int index;
	File file;
	JA app = JA.getInstance();

	@Override
	protected void onCreate(Bundle b)
	{
		super.onCreate(b);
		setContentView(R.layout.download_image);

		image = (ImageView) findViewById(R.id.image);
		deleteButton = (Button) findViewById(R.id.delete);

		// INDEX is the position in app.imageNames.
		index = getIntent().getIntExtra("INDEX", 0);
		// An INDEX past the end of app.imageNames throws IndexOutOfBoundsException here. The
		// default 0 also throws when the list is empty.
		file = new File(app.imageNames.get(index));
		Picasso.with(getApplicationContext()).load(file).placeholder(R.drawable.loading2).into(image, new Callback.EmptyCallback());
		deleteButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		file.delete();
		// Removing by position shifts every later name down by one, so open grid positions match
		// the list again only after the grid refreshes.
		app.imageNames.remove(index);
		// The grid re-reads app.imageNames and shows the grid or its empty text. A grid destroyed
		// meanwhile has cleared its handler and reads the folder again when it is recreated.
		if (DownloadGrid.handler != null)
			DownloadGrid.handler.sendEmptyMessage(1);
		finish();
	}
}
