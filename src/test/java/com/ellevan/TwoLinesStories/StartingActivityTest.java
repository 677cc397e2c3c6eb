/*
 * Robolectric tests for the home screen. They cover default texts and tiles, the shuffled story
 * indexes, ads, the offline dialog, and links from the top bar and tiles. They also cover the
 * drawer's slide and rows, falling back to the web store when no app takes a link, and the exit
 * dialog. Every test starts from a fresh JA singleton.
 */
package com.ellevan.TwoLinesStories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartingActivityTest {

	/**
	 * The default store type gives Play market links, so every expected link here starts with this
	 * prefix.
	 */
	static final String STORE = "market://details?id=";
	StartingActivity activity;

	@Before
	public void setUp() {
		JA.instance = null;
	}

	private StartingActivity open() {
		activity = Robolectric.buildActivity(StartingActivity.class).setup().get();
		return activity;
	}

	private Intent next() {
		// Each call takes the oldest started intent not yet read, and gives null when none is
		// left.
		return shadowOf(activity).getNextStartedActivity();
	}

	private void tapRow(int position) {
		ListAdapter adapter = activity.listView.getAdapter();
		// Builds a detached row and clicks it. This works only because the adapter gives each row
		// view its own click listener.
		adapter.getView(position, null, activity.listView).performClick();
	}

	/** Lets the drawer's slide run: DrawerLayout moves it while it is drawn. */
	private void settle() {
		// Twenty rounds of 50 ms advance the clock by 1000 ms, drawing once per round so the slide
		// keeps moving.
		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		for (int i = 0; i < 20; i++) {
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			root.draw(new Canvas(bitmap));
		}
	}

	@Test
	public void homeScreenOpensWithDefaultsTilesIndexesAndAds() {
		open();
		assertEquals("Quotes!", activity.quotesButton.getText().toString());
		assertEquals("Be a Billionaire\n-Quotes that Inspire", activity.gifText.getText().toString());
		assertEquals("Untold Feelings\n-Love Feelings", activity.letterText.getText().toString());
		assertEquals(12, activity.scrollLayout.getChildCount());
		// designWidth is the screen width in pixels.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, activity.config.designWidth);
		assertTrue(activity.config.typeface != null);
		List<Integer> sorted = new ArrayList<Integer>(activity.config.imageIndexes);
		Collections.sort(sorted);
		// The sorted copy must be exactly 1..836: sorted.get(0) is 1 and sorted.get(835) is 836,
		// so nothing is missing or repeated.
		for (int i = 0; i < 836; i++)
			assertEquals(i + 1, (int) sorted.get(i));
		assertEquals(836, sorted.size());
		// The unsorted list differs from the sorted one, which shows the indexes were shuffled.
		assertNotEquals(sorted, activity.config.imageIndexes);
		assertTrue(activity.config.interstitial.isLoaded());
		assertFalse("the Facebook interstitial loaded and started the cooldown", activity.config.adAllowed);
		assertEquals(1, activity.adBar.getChildCount());
	}

	@Test
	public void offlineShowsAttentionDialogThatOkDismisses() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing both network types makes the device look offline when the screen opens.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		open();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		// The quotes button still starts the grid after the dialog is dismissed.
		activity.quotesButton.performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void topBarTilesAndQuotesStartTheirScreens() {
		open();
		activity.menuIcon.performClick();
		assertEquals(STORE + "com.ellevan.TwoLinesStories", next().getDataString());
		activity.downloadIcon.performClick();
		assertEquals(DownloadGrid.class.getName(), next().getComponent().getClassName());
		activity.gifLayout.performClick();
		assertEquals(STORE + "com.quotes.inspirequotesnew", next().getDataString());
		activity.letterLayout.performClick();
		assertEquals(STORE + "com.feelings.untoldfeelings", next().getDataString());
		activity.frameImages[11].performClick();
		// Tile 11 gives the bare prefix, so its package part is empty.
		assertEquals(STORE, next().getDataString());
		activity.quotesButton.performClick();
		assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
	}

	@Test
	public void drawerOpensShiftsContentAndRowsStartIntentsAndCloseIt() {
		open();
		assertEquals(13, activity.listView.getAdapter().getCount());
		// Passing false opens the drawer at once, so the checks below need no settle.
		activity.drawerLayout.openDrawer(activity.drawerFrame, false);
		assertTrue(activity.drawerLayout.isDrawerOpen(activity.drawerFrame));
		// The content slides by the drawer's width, with half a pixel of tolerance for float
		// rounding.
		assertEquals(activity.drawerFrame.getWidth(), activity.contentFrame.getTranslationX(), 0.5);
		tapRow(0);
		assertEquals(STORE + "com.quotes.TheAwesomeQuotesNew", next().getDataString());
		// Lets the close that row 0 started finish before the next taps.
		settle();
		assertFalse(activity.drawerLayout.isDrawerOpen(activity.drawerFrame));
		tapRow(10);
		// The space in the publisher name is encoded as %20.
		assertEquals("market://search?q=pub:Sample%20Publisher", next().getDataString());
		tapRow(11);
		assertEquals(STORE + "com.ellevan.TwoLinesStories", next().getDataString());
		tapRow(12);
		// Row 12 wraps the share in a chooser, and the share itself sits in EXTRA_INTENT.
		Intent chooser = next();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"\nhttp://play.google.com/store/apps/details?id=com.ellevan.TwoLinesStories"));
	}

	@Test
	public void drawerFallsBackToWebStoreAndToastWhenNothingTakesTheIntent() {
		open();
		String web = "http://play.google.com/store/apps/details?id=com.quotes.TheAwesomeQuotesNew";
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "browser";
		browser.activityInfo.name = "browser.Browser";
		// Only row 0's web link resolves, to this fake browser.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
		// With checks on, startActivity throws for any intent that nothing resolves, so the market
		// link fails and the web fallback is tried.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		tapRow(0);
		// The web URL is the first started intent, so the failed market attempt left nothing
		// behind.
		assertEquals(web, next().getDataString());
		tapRow(12);
		// Nothing takes the share chooser, so no intent starts and a toast shows instead.
		assertNull(next());
		assertEquals("No Application can found", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backShowsExitDialogWhoseButtonsExitRateOnceAndDismiss() {
		open();
		activity.onBackPressed();
		assertTrue(activity.exitDialog.isShowing());
		assertTrue(activity.rateText.getAnimation() != null);
		activity.exitDialog.findViewById(R.id.later).performClick();
		assertFalse(activity.exitDialog.isShowing());
		activity.onBackPressed();
		assertTrue(activity.exitDialog.isShowing());
		// Rate opens the store and finishes the screen. A second tap starts nothing.
		activity.rateText.performClick();
		assertEquals(STORE + "com.ellevan.TwoLinesStories", next().getDataString());
		assertTrue(activity.isFinishing());
		activity.rateText.performClick();
		assertNull(next());

		// A new screen is needed because the last one is finishing.
		open();
		activity.onBackPressed();
		activity.exitDialog.findViewById(R.id.exit).performClick();
		assertTrue(activity.isFinishing());
	}
}
