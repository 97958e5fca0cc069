/*
 * Reads SCREEN_OFF_TIMEOUT and looks for an exact match in timeouts to pre-check an item; a tap
 * writes the chosen entry back, then dismisses. A stored timeout not in the list, such as 45000
 * ms, leaves nothing checked.
 */
package com.zalderix.androidassistant.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalderix.androidassistant.R;

/**
 * Screen-off timeouts to pick from; the current one is checked and a choice is written at once.
 */
public class SleepDialog extends DialogFragment {

	// Milliseconds, in the order of R.array.sleep_choices.
	private int[] timeouts={15000,30000,60000,120000,300000,600000,1800000};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final ContentResolver cr=getActivity().getContentResolver();
		// Defaults to 0 when the setting is unset; 0 matches no entry, so nothing is checked.
		int current=Settings.System.getInt(cr,Settings.System.SCREEN_OFF_TIMEOUT,0);
		int checked=-1;
		for(int i=0;i<timeouts.length;i++)
			if(timeouts[i]==current)
				checked=i;
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.sleep_title)
				.setSingleChoiceItems(R.array.sleep_choices,checked,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which indexes timeouts directly; for example, the fourth item writes
						// 120000 ms, two minutes.
						Settings.System.putInt(cr,Settings.System.SCREEN_OFF_TIMEOUT,timeouts[which]);
						dialog.dismiss();
					}
				})
				.create();
	}
}
