package com.zalderix.androidassistant.system;

import android.os.Environment;

import java.io.File;

/**
 * Counts and deletes the empty folders under external storage. A folder counts when it holds
 * nothing at the time it is visited; clearing deletes exactly those.
 */
public class EmptyFileHelpher {

	private static boolean success;

	public static int getEmptyFile() {
		return walk(Environment.getExternalStorageDirectory(), false);
	}

	/**
	 * Deletes the empty folders; true when every delete succeeded.
	 */
	public static boolean clearEmptyFolder() {
		success = true;
		walk(Environment.getExternalStorageDirectory(), true);
		return success;
	}

	private static int walk(File dir, boolean delete) {
		int count = 0;
		File[] files = dir.listFiles();
		if (files != null) {
			for (File file : files) {
				if (!file.isDirectory()) {
					continue;
				}
				String[] inside = file.list();
				if (inside != null && inside.length == 0) {
					count++;
					if (delete && !file.delete()) {
						success = false;
					}
				} else {
					count += walk(file, delete);
				}
			}
		}
		return count;
	}
}
