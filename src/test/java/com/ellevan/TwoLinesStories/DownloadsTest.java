/*
 * Robolectric tests for the downloads grid. They save files straight into the private folder the
 * grid lists and open the grid the way the home icon does. They check the empty state, back
 * handling, and the delete path from DownloadImageActivity back to the grid's refresh.
 */
package com.ellevan.TwoLinesStories;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

	File folder;

	@Before
	public void setUp() {
		JA.instance = null;
		// This must be the same folder as app.folderName, or the grid would list none of these
		// files.
		folder = RuntimeEnvironment.getApplication().getDir("Two Pretty line", Context.MODE_PRIVATE);
	}

	private void save(String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
			// One byte is enough, since the checks count cells and files, not decoded pictures.
			out.write(1);
		}
	}

	/** Opens the downloads grid as the app does: the home screen's download icon. */
	private DownloadGrid openGrid() {
		StartingActivity home = Robolectric.buildActivity(StartingActivity.class).setup().get();
		home.downloadIcon.performClick();
		// Building the grid from the exact intent the icon started gives it the same extras as
		// real use.
		return Robolectric.buildActivity(DownloadGrid.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	private static void assertShowsGrid(DownloadGrid grid, int cells) {
		// The grid and the empty text are never both visible: the grid shows only when there are
		// cells.
		assertEquals(cells > 0 ? View.VISIBLE : View.GONE, grid.gridView.getVisibility());
		assertEquals(cells > 0 ? View.GONE : View.VISIBLE, grid.emptyText.getVisibility());
		if (cells > 0)
			assertEquals(cells, grid.gridView.getAdapter().getCount());
	}

	@Test
	public void emptyFolderShowsNoDataAndBackButtonOrKeyFinishes() {
		DownloadGrid grid = openGrid();
		assertShowsGrid(grid, 0);
		grid.backButton.performClick();
		assertTrue(grid.isFinishing());
		// A new grid is needed because the first one is already finishing.
		grid = openGrid();
		grid.onBackPressed();
		assertTrue(grid.isFinishing());
	}

	@Test
	public void savedPicturesShowAndDeleteRefreshesTheGrid() throws Exception {
		save("image_1.jpg");
		save("image_2.jpg");
		DownloadGrid grid = openGrid();
		assertShowsGrid(grid, 2);
		grid.gridView.getAdapter().getView(1, null, grid.gridView).performClick();
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(DownloadImageActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(1, open.getIntExtra("INDEX", -1));

		// The path is captured before the delete, because removing the entry shifts the list.
		File shown = new File(JA.getInstance().imageNames.get(1));
		DownloadImageActivity image = Robolectric.buildActivity(DownloadImageActivity.class, open).setup().get();
		image.deleteButton.performClick();
		assertTrue(image.isFinishing());
		assertFalse(shown.exists());
		assertEquals(1, JA.getInstance().imageNames.size());
		// Idling delivers message 1 from the delete, so the grid re-reads the list and drops to 1
		// cell.
		shadowOf(getMainLooper()).idle();
		assertShowsGrid(grid, 1);

		// Reuses the intent with INDEX 0, the only name left in the list.
		open.putExtra("INDEX", 0);
		Robolectric.buildActivity(DownloadImageActivity.class, open).setup().get().deleteButton.performClick();
		shadowOf(getMainLooper()).idle();
		assertEquals(0, folder.list().length);
		assertShowsGrid(grid, 0);
	}
}
