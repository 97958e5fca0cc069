/*
 * Static helpers that report device facts as display values: build model and release, screen size
 * in pixels, processor count, total RAM parsed from /proc/meminfo, and a long list of hardware
 * checks. Each PackageManager-based check goes through feature, which asks hasSystemFeature, and
 * each SensorManager-based check goes through sensor, which asks for a default sensor of the given
 * type; both turn the answer into "Supported" or "Not Supported". Nothing is cached, so every call
 * queries the system again.
 */
package com.zalderix.androidasistant.utility;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;

public class SystemUtil {

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * Screen width x height in pixels.
	 */
	public static String getDeviceResulation(Context context) {
		// Width and height come from the resources' display metrics for the current configuration.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + " x " + metrics.heightPixels;
	}

	public static int GetNumberOfCores() {
		// Returns what the runtime reports as available at this moment; the value can differ
		// between calls.
		return Runtime.getRuntime().availableProcessors();
	}

	/**
	 * Total RAM in bytes from the MemTotal line of /proc/meminfo, or 0 when it cannot be read.
	 */
	public static long getTotalMemory() {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					// Only the first MemTotal line is used; the loop returns as soon as it is
					// found.
					if (line.startsWith("MemTotal:")) {
						// Every non-digit is stripped, so "MemTotal:  3861224 kB" yields 3861224,
						// and multiplying by 1024 turns the kernel's kibibytes into 3953893376
						// bytes.
						return Long.parseLong(line.replaceAll("\\D", "")) * 1024;
					}
				}
			} finally {
				// Closing in finally releases the file even when the return inside the loop leaves
				// early.
				reader.close();
			}
		} catch (Exception e) {
			// Any read or parse failure is logged and falls through to 0, the same result as a
			// file with no MemTotal line.
			e.printStackTrace();
		}
		return 0;
	}

	public static String getBluetoothSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_BLUETOOTH);
	}

	public static String getWiFiSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_WIFI);
	}

	public static String getGPSSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_LOCATION_GPS);
	}

	public static String getLiveWallpapersSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_LIVE_WALLPAPER);
	}

	public static String getLiveMicrophoneSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_MICROPHONE);
	}

	public static String getLiveAcceleratorMeterSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_ACCELEROMETER);
	}

	public static String getBarometerSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_BAROMETER);
	}

	public static String getCompassSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_COMPASS);
	}

	public static String getGyscopeSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_GYROSCOPE);
	}

	public static String getLightsSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_LIGHT);
	}

	public static String getProximitySupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_PROXIMITY);
	}

	public static String getStepCounterSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_STEP_COUNTER);
	}

	public static String getStepDetectorSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_SENSOR_STEP_DETECTOR);
	}

	public static String getNFCSupport(PackageManager pm) {
		return feature(pm, PackageManager.FEATURE_NFC);
	}

	/**
	 * From here on the checks take a SensorManager instead of a PackageManager, and the answer
	 * depends on whether a default sensor of that type exists.
	 */
	public static String getMagneticFieldSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_MAGNETIC_FIELD);
	}

	public static String getLinearAccelerationSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_LINEAR_ACCELERATION);
	}

	public static String getOrientationSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_ORIENTATION);
	}

	public static String getPressureSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_PRESSURE);
	}

	public static String getRotationVectorSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_ROTATION_VECTOR);
	}

	public static String getTemparatureSupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_AMBIENT_TEMPERATURE);
	}

	public static String getGravitySupport(SensorManager sm) {
		return sensor(sm, Sensor.TYPE_GRAVITY);
	}

	/**
	 * Shared by every PackageManager check so that all of them report the same two strings.
	 */
	private static String feature(PackageManager pm, String name) {
		return pm.hasSystemFeature(name) ? "Supported" : "Not Supported";
	}

	private static String sensor(SensorManager sm, int type) {
		return sm.getDefaultSensor(type) != null ? "Supported" : "Not Supported";
	}
}
