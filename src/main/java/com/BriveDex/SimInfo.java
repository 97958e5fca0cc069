/*
 * Reads SIM, network and device details from TelephonyManager once, in onActivityCreated, and
 * shows each in a labelled TextView, keeping a string copy of most values in fields for sharing.
 * When TelephonyInfo reports a second SIM, an extra block is filled from it; otherwise that block
 * is hidden. The last step of onActivityCreated registers MyPhoneStateListener, which fills the
 * signal-strength field as readings arrive, and onDestroyView unregisters it. The share menu item
 * builds its text from the stored fields through GetSharedata, so it only reflects values read
 * before it is tapped.
 */
package com.BriveDex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

public class SimInfo extends Fragment {
	/**
	 * View references looked up one by one in onActivityCreated; sss is only looked up inside the
	 * signal listener, on each GSM reading.
	 */
	TextView simslot, IMEINumbers, subids, dsvs, simsns, scisocs, sopns,
	socs, simss, roamings, dss, das, vmids, vmns, ncisocs, nopns, nocs, nts,
	mccs, mncs, callss, pts, iccs, phone_nos, sss, sopcs;
	TelephonyManager telManager = null;
	MyPhoneStateListener myListener = null;
	public String finalString, shareData;
	/**
	 * String copies of the displayed values, read by GetSharedata; a field no branch assigned (an
	 * unmatched switch value, or SStrength before the first GSM reading) is concatenated as
	 * "null".
	 */
	String IMEINumber, subscriberID, softwareVersion, SIMCountryISO,
	SIMSerialNumber, simoperator, simoperatorcode, SimState, Roaming, DataState,
	DataActivity, voiceMailAlphaTag, voiceMailNumber, networkCountryISO,
	networkoperator, networkoperatorcode, Networktype, mobileCountryCode,
	mobileNetworkCode, CallState, PhoneType, icc, phoneNo, DualSIM, SStrength;

	/**
	 * Kept from onActivityCreated, where the second-SIM block and the dual-SIM row both query it.
	 */
	TelephonyInfo telephonyInfo;
	boolean isDualSIM;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without this call the fragment's onCreateOptionsMenu is not invoked, so the share and
		// about items would never appear.
		setHasOptionsMenu(true);
		return inflater.inflate(R.layout.siminfo, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String fontpath = "fonts/jasper.ttf";
		LinearLayout sim2 = (LinearLayout) getView().findViewById(R.id.sim2);
		TextView sim2info = (TextView) getView().findViewById(R.id.sim2info);
		TextView sim2label = (TextView) getView().findViewById(R.id.sim2label);
		TextView txtGhost = (TextView) getView().findViewById(R.id.textView1);
		
		// The dual-SIM block below depends on this instance; getInstance is given the hosting
		// activity.
		telephonyInfo = TelephonyInfo.getInstance(getActivity());   

		simslot = (TextView) getView().findViewById(R.id.simNo);

		// Only a NullPointerException is caught here: it is printed and the method goes on with
		// the primary SIM, leaving the second-SIM block filled only as far as it got.
		try{
			if(telephonyInfo.isDualSIM()){
				telephonyInfo.getImeiSIM1();   
				telephonyInfo.getImeiSIM2();   
				telephonyInfo.isSIM1Ready();   
				telephonyInfo.isSIM2Ready();   
				try {
					// getState2 returns the state as text, so it is parsed first; a non-numeric
					// value throws NumberFormatException, a RuntimeException, and ends as
					// "Unknown". Codes 0 to 5 follow the order of TelephonyManager's SIM_STATE
					// constants.
					switch (Integer.parseInt(telephonyInfo.getState2())) {
					case 0:
						SimState = "Unknown";
						break;
					case 1:
						SimState = "No SIM Card";
						break;
					case 2:
						SimState = "SIM PIN To Unlock";
						break;
					case 3:
						SimState = "SIM PUK To Unlock";
						break;
					case 4:
						SimState = "Network PIN To Unlock";
						break;
					case 5:
						SimState = "Ready";
						break;
					default:
						SimState = "Unknown";
						break;
					}
				} catch (RuntimeException e) {
					e.printStackTrace();
					SimState = "Unknown";
				} catch (Exception e) {
					e.printStackTrace();
					SimState = "Unknown";
				}
				// Marks that the second slot is present in the slot-count field.
				simslot.setText("  2");
				// Labels and values are two parallel six-line HTML blocks split by <br>, so a
				// field added to one must be added at the same position in the other to stay
				// aligned.
				sim2label.setText(Html.fromHtml("<b>IMEI(2) Number :</b><br>"+"<b>SIM(2) Operator Name :</b><br>"+"<b>SIM(2) Operator Code :</b><br>"+"<b>SIM(2) Subscriber ID :</b><br>"+
						"<b>SIM(2) Serial No :</b><br>"+"<b>SIM(2) State :</b>"));
				sim2info.setText(Html.fromHtml(telephonyInfo.getImeiSIM2()+"<br>"+telephonyInfo.getOperatorSIM2()+"<br>"+telephonyInfo.getOperatorCode2()+"<br>"+
						telephonyInfo.getSubId2()+"<br>"+telephonyInfo.getSerial2()+"<br>"+SimState));
			} else {
				// Single-SIM devices drop the whole second-SIM block from the layout.
				sim2.setVisibility(View.GONE);
			}
		}catch (NullPointerException e) {
			e.printStackTrace();
		}

		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				fontpath);
		txtGhost.setTypeface(tf);

