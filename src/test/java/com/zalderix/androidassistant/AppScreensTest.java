/*
 * Checks the tool screens that list rows in lvSysInfolist (uninstall, backup, battery) and the
 * cache screen. Their data comes from packages installed on the shadow PackageManager, a sticky
 * battery broadcast, and files written before each activity is built. rows() renders each list
 * item as "title=feature". tap() clicks rows by that prefix and returns what the activity started,
 * or null.
 */
package com.zalderix.androidassistant;

import static android.os.BatteryManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.format.Formatter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderix.androidassistant.model.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {
	private final Context ctx = RuntimeEnvironment.getApplication();

	/**
	 * Registers a package whose ApplicationInfo carries the given flags and APK path. FLAG_SYSTEM
	 * marks a system app, and apk is null when no file is needed.
	 */
	private void install(String pkg, int flags, String apk) {
		PackageInfo p = new PackageInfo();
		p.packageName = pkg;
		p.applicationInfo = new ApplicationInfo();
		p.applicationInfo.packageName = pkg;
		p.applicationInfo.flags = flags;
		p.applicationInfo.sourceDir = apk;
		shadowOf(ctx.getPackageManager()).installPackage(p);
	}

	private static ArrayList<String> rows(Activity a) {
		ListView lv = a.findViewById(R.id.lvSysInfolist);
		ArrayList<String> rows = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			SystemInfo r = (SystemInfo) lv.getAdapter().getItem(i);
			rows.add(r.getTitle() + "=" + r.getFeature());
		}
		return rows;
	}

	/**
	 * Clicks every row whose "title=feature" starts with rowStart. The trailing "=" in callers
	 * keeps "com.user.app=" from also matching the backup row "com.user.app.apk=".
	 */
	private static Intent tap(Activity a, String rowStart) {
		ListView lv = a.findViewById(R.id.lvSysInfolist);
		ArrayList<String> rows = rows(a);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).startsWith(rowStart)) lv.performItemClick(null, i, i);
		}
		// Null when the click started nothing, as the backup tap expects.
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * Creates the parent folders and fills the file with the given number of zero bytes, so the
	 * sizes the screens report are exact.
	 */
	private static void write(File f, int bytes) throws Exception {
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) { out.write(new byte[bytes]); }
	}

	@Test
	public void uninstallListsUserAppsOnlyAndDeletesTappedOne() {
		install("com.user.app", 0, null);
		install("com.system.app", ApplicationInfo.FLAG_SYSTEM, null);
		UninstallActivity a = Robolectric.buildActivity(UninstallActivity.class).setup().get();
		assertTrue(rows(a).toString(), rows(a).contains("com.user.app=com.user.app"));
		// The FLAG_SYSTEM package must be left out of the list.
		assertFalse(rows(a).toString().contains("com.system.app"));
		Intent i = tap(a, "com.user.app=");
		assertEquals(Intent.ACTION_DELETE, i.getAction());
		assertEquals("package:com.user.app", i.getDataString());
	}

	@Test
	public void backupCopiesApkAndTappedBackupOpensInstaller() throws Exception {
		File apk = File.createTempFile("app", ".apk");
		apk.deleteOnExit();
		Files.write(apk.toPath(), "APK".getBytes());
		install("com.user.app", 0, apk.getPath());
		BackupRestoreActivity a = Robolectric.buildActivity(BackupRestoreActivity.class).setup().get();
		// Tapping the app row copies its APK without starting an activity, so tap returns null.
		// The copy lands in AppBackup/<package>.apk on external storage.
		assertNull(tap(a, "com.user.app="));
		File backup = new File(Environment.getExternalStorageDirectory(), "AppBackup/com.user.app.apk");
		assertEquals("APK", new String(Files.readAllBytes(backup.toPath())));
		assertEquals("Backup saved to " + backup.getAbsolutePath(), ShadowToast.getTextOfLatestToast());
		Intent i = tap(a, "com.user.app.apk=");
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		assertEquals(Uri.fromFile(backup), i.getData());
		assertEquals("application/vnd.android.package-archive", i.getType());
	}

	@Test
	public void batteryRowsComeFromStickyBroadcast() {
		// Level 40 on a scale of 200 is expected as 40 × 100 / 200 = 20%. Temperature 315, in
		// tenths of a degree, is expected as 31.5 °C.
		ctx.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(EXTRA_LEVEL, 40).putExtra(EXTRA_SCALE, 200)
				.putExtra(EXTRA_STATUS, BATTERY_STATUS_CHARGING)
				.putExtra(EXTRA_HEALTH, BATTERY_HEALTH_OVERHEAT)
				.putExtra(EXTRA_PLUGGED, BATTERY_PLUGGED_USB)
				.putExtra(EXTRA_TEMPERATURE, 315).putExtra(EXTRA_VOLTAGE, 4100)
				.putExtra(EXTRA_TECHNOLOGY, "Li-ion"));
		BatteryUsageActivity a = Robolectric.buildActivity(BatteryUsageActivity.class).setup().get();
		assertEquals(Arrays.asList("Level=20%", "Status=Charging", "Health=Overheat",
				"Power Source=USB", "Temperature=31.5 \u00b0C", "Voltage=4100 mV",
				"Technology=Li-ion"), rows(a));
	}

	@Test
	public void cacheClearShowsTotalThenCleansIt() throws Exception {
		// 1000 bytes in a subfolder of the app cache plus 500 in another app's external cache make
		// the expected total 1500. After cleaning, both files are gone and the total reads 0.
		File own = new File(ctx.getCacheDir(), "a/own.tmp");
		File other = new File(Environment.getExternalStorageDirectory(), "Android/data/com.other/cache/x");
		write(own, 1000);
		write(other, 500);
		CacheClearActivity a = Robolectric.buildActivity(CacheClearActivity.class).setup().get();
		TextView size = a.findViewById(R.id.txtCacheSize);
		assertEquals("Cache: " + Formatter.formatFileSize(a, 1500), size.getText().toString());
		a.findViewById(R.id.btnCacheClean).performClick();
		assertFalse(own.exists() || other.exists());
		assertEquals("Cache: " + Formatter.formatFileSize(a, 0), size.getText().toString());
	}
}
