package com.zalderix.androidasistant.utility;

import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class DeviceMemoryInfo {

	/**
	 * Total bytes of the data partition.
	 */
	public static long getTotalInternalMemorySize() {
		return getTotalExternalMemorySize(Environment.getDataDirectory());
	}

	/**
	 * The primary external storage path, then any secondary volumes the system lists in
	 * SECONDARY_STORAGE.
	 */
	public static String[] getStorageDirectories() {
		ArrayList<String> dirs = new ArrayList<>();
		dirs.add(Environment.getExternalStorageDirectory().getAbsolutePath());
		String secondary = System.getenv("SECONDARY_STORAGE");
		if (!TextUtils.isEmpty(secondary)) {
			Collections.addAll(dirs, secondary.split(File.pathSeparator));
		}
		return dirs.toArray(new String[dirs.size()]);
	}

	/**
	 * Total bytes of the volume holding path.
	 */
	public static long getTotalExternalMemorySize(File path) {
		StatFs stat = new StatFs(path.getPath());
		return (long) stat.getBlockCount() * stat.getBlockSize();
	}
}
