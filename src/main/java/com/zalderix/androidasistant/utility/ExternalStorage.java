package com.zalderix.androidasistant.utility;

import android.os.Environment;

public class ExternalStorage {

	/**
	 * True when external storage is mounted.
	 */
	public static boolean isAvailable() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
}
