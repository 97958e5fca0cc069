/*
 * Battery status screen. Each time the screen comes forward, onResume reads the sticky battery
 * intent and turns each extra into a labeled row through addRow, which appends to infoList; the
 * list then goes to SystemInfoAdapter. getStatus, getHealth and getSource map BatteryManager codes
 * to labels, falling back to "Unknown" or "Battery" for codes they do not list. No receiver stays
 * registered, so the values change only when the activity resumes.
 */
package com.zalderix.androidassistant;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;

import com.zalderix.androidassistant.adapter.SystemInfoAdapter;
import com.zalderix.androidassistant.model.SystemInfo;

import java.util.ArrayList;

/**
 * Shows the battery state from the sticky ACTION_BATTERY_CHANGED broadcast, one title and value
 * per row.
 */
public class BatteryUsageActivity extends AppCompatActivity {

	private ArrayList<SystemInfo> infoList;
	private ListView lvSysInfolist;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.system_info_layout);
		lvSysInfolist=(ListView)findViewById(R.id.lvSysInfolist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh list on each resume keeps rows from piling up, and addRow needs it to exist
		// first.
		infoList=new ArrayList<>();
		// A null receiver only returns the last sticky broadcast, or null if none was sent.
		Intent battery=registerReceiver(null,new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		// Without a sticky broadcast the list stays empty and the screen shows no rows.
		if(battery!=null){
			int level=battery.getIntExtra(BatteryManager.EXTRA_LEVEL,0);
			int scale=battery.getIntExtra(BatteryManager.EXTRA_SCALE,100);
			// Integer math truncates: level 45 of scale 50 gives 90%, and level 1 of scale 3 gives
			// 33%.
			addRow("Level",(level*100/scale)+"%");
			addRow("Status",getStatus(battery.getIntExtra(BatteryManager.EXTRA_STATUS,0)));
			addRow("Health",getHealth(battery.getIntExtra(BatteryManager.EXTRA_HEALTH,0)));
			// EXTRA_PLUGGED is 0 on battery power, which falls to the default label "Battery".
			addRow("Power Source",getSource(battery.getIntExtra(BatteryManager.EXTRA_PLUGGED,0)));
			// Temperature comes in tenths of a degree Celsius.
			addRow("Temperature",(battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE,0)/10.0)+" \u00b0C");
			addRow("Voltage",battery.getIntExtra(BatteryManager.EXTRA_VOLTAGE,0)+" mV");
			// When EXTRA_TECHNOLOGY is absent, getStringExtra returns null and the row has no
			// value.
			addRow("Technology",battery.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY));
		}
		lvSysInfolist.setAdapter(new SystemInfoAdapter(this,infoList));
	}

	private void addRow(String title,String feature){
		SystemInfo sysInfo=new SystemInfo();
		sysInfo.setTitle(title);
		sysInfo.setFeature(feature);
		infoList.add(sysInfo);
	}

	private String getStatus(int status){
		switch(status){
			case BatteryManager.BATTERY_STATUS_CHARGING: return "Charging";
			case BatteryManager.BATTERY_STATUS_DISCHARGING: return "Discharging";
			case BatteryManager.BATTERY_STATUS_FULL: return "Full";
			case BatteryManager.BATTERY_STATUS_NOT_CHARGING: return "Not Charging";
			default: return "Unknown";
		}
	}

	private String getHealth(int health){
		switch(health){
			case BatteryManager.BATTERY_HEALTH_GOOD: return "Good";
			case BatteryManager.BATTERY_HEALTH_OVERHEAT: return "Overheat";
			case BatteryManager.BATTERY_HEALTH_DEAD: return "Dead";
			case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: return "Over Voltage";
			case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE: return "Failure";
			case BatteryManager.BATTERY_HEALTH_COLD: return "Cold";
			default: return "Unknown";
		}
	}

	private String getSource(int plugged){
		// Any plug code not listed here also shows as "Battery".
		switch(plugged){
			case BatteryManager.BATTERY_PLUGGED_AC: return "AC";
			case BatteryManager.BATTERY_PLUGGED_USB: return "USB";
			case BatteryManager.BATTERY_PLUGGED_WIRELESS: return "Wireless";
			default: return "Battery";
		}
	}
}
