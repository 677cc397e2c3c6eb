/*
 * Robolectric tests for ad behaviour kept in the JA singleton. They cover banners showing their
 * bars, the cooldown after a Facebook interstitial loads, the tap counter shared across screens,
 * and store links chosen by storeType. Each test starts from a fresh JA, so counters and cooldowns
 * never carry over between tests.
 */
package com.ellevan.TwoLinesStories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	JA app;
	Context context = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clearing instance makes getInstance build a new JA.
		JA.instance = null;
		app = JA.getInstance();
	}

	/**
	 * Each tap is a lone ACTION_UP at (10,10). The counts asserted below rely on each such event
	 * counting once.
	 */
	private static void tap(View grid, int times) {
		for (int i = 0; i < times; i++)
			grid.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void loadedBannersShowTheAdBars() {
		Robolectric.buildActivity(StartingActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DownloadGrid grid = Robolectric.buildActivity(DownloadGrid.class).setup().get();
		// Idling runs the queued messages, including the load message that AdLoadNotifier posts,
		// before the bars' visibility is checked.
		shadowOf(getMainLooper()).idle();
		assertEquals(View.VISIBLE, main.adBar.getVisibility());
		assertEquals(View.VISIBLE, grid.adBar.getVisibility());
		assertEquals(1, main.adBar.getChildCount());
		assertEquals(1, ((android.view.ViewGroup) grid.findViewById(R.id.banner_container)).getChildCount());
	}

	@Test
	public void loadedFacebookInterstitialBlocksAdsFor16Seconds() {
		app.loadFacebookInterstitial(context);
		for (int i = 0; i < 30; i++)
			app.maybeShowAd(context, true);
		// Thirty calls right after the Facebook load create no interstitial, because that load
		// started the cooldown.
		assertNull(app.interstitial);
		// At 15 seconds ads are still blocked, and one more second reaches 16, when the loop below
		// may create one.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(15));
		assertFalse(app.adAllowed);
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		// maybeShowAd may take several calls to create the interstitial, so the loop stops at the
		// first one, after at most 30 calls.
		for (int i = 0; i < 30 && app.interstitial == null; i++)
			app.maybeShowAd(context, true);
		assertTrue(app.interstitial.isLoaded());
	}

	@Test
	public void everyFifteenthTapOnAGridResetsTheCountSharedAcrossScreens() {
		Robolectric.buildActivity(StartingActivity.class).setup();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		tap(main.gridView, 10);
		// 10 taps on the story grid plus 4 on the downloads grid make 14, and the 15th tap resets
		// the count to 0. The counter therefore lives in JA, not in either screen.
		assertEquals(10, app.clickCount);
		DownloadGrid grid = Robolectric.buildActivity(DownloadGrid.class).setup().get();
		tap(grid.gridView, 4);
		assertEquals(14, app.clickCount);
		tap(grid.gridView, 1);
		assertEquals(0, app.clickCount);
	}

	@Test
	public void storeLinksFollowStoreType() {
		// Rows follow storeType: 0 Play, 1 Amazon, 2 Samsung, and 3 gives empty strings. In each
		// row the first column is the market link and the second the web link.
		String[][] links = { { "market://details?id=", "http://play.google.com/store/apps/details?id=" },
				{ "amzn://apps/android?p=", "http://www.amazon.com/gp/mas/dl/android?p=" },
				{ "samsungapps://ProductDetail/", "http://www.samsungapps.com/appquery/appDetail.as?appId=" },
				{ "", "" } };
		for (int type = 0; type < links.length; type++) {
			app.storeType = type;
			assertEquals(links[type][0], app.getMarketUrl());
			assertEquals(links[type][1], app.getWebStoreUrl());
		}
	}
}
