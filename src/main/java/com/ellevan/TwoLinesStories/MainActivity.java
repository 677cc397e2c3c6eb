/*
 * Runs the main screen: a grid of remote image previews that grows as the user scrolls, under a
 * title bar whose two icons open the app's store page and share a link to it. onCreate asks JA for
 * an ad, builds the share text from the store web link, sizes the views from the design
 * dimensions, starts two banners, warns if offline and sets PreviewAdapter on the grid. The
 * adapter's count is itemCount, which the scroll listener raises by 60 each time it sees the end,
 * up to JA.maxItems. Each cell's address comes from JA.getImageUrl for its position, and a tap on
 * a cell opens PagerActivity with that position.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

public class MainActivity extends Activity implements View.OnClickListener
{

	LinearLayout contentFrame, drawerFrame, topLayout;
	ImageView menuIcon, downloadIcon;
	TextView titleText;
	FrameLayout adBar;
	GridView gridView;
	PreviewAdapter adapter;
	Handler handler;
	
	JA app = JA.getInstance();
	StoryResources helper = new StoryResources();
	/**
	 * Base message; onCreate appends a newline, then the store web link and the package name.
	 */
	String shareText = "Hey, I have found awesome Two Preety line love stories. You would love it. You can download from here";

	/**
	 * Number of cells currently offered to the grid: starts at 60 and grows in steps of 60 up to
	 * app.maxItems.
	 */
	int itemCount = 60;
	
        private AdView adView;
        private com.google.android.gms.ads.AdView mAdView;

    @Override
	protected void onCreate(Bundle b) 
	{
        super.onCreate(b);
        setContentView(R.layout.activity_main);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Asked for before the layout is set up; JA drops the request during its cooldown.
        app.maybeShowAd(getApplicationContext(), true);

        // With storeType 0 this adds webStoreUrl and then the package name; an unknown storeType
        // adds only the package name.
        shareText += "\n" + app.getWebStoreUrl() + getPackageName();
		
		contentFrame = (LinearLayout) findViewById(R.id.content_frame);
		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		titleText = (TextView) this.findViewById(R.id.top_text);
		downloadIcon = (ImageView) findViewById(R.id.download_list);
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		gridView = (GridView) findViewById(R.id.gridView);
		drawerFrame = (LinearLayout) findViewById(R.id.drawer_frame);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 80 * app.designHeight / 1280);
		topLayout.setLayoutParams(lp);

		// Both icons share one params object: 60 px square with a 10 px right margin at the
		// default design sizes.
		LinearLayout.LayoutParams lpx = new LinearLayout.LayoutParams(60 * app.designHeight / 1280, 60 * app.designHeight / 1280); 
		lpx.rightMargin = 10 * app.designWidth / 720;
		menuIcon.setLayoutParams(lpx);
		downloadIcon.setLayoutParams(lpx);
		gridView.setVerticalSpacing(app.designHeight * 10 / 1280);
		
		menuIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, app.scale(35));
		titleText.setTypeface(app.typeface);	
		// Stays hidden until message 123 reaches the handler.
		adBar.setVisibility(View.GONE);
		
		// Only message 123 is acted on here, and it reveals the banner bar.
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg.what == 123)
				{
					adBar.setVisibility(View.VISIBLE);
				}
				return false;
			}
			
		});
		
        mAdView = new com.google.android.gms.ads.AdView(this);
        
        mAdView.setAdUnitId(getResources().getString(R.string.banner_id));        
        mAdView.setAdSize(com.google.android.gms.ads.AdSize.g);
        mAdView.setAdListener(new AdLoadNotifier(this,handler));
        
        adBar.addView(mAdView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
       
        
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
       
        
    	// With the default clicksPerAd, every 15th finger release on the grid resets the shared
    	// count and asks for an ad with showOnce false. Returning false leaves scrolling and cell
    	// clicks to the grid.
    	gridView.setOnTouchListener(new View.OnTouchListener() {
    		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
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
    	
    	
    	
    	gridView.setOnScrollListener(new AbsListView.OnScrollListener() {	

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

		
				
			}
			@Override
			public void onScroll(AbsListView view, int firstItem, int visibleItem, int totalItems) 
			{
				// True whenever the last visible cell is the last one, so each such callback adds
				// 60: 60, 120, ... 780, then 840 is capped to 836 after 13 steps.
				if (firstItem + visibleItem >= totalItems)
				{
					itemCount = itemCount + 60;
					if (itemCount >= app.maxItems)
					{
						itemCount = app.maxItems;
					}
					
					// adapter is assigned only at the end of onCreate, after this listener is
					// registered, and the catch covers a call made while it is still null.
					try {
						adapter.notifyDataSetChanged();
					}
					catch (Exception e) {}
				}				
			}
		});
    	
    	// When offline this only shows a dismissable warning; the grid is still set up below.
    	if (!JA.isNetworkAvailable(MainActivity.this)){
			AlertDialog.Builder dialog = new AlertDialog.Builder(this);
			dialog.setTitle("Attention");
			dialog.setMessage("You are not connected with Internet, Please check your Internet.");
			dialog.setCancelable(true);
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					
				
			}
			});	
			
			dialog.show();
		}
    	
    	
    	if (adapter == null)
			{
				adapter = new PreviewAdapter();
				gridView.setAdapter(adapter);
			}
			else{
				adapter.notifyDataSetChanged();
			}
    	
}

	@Override
	public void onClick(View v)
	{
		// Tries the app-scheme store link first; if no app handles it, falls back to the web link
		// for the same storeType.
		if (v == menuIcon)
		{
			
			try {
				Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getMarketUrl() + getPackageName()));
				startActivity(in);
			}
			catch (ActivityNotFoundException e) {
				
				Intent in = new Intent(Intent.ACTION_VIEW,Uri.parse(app.getWebStoreUrl() + getPackageName()));
				startActivity(in);
			}		
		}
		else if (v == downloadIcon)
		{
			// The download icon shares shareText as plain text through a chooser, and a Toast
			// shows if no app can take it.
			Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareText);

			try {
				startActivity(Intent.createChooser(sharingIntent, "Share App by..."));
			}
			catch (ActivityNotFoundException e) {
				
				Toast.makeText(getApplicationContext(), "No Application can found", Toast.LENGTH_SHORT).show();
			}
		}	
	}
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	mAdView.destroy();
    	// adView can be null when its setup threw in onCreate.
    	if (adView != null)
    		adView.destroy();
   }

	@Override
	public void onBackPressed() {
		// super finishes the screen first, then an ad is asked for through the application
		// context.
		super.onBackPressed();
		
		app.maybeShowAd(getApplicationContext(), true);
	}

   private final class PreviewAdapter extends BaseAdapter
   {
	   @Override
	   public int getCount() {

		   // Grows with scrolling, so imageIndexes must hold at least itemCount entries for
		   // getView.
		   return itemCount;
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
			// Cells are set up as in the download grid, with sizes fixed once per inflated view,
			// for example 225 x 157 px with designWidth 720.
			if (v == null)
			{
				v = getLayoutInflater().inflate(R.layout.main_list_item, parent,false);
				holder = new ItemHolder();

				holder.frame = (FrameLayout) v.findViewById(R.id.main_frame);
				holder.image = (ImageView) v.findViewById(R.id.image);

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

			// The first bind reads and decrypts the asset, and later binds reuse the cached
			// template. Picasso gets the address as a Uri, so an empty one leaves the placeholder.
			Picasso.with(getApplicationContext()).load(Uri.parse(app.getImageUrl(getApplicationContext(), pos))).placeholder(R.drawable.loading2).into(holder.image, new Callback.EmptyCallback());
			
			// Set on every bind, so a recycled cell opens the position it now shows; INDEX gives
			// PagerActivity that position.
			v.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent in = new Intent(getApplicationContext(), PagerActivity.class);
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