		TelephonyManager tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		// Each value below is read once, shown, and kept in its field for the share text; nothing
		// refreshes them later except the signal strength.
		IMEINumber = tm.getDeviceId();
		IMEINumbers = (TextView) getView().findViewById(R.id.IMEIN);
		IMEINumbers.setText(IMEINumber);

		subscriberID = tm.getSubscriberId();
		subids = (TextView) getView().findViewById(R.id.subidN);
		subids.setText(subscriberID);

		softwareVersion = tm.getDeviceSoftwareVersion();
		dsvs = (TextView) getView().findViewById(R.id.dsvN);
		dsvs.setText(softwareVersion);

		SIMSerialNumber = tm.getSimSerialNumber();
		simsns = (TextView) getView().findViewById(R.id.simsnN);
		simsns.setText(SIMSerialNumber);

		SIMCountryISO = tm.getSimCountryIso();
		scisocs = (TextView) getView().findViewById(R.id.scisocN);
		scisocs.setText(SIMCountryISO);

		ImageView image = (ImageView) getView().findViewById(R.id.countrys);
		// An IOException other than FileNotFoundException skips to the outer catch, leaving the
		// flag ImageView with its layout image.
		try {
			InputStream BulletImgInput;
			AssetManager mngr = getActivity().getAssets();

			try {
				// openFd is used only to probe that the flag asset exists before opening it as a
				// stream; a FileNotFoundException from the probe or the open switches to the
				// fallback image flag/u.png. For ISO "gb" the lookup is flag/gb.png.
				AssetFileDescriptor descriptor = getActivity().getAssets().openFd("flag/" + SIMCountryISO + ".png");
				new FileReader(descriptor.getFileDescriptor());
				descriptor.close();
				BulletImgInput = mngr.open("flag/" + SIMCountryISO + ".png");
			} catch (FileNotFoundException FOPE) {
				System.out.println(FOPE.toString());
				FOPE.printStackTrace();
				BulletImgInput = mngr.open("flag/u.png");
			}
			// decodeStream returns null for data it cannot decode, and setImageBitmap(null) then
			// shows no image.
			Bitmap bitmapBullet = BitmapFactory.decodeStream(BulletImgInput);
			BulletImgInput.close();
			image.setImageBitmap(bitmapBullet);

		} catch (IOException e) {
			e.printStackTrace();
		}

		simoperator = tm.getSimOperatorName();
		sopns = (TextView) getView().findViewById(R.id.sopnN);
		sopns.setText(simoperator);

		simoperatorcode = tm.getSimOperator();
		socs = (TextView) getView().findViewById(R.id.socN);
		socs.setText(simoperatorcode);
		
