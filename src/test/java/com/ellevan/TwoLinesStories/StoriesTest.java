/*
 * Robolectric tests for the story grid and pager. They check placeholders and paged growth up to
 * 836 items, the grid's icons, and the offline dialog. They then open a story in the pager, load
 * its picture from a local server that returns an 8x8 PNG for every path, and save it to the
 * downloads folder. Each test starts from a fresh JA.
 */
package com.ellevan.TwoLinesStories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class StoriesTest {

	@Before
	public void setUp() {
		JA.instance = null;
	}

	/** Opens the story grid as the app does: the home screen's Quotes! button. */
	private MainActivity openGrid() {
		StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
		home.quotesButton.performClick();
		// Building the grid from the intent the button started gives it the same extras as the app
		// uses.
		return Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gridShowsPlaceholdersWithoutTemplateAndGrowsToMaxItems() {
		MainActivity main = openGrid();
		int count = main.gridView.getAdapter().getCount();
		// Even with no decoded URL template, a row still gets a drawable, its placeholder.
		ImageView image = (ImageView) main.gridView.getAdapter().getView(59, null, main.gridView).findViewById(R.id.image);
		assertNotNull(image.getDrawable());
		AbsListView.OnScrollListener scroll = shadowOf(main.gridView).getOnScrollListener();
		// The rows in view end far from the last item, so the count stays the same.
		scroll.onScroll(main.gridView, 0, 20, count);
		assertEquals(count, main.gridView.getAdapter().getCount());
		// The last 9 rows reach the end (count - 9 + 9 = count), so the grid grows by 60.
		scroll.onScroll(main.gridView, count - 9, 9, count);
		assertEquals(count + 60, main.gridView.getAdapter().getCount());
		// Each call scrolls to the current end. The calls past the cap show the count stopping at
		// 836, one per story index.
		for (int i = 0; i < 14; i++)
			scroll.onScroll(main.gridView, main.itemCount - 9, 9, main.itemCount);
		assertEquals(836, main.gridView.getAdapter().getCount());
		// The last position builds a row without error.
		main.gridView.getAdapter().getView(835, null, main.gridView);
	}

	@Test
	public void gridIconsOpenStorePageAndShareTheApp() {
		MainActivity main = openGrid();
		main.menuIcon.performClick();
		assertEquals("market://details?id=com.ellevan.TwoLinesStories", next(main).getDataString());
		main.downloadIcon.performClick();
		// On this screen the download icon shares the app, and the share sits in the chooser's
		// EXTRA_INTENT.
		Intent share = next(main).getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"here\nhttp://play.google.com/store/apps/details?id=com.ellevan.TwoLinesStories"));
	}

	@Test
	public void offlineGridShowsAttentionAndBackFinishes() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
		home.quotesButton.performClick();
		// Going offline after the home screen is built means only the grid sees no network.
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next(home)).setup().get();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Attention", shadowOf(dialog).getTitle().toString());
		// Back finishes the grid even while the dialog is up.
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void tappedStoryOpensPagerWhosePictureLoadsAndSaves() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
		List<String> asked = new ArrayList<String>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// Records each requested path so the test can check which story number was asked for.
			asked.add(exchange.getRequestURI().getPath());
			exchange.sendResponseHeaders(200, png.size());
			try (OutputStream out = exchange.getResponseBody()) {
				png.writeTo(out);
			}
		});
		server.start();
		try {
			MainActivity main = openGrid();
			main.gridView.getAdapter().getView(7, null, main.gridView).performClick();
			Intent intent = next(main);
			assertEquals(PagerActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(7, intent.getIntExtra("INDEX", -1));

			JA app = JA.getInstance();
			// The test stands in for the hidden template of array.json.
			app.cachedJson = "http://127.0.0.1:" + server.getAddress().getPort() + "/story_JAINEX.png";
			// The template must be in place before the pager is built, because its pages ask for
			// their URLs when they are created.
			PagerActivity pager = Robolectric.buildActivity(PagerActivity.class, intent).setup().get();
			assertEquals(7, pager.viewPager.getCurrentItem());
			ImageView page = (ImageView) pager.viewPager.findViewWithTag(7);
			Drawable placeholder = page.getDrawable();
			// At most 200 rounds, or about 5 seconds of real time, ending once Picasso replaces
			// the placeholder.
			for (int i = 0; i < 200 && page.getDrawable() == placeholder; i++) {
				// The loader delivers in batches, after a delay on the host's clock.
				Thread.sleep(25);
				shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
			}
			assertNotSame(placeholder, page.getDrawable());
			// Position 7's story number comes from the shuffled list, so the expected path depends
			// on it.
			int index = app.imageIndexes.get(7);
			assertTrue(asked.contains("/story_" + index + ".png"));

			pager.saveButton.performClick();
			// The same private folder the grid lists, with the file named after the story number.
			File saved = new File(pager.getDir(app.folderName, Context.MODE_PRIVATE), "image_" + index + ".jpg");
			assertTrue(saved.length() > 0);
			assertEquals("Story saved to Downloads", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stops the server even when an assertion fails, freeing its port and thread.
			server.stop(0);
		}
	}
}
