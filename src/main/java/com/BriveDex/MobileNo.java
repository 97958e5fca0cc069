/*
 * Lists mobile carriers as buttons and, when one is tapped, directly dials a fixed code for that
 * carrier. onCreateView inflates the layout and turns on this fragment's options menu.
 * onActivityCreated applies a font asset to the heading, then finds each button and registers the
 * fragment as its click listener. onClick picks the code by the tapped view's id: Vodafone gets
 * its own code and every other button shares one. The options menu has an About entry that opens a
 * dialog with the app's icon, name and about text.
 */
package com.BriveDex;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class MobileNo extends Fragment implements OnClickListener {
	/**
	 * One field per carrier button; all are assigned in onActivityCreated and all route their
	 * clicks to onClick.
	 */
	Button aircel, airtel, bsnl, cheers, docomo, dolphin,
			garuda, idea, indicom, loop, mts, ping,
			reliance, spice, stel, trump, uninor, videocon,
			virgin, vodafone;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without this flag the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
		// called.
		setHasOptionsMenu(true);
		// Passing no parent means layout params on the root element are not applied against a
		// container.
		return inflater.inflate(R.layout.mobileno, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		String fontpath = "fonts/jasper.ttf";
		// getView() is non-null here because onCreateView has already returned the inflated
		// layout.
		TextView txtGhost = (TextView) getView().findViewById(R.id.textView1);
		// createFromAsset throws a RuntimeException if the font file is missing from assets, so
		// the screen would fail to open.
		Typeface tf = Typeface.createFromAsset(getActivity().getAssets(),
				fontpath);
		txtGhost.setTypeface(tf);
		aircel = (Button) getView().findViewById(R.id.aircel);
		airtel = (Button) getView().findViewById(R.id.airtel);
		bsnl = (Button) getView().findViewById(R.id.bsnl);
		cheers = (Button) getView().findViewById(R.id.cheers);
		docomo = (Button) getView().findViewById(R.id.docomo);
		dolphin = (Button) getView().findViewById(R.id.dolphin);
		garuda = (Button) getView().findViewById(R.id.garuda);
		idea = (Button) getView().findViewById(R.id.idea);
		indicom = (Button) getView().findViewById(R.id.indicom);
		loop = (Button) getView().findViewById(R.id.loop);
		mts = (Button) getView().findViewById(R.id.mts);
		ping = (Button) getView().findViewById(R.id.ping);
		reliance = (Button) getView().findViewById(R.id.reliance);
		spice = (Button) getView().findViewById(R.id.spice);
		stel = (Button) getView().findViewById(R.id.stel);
		trump = (Button) getView().findViewById(R.id.trump);
		uninor = (Button) getView().findViewById(R.id.uninor);
		videocon = (Button) getView().findViewById(R.id.videocon);
		virgin = (Button) getView().findViewById(R.id.virgin);
		vodafone = (Button) getView().findViewById(R.id.vodafone);

		aircel.setOnClickListener(this);
		airtel.setOnClickListener(this);
		bsnl.setOnClickListener(this);
		cheers.setOnClickListener(this);
		docomo.setOnClickListener(this);
		dolphin.setOnClickListener(this);
		garuda.setOnClickListener(this);
		idea.setOnClickListener(this);
		indicom.setOnClickListener(this);
		loop.setOnClickListener(this);
		mts.setOnClickListener(this);
		ping.setOnClickListener(this);
		reliance.setOnClickListener(this);
		spice.setOnClickListener(this);
		stel.setOnClickListener(this);
		trump.setOnClickListener(this);
		uninor.setOnClickListener(this);
		videocon.setOnClickListener(this);
		virgin.setOnClickListener(this);
		vodafone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent callIntent;

		// Views whose id matches no case fall through without dialing.
		switch (v.getId()) {
		case R.id.aircel:
		case R.id.airtel:
		case R.id.bsnl:
		case R.id.cheers:
		case R.id.dolphin:
		case R.id.garuda:
		case R.id.idea:
		case R.id.loop:
		case R.id.mts:
		case R.id.ping:
		case R.id.reliance:
		case R.id.spice:
		case R.id.stel:
		case R.id.docomo:
		case R.id.indicom:
		case R.id.trump:
		case R.id.uninor:
		case R.id.videocon:
		case R.id.virgin:

			// ACTION_CALL places the call at once without opening the dialer, which needs the
			// CALL_PHONE permission. Uri.encode turns '#' into %23, so "*1#" becomes "tel:*1%23";
			// left raw, '#' would start a URI fragment and be cut off.
			callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ Uri.encode("*1#")));
			startActivity(callIntent);
			break;

		case R.id.vodafone:

			// Same pattern with its own code: "*121*0#" becomes "tel:*121*0%23".
			callIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
					+ Uri.encode("*121*0#")));
			startActivity(callIntent);
			break;
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		// Adds the menu resource's items to the host activity's menu.
		inflater.inflate(R.menu.sim__detail1, menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The dialog can be dismissed with back because it is cancelable, and it has no buttons.
		case R.id.About:
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
					getActivity());
			// set icon
			alertDialogBuilder
					.setIcon(getActivity().getPackageManager()
							.getApplicationIcon(
									getActivity().getApplicationInfo()));
			// set title
			alertDialogBuilder.setTitle(getResources().getString(
					R.string.app_name));
			// set dialog message
			alertDialogBuilder
					.setMessage(getResources().getString(R.string.about_dialoge))
					.setCancelable(true);

			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();

			// show it
			alertDialog.show();
			break;

		default:
			// Items other than About are passed up so the activity or other fragments can handle
			// them.
			return super.onOptionsItemSelected(item);
		}
		// Reached only from the About case, marking the selection as consumed.
		return true;
	}

}
