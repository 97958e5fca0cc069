/*
 * Collects SIM and device identity data from TelephonyManager into a lazily created static
 * singleton, then serves it through plain getters. getInstance does all the reading on its first
 * call, choosing calls by SDK level: slot-indexed IMEI and SIM state where available,
 * default-subscription calls otherwise. Second-slot operator name, operator code, subscriber id
 * and serial are read only on Android N and later, through a TelephonyManager bound to slot 1's
 * active subscription; otherwise they stay null. Later calls return the cached object and ignore
 * the context passed.
 */
package com.BriveDex;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

/**
 * Reads both SIM slots once; a phone with one slot is not dual-SIM.
 */
public final class TelephonyInfo {

	private static TelephonyInfo telephonyInfo;
	private boolean dualSIM;
	private String imeiSIM1, imeiSIM2, operator2, operatorCode2, subId2, serial2;
	/**
	 * state2 keeps SIM_STATE_UNKNOWN unless the device is dual-SIM on Android O or later, so
	 * isSIM2Ready is false otherwise; state1 is always overwritten in getInstance.
	 */
	private int state1, state2 = TelephonyManager.SIM_STATE_UNKNOWN;

	private TelephonyInfo() {
	}

	public static TelephonyInfo getInstance(Context context) {
		if (telephonyInfo == null) {
			telephonyInfo = new TelephonyInfo();
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getPhoneCount needs Android M, so older devices count as single-SIM and slot 1 is
			// never read.
			telephonyInfo.dualSIM = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && tm.getPhoneCount() > 1;
			telephonyInfo.imeiSIM1 = getImei(tm, 0);
			telephonyInfo.state1 = tm.getSimState();
			if (telephonyInfo.dualSIM) {
				telephonyInfo.imeiSIM2 = getImei(tm, 1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					telephonyInfo.state1 = tm.getSimState(0);
					telephonyInfo.state2 = tm.getSimState(1);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					SubscriptionInfo info = SubscriptionManager.from(context).getActiveSubscriptionInfoForSimSlotIndex(1);
					if (info != null) {
						// A TelephonyManager created for slot 1's subscription id makes the
						// getters below report that SIM rather than the default one.
						TelephonyManager tm2 = tm.createForSubscriptionId(info.getSubscriptionId());
						telephonyInfo.operator2 = tm2.getSimOperatorName();
						telephonyInfo.operatorCode2 = tm2.getSimOperator();
						telephonyInfo.subId2 = tm2.getSubscriberId();
						telephonyInfo.serial2 = tm2.getSimSerialNumber();
					}
				}
			}
		}
		return telephonyInfo;
	}

	private static String getImei(TelephonyManager tm, int slot) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			return tm.getImei(slot);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			return tm.getDeviceId(slot);
		}
		// Before M there is no slot-indexed call; slot 0 gets the default device id and any other
		// slot gets null.
		return slot == 0 ? tm.getDeviceId() : null;
	}

	public boolean isDualSIM() {
		return dualSIM;
	}

	public String getImeiSIM1() {
		return imeiSIM1;
	}

	public String getImeiSIM2() {
		return imeiSIM2;
	}

	public boolean isSIM1Ready() {
		return state1 == TelephonyManager.SIM_STATE_READY;
	}

	public boolean isSIM2Ready() {
		return state2 == TelephonyManager.SIM_STATE_READY;
	}

	public String getState2() {
		return String.valueOf(state2);
	}

	public String getOperatorSIM2() {
		return operator2;
	}

	public String getOperatorCode2() {
		return operatorCode2;
	}

	public String getSubId2() {
		return subId2;
	}

	public String getSerial2() {
		return serial2;
	}
}
