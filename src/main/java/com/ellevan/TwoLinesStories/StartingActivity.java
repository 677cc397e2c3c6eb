/*
 * Builds the app's start screen: a side drawer list of app links, a horizontal row of icon frames,
 * two promoted-app tiles, a Quotes button that opens MainActivity, a download-grid icon, a banner
 * ad view and an exit dialog shown on back. onCreate writes the screen size and typeface into the
 * config object and sizes nearly every view as a fraction of a 720x1280 design, so it must run
 * before populateFrames, ItemAdapter or the exit dialog read those values. When a connection is
 * reported, LoadDataTask posts the package name to an address read from an asset and decrypted,
 * then fills the promo names, packages and logo paths from the JSON reply. Its onPostExecute then
 * updates the two tiles on the UI thread. Taps on tiles, frames and list rows open a store page
 * through a market URI, and retry with a web URL when no activity can handle the first one.
 */
package com.ellevan.TwoLinesStories;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import network.HttpHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class StartingActivity extends Activity implements OnClickListener{
	/**
	 * Fields written here (cipherKey, designHeight, designWidth, typeface, imageIndexes) are read
	 * back by the sizing code, the adapter and the exit dialog in this class.
	 */
	JA config = JA.getInstance();
	StoryResources storyResources = new StoryResources();
	DrawerLayout drawerLayout;
	LinearLayout drawerFrame, contentFrame,topLayout;
	TextView selectText, quotesButton;
	ImageView menuIcon, downloadIcon;
	ListView listView;
	LinearLayout scrollLayout, bottomLayout;
	TextView bottomTitle, downloadTitle;
	FrameLayout adBar;

	/**
	 * One entry per frame in the horizontal row. Its length sets how many frames populateFrames
	 * inflates, and the index of a tapped frame picks the matching packageNames entry in onClick,
	 * so the two arrays must stay the same length (12 each).
	 */
	int[] frameIcons = { R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story};

	/**
	 * Indexed in step with frameIcons and frameImages. The entry at a frame's index is appended to
	 * the store URL when that frame is tapped.
	 */
	String[] packageNames = { "", "", "", "", "",
			"", "", "", "", "", "", "",};
	LinearLayout valentineFrame;
	ImageView gifIcon, letterIcon;
	TextView gifText, letterText;
	LinearLayout gifLayout, letterLayout;
	TextView topText, drawerText, rateText;
	Animation  scaleAnimation;
	/**
	 * Names the asset that readAsset opens. Callers set it just before each read: the task
	 * switches it from array1.json (request address) to array2.json (logo base address).
	 */
	public String assetName;
	FrameLayout[] frames;
	ImageView[] frameImages;
	Handler handler;
	AdView adView;
	Dialog exitDialog;
	
	/**
	 * Drawer rows. Its length (13) is the adapter's count, and itemTitles must have the same
	 * length because getView indexes both by position. The last three rows are the more-apps, rate
	 * and share actions.
	 */
	int[] itemIcons = { R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story, 
			R.drawable.icon_two_line_story,
			R.drawable.icon_two_line_story, 
			R.drawable.more, R.drawable.rate, R.drawable.share_black };

	String[] itemTitles = { "", "", "", "", "", "", "", "", "",
			"", "More Apps", "Rate this app", "Share this app" };
	/**
	 * onCreate appends a newline, the web store prefix and the package name, so the full text
	 * exists only after onCreate has run.
	 */
	String shareMessage = "Hey, I have found lovely Two pretty line love stories. You would love it. You can download from here";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.starting_activity);
		
		// The screen stays on while this activity is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		config.cipherKey = getPackageName();
		config.loadInterstitial(getApplicationContext());
		config.loadFacebookInterstitial(getApplicationContext());
		// The full display size in pixels is the base for every proportional size here. Values are
		// written for a 720x1280 design and scaled as designWidth*n/720 or designHeight*n/1280,
		// with integer division truncating; for example, 8/1280 of a 1920-pixel-high screen is 12
		// px.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		config.designHeight = metrics.heightPixels;
		config.designWidth = metrics.widthPixels;
		config.typeface = Typeface.createFromAsset(getAssets(), "title.TTF");
		// Built once: the share text ends with the web store prefix followed by this app's package
		// name.
		shareMessage = shareMessage+"\n"+config.getWebStoreUrl()+getPackageName();
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		contentFrame = (LinearLayout) findViewById(R.id.content_frame);
		
		topLayout = (LinearLayout) findViewById(R.id.top_linear);
		menuIcon = (ImageView) findViewById(R.id.menu_icon);
		topText = (TextView) findViewById(R.id.top_text);
		downloadIcon = (ImageView)findViewById(R.id.download_list);
		
		adBar = (FrameLayout) findViewById(R.id.ad_bar);
		drawerFrame = (LinearLayout) findViewById(R.id.drawer_frame);
		drawerText = (TextView) findViewById(R.id.drawer_text);
		listView = (ListView) findViewById(R.id.listview);

		selectText = (TextView) findViewById(R.id.select);
		quotesButton = (TextView) findViewById(R.id.no1);
		drawerLayout.closeDrawers();
		
		scrollLayout = (LinearLayout) findViewById(R.id.linear_scroll);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_linear);
		
		// Vertical padding is 8/1280 of screen height, e.g. 8 px at 1280 and 12 px at 1920.
		scrollLayout.setPadding(0, config.designHeight*8/1280, 0, config.designHeight*8/1280);
		
		bottomTitle = (TextView) findViewById(R.id.bottom_download_title);
		bottomTitle.setTypeface(config.typeface);
		bottomTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth*28/720);
		bottomTitle.setPadding(0,config.designHeight*8/1280, 0, 
				config.designHeight*8/1280);
		bottomTitle.setText("Download our more Awesome apps");
		downloadTitle = (TextView) findViewById(R.id.download_title);
		
		valentineFrame = (LinearLayout) findViewById(R.id.valentine_frame);
		gifLayout = (LinearLayout) findViewById(R.id.valentine_gif);
		letterLayout = (LinearLayout) findViewById(R.id.valentine_letter);
		gifText = (TextView) findViewById(R.id.valentine_gif_text);
		gifIcon = (ImageView) findViewById(R.id.valentine_gif_icon);
		letterText = (TextView) findViewById(R.id.valentine_letter_text);
		letterIcon = (ImageView) findViewById(R.id.valentine_letter_icon);
		
		drawerLayout.setDrawerListener(new DrawerListener() {
			
			@Override
			public void onDrawerStateChanged(int newState) {
				
			}
			
			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				
				// Pushes the content sideways along with the drawer. The offset runs from 0
				// (closed) to 1 (open), so a 600 px drawer at offset 0.5 shifts the content 300
				// px.
				contentFrame.setTranslationX(drawerFrame.getWidth()*slideOffset);
			}
			
			@Override
			public void onDrawerOpened(View drawerView) {
				
				 
			}
			
			@Override
			public void onDrawerClosed(View drawerView) {
				
				
			}
		});
		
		// The top bar height is 80/1280 of screen height, e.g. 120 px on a 1920-pixel-high screen.
		// One params object is shared by the top bar and the drawer heading.
		int height = 80*config.designHeight/1280;
		
		LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
		topLayout.setLayoutParams(topParams);
		drawerText.setLayoutParams(topParams);
		// The menu and download icons share one params object: a square 60/1280 of height, with a
		// right margin of 10/720 of width.
		int iconSize = 60*config.designHeight/1280;
		LinearLayout.LayoutParams iconParam = new LinearLayout.LayoutParams(iconSize, iconSize);
		iconParam.rightMargin =config.designWidth*10/720;
		menuIcon.setLayoutParams(iconParam);
		downloadIcon.setLayoutParams(iconParam);
		
		// Layout params from the inflated XML are edited in place rather than replaced, which
		// takes effect because these views have not yet been laid out.
		LinearLayout.LayoutParams frameParams = (LinearLayout.LayoutParams) valentineFrame.getLayoutParams();
		int space = config.designHeight*5/1280;
		frameParams.rightMargin = space;
		frameParams.leftMargin = space;
		frameParams.bottomMargin = space;
		
		LinearLayout.LayoutParams letterParams = (LinearLayout.LayoutParams) letterLayout.getLayoutParams();
		letterParams.leftMargin = config.designHeight*8/1280;
		
		LinearLayout.LayoutParams gifIconParam = (LinearLayout.LayoutParams) gifIcon.getLayoutParams();
		// The gif and letter icons are both squares 100/1280 of screen height, e.g. 150 px at
		// 1920.
		iconSize = config.designHeight*100/1280;
		gifIconParam.width =gifIconParam.height = iconSize;
		gifIconParam.topMargin = config.designHeight*8/1280;
		
		LinearLayout.LayoutParams letterIconParam = (LinearLayout.LayoutParams) letterIcon.getLayoutParams();
		iconSize = config.designHeight*100/1280;
		letterIconParam.width = letterIconParam.height = iconSize;
		letterIconParam.topMargin = config.designHeight*8/1280;
		
		LinearLayout.LayoutParams gifTextParam = (LinearLayout.LayoutParams) gifText.getLayoutParams();
		gifTextParam.topMargin = gifTextParam.bottomMargin = config.designHeight*2/1280;
		
		LinearLayout.LayoutParams letterTextParam = (LinearLayout.LayoutParams) letterText.getLayoutParams();
		letterTextParam.topMargin = letterTextParam.bottomMargin = config.designHeight*2/1280;
		
		LinearLayout.LayoutParams txtParam = (LinearLayout.LayoutParams) selectText.getLayoutParams();
		txtParam.bottomMargin = config.designHeight*25/1280;
		
		LinearLayout.LayoutParams buttonParam = (LinearLayout.LayoutParams) quotesButton.getLayoutParams();
		// The Quotes button is sized from width alone: 300x120 on the 720-wide design, so 450x180
		// on a 1080-wide screen.
		buttonParam.width = config.designWidth*300/720;
		buttonParam.height = config.designWidth*120/720;
		
		View bottomLine = findViewById(R.id.bottom_line);
		LinearLayout.LayoutParams lineParam = (LinearLayout.LayoutParams) bottomLine.getLayoutParams();
		lineParam.bottomMargin = config.designHeight*30/1280;
		
		listView.setDividerHeight(config.designHeight*2/1280);
		
		quotesButton.setText("Quotes!");
		
		menuIcon.setOnClickListener(this);
		downloadIcon.setOnClickListener(this);		
		
		topText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35));
		drawerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(35));
		selectText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(38));
		quotesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.scale(60));
		

		topText.setTypeface(config.typeface);
		drawerText.setTypeface(config.typeface);
		selectText.setTypeface(config.typeface);		
		quotesButton.setTypeface(config.typeface);
		
		gifLayout.setOnClickListener(this);
		letterLayout.setOnClickListener(this);
		quotesButton.setOnClickListener(this);

		selectText.setVisibility(View.GONE);
		gifText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth*28/720);
		letterText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth*28/720);
		downloadTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth*20/720);
		
		downloadTitle.setPadding(0, config.designHeight*5/1280, 0, config.designHeight*5/1280);
		
		// ItemAdapter sizes its rows from config, which is already filled in by this point.
		listView.setAdapter(new ItemAdapter());
		
		// Inflates the frame row. It needs designWidth and scrollLayout, both set above.
		populateFrames();

		downloadTitle.setText("Download our more apps");

		gifText.setText("Be a Billionaire\n" + "-Quotes that Inspire");
		letterText.setText("Untold Feelings\n" + "-Love Feelings");
		
		gifIcon.setBackgroundResource(R.drawable.icon_quotes_inspire);
		letterIcon.setBackgroundResource(R.drawable.icon_untold_feelings);
		
		// Default promo targets. LoadDataTask replaces the whole array only when both reply
		// entries parse, so these stay in place after a failed or skipped fetch.
		promoPackages[0] = "com.quotes.inspirequotesnew";
		promoPackages[1] = "com.feelings.untoldfeelings";
		
		// Promo data is fetched only when a connection is reported. Offline, the tiles keep the
		// text, icons and packages set above.
		if (JA.isNetworkAvailable(getApplicationContext())){
			
			LoadDataTask task = new LoadDataTask();
			task.execute();
		}
		
		shuffleImageIndexes();
		
		// The ad bar starts hidden, and the banner below is added to it while it is hidden.
		adBar.setVisibility(View.GONE);
		
		handler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {

				return false;
			}
		});

		// Create an ad.
		adView = new AdView(this);
		adView.setAdUnitId(getResources().getString(R.string.banner_id));
		adView.setAdSize(AdSize.g);
		// The notifier receives this activity and the handler. The handler's callback returns
		// false, so any message it receives is left unhandled.
		AdLoadNotifier notifier = new AdLoadNotifier(this, handler);
		adView.setAdListener(notifier);
		adBar.addView(adView, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));

		// Initiate a request to load an ad.
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		
		// A second network check, independent of the one above. When offline, a cancelable alert
		// with a no-op OK button tells the user; the screen still works with its defaults.
		if (!JA.isNetworkAvailable(StartingActivity.this)) {
			AlertDialog.Builder dialog = new AlertDialog.Builder(
					StartingActivity.this);
			dialog.setTitle("Attention");
			dialog.setMessage("You are not connected with Internet, Please check your Internet.");
			dialog.setCancelable(true);
			dialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();
		}

	}
	
	/**
	 * Refills config.imageIndexes with 1..maxItems in random order; for example, maxItems 3 gives
	 * a permutation such as [3, 1, 2]. Clearing first keeps repeated calls from adding duplicates,
	 * and a maxItems of 0 leaves the list empty.
	 */
	private void shuffleImageIndexes(){
		
		config.imageIndexes.clear();
		for(int i=0; i <config.maxItems;i++)
			config.imageIndexes.add(i+1);
		
		Collections.shuffle(config.imageIndexes);
	}

	/**
	 * Two promo slots: index 0 belongs to the gif tile and index 1 to the letter tile.
	 * LoadDataTask swaps in new arrays rather than writing into these.
	 */
	String[] promoPackages = new String[2];
	String[] promoLogos = new String[2];
	String[] promoNames = new String[2];
	HttpHelper httpHelper = new HttpHelper();

	/**
	 * Runs str through AesHexDecryptor.decrypt with the key literal below. Any exception is
	 * printed and swallowed, so on failure callers get an empty string instead of an exception.
	 */
	public static String decryptValue(String str) {
		String decryptText = "";
		try {
			decryptText = AesHexDecryptor.decrypt("YourSecKey", str);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decryptText;
	}
	
	/**
	 * Runs fetchData off the UI thread and applies its results in onPostExecute on the UI thread.
	 * Because fetchData always returns null, the success flag, set only in the background step, is
	 * the only signal passed between the two.
	 */
	private final class LoadDataTask extends AsyncTask<Object, Object, String> {
		boolean success = false;
		@Override
		protected String doInBackground(Object... args) {
			return fetchData();
		}

		private String fetchData() {
			try {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("app", getPackageName()));
				// assetName must be set before readAsset, which opens whatever it names. The
				// decrypted contents of that asset become the request URL.
				assetName = "array1.json";
				String response = httpHelper.makeHttpRequest(decryptValue(readAsset(getApplicationContext())), "POST", params);
				// A reply without the substring data returns at once with success still false. A
				// null reply would throw here and land in the outer catch.
				if (response.contains("data")) {
				} else {
					return null;
				}

				try {
					// Fields are read into new arrays first, so if any of them fails to parse the
					// promo slots keep their defaults and success stays false.
					String[] names = new String[2], packages = new String[2], logos = new String[2];
					// Each line reparses the whole reply. Entries 0 and 1 of the data array must
					// each hold name, package and logo strings.
					names[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("name");
					packages[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("package");
					logos[0] = new JSONObject(response).getJSONArray("data").getJSONObject(0).getString("logo");
					names[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("name");
					packages[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("package");
					logos[1] = new JSONObject(response).getJSONArray("data").getJSONObject(1).getString("logo");
					// The arrays are swapped in only after all six reads pass. They are written on
					// the background thread and read on the UI thread in onPostExecute and
					// onClick.
					promoNames = names;
					promoPackages = packages;
					promoLogos = logos;
					success = true;
				} catch (Exception e) {
				}
				
				// Entry 2 is optional. Its banner and interstitial strings go to JA.setBannerId
				// and JA.setInterstitialId, and a missing entry or field is skipped without
				// touching success.
				try {
					JA.setBannerId(new JSONObject(response).getJSONArray("data").getJSONObject(2).getString("banner"));
					JA.setInterstitialId(new JSONObject(response).getJSONArray("data").getJSONObject(2)
							.getString("interstitial"));
				} catch (Exception e) {
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}			
			// Always null; onPostExecute ignores the result and checks success instead.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The tiles change only when both promo entries parsed; otherwise the defaults from
			// onCreate stay.
			if(success){
				
				try {
					gifText.setText(promoNames[0]);
					letterText.setText(promoNames[1]);
					// Switching the asset here makes readAsset return the logo base address. Each
					// logo URL is that decrypted base plus the logo path from the reply, and the
					// loader drawable shows until Picasso finishes.
					assetName = "array2.json";
					Picasso.with(getApplicationContext()).load(Uri.parse(decryptValue(readAsset(getApplicationContext())) + promoLogos[0])).placeholder(R.drawable.loader).into(gifIcon, new Callback() {
						@Override
						public void onSuccess() {
							 
						}
						
						@Override
						public void onError() {
							 
						}
					});
					Picasso.with(getApplicationContext()).load(Uri.parse(decryptValue(readAsset(getApplicationContext()))+promoLogos[1])).placeholder(R.drawable.loader).into(letterIcon, new Callback() {
						@Override
						public void onSuccess() {
							 
						}
						
						@Override
						public void onError() {
							 
						}
					});
				} catch (Exception e) {
				}
			}
		}

	}

	/**
	 * Reads the whole asset named by assetName into a UTF-8 string, sizing the buffer from
	 * available() and filling it with a single read. On IOException it prints the trace and
	 * returns an empty string.
	 */
	public String readAsset(Context context) {
		String json = "";
		try {
			InputStream is = context.getAssets().open(assetName);

			int size = is.available();

			byte[] buffer = new byte[size];

			is.read(buffer);

			is.close();

			json = new String(buffer, "UTF-8");

		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return json;
	}

	/**
	 * Inflates one frame_list_item per frameIcons entry into scrollLayout. Each frame and image is
	 * kept in an array whose index links a tapped image to packageNames in onClick.
	 */
	private void populateFrames(){
		frames = new FrameLayout[frameIcons.length];
		frameImages = new ImageView[frameIcons.length];
		// Frames are squares 180/720 of screen width with side margins of 7/720; on a 1080-wide
		// screen that gives 270 px frames and 10 px margins (10.5 truncated).
		int frameSize = 180* config.designWidth/720;

		for (int i = 0; i < frameIcons.length; i++) {
			View view = getLayoutInflater().inflate(R.layout.frame_list_item, null);
			frames[i] = (FrameLayout) view.findViewById(R.id.frame);
			frameImages[i] = (ImageView) view.findViewById(R.id.image);
			
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(frameSize, frameSize, 
					Gravity.CENTER);
			
			int space = 7*config.designWidth/720;
			params.leftMargin = params.rightMargin = space;
			frames[i].setLayoutParams(params);
			
			// The activity itself is the click listener, and onClick reaches these images through
			// its final frame loop.
			frameImages[i].setOnClickListener(this);
			frameImages[i].setBackgroundResource(frameIcons[i]);

			scrollLayout.addView(view);
		}
	}

	/**
	 * Dispatches by view identity: the fixed views are checked first, and any other view is
	 * matched against frameImages.
	 */
	@Override
	public void onClick(View v) {
		
		 
		
		if (v == menuIcon) {
			// The menu icon opens this app's own store page. As with the other links, it tries the
			// market URL from config first and uses the web store URL when no activity can open
			// it.
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getMarketUrl()
								+ getPackageName())));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getWebStoreUrl()
								+ getPackageName())));
			}

		} else if(v==downloadIcon){
			startActivity(new Intent(getApplicationContext(),
					DownloadGrid.class));
			
		}else if (v == gifLayout) {

			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getMarketUrl()
								+ promoPackages[0])));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getWebStoreUrl()
								+ promoPackages[0])));
			}

		} else if (v == letterLayout) {
			try {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getMarketUrl()
								+ promoPackages[1])));
			} catch (ActivityNotFoundException anfe) {
				startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse(config.getWebStoreUrl()
								+ promoPackages[1])));
			}
		} else if (v == quotesButton) {
			startActivity(new Intent(getApplicationContext(),
					MainActivity.class));
		} else {

			// Every image is compared without breaking out; at most one matches, because the
			// images are distinct views.
			for (int i = 0; i < frameImages.length; i++) {
				if (v == frameImages[i]) {
					try {
						startActivity(new Intent(
								Intent.ACTION_VIEW, Uri
										.parse("market://details?id="
												+ packageNames[i])));
					} catch (ActivityNotFoundException anfe) {
						startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id="
										+ packageNames[i])));
					}
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The banner view is destroyed after the superclass teardown.
		adView.destroy();
	}

	/**
	 * Back shows the exit dialog instead of closing the activity. The dialog is built on the first
	 * press and reused afterward, so its sizing and listeners are set up once.
	 */
	@Override
	public void onBackPressed() {
		
		if(exitDialog==null){

			exitDialog = new Dialog(this, R.style.Theme_Transparent);
			exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			exitDialog.setContentView(R.layout.exit);
			exitDialog.setCancelable(true);
			exitDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			
			// Loaded together with the dialog, so scaleAnimation is non-null only after back has
			// been pressed.
			scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.scale_anim);
	
			LinearLayout mainLinear = (LinearLayout) exitDialog.findViewById(R.id.main_linear);
			TextView title = (TextView) exitDialog.findViewById(R.id.title);
			TextView desc = (TextView) exitDialog.findViewById(R.id.desc);
			LinearLayout buttonLinear = (LinearLayout) exitDialog
					.findViewById(R.id.button_linear);
	
			TextView exit = (TextView) exitDialog.findViewById(R.id.exit);
			rateText = (TextView) exitDialog.findViewById(R.id.rate);
			TextView later = (TextView) exitDialog.findViewById(R.id.later);
	
			// Dialog text sizes come from width only; for example, the title at 50/720 of width is
			// 75 px on a 1080-wide screen.
			title.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 50 / 720);
			desc.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 40 / 720);
			exit.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 42 / 720);
			rateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 42 / 720);
			later.setTextSize(TypedValue.COMPLEX_UNIT_PX, config.designWidth * 42 / 720);
	
			title.setTypeface(config.typeface);
			desc.setTypeface(config.typeface);
			exit.setTypeface(config.typeface);
			rateText.setTypeface(config.typeface);
			later.setTypeface(config.typeface);
	
			// The title and the button row share a height of 100/1280 of screen height. The row is
			// 670/720 of width wide.
			int height = config.designHeight*100/1280;
			LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height);
			titleParams.bottomMargin =  config.designHeight*15/1280;
			title.setLayoutParams(titleParams);
	
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					config.designWidth * 670 / 720, height);
			buttonParams.bottomMargin =  config.designHeight*15/1280;
			buttonParams.topMargin = config.designHeight*55/1280;
			buttonLinear.setLayoutParams(buttonParams);
	
			// Exit and later share one weighted params object, while rate gets its own so that
			// only it carries side margins. The three equal weights split the row into equal
			// cells.
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			
			exit.setLayoutParams(textParams);
			later.setLayoutParams(textParams);
			
			textParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
			textParams.leftMargin = textParams.rightMargin = config.designWidth * 20 / 720;
			
			rateText.setLayoutParams(textParams);
	
			FrameLayout.LayoutParams mainParams = new FrameLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
					Gravity.CENTER);
			mainParams.leftMargin = mainParams.rightMargin = config.designWidth*10/720;
			mainLinear.setLayoutParams(mainParams);
	
			// Exit closes the activity directly.
			exit.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					finish();
				}
			});
			rateText.setOnClickListener(new OnClickListener() {
				// A flag per dialog: the first tap opens the rating page and finishes, so repeat
				// taps before the activity goes away do nothing.
				boolean tapped = false;
				@Override
				public void onClick(View v) {
					if(!tapped){
						tapped = true;
						try {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()
											+ getPackageName()));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()
											+ getPackageName())));
						}
						finish();
					}
				}
			});
	
			// Later only hides the dialog; the same instance is shown again on the next back
			// press.
			later.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					 
					
					exitDialog.dismiss();
				}
			});
	
			 
		}
		
		// After the block above, exitDialog is never null, so this only stops a second show while
		// the dialog is already open.
		if (exitDialog != null && !exitDialog.isShowing()) {
			
			
			exitDialog.show();
			// The animation starts only when rateText has none attached, so showing the dialog
			// again does not restart it.
			if (rateText.getAnimation() == null)
				rateText.startAnimation(scaleAnimation);
		}
	}

	/**
	 * Feeds the drawer list from itemIcons and itemTitles. getItem and getItemId both return the
	 * position itself.
	 */
	private final class ItemAdapter extends BaseAdapter {
		@Override
		public final int getCount() {
			return itemIcons.length;
		}
		
		@Override
		public final Object getItem(int position) {
			return position;
		}
		
		@Override
		public final long getItemId(int position) {
			return position;
		}
		
		@Override
		public final View getView(final int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Recycled rows keep the sizing and typeface from their first inflation. Only the
			// icon, the text and the click listener are rebound.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.list_item, parent, false);
				holder = new ViewHolder();
				holder.layout = (LinearLayout) convertView.findViewById(R.id.main_linear);
				holder.icon = (ImageView) convertView.findViewById(R.id.image);
				holder.text = (TextView) convertView.findViewById(R.id.text);
	
				// Row height is 110/1280 and icon size is 90/1280 of screen height, e.g. 165 and
				// 135 px at 1920.
				int height = 110 * config.designHeight / 1280;
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, height);
				holder.layout.setLayoutParams(layoutParams);
	
				int iconSize = 90 * config.designHeight / 1280;
				layoutParams = new LinearLayout.LayoutParams(iconSize, iconSize);
				layoutParams.leftMargin = layoutParams.rightMargin = 20 * config.designWidth / 720;
				holder.icon.setLayoutParams(layoutParams);
	
				holder.text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						config.scale(32));
				holder.text.setTypeface(config.typeface);
	
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
	
			holder.icon.setBackgroundResource(itemIcons[position]);
			holder.text.setText("" + itemTitles[position]);
			
			// A new listener is set on every bind because it captures this row's position. Keeping
			// the old one would open the wrong target from a recycled row.
			convertView.setOnClickListener(new OnClickListener() {
	
				@Override
				public void onClick(View view) {
					// The drawer closes before any target opens.
					drawerLayout.closeDrawer(drawerFrame);
					
					// Positions 0 to 9 open fixed store listings, 10 searches the publisher's
					// apps, 11 opens this app's page and 12 shares. These cases must follow the
					// order of itemIcons and itemTitles.
					if (position == 0) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()
											+ "com.quotes.TheAwesomeQuotesNew"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()
											+ "com.quotes.TheAwesomeQuotesNew")));
						}
	
					} else if (position == 1) {
						try {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()
											+ "com.effect.doubleexposurenew"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()
											+ "com.effect.doubleexposurenew")));
						}
					} else if(position == 2){
						try {
							Intent i = new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()
											+ "com.photo.photoposesmix"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()
											+ "com.photo.photoposesmix")));
						}
					} else if (position == 3) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.status.singlelinestatus"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.status.singlelinestatus")));
						}
					} else if (position == 4) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.editor.picphotoeditor"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.editor.picphotoeditor")));
						}
					} else if (position == 5) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.effect.photolabeffect"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.effect.photolabeffect")));
						}
					} else if (position == 6) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.effect.photopaintsketcheffect"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.effect.photopaintsketcheffect")));
						}
					} else if (position == 7) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.majedar.funnyjokes"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.majedar.funnyjokes")));
						}
					} else if (position == 8) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.letter.festivalletterwallpaper"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.letter.festivalletterwallpaper")));
						}
					} else if (position == 9) {
						try {
							Intent i = new Intent(
									Intent.ACTION_VIEW,
									Uri.parse(config.getMarketUrl()+"com.effect.sound562"));
							startActivity(i);
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(Intent.ACTION_VIEW,
									Uri.parse(config.getWebStoreUrl()+"com.effect.sound562")));
						}
					} else if (position == 10) {
						try {
							startActivity(new Intent(
									Intent.ACTION_VIEW,
									Uri.parse("market://search?q=pub:Sample%20Publisher")));
						} catch (ActivityNotFoundException anfe) {
							startActivity(new Intent(
									Intent.ACTION_VIEW, Uri
											.parse("https://play.google.com/store/search?q=pub:Sample%20Publisher")));
						}
					}  else if (position == 11) {
							try {
								Intent i = new Intent(Intent.ACTION_VIEW,
										Uri.parse(config.getMarketUrl()+getPackageName()));
								startActivity(i);
							} catch (ActivityNotFoundException anfe) {
								startActivity(new Intent(Intent.ACTION_VIEW,
										Uri.parse(config.getWebStoreUrl()+getPackageName())));
							}

					} else if (position == 12) {

						// Shares the plain-text message through a chooser; if nothing can take it,
						// a short toast is shown instead.
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
						try {
							startActivity(Intent.createChooser(sendIntent,
									"Share App by..."));
						} catch (android.content.ActivityNotFoundException ex) {
							Toast.makeText(getApplicationContext(),
									"No Application can found", Toast.LENGTH_SHORT).show();
						}
					} 
				}
			});
			
			return convertView;
		}
		
		/**
		 * Stored in the row's tag so recycled rows skip findViewById.
		 */
		final class ViewHolder {
			ImageView icon;
			TextView text;
			LinearLayout layout;
		}
	}
}