		// This reassigns SimState, so the value set in the second-SIM block only reaches sim2info
		// and the share text reports the first SIM's state.
		int SIMState = tm.getSimState();
		simss = (TextView) getView().findViewById(R.id.simsN);
		// An unlisted state is shown and shared as "Unknown", like SIM_STATE_UNKNOWN.
		switch (SIMState) {
		case TelephonyManager.SIM_STATE_ABSENT:
			simss.setText("No SIM Card");
			SimState = "No SIM Card";
			break;
		case TelephonyManager.SIM_STATE_NETWORK_LOCKED:
			simss.setText("Network PIN To Unlock");
			SimState = "Network PIN To Unlock";
			break;
		case TelephonyManager.SIM_STATE_PIN_REQUIRED:
			simss.setText("SIM PIN To Unlock");
			SimState = "SIM PIN To Unlock";
			break;
		case TelephonyManager.SIM_STATE_PUK_REQUIRED:
			simss.setText("SIM PUK To Unlock ");
			SimState = "SIM PUK To Unlock";
			break;
		case TelephonyManager.SIM_STATE_READY:
			simss.setText("Ready");
			SimState = "Ready";
			break;
		default:
		case TelephonyManager.SIM_STATE_UNKNOWN:
			simss.setText("Unknown");
			SimState = "Unknown";
			break;
		}

		boolean isRoaming = tm.isNetworkRoaming();
		roamings = (TextView) getView().findViewById(R.id.roamingN);
		if (isRoaming) {
			roamings.setText("On");
			Roaming = "On";
		} else {
			roamings.setText("Off");
			Roaming = "Off";
		}

		int DATAState = tm.getDataState();
		dss = (TextView) getView().findViewById(R.id.dsN);
		// No default branch: an unlisted data state leaves dss with its layout text and DataState
		// unset, shared as "null".
		switch (DATAState) {
		case TelephonyManager.DATA_DISCONNECTED:
			dss.setText("Disconnected");
			DataState = "Disconnected";
			break;
		case TelephonyManager.DATA_CONNECTING:
			dss.setText("Connection");
			DataState = "Connection";
			break;
		case TelephonyManager.DATA_CONNECTED:
			dss.setText("Connected");
			DataState = "Connected";
			break;
		case TelephonyManager.DATA_SUSPENDED:
			dss.setText("Suspended");
			DataState = "Suspended";
			break;
		}

		int DATAactivity = tm.getDataActivity();
		das = (TextView) getView().findViewById(R.id.daN);
		// As with the data state, an unlisted activity code leaves das unchanged and DataActivity
		// unset.
		switch (DATAactivity) {
		case TelephonyManager.DATA_ACTIVITY_NONE:
			das.setText("No Traffic");
			DataActivity = "No Traffic";
			break;
		case TelephonyManager.DATA_ACTIVITY_IN:
			das.setText("Currently Receiving IP PPP Traffic");
			DataActivity = "Currently Receiving IP PPP Traffic";
			break;
		case TelephonyManager.DATA_ACTIVITY_OUT:
			das.setText("Currently Sending IP PPP Traffic");
			DataActivity = "Currently Sending IP PPP Traffic";
			break;
		case TelephonyManager.DATA_ACTIVITY_INOUT:
			das.setText("Currently Both Sending And Receiving IP PPP Traffic");
			DataActivity = "Currently Both Sending And Receiving IP PPP Traffic";
			break;
		case TelephonyManager.DATA_ACTIVITY_DORMANT:
			das.setText("Physical Link Is Down");
			DataActivity = "Physical Link Is Down";
			break;
		}

		voiceMailAlphaTag = tm.getVoiceMailAlphaTag();
		vmids = (TextView) getView().findViewById(R.id.vmidN);
		vmids.setText(voiceMailAlphaTag);

		voiceMailNumber = tm.getVoiceMailNumber();
		vmns = (TextView) getView().findViewById(R.id.vmnN);
		// A null voicemail number is both shown and shared as "Unknown".
		if (voiceMailNumber == null){
			vmns.setText("Unknown");
			voiceMailNumber = "Unknown";
		} else {
			vmns.setText(voiceMailNumber);
		}

