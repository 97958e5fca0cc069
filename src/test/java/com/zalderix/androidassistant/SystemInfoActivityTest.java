/*
 * Checks, under Robolectric, that the system information screen fills its list with device
 * properties and with Supported or Not Supported rows for hardware features and sensors. It fakes
 * package manager features and sensors before the activity starts, then collects each list item's
 * title and feature into a map, compares them with expected values and finally checks the first
 * rendered row.
 */
package com.zalderix.androidassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.widget.ListView;
import android.widget.TextView;

import com.zalderix.androidassistant.model.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoActivityTest {

	@Test
	public void listsDevicePropertiesAndWhichFeaturesAndSensorsArePresent() {
		Context app = RuntimeEnvironment.getApplication();
		// The faked features and sensor have to be in place before setup() drives the activity
		// through its lifecycle.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH, true);
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
		// Only a gravity sensor is registered, so the Pressure Sensor row is expected to read Not
		// Supported.
		shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_GRAVITY));

		SystemInfoActivity activity = Robolectric.buildActivity(SystemInfoActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.lvSysInfolist);
		// Keyed by title, so if two rows shared a title only the later feature would be kept.
		Map<String, String> rows = new HashMap<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			SystemInfo row = (SystemInfo) list.getAdapter().getItem(i);
			rows.put(row.getTitle(), row.getFeature());
		}
		assertEquals(Build.MODEL, rows.get("Model"));
		assertEquals(Build.VERSION.RELEASE, rows.get("Version"));
		// Only the shape is checked, such as "320 x 470", not particular numbers.
		assertTrue(rows.get("Resulation"), rows.get("Resulation").matches("\\d+ x \\d+"));
		assertEquals(Runtime.getRuntime().availableProcessors() + " Core", rows.get("CPU Info"));
		// RAM just has to begin with a nonzero digit.
		assertTrue(rows.get("RAM"), rows.get("RAM").matches("[1-9].*"));
		assertEquals("Supported", rows.get("Bluetooth"));
		assertEquals("Not Supported", rows.get("NFC"));
		assertEquals("Supported", rows.get("Gravity Sensor"));
		assertEquals("Not Supported", rows.get("Pressure Sensor"));
		// getChildAt(0) relies on setup() having laid out the list, so the first row view exists.
		TextView title = list.getChildAt(0).findViewById(R.id.txtSysInfoTitle);
		TextView value = list.getChildAt(0).findViewById(R.id.txtSysInfoFeature);
		assertEquals("Model " + Build.MODEL, title.getText() + " " + value.getText());
	}
}
