/*
 * Builds a list of title and value rows that describe the device's hardware and features, and
 * shows it through SystemInfoAdapter. onCreate gets the PackageManager and SensorManager, and
 * onResume rebuilds the list and then attaches a new adapter. GetSysInfo has to run before
 * DisplayList because the adapter is built from infoList. Values come from SystemUtil and
 * DeviceMemoryInfo, from feature checks on pm and from sensor checks on mSensorManager.
 */
package com.zalderix.androidassistant;

import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.ListView;

import com.zalderix.androidasistant.utility.DeviceMemoryInfo;
import com.zalderix.androidasistant.utility.SystemUtil;
import com.zalderix.androidassistant.adapter.SystemInfoAdapter;
import com.zalderix.androidassistant.model.SystemInfo;

import java.io.File;
import java.util.ArrayList;

public class SystemInfoActivity extends AppCompatActivity {

	private ArrayList<SystemInfo> infoList;
	private SystemInfoAdapter adapter;
	private ListView lvSysInfolist;
	/**
	 * pm and mSensorManager are set in onCreate and read by GetSysInfo in onResume, which the
	 * lifecycle runs later.
	 */
	private PackageManager pm;
	private SensorManager mSensorManager;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_info_layout);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		pm=getApplicationContext().getPackageManager();
		mSensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
		lvSysInfolist=(ListView)findViewById(R.id.lvSysInfolist);
	}

	@Override
	protected void onResume() {
		super.onResume();

		GetSysInfo();
		DisplayList();
	}
	private void DisplayList(){
		adapter=new SystemInfoAdapter(this,infoList);
		lvSysInfolist.setAdapter(adapter);
	}
	/**
	 * GSM is checked before CDMA, so a device that reports both features shows "GSM". A device
	 * without telephony, or with telephony but neither type, shows "Not Supported".
	 */
	private String getNetworks(){
		String str="Not Supported";
		if(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
			if(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_GSM)) {
				str="GSM";
			}
			else if(pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY_CDMA)) {
				str="CDMA";
			}
			else {
				str="Not Supported";
			}
		}
		else {
			str="Not Supported";
		}
		return str;
	}
	/**
	 * Rows are appended in display order, so the order of these blocks is the order on screen.
	 */
	private void GetSysInfo(){
		infoList=new ArrayList<>();

		SystemInfo sysInfo=new SystemInfo();
		sysInfo.setTitle("Model");
		sysInfo.setFeature(SystemUtil.getModel());
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Version");
		sysInfo.setFeature(SystemUtil.getVersion());
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Resulation");
		sysInfo.setFeature(SystemUtil.getDeviceResulation(this));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Networks");
		sysInfo.setFeature(getNetworks());
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("CPU Info");
		sysInfo.setFeature(SystemUtil.GetNumberOfCores() + " Core");
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("RAM");
		// Memory totals are byte counts that Formatter turns into a readable size string for the
		// current locale.
		sysInfo.setFeature(Formatter.formatFileSize(this, SystemUtil.getTotalMemory()));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("ROM");
		sysInfo.setFeature(Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalInternalMemorySize()));
		infoList.add(sysInfo);

		// Adds one "SD Card" row for each non-empty path that exists and whose File.length() is
		// greater than 0. Paths that fail these checks add no row, so there may be none.
		String[] list = DeviceMemoryInfo.getStorageDirectories();

		for (int i = 0; i < list.length; i++) {
			if(!TextUtils.isEmpty(list[i])){
				File n = new File(list[i]);
				if (n.exists()&& n.length()>0) {
					sysInfo=new SystemInfo();
					sysInfo.setTitle("SD Card");
					sysInfo.setFeature(Formatter.formatFileSize(this, DeviceMemoryInfo.getTotalExternalMemorySize(n)));
					infoList.add(sysInfo);
				}
			}
		}



		// Rows from here to NFC come from PackageManager feature checks through pm.
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Bluetooth");
		sysInfo.setFeature(SystemUtil.getBluetoothSupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("WiFi");
		sysInfo.setFeature(SystemUtil.getWiFiSupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("GPS");
		sysInfo.setFeature(SystemUtil.getGPSSupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Live Wallpapers");
		sysInfo.setFeature(SystemUtil.getLiveWallpapersSupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Microphone");
		sysInfo.setFeature(SystemUtil.getLiveMicrophoneSupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Accelerometer Sensor");
		sysInfo.setFeature(SystemUtil.getLiveAcceleratorMeterSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Barometer Sensor");
		sysInfo.setFeature(SystemUtil.getBarometerSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Compass Sensor");
		sysInfo.setFeature(SystemUtil.getCompassSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Gyroscope Sensor");
		sysInfo.setFeature(SystemUtil.getGyscopeSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Light Sensor");
		sysInfo.setFeature(SystemUtil.getLightsSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Proximity Sensor");
		sysInfo.setFeature(SystemUtil.getProximitySupport(pm));
		infoList.add(sysInfo);

		sysInfo=new SystemInfo();
		sysInfo.setTitle("Step Counter Sensor");
		sysInfo.setFeature(SystemUtil.getStepCounterSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Step Detector Sensor");
		sysInfo.setFeature(SystemUtil.getStepDetectorSupport(pm));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("NFC");
		sysInfo.setFeature(SystemUtil.getNFCSupport(pm));
		infoList.add(sysInfo);

		// Rows from here on are decided from SensorManager rather than from declared package
		// features.
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Magnetic Field");
		sysInfo.setFeature(SystemUtil.getMagneticFieldSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Linear Acceleration Sensor");
		sysInfo.setFeature(SystemUtil.getLinearAccelerationSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Orientation Sensor");
		sysInfo.setFeature(SystemUtil.getOrientationSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Pressure Sensor");
		sysInfo.setFeature(SystemUtil.getPressureSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Rotation Vector Sensor");
		sysInfo.setFeature(SystemUtil.getRotationVectorSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Temparature Sensor");
		sysInfo.setFeature(SystemUtil.getTemparatureSupport(mSensorManager));
		infoList.add(sysInfo);
		sysInfo=new SystemInfo();
		sysInfo.setTitle("Gravity Sensor");
		sysInfo.setFeature(SystemUtil.getGravitySupport(mSensorManager));
		infoList.add(sysInfo);
	}



	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;
		// Up finishes with the same slide animation as Back and returns true. Every other item
		// goes to the superclass.
		if (item.getItemId() == android.R.id.home) {
			this.finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);

		}
		else {
			returnValue = super.onOptionsItemSelected(item);
		}
		return returnValue;
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = true;
		// Back is consumed so the activity can finish with the slide animation. Other keys go to
		// the superclass, which gives the return value.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else {
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}
}