		networkCountryISO = tm.getNetworkCountryIso();
		ncisocs = (TextView) getView().findViewById(R.id.ncisocN);
		ncisocs.setText(networkCountryISO);

		ImageView image1 = (ImageView) getView().findViewById(R.id.countryn);
		// Same existence probe and u.png fallback as the SIM flag, keyed by the network country
		// ISO instead.
		try {
			InputStream BulletImgInput;
			AssetManager mngr = getActivity().getAssets();

			try {
				AssetFileDescriptor descriptor = getActivity().getAssets().openFd("flag/" + networkCountryISO + ".png");
				new FileReader(descriptor.getFileDescriptor());
				descriptor.close();
				BulletImgInput = mngr.open("flag/" + networkCountryISO + ".png");
			} catch (FileNotFoundException FOPE) {
				System.out.println(FOPE.toString());
				FOPE.printStackTrace();
				BulletImgInput = mngr.open("flag/u.png");
			}
			Bitmap bitmapBullet = BitmapFactory.decodeStream(BulletImgInput);
			BulletImgInput.close();
			image1.setImageBitmap(bitmapBullet);

		} catch (IOException e) {
			e.printStackTrace();
		}

		networkoperator = tm.getNetworkOperatorName();
		nopns = (TextView) getView().findViewById(R.id.nopnN);
		nopns.setText(networkoperator);

		networkoperatorcode = tm.getNetworkOperator();
		nocs = (TextView) getView().findViewById(R.id.nocN);
		nocs.setText(networkoperatorcode);

		int NetworkType = tm.getNetworkType();
		nts = (TextView) getView().findViewById(R.id.ntN);
		// Types not listed here, including any added to the platform later, leave nts with its
		// layout text and Networktype unset.
		switch (NetworkType) {
		case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			nts.setText("UNKNOWN");
			Networktype = "UNKNOWN";
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			nts.setText("GPRS");
			Networktype = "GPRS";
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			nts.setText("EDGE");
			Networktype = "EDGE";
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			nts.setText("UMTS");
			Networktype = "UMTS";
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			nts.setText("CDMA");
			Networktype = "CDMA";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			nts.setText("EVDO_0");
			Networktype = "EVDO_0";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			nts.setText("EVDO_A");
			Networktype = "EVDO_A";
			break;
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			nts.setText("1xRTT");
			Networktype = "1xRTT";
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			nts.setText("HSDPA");
			Networktype = "HSDPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			nts.setText("HSUPA");
			Networktype = "HSUPA";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			nts.setText("HSPA");
			Networktype = "HSPA";
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			nts.setText("IDEN");
			Networktype = "IDEN";
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			nts.setText("EVDO_B");
			Networktype = "EVDO_B";
			break;
		case TelephonyManager.NETWORK_TYPE_LTE:
			nts.setText("LTE");
			Networktype = "LTE";
			break;
		case TelephonyManager.NETWORK_TYPE_EHRPD:
			nts.setText("EHRPD");
			Networktype = "EHRPD";
			break;
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			nts.setText("HSPAP");
			Networktype = "HSPAP";
			break;
		}

		String networkOperatorss;

