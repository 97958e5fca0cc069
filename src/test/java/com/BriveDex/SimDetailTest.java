/*
 * Drives the SIM app under Robolectric: the splash screen with its Dexter permission flow, and the
 * dashboard. The dashboard's texts are checked against values planted on the shadow
 * TelephonyManager and SubscriptionManager. Each test builds its activities itself. dexter() picks
 * up the permission activity that Dexter starts on the application, and idle() runs queued
 * main-looper work before anything is asserted. phone() must run before the dashboard is built,
 * because the dashboard's texts are compared with what it set.
 */
package com.BriveDex;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.telephony.PhoneStateListener;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.DexterActivity;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
public class SimDetailTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void reset() {
		// both keep one static instance, which would outlive the test's application
		ReflectionHelpers.setStaticField(Dexter.class, "instance", null);
		ReflectionHelpers.setStaticField(TelephonyInfo.class, "telephonyInfo", null);
	}

	/**
	 * Dexter starts DexterActivity from the application context, so the intent is read from the
	 * application's shadow, not the splash's. Only create() runs, which is enough for it to ask or
	 * to finish. If nothing was started, getComponent on the null intent throws
	 * NullPointerException.
	 */
	private Activity dexter() {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(DexterActivity.class.getName(), i.getComponent().getClassName());
		return Robolectric.buildActivity(DexterActivity.class, i).create().get();
	}

	/**
	 * Callbacks handed to the main thread (permission results, listener updates, dialogs) run
	 * here, so each check that depends on them calls this first.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashOpensDashboardOnceAllGranted() throws Exception {
		// All six permissions are granted up front, so Dexter has nothing to ask and its activity
		// is already finishing, as the next assertion expects.
		shadowOf(app).grantPermissions(GET_ACCOUNTS, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE,
				READ_EXTERNAL_STORAGE, CALL_PHONE, READ_PHONE_STATE);
		SIM_Detail splash = Robolectric.buildActivity(SIM_Detail.class).setup().get();
		assertTrue(dexter().isFinishing());
		// The touch is expected to end the splash wait early: the join allows only 1.5 s, and the
		// thread must be TERMINATED afterwards.
		splash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		splash.splashThread.join(1500);
		assertEquals(Thread.State.TERMINATED, splash.splashThread.getState());
		// Idling first lets any start handed to the main thread happen before the started intent
		// is read.
		idle();
		assertEquals(DashbordActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void deniedPermissionShowsSnackbarWhoseOkAsksOnlyIt() {
		// CALL_PHONE is left out, so it is the only permission Dexter requests, as the next
		// assertion checks.
		shadowOf(app).grantPermissions(GET_ACCOUNTS, ACCESS_FINE_LOCATION, WRITE_EXTERNAL_STORAGE,
				READ_EXTERNAL_STORAGE, READ_PHONE_STATE);
		SIM_Detail splash = Robolectric.buildActivity(SIM_Detail.class).setup().get();
		Activity d = dexter();
		ShadowActivity.PermissionsRequest asked = shadowOf(d).getLastRequestedPermission();
		assertArrayEquals(new String[] {CALL_PHONE}, asked.requestedPermissions);
		// Feeding a denial back through DexterActivity's result callback is what makes Dexter
		// report the denied permission to the splash.
		d.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
				new int[] {PackageManager.PERMISSION_DENIED});
		idle();
		// NEW means the splash thread was never started: after a denial the splash stays and shows
		// the snackbar instead.
		assertEquals(Thread.State.NEW, splash.splashThread.getState());
		assertEquals("You must allow all permission to run app smoothly.",
				((TextView) splash.findViewById(R.id.snackbar_text)).getText().toString());
		// The snackbar's action is expected to keep just the still-denied permission in
		// splash.permissions and ask for that one again through a new DexterActivity.
		splash.findViewById(R.id.snackbar_action).performClick();
		idle();
		assertEquals(Collections.singletonList(CALL_PHONE), splash.permissions);
		assertArrayEquals(new String[] {CALL_PHONE},
				shadowOf(dexter()).getLastRequestedPermission().requestedPermissions);
	}

	/**
	 * Plants fixed SIM and network values on the shadow of the application's TelephonyManager. The
	 * dashboard tests compare their texts with these, so call this before building the activity.
	 */
	private TelephonyManager phone() {
		TelephonyManager tm = app.getSystemService(TelephonyManager.class);
		ShadowTelephonyManager s = shadowOf(tm);
		s.setDeviceId("356938035643809");
		s.setSimCountryIso("in");
		s.setSimOperatorName("Airtel");
		s.setSimState(TelephonyManager.SIM_STATE_READY);
		s.setNetworkOperator("40445");
		s.setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
		return tm;
	}

	/**
	 * setup() runs create, start and resume; the idle then finishes queued UI updates before texts
	 * are read.
	 */
	private static DashbordActivity dashboard() {
		DashbordActivity a = Robolectric.buildActivity(DashbordActivity.class).setup().get();
		idle();
		return a;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void simDetailsShowThePhonesValues() {
		TelephonyManager tm = phone();
		ActivityController<DashbordActivity> screen = Robolectric.buildActivity(DashbordActivity.class).setup();
		idle();
		DashbordActivity a = screen.get();
		assertEquals("356938035643809", text(a, R.id.IMEIN));
		assertEquals("Airtel", text(a, R.id.sopnN));
		assertEquals("Ready", text(a, R.id.simsN));
		assertEquals("LTE", text(a, R.id.ntN));
		assertEquals("91", text(a, R.id.mccN));
		assertEquals("45", text(a, R.id.mncN));
		assertNotNull(((ImageView) a.findViewById(R.id.countrys)).getDrawable());
		// Without setPhoneCount(2), as used in dualSimShowsSecondPanel, the second SIM panel stays
		// GONE.
		assertEquals(View.GONE, a.findViewById(R.id.sim2).getVisibility());
		// Setting a signal strength on the shadow notifies the registered listeners. The expected
		// asu follows (dBm + 113) / 2, so -73 dBm gives (-73 + 113) / 2 = 20.
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
		assertEquals("-73 dBm   20 asu", text(a, R.id.ssN));
		// a rotation drops the old view's signal listener; the new view gets its own
		a = screen.recreate().get();
		idle();
		int listeners = 0;
		// Counts the listeners the shadow holds for LISTEN_SIGNAL_STRENGTHS through its non-public
		// getListenersForFlags. Exactly one means the destroyed activity's listener was removed
		// and the recreated one registered its own.
		for (Object l : (Iterable<?>) ReflectionHelpers.callInstanceMethod(shadowOf(tm), "getListenersForFlags",
				ClassParameter.from(int.class, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS))) {
			listeners++;
		}
		assertEquals(1, listeners);
		shadowOf(tm).setSignalStrength(SignalStrengthBuilder.newBuilder().setCellSignalStrengths(
				Collections.singletonList(CellSignalStrengthGsmBuilder.newBuilder().setRssi(-81).build())).build());
		// Only the recreated activity's view can show this: -81 dBm gives (-81 + 113) / 2 = 16
		// asu.
		assertEquals("-81 dBm   16 asu", text(a, R.id.ssN));
	}

	@Test
	public void dualSimShowsSecondPanel() {
		// phone() covers the first slot; the lines below add a second one. That means a phone
		// count of 2, an IMEI and a PIN-locked state for slot 1, and an active subscription with
		// id 2 in slot index 1.
		ShadowTelephonyManager s = shadowOf(phone());
		s.setPhoneCount(2);
		s.setImei(1, "358240051111110");
		s.setSimState(1, TelephonyManager.SIM_STATE_PIN_REQUIRED);
		shadowOf(app.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
				SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());
		// TelephonyManager has no public constructor taking a subscription id, so one is built by
		// reflection with the application and id 2. It is then registered so that lookups by
		// subscription 2 return it.
		TelephonyManager tm2 = ReflectionHelpers.callConstructor(TelephonyManager.class,
				ClassParameter.from(Context.class, app), ClassParameter.from(int.class, 2));
		shadowOf(tm2).setSimOperatorName("Jio");
		shadowOf(tm2).setSimOperator("405857");
		shadowOf(tm2).setSubscriberId("405857000000001");
		shadowOf(tm2).setSimSerialNumber("8991858000000000001");
		s.setTelephonyManagerForSubscriptionId(2, tm2);
		DashbordActivity a = dashboard();
		assertEquals(View.VISIBLE, a.findViewById(R.id.sim2).getVisibility());
		assertEquals("  2", text(a, R.id.simNo));
		// The second panel joins, one per line: the slot-1 IMEI, that subscription's operator
		// name, operator, subscriber id and serial, and the text for SIM_STATE_PIN_REQUIRED.
		assertEquals("358240051111110\nJio\n405857\n405857000000001\n8991858000000000001\nSIM PIN To Unlock",
				text(a, R.id.sim2info));
		assertEquals("True | Phone is Dual SIM", text(a, R.id.dualsimN));
	}

	@Test
	public void shareSendsTheShownValues() {
		phone();
		DashbordActivity a = dashboard();
		// clickMenuItem is true only when the activity handled the item.
		assertTrue(shadowOf(a).clickMenuItem(R.id.share));
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent as EXTRA_INTENT; its EXTRA_TEXT holds
		// one "label : value" line per shown field.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		String t = send.getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(t, t.contains("IMEINumber : 356938035643809\n"));
		assertTrue(t, t.contains("(MCC) : 91\nMobile Network Code (MNC) : 45\n"));
		// "False" because phone() leaves the phone count at its default.
		assertTrue(t, t.contains("Dual SIM : False\n"));
	}

	@Test
	public void aboutOnBothPagesShowsIconNameAndText() {
		DashbordActivity a = dashboard();
		// The About item is tried on both ViewPager pages, so its handling must not depend on the
		// current page.
		for (int page = 0; page < 2; page++) {
			((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(page);
			idle();
			assertTrue(shadowOf(a).clickMenuItem(R.id.About));
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(d.isShowing());
			assertEquals(a.getString(R.string.app_name), shadowOf(d).getTitle());
			assertEquals(a.getString(R.string.about_dialoge), shadowOf(d).getMessage());
			assertNotNull(((ImageView) d.findViewById(android.R.id.icon)).getDrawable());
			// Dismissed so the next round checks a newly shown dialog.
			d.dismiss();
		}
	}

	@Test
	public void operatorButtonsDialTheirUssdCode() {
		DashbordActivity a = dashboard();
		// Each operator button is expected to start ACTION_CALL, with its code as the
		// scheme-specific part of the data URI.
		a.findViewById(R.id.airtel).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("*1#", call.getData().getSchemeSpecificPart());
		a.findViewById(R.id.vodafone).performClick();
		assertEquals("*121*0#", shadowOf(a).getNextStartedActivity().getData().getSchemeSpecificPart());
	}

	@Test
	public void settingsShowsPreferences() {
		// The preference screen is reached by implicit intent: ACTION_APPLICATION_PREFERENCES,
		// limited to this package, must resolve to SettingsSensor, whose first preference shows
		// the app name.
		Intent open = new Intent(Intent.ACTION_APPLICATION_PREFERENCES).setPackage(app.getPackageName());
		assertEquals(SettingsSensor.class.getName(),
				app.getPackageManager().resolveActivity(open, 0).activityInfo.name);
		SettingsSensor s = Robolectric.buildActivity(SettingsSensor.class, open).setup().get();
		assertEquals(s.getString(R.string.app_name), s.getPreferenceScreen().getPreference(0).getTitle());
	}
}
