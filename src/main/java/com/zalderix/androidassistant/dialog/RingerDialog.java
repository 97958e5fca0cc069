/*
 * Finds the current AudioManager ringer mode in modes to pre-check the matching item, and a tap
 * sets modes[which] before dismissing. The tap relies on modes and ringer_choices sharing index
 * order.
 */
package com.zalderix.androidassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.zalderix.androidassistant.R;

/**
 * Normal, vibrate or silent, with the current ringer mode checked; a choice sets it at once.
 */
public class RingerDialog extends DialogFragment {

	// In the order of R.array.ringer_choices.
	private int[] modes={AudioManager.RINGER_MODE_NORMAL,AudioManager.RINGER_MODE_VIBRATE
			,AudioManager.RINGER_MODE_SILENT};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AudioManager am=(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		// -1 tells AlertDialog that no item is checked, which stays so if the mode is not in the
		// array.
		int checked=-1;
		// Example: RINGER_MODE_VIBRATE matches index 1, so the second item is checked.
		for(int i=0;i<modes.length;i++)
			if(modes[i]==am.getRingerMode())
				checked=i;
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.ringer_title)
				.setSingleChoiceItems(R.array.ringer_choices,checked,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						am.setRingerMode(modes[which]);
						dialog.dismiss();
					}
				})
				.create();
	}
}