		// These identity comparisons match because SimState and Networktype were assigned from the
		// identical string literals above, which Java interns to one object.
		if(SimState == "No SIM Card"){
			networkOperatorss = "000000";
		} else {
			networkOperatorss = tm.getNetworkOperator();
		}
		if(Networktype == "UNKNOWN"){
			networkOperatorss = "000000";
		}
		// MCC is set before the substring, so a short operator string only loses the MNC. For
		// operator "310260", substring(3) gives MNC "260"; the "000000" placeholder gives "000";
		// fewer than three characters throws IndexOutOfBoundsException, which is printed.
		try 
		{

			mccs = (TextView) getView().findViewById(R.id.mccN);
			// GetCountryZipCode runs twice here, once for the view and once for the field; both
			// calls look up the same SIM ISO, so they give the same result.
			mccs.setText(GetCountryZipCode());
			mobileCountryCode = GetCountryZipCode();
			mncs = (TextView) getView().findViewById(R.id.mncN);
			if (networkOperatorss != null) {
				mobileNetworkCode = networkOperatorss.substring(3);
				mncs.setText(mobileNetworkCode);
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}

		int callState = tm.getCallState();
		callss = (TextView) getView().findViewById(R.id.callsN);
		// An unlisted call state leaves CallState unset; the value is read once and not updated
		// when a call starts or ends.
		switch (callState) {
		case TelephonyManager.CALL_STATE_IDLE:
			callss.setText("IDLE");
			CallState = "IDLE";
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			callss.setText("RINGING");
			CallState = "RINGING";
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			callss.setText("OFFHOOK");
			CallState = "OFFHOOK";
			break;
		}

		int PHONEtype = tm.getPhoneType();
		pts = (TextView) getView().findViewById(R.id.ptN);
		// As above, a phone type outside these four leaves pts unchanged and PhoneType unset.
		switch (PHONEtype) {
		case TelephonyManager.PHONE_TYPE_NONE:
			pts.setText("None");
			PhoneType = "None";
			break;
		case TelephonyManager.PHONE_TYPE_GSM:
			pts.setText("GSM");
			PhoneType = "GSM";
			break;
		case TelephonyManager.PHONE_TYPE_CDMA:
			pts.setText("CDMA");
			PhoneType = "CDMA";
			break;
		case TelephonyManager.PHONE_TYPE_SIP:
			pts.setText("SIP");
			PhoneType = "SIP";
			break;
		}

		boolean hasICC = tm.hasIccCard();
		iccs = (TextView) getView().findViewById(R.id.iccN);
		if (hasICC) {
			iccs.setText("Yes");
			icc = "Yes";
		} else {
			iccs.setText("No");
			icc = "No";
		}

		phoneNo = tm.getLine1Number();
		phone_nos = (TextView) getView().findViewById(R.id.phoneN);
		// A null number and an empty one take the same path: the field shows the tap prompt and
		// the share text says "Unknown".
		int length;
		if(phoneNo == null){
			length = 0;
		} else {
			length = phoneNo.length();	
		}

		if (phoneNo == null){
			phone_nos.setText("Tap To MOBILE NO.");
			phoneNo = "Unknown";
		} else if(length == 0){
			phone_nos.setText("Tap To MOBILE NO.");
			phoneNo = "Unknown";
		} else {
			phone_nos.setText(phoneNo);
		}

		// The row text is replaced only for dual SIM; single SIM keeps the layout's text, while
		// DualSIM is always set for sharing.
		isDualSIM = telephonyInfo.isDualSIM();
		TextView tv = (TextView) getView().findViewById(R.id.dualsimN);   
		if(isDualSIM){
			tv.setText("True | Phone is Dual SIM");
		}	
		DualSIM = isDualSIM ? "True" : "False";
		// Listener and manager are held in fields so onDestroyView can unregister this same
		// listener instance.
		myListener = new MyPhoneStateListener();
		telManager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		telManager.listen(myListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Registered again in onActivityCreated when the view is created again.
		telManager.listen(myListener, PhoneStateListener.LISTEN_NONE);
	}
	
	/**
	 * Each CountryCodes entry is split on a comma into code then ISO; the first entry whose
	 * trimmed ISO equals the SIM ISO gives its code, so an entry "44,GB" and SIM ISO "gb" return
	 * "44". No match returns the empty string. An entry without a comma throws
	 * ArrayIndexOutOfBoundsException, absorbed by the caller's IndexOutOfBoundsException catch.
	 */
	public String GetCountryZipCode() {

		String CountryZipCode = "";
		TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// The resource ISO codes are compared in upper case, so the lowercase ISO from
		// TelephonyManager is converted first, independent of the device locale.
		String CountryID = manager.getSimCountryIso().toUpperCase(Locale.ROOT);
		String[] countryCodes = getResources().getStringArray(R.array.CountryCodes);
		for (int i = 0; i < countryCodes.length; i++) {
			String[] parts = countryCodes[i].split(",");
			if (parts[1].trim().equals(CountryID.trim())) {
				CountryZipCode = parts[0];
				break;
			}
		}
		return CountryZipCode;
	}
	
	/**
	 * The menu resource supplies the share and About items handled below; setHasOptionsMenu in
	 * onCreateView is what makes this run.
	 */
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.sim__detail, menu);
	}

	/**
	 * Share sends the current field values as plain text through a chooser; About shows a
	 * cancelable dialog with the app icon, name and about text. Other items go to the superclass.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.share:
			Intent i = new Intent(android.content.Intent.ACTION_SEND);
			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT,
					"SIM Detail");
			// GetSharedata rebuilds the text from the fields on each call, so the logged string
			// equals the shared one unless a signal update lands in between.
			i.putExtra(android.content.Intent.EXTRA_TEXT, GetSharedata());
			Log.d("final data", GetSharedata());
			startActivity(Intent.createChooser(i, "Share SIM Detail"));
			return true;

		case R.id.About:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
			alertDialogBuilder.setIcon(getActivity().getPackageManager().getApplicationIcon(getActivity().getApplicationInfo()));
			alertDialogBuilder.setTitle(getResources().getString(R.string.app_name));
			alertDialogBuilder.setMessage(getResources().getString(R.string.about_dialoge));
			alertDialogBuilder.setCancelable(true);

			final AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
			return true;

		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Fields are concatenated in a fixed order, one "label : value" per line; the result is also
	 * kept in shareData. SStrength stays null until the listener gets its first GSM reading.
	 */
	public String GetSharedata() {
		shareData = "\nIMEINumber : "+ IMEINumber + "\nSubscriber ID : "+ subscriberID + "\nDevice Software Version : " + softwareVersion
				+"\nSIM Serial Number : "+ SIMSerialNumber + "\nSIM Country ISO Code : " + SIMCountryISO+"\nSIM Operator Name : " + simoperator
				+ "\nSIM Operator Code : " + simoperatorcode + "\nSIM State : " + SimState+"\nRoaming Services : " + Roaming
				+ "\nData State : " + DataState+"\nData Activity : " + DataActivity+ "\nVoice Mail Text ID : "
				+ voiceMailAlphaTag + "\nVoice Mail Number : " + voiceMailNumber+"\nNetwork Country ISO Code : "
				+ networkCountryISO + "\nNetwork Operator Name : " + networkoperator+"\nNetwork Operator Code : "
				+ networkoperatorcode + "\nNetwork Type : " + Networktype+"\nMobile Country Code (MCC) : "
				+ mobileCountryCode + "\nMobile Network Code (MNC) : " + mobileNetworkCode+"\nCall State : "
				+ CallState + "\nPhone Type : " + PhoneType+"\nICC card is present : " + icc
				+ "\nYour Phone Number : " + phoneNo+"\nYour Phone Is Dual SIM : " + DualSIM
				+"\nSignal Strength : " + SStrength;

		return shareData;
	}
	 /**
	  * An inner, non-static class, so its callback can write SStrength and reach the fragment's
	  * view.
	  */
	 public class MyPhoneStateListener extends PhoneStateListener
	    {
		 public void onSignalStrengthsChanged(SignalStrength signalStrength)
         {
         super.onSignalStrengthsChanged(signalStrength);
         try
         	{
        	 	// Only GSM readings update the field; a non-GSM reading leaves the previous text
        	 	// and SStrength as they were.
        	 	if(signalStrength.isGsm())
             	{
             		int asunumber = signalStrength.getGsmSignalStrength();
             		// convert GSM ASU to dBm
             		int dbmwert = asunumber * 2 - 113;
             		// getView() returns null once the view is gone, and the resulting
             		// NullPointerException is caught below, so a late callback only prints a stack
             		// trace.
             		sss = (TextView) getView().findViewById(R.id.ssN);
             		// For 15 asu the formula gives 15 * 2 - 113 = -83, shown as "-83 dBm   15
             		// asu".
             		SStrength = dbmwert + " dBm   " + asunumber + " asu";
             		sss.setText(dbmwert + " dBm   " + asunumber + " asu");
             	}
         	}
         	 catch (NullPointerException ee)
         	 {
         		 ee.printStackTrace();
         	 }
         }
	    };
}
