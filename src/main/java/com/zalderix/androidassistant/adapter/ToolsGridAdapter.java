/*
 * Backs a grid of tool tiles and carries out the action for a tapped tile. getView binds each
 * tile's icon and title and stores the tile's position as the view id; onClick reads that id,
 * fetches the item and switches on the item's own numeric id. Ids 1 to 8 toggle device features
 * (Bluetooth, Wi-Fi, mobile data, auto-sync, location, auto-rotate, haptic feedback, airplane
 * mode) and then update the item's active flag and icon and call notifyDataSetChanged so the grid
 * rebinds. Ids 9 to 12 show dialogs, and 13 to 18 start the app's own screens. Every action runs
 * only on API 23 or later and only when the app may write system settings; without that permission
 * a tap opens the write-settings page instead.
 */
package com.zalderix.androidassistant.adapter;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalderix.androidassistant.BackupRestoreActivity;
import com.zalderix.androidassistant.BatteryUsageActivity;
import com.zalderix.androidassistant.CacheClearActivity;
import com.zalderix.androidassistant.R;
import com.zalderix.androidassistant.SystemCleanActivity;
import com.zalderix.androidassistant.SystemInfoActivity;
import com.zalderix.androidassistant.UninstallActivity;
import com.zalderix.androidassistant.dialog.BrightnessDialog;
import com.zalderix.androidassistant.dialog.RingerDialog;
import com.zalderix.androidassistant.dialog.SleepDialog;
import com.zalderix.androidassistant.dialog.VolumeDialog;
import com.zalderix.androidassistant.model.ToolsColumn;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ToolsGridAdapter extends BaseAdapter implements View.OnClickListener {
    private ArrayList<ToolsColumn> tools;
    private Context context;
    /**
     * Fetched once in the constructor. getDefaultAdapter returns null on a device without
     * Bluetooth, and in that case the empty catch in case 1 absorbs the failure and the tile stays
     * as it was.
     */
    private BluetoothAdapter bAdapter;
    /**
     * Used only to show the dialogs for ids 9 to 12.
     */
    private FragmentManager fm;
    /**
     * Read in case 2 to query and set the Wi-Fi state directly.
     */
    private WifiManager wifiManager;

    public ToolsGridAdapter(Context ctx, ArrayList<ToolsColumn> tools, FragmentManager fm) {
        context = ctx;
        this.tools = tools;
        this.fm = fm;
        bAdapter = BluetoothAdapter.getDefaultAdapter();
        wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
    }

    public int getCount() {
        return tools.size();
    }

    public ToolsColumn getItem(int pos) {
        return tools.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    public View getView(int pos, View v, ViewGroup root) {
        ViewHolder holder;
        // Views are inflated and their children looked up only for a new tile; a recycled tile
        // takes its holder from the tag. The light font is loaded from assets once for each
        // inflated tile.
        if (v == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            v = inflater.inflate(R.layout.tools_grid_row, root, false);
            holder = new ViewHolder();
            holder.img = (ImageView) v.findViewById(R.id.imgTools);
            holder.txt = (TextView) v.findViewById(R.id.txtToolsTitle);
            Typeface t = Typeface.createFromAsset(context.getAssets(),
                    String.format("fonts/%s.ttf", "RobotoSlab-Light"));
            holder.txt.setTypeface(t);
            v.setTag(holder);
        } else
            holder = (ViewHolder) v.getTag();
        ToolsColumn cl = tools.get(pos);
        // onClick changes icons at runtime through setIcon. Any exception while setting the icon
        // is printed, and the title is still bound.
        try {
            holder.img.setImageResource(cl.getIcon());
        } catch (Exception e) {
            e.printStackTrace();
        }
        holder.txt.setText(cl.getTitle());
        // the view id carries the list position for onClick
        v.setId(pos);

        // The adapter is the listener for every tile and tells tiles apart only by the id set just
        // above.
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
        // The view id equals the adapter position. For example, the fourth tile has id 3, so it
        // maps to tools.get(3), and that item's getId() then picks the action.
        int pos = v.getId();
        ToolsColumn ccl = tools.get(pos);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The permission check comes before the switch, so even the dialogs and screen
            // launches need write-settings access.
            if (Settings.System.canWrite(context)){
                switch (ccl.getId()) {
                    case 1:
                        try {
                            // The state is read from the adapter itself rather than from the
                            // item's active flag. enable and disable return before the radio has
                            // finished changing, so the icon shows the requested state rather than
                            // a confirmed one.
                            if (bAdapter.isEnabled()) {
                                bAdapter.disable();
                                tools.get(pos).setIcon(
                                        R.drawable.bluetooth_norm);
                            } else {
                                bAdapter.enable();
                                tools.get(pos).setIcon(
                                        R.drawable.bluetooth_active);

                            }
                            notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                        break;
                    case 2:
                        // Like Bluetooth, the live Wi-Fi state decides which way to toggle. The
                        // icon is set to match the requested state.
                        if (wifiManager.isWifiEnabled()) {
                            wifiManager.setWifiEnabled(false);
                            tools.get(pos).setIcon(R.drawable.wifi_norm);
                        } else {
                            wifiManager.setWifiEnabled(true);
                            tools.get(pos).setIcon(R.drawable.wifi_active);
                        }
                        notifyDataSetChanged();
                        break;
                    case 3:
                        // Mobile data has no live read here, so the item's active flag is taken as
                        // the current state. If the reflective call fails, break leaves the flag
                        // and icon unchanged and skips notifyDataSetChanged.
                        if (tools.get(pos).isActive()) {
                            if (!setMobileDataEnabled(context, false)) break;
                            tools.get(pos).setActive(false);
                            tools.get(pos).setIcon(R.drawable.network_norm_ac);
                        } else {
                            if (!setMobileDataEnabled(context, true)) break;
                            tools.get(pos).setActive(true);
                            tools.get(pos).setIcon(R.drawable.network_norm);
                        }
                        notifyDataSetChanged();
                        break;
                    case 4:
                        // Toggles the global auto-sync switch for all accounts. The flag and icon
                        // follow the value written.
                        if (tools.get(pos).isActive()) {
                            ContentResolver
                                    .setMasterSyncAutomatically(false);
                            tools.get(pos).setActive(false);
                            tools.get(pos).setIcon(R.drawable.sync_norm);
                        } else {
                            ContentResolver
                                    .setMasterSyncAutomatically(true);
                            tools.get(pos).setActive(true);
                            tools.get(pos).setIcon(R.drawable.sync_active);
                        }
                        notifyDataSetChanged();
                        break;
                    case 5:
                        // Location is not switched here. Both branches only open the location
                        // settings screen, then flip the flag and icon right away, whatever the
                        // user does on that screen.
                        if (tools.get(pos).isActive()) {
                            ShowDisableAlert();
                            tools.get(pos).setActive(false);
                            tools.get(pos).setIcon(R.drawable.gps_norm);

                            notifyDataSetChanged();
                        } else {
                            ShowGPSAlert();
                            tools.get(pos).setActive(true);
                            tools.get(pos).setIcon(R.drawable.gps_active);
                            notifyDataSetChanged();
                        }
                        break;
                    case 6:
                        // Auto-rotate is a System setting, written as 1 for on and 0 for off. The
                        // flag and icon follow the value written.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permitSettings = Settings.System.canWrite(context);
                            if (permitSettings) {
                                if (tools.get(pos).isActive()) {
                                    Settings.System.putInt(
                                            context.getContentResolver(),
                                            Settings.System.ACCELEROMETER_ROTATION, 0);
                                    tools.get(pos).setActive(false);
                                    tools.get(pos).setIcon(R.drawable.rotate_normal);
                                    notifyDataSetChanged();
                                } else {
                                    Settings.System.putInt(
                                            context.getContentResolver(),
                                            Settings.System.ACCELEROMETER_ROTATION, 1);
                                    tools.get(pos).setActive(true);
                                    tools.get(pos).setIcon(R.drawable.rotate_active);
                                    notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, "Please provide write permission",
                                        Toast.LENGTH_LONG).show();
                                // FLAG_ACTIVITY_NEW_TASK lets the settings screen start even when
                                // context is not an Activity. The package: URI opens the
                                // permission page for this app only.
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case 7:
                        // Same pattern as case 6, with HAPTIC_FEEDBACK_ENABLED written as 1 or 0.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            boolean permitSettings = Settings.System.canWrite(context);
                            if (permitSettings) {
                                if (tools.get(pos).isActive()) {
                                    Settings.System.putInt(
                                            context.getContentResolver(),
                                            Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
                                    tools.get(pos).setActive(false);
                                    tools.get(pos).setIcon(R.drawable.vibrate_norm);
                                    notifyDataSetChanged();
                                } else {
                                    Settings.System.putInt(
                                            context.getContentResolver(),
                                            Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
                                    tools.get(pos).setActive(true);
                                    tools.get(pos).setIcon(R.drawable.vibrate_active);
                                    notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, "Please provide write permission",
                                        Toast.LENGTH_LONG).show();
                                Intent intent = new Intent(
                                        Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                        break;
                    case 8:
                        // The flag and icon flip even when the helper falls back to opening the
                        // airplane-mode settings screen.
                        if (tools.get(pos).isActive()) {

                            DisableAirplaneMode();
                            tools.get(pos).setActive(false);
                            tools.get(pos).setIcon(R.drawable.airmode_norm);
                        } else {
                            EnableAirplaneMode();
                            tools.get(pos).setActive(true);
                            tools.get(pos).setIcon(R.drawable.airmode_active);
                        }
                        notifyDataSetChanged();
                        break;
                    case 9:
                        // Each dialog is shown through the FragmentManager passed to the
                        // constructor, each under its own tag.
                        BrightnessDialog bDialog = new BrightnessDialog();
                        bDialog.show(fm, "brt");
                        break;
                    case 10:
                        SleepDialog slDialog = new SleepDialog();
                        slDialog.show(fm, "sleep");
                        break;
                    case 11:
                        VolumeDialog vDialog = new VolumeDialog();
                        vDialog.show(fm, "volume");
                        break;
                    case 12:
                        RingerDialog rDialog = new RingerDialog();
                        rDialog.show(fm, "ringer");
                        break;
                    case 13:
                        // Ids 13 to 18 each open one of the app's own screens with an explicit
                        // intent. These intents add no task flag.
                        Intent unis = new Intent(context, UninstallActivity.class);
                        context.startActivity(unis);
                        break;
                    case 14:
                        Intent backup = new Intent(context, BackupRestoreActivity.class);
                        context.startActivity(backup);
                        break;
                    case 15:
                        Intent battery = new Intent(context, BatteryUsageActivity.class);
                        context.startActivity(battery);
                        break;
                    case 16:
                        Intent cache = new Intent(context, CacheClearActivity.class);
                        context.startActivity(cache);
                        break;
                    case 17:
                        Intent sysClean = new Intent(context, SystemCleanActivity.class);
                        context.startActivity(sysClean);
                        break;
                    case 18:
                        Intent sys = new Intent(context, SystemInfoActivity.class);
                        context.startActivity(sys);
                        break;
                }


            }else {
                // Reached on API 23 or later when write-settings access has not been granted. The
                // user is sent to this app's permission page, and no tool action runs.
                Toast.makeText(context, "Please provide write permission",
                        Toast.LENGTH_LONG).show();
                Intent intent = new Intent(
                        Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + context.getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

    }


    /**
     * Caches a tile's child views so getView looks them up only once for each inflated tile.
     */
    private class ViewHolder {
        ImageView img;
        TextView txt;
    }

    /**
     * Writes the airplane-mode key through Settings.Global, then broadcasts the new state. If any
     * step throws, airplane-mode settings are opened instead and a toast says so.
     */
    private void EnableAirplaneMode() {
        try {
            // For an app without system-level permission this write throws SecurityException,
            // which sends control to the fallback below.
            Settings.Global.putInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 1);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            // The boolean "state" extra carries the new airplane-mode value to receivers of the
            // broadcast.
            intent.putExtra("state", true);
            context.sendBroadcast(intent);

        } catch (Exception exp) {
            exp.printStackTrace();
            Intent intent = new Intent(
                    Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intent);
            Toast.makeText(context,
                    "Device doesn't have Airplane mode!", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Mirror of EnableAirplaneMode with the value 0 and state false. It has the same fallback to
     * the settings screen.
     */
    private void DisableAirplaneMode() {
        try {
            // Unlike the enable path, this fallback shows no toast.
            Settings.Global.putInt(context.getContentResolver(),
                    Settings.Global.AIRPLANE_MODE_ON, 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", false);
            context.sendBroadcast(intent);
        } catch (Exception exp) {
            exp.printStackTrace();
            Intent intent = new Intent(
                    Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the location source settings screen, where the user turns location on by hand.
     */
    private void ShowGPSAlert() {
        Intent gps = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gps);
    }

    /**
     * Same intent as ShowGPSAlert, used on the disable path. Location is changed only by the user
     * on that screen.
     */
    private void ShowDisableAlert() {
        Intent gps = new Intent(
                Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(gps);
    }

    /**
     * Looks up a non-public ConnectivityManager method by reflection. Any failure, including the
     * method not existing, is logged and returns false, and the caller then keeps the item's flag.
     */
    private boolean setMobileDataEnabled(Context context, boolean enabled) {
        try {
            final ConnectivityManager conman = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // hidden API, reached through reflection
            final Method setMobileDataEnabledMethod = ConnectivityManager.class
                    .getDeclaredMethod("setMobileDataEnabled", boolean.class);
            // The method is not public, so it must be made accessible before invoke.
            // getDeclaredMethod finds only methods declared on ConnectivityManager itself.
            setMobileDataEnabledMethod.setAccessible(true);

            // An exception thrown inside the target method arrives wrapped in
            // InvocationTargetException. The catch below handles it like any other failure.
            setMobileDataEnabledMethod.invoke(conman, enabled);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
