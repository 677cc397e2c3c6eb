/*
 * Holds application-wide state that the screens reach through getInstance: design sizes for
 * scaling layouts, the saved image list, tap counting, store links and the pacing of interstitial
 * ads. The stored banner and interstitial placement ids live in SharedPreferences opened in
 * onCreate, so the static accessors depend on onCreate having run. Image addresses come from an
 * encrypted template in the asset array.json. It is decrypted once with cipherKey, cached, then
 * filled per position from imageIndexes. Ads go through maybeShowAd, which picks at random between
 * the Google interstitial and a Facebook one. startAdCooldown holds ads off for 16 seconds
 * whenever showRandomInterstitial goes ahead or a Facebook ad loads.
 */
package com.ellevan.TwoLinesStories;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class JA extends Application {

	public Typeface typeface;
	/**
	 * Base sizes for layout math. Screens divide by 1280 and 720, so these defaults give a ratio
	 * of 1.
	 */
	public int designHeight = 1280;
	public int designWidth = 720;
	public int clickCount = 0;
	/**
	 * Number of tap releases counted in clickCount, across the grids, before an ad is asked for.
	 */
	public int clicksPerAd = 15;
	String cachedJson = "";
	public String cipherKey;
	public final String folderName = "Two Pretty line";
	/**
	 * Cap on the number of preview cells that MainActivity grows to.
	 */
	public int maxItems = 836;
	/**
	 * imageIndexes maps a grid position to the number put into the image address and the file
	 * name.
	 */
	public ArrayList<Integer> imageIndexes = new ArrayList<Integer>();
	public ArrayList<String> imageNames = new ArrayList<String>();
	static SharedPreferences prefs;
	static SharedPreferences.Editor prefsEditor;
	/**
	 * False while the cooldown runs; adTimer is that cooldown's timer.
	 */
	boolean adAllowed = true;
	CountDownTimer adTimer = null;
	com.google.android.gms.ads.InterstitialAd interstitial = null;	
	int storeType = 0;//0 for Play store, 1 for Amazon Store, 2 for Samsung Store

	public final String marketUrl = "market://details?id=";
	public final String webStoreUrl = "http://play.google.com/store/apps/details?id=";
	public final String samsungAppsUrl = "samsungapps://ProductDetail/";
	public final String samsungWebUrl = "http://www.samsungapps.com/appquery/appDetail.as?appId=";
	public final String amazonAppsUrl = "amzn://apps/android?p=";
	public final String amazonWebUrl = "http://www.amazon.com/gp/mas/dl/android?p=";

	public static JA instance = null;

	@Override
	public void onCreate() {
		super.onCreate();
		// Placement ids are stored in the preferences file named after the app. The editor is kept
		// for the static setters, which commit at once.
		prefs = getSharedPreferences(getResources().getString(R.string.app_name),    Context.MODE_PRIVATE);  
		prefsEditor = prefs.edit();
	}

	public static void setBannerId(String id){
		prefsEditor.putString("Banner", id).commit();
	}

	public static String getBannerId(){
		return prefs.getString("Banner", "YOUR_FACEBOOK_BANNER_PLACEMENT_ID");
	}

	public static void setInterstitialId(String id){
		prefsEditor.putString("Interstitial", id).commit();
	}

	/**
	 * Returns the one shared object, creating it on the first call.
	 */
	public static JA getInstance()
	{
		if (instance == null)
			instance = new JA();
		return instance;
	}

	public final float scale(float val)
	{
		// Scales against a 720 base: scale(40) gives 40 with width 720 and 60 with width 1080.
		return designWidth * val / 720;
	}

	//Returns The Url of The Image
	public final String getImageUrl(Context context,  int pos)
	{
		//CHeck if Json Is not cached
		if (cachedJson.equals("")){

			//Read Json Array From The Assets
			String json = readAssetJson(context);

			//Decrypt Json Array
			cachedJson = decryptJson(json);
		}

		// Every occurrence of the token JAINEX in the template becomes the position's index.
		// imageIndexes must hold an entry for pos, or get throws IndexOutOfBoundsException.
		return cachedJson.replace("JAINEX", String.valueOf(imageIndexes.get(pos)));
	}

	public final String getImageFileName(int pos)
	{
		// Position 0 holding index 5 gives image_5.jpg.
		return "image_" + imageIndexes.get(pos) + ".jpg";
	}

	private String decryptJson(String json)
	{
		String jsonString = "";

		try
		{
			// On failure the error is printed and an empty string is returned, so getImageUrl
			// tries to load and decrypt again on its next call.
			jsonString = AesHexDecryptor.decrypt(cipherKey, json); 
		}catch (Exception e) {
			e.printStackTrace();
		}

		return jsonString;
	}

	private static String readAssetJson(Context context)
	{
		String json = "";
		try 
		{
			// Reads the whole asset into a buffer sized from available() and decodes it as UTF-8;
			// an IOException yields an empty string.
			InputStream is = context.getAssets().open("array.json");
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			json = new String(buffer, "UTF-8");
		}
		catch (IOException ex) {
			ex.printStackTrace();
			return json;
		}
		return json;
	}

	public static boolean isNetworkAvailable(Context context)
	{
		// A null context counts as offline.
		if (context == null)
			return false;

		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);	
		// Either mobile or Wi-Fi being connected counts as online.
		if ((connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == NetworkInfo.State.CONNECTED) ||
				(connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null && connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED)) 
		{
			return true;
		}
		return false;
	}

	public final void startAdCooldown()
	{
		try {
			// Cancels any running cooldown first, so a new call restarts the full 16 seconds
			// instead of leaving two timers running.
			if (adTimer != null)
			{
				adTimer.cancel();
				adTimer = null;
			}
		} catch (Exception e) {

		}

		adAllowed = false;
		// 16000 ms with 1 s ticks that do nothing; only onFinish matters, and it lets ads through
		// again.
		adTimer = new CountDownTimer(1000 * 16, 1000) {
			@Override
			public void onTick(long millisUntilFinished){


			}
			@Override
			public void onFinish() {
				adAllowed = true;

			}
		}.start();
	}

	public final void maybeShowAd(Context context, boolean showOnce)
	{
		// With showOnce true the call goes straight to showRandomInterstitial. With false it calls
		// showRandomInterstitial half the time and loads a Facebook ad a quarter of the time.
		// Counting showRandomInterstitial's own coin, a Google interstitial attempt happens in a
		// quarter of those calls.
		if (adAllowed)
		{
			if (showOnce)
			{
				showRandomInterstitial(context);
			}
			else
			{
				Random random = new Random();
				int x = random.nextInt(2);
				if (x == 1)
				{
					showRandomInterstitial(context);
				}
				else if (new Random().nextInt(2) == 1)
				{
					loadFacebookInterstitial(context);
				}
			}
		}
	}

	/**
	 * Half the calls do anything. The cooldown starts even if no ad was ready, and only an ad
	 * loaded by an earlier call can be shown, because a new InterstitialAd replaces it afterwards.
	 */
	private void showRandomInterstitial(Context context)
	{
		Random random = new Random();
		int x = random.nextInt(2);
		
		if (x == 1)
		{
			//Interstitial Ads
			startAdCooldown();
			try {
				if (interstitial != null) {
					if (interstitial.isLoaded())
						interstitial.show();
				}
			}catch (Exception e) {
			}

			loadInterstitial(context);
		}
		
	}

	public final void loadInterstitial(final Context context) {
		// Create an ad.
		interstitial = new com.google.android.gms.ads.InterstitialAd(context);
		interstitial.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
	}

	public final void loadFacebookInterstitial(Context context) {
		try {
			// The placement id comes from the key written by setInterstitialId.
			final InterstitialAd facebookAd = new InterstitialAd(context, prefs.getString("Interstitial", "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID"));
			facebookAd.setAdListener(new InterstitialAdListener() {

				@Override
				public void onLoggingImpression(Ad ad) {


				}

				@Override
				public void onError(Ad ad, AdError error) {


				}

				@Override
				public void onAdLoaded(Ad ad) {
					// The Facebook ad is shown as soon as it loads, and the cooldown starts then,
					// not when the load begins; load errors are ignored.
					startAdCooldown();
					try {
						if (facebookAd != null) {

							facebookAd.show();

						}
					} catch (Exception e) {

					}
				}

				@Override
				public void onAdClicked(Ad ad) {


				}

				@Override
				public void onInterstitialDisplayed(Ad ad) {


				}

				@Override
				public void onInterstitialDismissed(Ad ad) {


				}
				
			});

			facebookAd.loadAd();
		} catch (Exception e) {
			e.printStackTrace();
		

		}
	}

	public final String getMarketUrl()
	{
		// storeType 0, 1 and 2 each pick their app-scheme link, and any other value gives an empty
		// string. MainActivity appends the package name.
		if (storeType == 0)
			return marketUrl;
		else if (storeType == 1)
			return amazonAppsUrl;
		else if (storeType == 2)
			return samsungAppsUrl;

		return "";
	}

	public final String getWebStoreUrl()
	{
		// Web counterpart of getMarketUrl with the same storeType mapping. MainActivity uses it as
		// the fallback for store links and in the share text.
		if (storeType == 0)
			return webStoreUrl;
		else if (storeType == 1)
			return amazonWebUrl;
		else if (storeType == 2)
			return samsungWebUrl;

		return "";
	}


}
