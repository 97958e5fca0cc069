/*
 * Exercises MainActivity's 18-tile tools grid: tiles 1 to 8 toggle radios and settings, 9 to 12
 * open dialogs, and 13 to 18 open the tool screens. start() builds the activity and lays the grid
 * out. tap() clicks a tile by its 1-based position and returns its ToolsColumn, whose icon and
 * active flag show the state the tile now displays. State is planted on shadows or in Settings
 * before start() and read back afterwards through the same services.
 */
package com.zalderix.androidassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalderix.androidassistant.model.ToolsColumn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver cr = app.getContentResolver();
    private final AudioManager am = app.getSystemService(AudioManager.class);
    private MainActivity activity;
    private GridView grid;

    /**
     * GridView creates child views only when laid out. An exact 1000×5000 size builds all 18
     * tiles, as gridShowsEighteenTools asserts, so getChildAt works for every position.
     */
    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        grid = activity.findViewById(R.id.gvTools);
        grid.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1000, 5000);
    }

    /**
     * Positions are 1-based: tile n is child n - 1. Idling lets work queued by the click finish
     * before the model is read.
     */
    private ToolsColumn tap(int id) {
        grid.getChildAt(id - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ToolsColumn) grid.getAdapter().getItem(id - 1);
    }

    /**
     * Returns -1 when the key was never written, which lets a test tell "unchanged" from 0.
     */
    private int sys(String key) {
        return Settings.System.getInt(cr, key, -1);
    }

    @Test
    public void gridShowsEighteenTools() {
        start();
        assertEquals(18, grid.getChildCount());
        View last = grid.getChildAt(17);
        assertEquals("System Info", ((TextView) last.findViewById(R.id.txtToolsTitle)).getText().toString());
        assertEquals(R.drawable.tool_system_info,
                shadowOf(((ImageView) last.findViewById(R.id.imgTools)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tapWithoutWritePermissionOpensGrantScreen() {
        // MODE_ERRORED for WRITE_SETTINGS makes the permission count as not granted, so a settings
        // tile must ask for it instead of writing.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        start();
        tap(6);
        assertEquals("Please provide write permission", ShadowToast.getTextOfLatestToast());
        Intent grant = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, grant.getAction());
        // The grant screen targets this package, and the rotation setting stays unwritten (-1).
        assertEquals("package:com.zalderix.androidassistant", grant.getDataString());
        assertEquals(-1, sys(Settings.System.ACCELEROMETER_ROTATION));
    }

    @Test
    public void radioTogglesSwitchRadioAndIcon() {
        // Both radios start off; tapping each tile is expected to turn it on and switch the icon
        // to its active drawable.
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bt).setEnabled(false);
        WifiManager wifi = app.getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        start();
        assertEquals(R.drawable.bluetooth_active, tap(1).getIcon());
        assertTrue(bt.isEnabled());
        assertEquals(R.drawable.wifi_active, tap(2).getIcon());
        assertTrue(wifi.isWifiEnabled());
    }

    @Test
    public void flagTogglesFlipFlagIconAndSetting() {
        ContentResolver.setMasterSyncAutomatically(true);
        start();
        // the platform lacks the hidden mobile-data setter: the tile keeps its state
        ToolsColumn data = tap(3);
        assertFalse(data.isActive());
        assertEquals(R.drawable.network_norm_ac, data.getIcon());
        // Master sync starts on, so one tap turns it off and shows the normal icon.
        ToolsColumn sync = tap(4);
        assertFalse(sync.isActive());
        assertEquals(R.drawable.sync_norm, sync.getIcon());
        assertFalse(ContentResolver.getMasterSyncAutomatically());
        // Airplane mode is expected to be written to Settings.Global as 1, with no toast about a
        // device lacking it.
        ToolsColumn air = tap(8);
        assertTrue(air.isActive());
        assertEquals(R.drawable.airmode_active, air.getIcon());
        assertEquals(1, Settings.Global.getInt(cr, Settings.Global.AIRPLANE_MODE_ON, -1));
        assertFalse(ShadowToast.showedToast("Device doesn't have Airplane mode!"));
    }

    @Test
    public void gpsOpensLocationSettingsAndFlips() {
        // GPS starts enabled; the tile flips to inactive and also opens the location source
        // settings.
        shadowOf(app.getSystemService(LocationManager.class))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        start();
        ToolsColumn gps = tap(5);
        assertFalse(gps.isActive());
        assertEquals(R.drawable.gps_norm, gps.getIcon());
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void settingTogglesWriteSettingAndIcon() {
        // Rotation starts on and haptic feedback off. Each tap writes the opposite value and shows
        // the matching icon.
        Settings.System.putInt(cr, Settings.System.ACCELEROMETER_ROTATION, 1);
        Settings.System.putInt(cr, Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
        start();
        assertEquals(R.drawable.rotate_normal, tap(6).getIcon());
        assertEquals(0, sys(Settings.System.ACCELEROMETER_ROTATION));
        assertEquals(R.drawable.vibrate_active, tap(7).getIcon());
        assertEquals(1, sys(Settings.System.HAPTIC_FEEDBACK_ENABLED));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        // Tiles 13 to 18 map in this order to these screens.
        Class<?>[] screens = {UninstallActivity.class, BackupRestoreActivity.class, BatteryUsageActivity.class,
                CacheClearActivity.class, SystemCleanActivity.class, SystemInfoActivity.class};
        start();
        for (int i = 0; i < screens.length; i++) {
            tap(13 + i);
            assertEquals(screens[i].getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * Opens tile id's dialog on a new activity and returns the most recently shown dialog.
     */
    private AlertDialog open(int id) {
        start();
        tap(id);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * First checks that the preselected row matches the current setting, then clicks another row.
     */
    private void choose(AlertDialog dialog, int checked, int which) {
        ListView list = dialog.getListView();
        assertEquals(checked, list.getCheckedItemPosition());
        list.performItemClick(null, which, which);
    }

    @Test
    public void brightnessDialogWritesManualBrightness() {
        // Brightness starts at 100 with mode 1. Moving the bar to 200 must write 200 and switch
        // the mode to manual.
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS, 100);
        Settings.System.putInt(cr, Settings.System.SCREEN_BRIGHTNESS_MODE, 1);
        SeekBar seek = open(9).findViewById(R.id.seekBrightness);
        assertEquals(100, seek.getProgress());
        seek.setProgress(200);
        assertEquals(200, sys(Settings.System.SCREEN_BRIGHTNESS));
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, sys(Settings.System.SCREEN_BRIGHTNESS_MODE));
    }

    @Test
    public void sleepDialogWritesTimeout() {
        Settings.System.putInt(cr, Settings.System.SCREEN_OFF_TIMEOUT, 30000);
        // With a 30000 ms timeout, row 1 is preselected; picking row 4 is expected to write 300000
        // ms.
        choose(open(10), 1, 4);
        assertEquals(300000, sys(Settings.System.SCREEN_OFF_TIMEOUT));
    }

    @Test
    public void volumeDialogSetsEachStream() {
        // The arrays pair by index (ring, media, alarm); setting bar i to i + 1 must set that
        // stream's volume to i + 1.
        int[] streams = {AudioManager.STREAM_RING, AudioManager.STREAM_MUSIC, AudioManager.STREAM_ALARM};
        int[] seeks = {R.id.seekRing, R.id.seekMedia, R.id.seekAlarm};
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
        AlertDialog dialog = open(11);
        SeekBar media = dialog.findViewById(R.id.seekMedia);
        // The media bar starts at the stream's current volume, and its max is the stream's max
        // volume.
        assertEquals(3, media.getProgress());
        assertEquals(am.getStreamMaxVolume(AudioManager.STREAM_MUSIC), media.getMax());
        for (int i = 0; i < 3; i++) {
            ((SeekBar) dialog.findViewById(seeks[i])).setProgress(i + 1);
            assertEquals(i + 1, am.getStreamVolume(streams[i]));
        }
    }

    @Test
    public void ringerDialogSetsMode() {
        am.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // Vibrate preselects row 1; row 2 is expected to set RINGER_MODE_SILENT.
        choose(open(12), 1, 2);
        assertEquals(AudioManager.RINGER_MODE_SILENT, am.getRingerMode());
    }
}
