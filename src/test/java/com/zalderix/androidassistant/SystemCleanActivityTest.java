/*
 * Checks SystemCleanActivity's scan and clean flow over files, a log buffer, the clipboard and a
 * search-history provider, all set up before the activity is built. Scan and clean run as
 * AsyncTasks executed in place. After each menu action, idling the main looper delivers their
 * results to the list. rows() renders each row as "name count checked|" so whole lists can be
 * compared.
 */
package com.zalderix.androidassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.SearchRecentSuggestionsProvider;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.ClipboardManager;
import android.view.Menu;
import android.widget.ListView;

import com.zalderix.androidassistant.system.SysInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SystemCleanActivityTest {
	/**
	 * Maps registers a recent-suggestions provider under this authority, so clearing the map
	 * history can be observed through history().
	 */
	static final String MAPS = "com.google.android.maps.SearchHistoryProvider";

	public static class Maps extends SearchRecentSuggestionsProvider {
		public Maps() { setupSuggestions(MAPS, DATABASE_MODE_QUERIES); }
	}

	private Context app = RuntimeEnvironment.getApplication();
	private File ext, thumbs, log;
	private SystemCleanActivity activity;
	private Menu menu;

	@Before
	public void setUp() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The tasks run in place; their results are posted to the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ext = Environment.getExternalStorageDirectory();
		thumbs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
		// The cache bytes total 100 + 20 + 30 = 150: the app cache, its external cache and another
		// app's cache, the same folders SysCachehelpher sums.
		write(new File(app.getCacheDir(), "a"), 100);
		write(new File(app.getExternalCacheDir(), "b"), 20);
		write(new File(ext, "Android/data/com.other/cache/sub/c"), 30);
		// Two files under DCIM/.thumbnails. Music and x/y/z below are the two empty folders the
		// scan counts.
		write(new File(thumbs, "t1"), 1);
		write(new File(thumbs, "t2"), 1);
		new File(ext, "Music").mkdirs();
		new File(ext, "x/y/z").mkdirs();
		// The stand-in stubs/logcat reads this buffer (its default path unless LOGCAT_BUFFER is set).
		log = new File(System.getenv().getOrDefault("LOGCAT_BUFFER",
				System.getenv().getOrDefault("TMPDIR", "/tmp") + "/logcat-buffer"));
		// "boot ok\n" is 8 bytes, the Log File count the scan expects.
		Files.write(log.toPath(), "boot ok\n".getBytes());
		activity = Robolectric.buildActivity(SystemCleanActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// The options menu is built into a RoboMenu by hand so select() can find items by id.
		menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
	}

	@Test
	public void scanCountsEachCategoryInOrderAndRefreshScansAgain() throws Exception {
		// Rows come in a fixed order. Thumbnails and Gmail history start unticked; the others are
		// ticked when they hold something.
		assertEquals("Cache 150 true|Thumbnail Cache File 2 false|Log File 8 true|Empty Folder 2 true"
				+ "|Browser History 1 true|Clipboard 1 true|Google Play History 1 true|Gmail History 1 false"
				+ "|Google Map History 1 true|", rows());

		write(new File(thumbs, "t3"), 1);
		// Emptying the log makes the refresh show it as 0 and unticked, while the third thumbnail
		// raises that count to 3.
		Files.write(log.toPath(), new byte[0]);
		select(R.id.action_refresh);
		assertTrue(rows(), rows().contains("Thumbnail Cache File 3 false|Log File 0 false|"));
	}

	@Test
	public void cleanSelectedClearsTheCheckedCategoriesOnlyThenRecounts() throws Exception {
		// Registers the provider and inserts one query, so the map history has exactly one entry
		// to clear.
		Robolectric.setupContentProvider(Maps.class, MAPS);
		ContentValues query = new ContentValues();
		query.put("query", "pizza");
		query.put("date", 1L);
		app.getContentResolver().insert(Uri.parse("content://" + MAPS + "/suggestions"), query);
		assertEquals(1, history());
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		clipboard.setText("secret");

		// Untick the log; the thumbnails start unticked.
		tap(2);
		assertFalse(row(2).isChecked());
		select(R.id.action_clean_selected);

		assertEquals(0, app.getCacheDir().list().length);
		assertFalse(new File(ext, "Android/data/com.other/cache/sub").exists());
		// Only the empty leaves go: x/y is kept even though z inside it is removed.
		assertFalse(new File(ext, "Music").exists() || new File(ext, "x/y/z").exists());
		assertTrue(new File(ext, "x/y").exists());
		assertEquals("", clipboard.getText().toString());
		assertEquals(0, history());
		// The unticked thumbnails and the log are left as they were.
		assertEquals(2, thumbs.list().length);
		// The recount after cleaning shows the cleaned cache as 0 and unticked, while the
		// untouched log is ticked again.
		assertTrue(rows(), rows().startsWith("Cache 0 false|Thumbnail Cache File 2 false|Log File 8 true|"));

		// The recount checked the log again; tick the thumbnails too.
		tap(1);
		assertTrue(row(1).isChecked());
		// A second clean, with the thumbnails ticked, removes them and also empties the log
		// buffer.
		select(R.id.action_clean_selected);
		assertEquals(0, thumbs.list().length);
		assertEquals(0, log.length());
	}

	/**
	 * Clicks the checkbox of the visible row at pos, which toggles that row's SysInfo checked
	 * flag.
	 */
	private void tap(int pos) {
		ListView list = activity.findViewById(R.id.lvSystemCleanList);
		list.getChildAt(pos).findViewById(R.id.chkSysClean).performClick();
	}

	private SysInfo row(int pos) {
		return (SysInfo) ((ListView) activity.findViewById(R.id.lvSystemCleanList)).getAdapter().getItem(pos);
	}

	/**
	 * Calls the activity's handler directly, then idles so the task results reach the adapter.
	 */
	private void select(int id) {
		activity.onOptionsItemSelected(menu.findItem(id));
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String rows() {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < ((ListView) activity.findViewById(R.id.lvSystemCleanList)).getCount(); i++) {
			SysInfo row = row(i);
			text.append(row.getName()).append(' ').append(row.getCount()).append(' ').append(row.isChecked()).append('|');
		}
		return text.toString();
	}

	private int history() {
		try (Cursor c = app.getContentResolver().query(Uri.parse("content://" + MAPS + "/suggestions"), null, null, null, null)) {
			return c.getCount();
		}
	}

	private static void write(File file, int bytes) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new byte[bytes]);
	}
}
