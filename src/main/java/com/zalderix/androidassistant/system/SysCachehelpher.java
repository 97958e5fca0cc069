package com.zalderix.androidassistant.system;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * Sums the bytes of the files in the cache folders this app can reach: its own cache folders and
 * each app's Android/data/&lt;package&gt;/cache on external storage.
 */
public class SysCachehelpher {

	public static long getTotalSize(Context context) {
		long size = 0;
		for (File dir : getCacheFolders(context)) {
			size += getFolderSize(dir);
		}
		return size;
	}

	/**
	 * The cache folders, each listed once; SysCacheCleanHelpher clears the same ones.
	 */
	static ArrayList<File> getCacheFolders(Context context) {
		ArrayList<File> dirs = new ArrayList<>();
		dirs.add(context.getCacheDir());
		File external = context.getExternalCacheDir();
		if (external != null) {
			dirs.add(external);
		}
		File[] apps = new File(Environment.getExternalStorageDirectory(), "Android/data").listFiles();
		if (apps != null) {
			for (File app : apps) {
				File cache = new File(app, "cache");
				if (cache.isDirectory() && !dirs.contains(cache)) {
					dirs.add(cache);
				}
			}
		}
		return dirs;
	}

	private static long getFolderSize(File dir) {
		long size = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				size += file.isDirectory() ? getFolderSize(file) : file.length();
			}
		}
		return size;
	}
}
