package com.zalderix.androidassistant.system;

import android.content.Context;

import java.io.File;

/**
 * Deletes what the cache folders of SysCachehelpher hold. success tells whether every delete of
 * the last clearCache succeeded.
 */
public class SysCacheCleanHelpher {

	public static boolean success;

	public static void clearCache(Context context) {
		success = true;
		for (File dir : SysCachehelpher.getCacheFolders(context)) {
			deleteContents(dir);
		}
	}

	private static void deleteContents(File dir) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					deleteContents(file);
				}
				if (!file.delete()) {
					success = false;
				}
			}
		}
	}
}
