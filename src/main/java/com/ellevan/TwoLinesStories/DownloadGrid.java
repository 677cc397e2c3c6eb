/*
 * Shows the image files saved in the app's private folder as a grid, with a banner bar and
 * occasional interstitial ads. onCreate sizes the views from app.designHeight, builds the message
 * handler, starts two banner loads and fills app.imageNames from the folder through
 * loadDownloadedImages. DownloadAdapter reads that shared list, so the list and the adapter must
 * be refreshed together. The handler shows the ad bar on message 123 and rebinds the grid on
 * message 1. Touch releases, the back key and the back button all feed the ad pacing kept in JA.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

public class DownloadGrid extends Activity implements View.OnClickListener {

	/**
	 * Static and replaced on every onCreate, so it refers to the handler of the most recently
	 * created screen. onDestroy clears it while it is still that screen's own handler.
	 */
	public static Handler handler;
	/**
	 * This screen's own handler, kept apart from the static field so onDestroy can drop its
	 * pending messages and tell whether the static still points at it.
	 */
	private Handler ownHandler;
	ImageView backButton;
	TextView titleText, emptyText;
	FrameLayout topFrame, adBar;
	DownloadAdapter adapter;
	GridView gridView;
	/**
	 * Shared object: imageNames, clickCount and the ad cooldown live there and are seen by the
	 * other screens too.
	 */
	JA app = JA.getInstance();
	
	private AdView adView;
	private com.google.android.gms.ads.AdView mAdView;

	@Override
	protected void onCreate(Bundle b) {
		super.onCreate(b);
		setContentView(R.layout.download_grid);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		topFrame = (FrameLayout) findViewById(R.id.top_frame);
		backButton = (ImageView) this.findViewById(R.id.back);
		titleText = (TextView) this.findViewById(R.id.top_text);
		emptyText = (TextView) this.findViewById(R.id.no_data);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		gridView = (GridView) findViewById(R.id.gridView);
		
		// Sizes scale by designHeight over a 1280 base, so with the default 1280 the bar is 80 px
		// tall, and with 640 it would be 40 px.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * app.designHeight / 1280);
		topFrame.setLayoutParams(lp);

		FrameLayout.LayoutParams lp11 = new FrameLayout.LayoutParams(80 * app.designHeight / 1280, 80 * app.designHeight / 1280, Gravity.CENTER_VERTICAL | Gravity.LEFT);
		backButton.setLayoutParams(lp11);
		
		gridView.setVerticalSpacing(app.designHeight * 10 / 1280);
		// scale works against a 720-wide base, so with the default designWidth of 720 the text is
		// 40 px.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scale(40));
		emptyText.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scale(40));
		titleText.setTypeface(app.typeface);
		emptyText.setTypeface(app.typeface);
		backButton.setOnClickListener(this);
		
		// Stays hidden until the handler gets message 123.
		adBar.setVisibility(View.GONE);
		// Assigned to both fields, so the static one reaches this screen and onDestroy can compare
		// it with its own.
		handler = ownHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				if (msg.what == 123)
				{
					adBar.setVisibility(View.VISIBLE);					
				}
				
				
				// Message 1 rebuilds the view from app.imageNames as it stands. The first time it
				// creates the adapter, later it only notifies it, and an empty list swaps the grid
				// for the empty text.
				if (msg.what == 1)
				{
					if (app.imageNames.size() > 0)
					{
						if (adapter == null)
						{
							adapter = new DownloadAdapter();
							gridView.setAdapter(adapter);
						}
						else
						{
							adapter.notifyDataSetChanged();
						}
						
						gridView.setVisibility(View.VISIBLE);
						emptyText.setVisibility(View.GONE);
					}
					else
					{
						gridView.setVisibility(View.GONE);
						emptyText.setVisibility(View.VISIBLE);
					}
				}
				// Returning false lets Handler's own handleMessage run as well.
				return false;
			}	
		});
		
        mAdView = new com.google.android.gms.ads.AdView(this);
        
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));        
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.g);
        // The listener is given this screen's handler, and message 123 on that handler is what
        // reveals adBar.
        mAdView.setAdListener(new AdLoadNotifier(this,handler));
        
        adBar.addView(mAdView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        
		// Fills the shared list and the grid now; later refreshes come through message 1.
		loadDownloadedImages();
		// Any failure while building the second banner is swallowed, and adView may be left null,
		// which onDestroy checks.
		try {
			adView = new AdView(this, JA.getBannerId(),AdSize.BANNER_HEIGHT_50);
			// Find the Ad Container
			LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
			// Add the ad view to your activity layout
			adContainer.addView(adView);
			// Request an ad
			adView.loadAd();
	} catch (Exception e) {
		
	}
		
		
	
		gridView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// Counts finger releases on the grid in app.clickCount. With the default
				// clicksPerAd every 15th release resets the count and asks for an ad with showOnce
				// false. Returning false leaves the touch and item clicks to the grid.
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					app.clickCount++;
					if (app.clickCount >= app.clicksPerAd)
					{
						app.clickCount = 0;
						app.maybeShowAd(getApplicationContext(), false);
					}
				}
				return false;
			}
		});
		
		// Each opening of the screen also asks for an ad, which JA drops while its cooldown runs.
		app.maybeShowAd(getApplicationContext(), true);
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mAdView.destroy();
		if (adView != null)
			adView.destroy();
		// Dropping queued messages keeps them from reaching the views of a destroyed screen. The
		// static is cleared only if no newer screen has replaced it, so a newer screen keeps its
		// handler.
		ownHandler.removeCallbacksAndMessages(null);
		if (handler == ownHandler)
			handler = null;
	}

	@Override
	public void onBackPressed() {

		exitWithAd();
	}

	private void loadDownloadedImages()
	{
		// The list is shared through JA, so clearing it empties it for every reader until the
		// folder scan below refills it.
		app.imageNames.clear();
		// Entries keep whatever order listFiles returns.
		File dir = getDir(app.folderName, Context.MODE_PRIVATE);
		// getDir creates the folder under the app's private storage if it is missing, so on first
		// use it is empty and the empty text shows.
		if (dir.isDirectory())
		{
			File list[]=dir.listFiles();
			if(list.length > 0)
			{
				for (int i = 0; i < list.length; i++)
				{
					String path = list[i].getAbsolutePath();
					app.imageNames.add(path);
				}	
			}		
		}

		// Unlike message 1, this always builds a fresh adapter.
		if (app.imageNames.size() > 0)
		{
			adapter = new DownloadAdapter();
			gridView.setAdapter(adapter);
			gridView.setVisibility(View.VISIBLE);
			emptyText.setVisibility(View.GONE);
		}
		else
		{
			gridView.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v)
	{
		if (v == backButton)
		{
			exitWithAd();
		}
	}

	/**
	 * The back key and the back button both come here: ask for an ad with showOnce true, then
	 * close the screen.
	 */
	private void exitWithAd()
	{
		app.maybeShowAd(getApplicationContext(), true);		
		this.finish();
	}

	/**
	 * Adapter over app.imageNames; items and item ids are just positions.
	 */
	final class DownloadAdapter extends BaseAdapter
	{
		@Override
		public int getCount() {

			return app.imageNames.size();
		}
		@Override
		public Object getItem(int pos) {
			return pos;
		}
		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(final int pos, View v, ViewGroup parent)
		{
			ItemHolder holder;
			// New cells get their holder and fixed sizes once. Recycled cells reuse the holder
			// from the tag and only get a new image and click target.
			if (v == null)
			{
				v = getLayoutInflater().inflate(R.layout.main_list_item, parent,false);
				holder = new ItemHolder();

				holder.frame = (FrameLayout) v.findViewById(R.id.main_frame);
				holder.image = (ImageView) v.findViewById(R.id.image);

				// With designWidth 720 the width is 720 / 3.2 = 225 px, and the height is 225 *
				// 350 / 500 = 157 px after integer truncation.
				int width = (int) (app.designWidth / 3.2);
				int height = width * 350 / 500;

				FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(width, height, Gravity.CENTER);
				holder.frame.setLayoutParams(lp2);

				FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT,Gravity.CENTER);
				lp3.topMargin = 4 * app.designHeight / 1280; lp3.bottomMargin = 4 * app.designHeight / 1280;
				lp3.leftMargin = 4 * app.designHeight / 1280; lp3.rightMargin = 4 * app.designHeight / 1280;
				holder.image.setLayoutParams(lp3);
				holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);
				holder.frame.setBackgroundColor(Color.parseColor("#1B354E"));
				v.setTag(holder);
			}
			else{
				holder = (ItemHolder) v.getTag();
			}

			// pos indexes the shared list, so the list must still match what getCount reported.
			File file = new File(app.imageNames.get(pos));
			
			// Picasso loads the local file into the cell and shows loading2 until it arrives; the
			// empty callback ignores success or failure.
			Picasso.with(getApplicationContext()).load(file).placeholder(R.drawable.loading2).into(holder.image, new Callback.EmptyCallback());
			
			// Set on every bind, so a recycled cell opens the position it now shows; INDEX carries
			// that position in app.imageNames.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					
					Intent in = new Intent(DownloadGrid.this, DownloadImageActivity.class);
					in.putExtra("INDEX", pos);
					startActivity(in);					
				}
			});

			return v;
		}

		final class ItemHolder
		{
			FrameLayout frame;
			ImageView image;
		}
	}
}
