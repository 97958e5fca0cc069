package com.zalderix.androidassistant.system;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads and clears the device log through the logcat program.
 */
public class LogFileInfo {

	/**
	 * The text that "logcat -d" prints.
	 */
	public static String getLogCatDetails() throws IOException {
		Process process = Runtime.getRuntime().exec(new String[]{"logcat", "-d"});
		StringBuilder log = new StringBuilder();
		Reader reader = new InputStreamReader(process.getInputStream());
		try {
			char[] buffer = new char[4096];
			int read;
			while ((read = reader.read(buffer)) != -1) {
				log.append(buffer, 0, read);
			}
		} finally {
			reader.close();
		}
		return log.toString();
	}

	/**
	 * Runs "logcat -c"; true when it exits with 0.
	 */
	public static boolean clearLog() {
		try {
			return Runtime.getRuntime().exec(new String[]{"logcat", "-c"}).waitFor() == 0;
		} catch (Exception e) {
			return false;
		}
	}
}
