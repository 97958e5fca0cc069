/*
 * Builds the tools grid from the tools_titles string array, one ToolsColumn per title, and passes
 * the list with the fragment manager to ToolsGridAdapter. The states array is read from the system
 * once in onCreate and lines up by index with icons and activeIcons, so index i describes the tile
 * with id i+1. For example, at i=1 the Wi-Fi state chooses between wifi_active and wifi_norm.
 * Tiles beyond the states array are never active and take their icon from icons alone.
 */
package com.zalderix.androidassistant;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;

import com.zalderix.androidassistant.adapter.ToolsGridAdapter;
import com.zalderix.androidassistant.model.ToolsColumn;

import java.util.ArrayList;

/**
 * The assistant's main screen: a grid of 18 tools. Tool ids run 1 to 18 in grid order; the first
 * eight are toggles and start with the icon of the device's current setting.
 */
public class MainActivity extends AppCompatActivity {

	/**
	 * One icon per tile in grid order; tools_titles may hold no more entries than this array,
	 * since the loop indexes it by title position.
	 */
	private int[] icons={R.drawable.bluetooth_norm,R.drawable.wifi_norm,R.drawable.network_norm_ac
			,R.drawable.sync_norm,R.drawable.gps_norm,R.drawable.rotate_normal,R.drawable.vibrate_norm
			,R.drawable.airmode_norm,R.drawable.tool_brightness,R.drawable.tool_sleep,R.drawable.tool_volume
			,R.drawable.tool_ringer,R.drawable.tool_uninstall,R.drawable.tool_backup,R.drawable.tool_battery
			,R.drawable.tool_cache_clear,R.drawable.tool_system_clean,R.drawable.tool_system_info};
	/**
	 * Eight entries, one per toggle; this array is indexed only when states[i] is true, which
	 * requires i below 8.
	 */
	private int[] activeIcons={R.drawable.bluetooth_active,R.drawable.wifi_active,R.drawable.network_norm
			,R.drawable.sync_active,R.drawable.gps_active,R.drawable.rotate_active,R.drawable.vibrate_active
			,R.drawable.airmode_active};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity);
		ContentResolver cr=getContentResolver();
		// getDefaultAdapter returns null on devices without Bluetooth, hence the null check in
		// states.
		BluetoothAdapter bt=BluetoothAdapter.getDefaultAdapter();
		WifiManager wifi=(WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
		LocationManager lm=(LocationManager)getSystemService(LOCATION_SERVICE);
		// Mobile data has no public getter, so it starts off.
		boolean[] states={bt!=null && bt.isEnabled(),wifi.isWifiEnabled(),false
				,ContentResolver.getMasterSyncAutomatically(),lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
				,Settings.System.getInt(cr,Settings.System.ACCELEROMETER_ROTATION,0)==1
				,Settings.System.getInt(cr,Settings.System.HAPTIC_FEEDBACK_ENABLED,0)==1
				,Settings.Global.getInt(cr,Settings.Global.AIRPLANE_MODE_ON,0)==1};
		String[] titles=getResources().getStringArray(R.array.tools_titles);
		ArrayList<ToolsColumn> tools=new ArrayList<>();
		for(int i=0;i<titles.length;i++){
			ToolsColumn t=new ToolsColumn();
			t.setId(i+1);
			t.setTitle(titles[i]);
			// The length check keeps tiles 9 and up inactive without indexing past states.
			t.setActive(i<states.length && states[i]);
			t.setIcon(t.isActive()?activeIcons[i]:icons[i]);
			tools.add(t);
		}
		GridView gvTools=(GridView)findViewById(R.id.gvTools);
		gvTools.setAdapter(new ToolsGridAdapter(this,tools,getSupportFragmentManager()));
	}
}
