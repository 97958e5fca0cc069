/*
 * Inflates the slider layout, seeds it with the current SCREEN_BRIGHTNESS, and attaches a listener
 * that writes to Settings.System on every change. The screen therefore updates while the slider is
 * dragged, and OK only closes the dialog.
 */
package com.zalderix.androidassistant.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import com.zalderix.androidassistant.R;

/**
 * A slider from 0 to 255 over the screen brightness. Moving it switches to manual mode and writes
 * the new level.
 */
public class BrightnessDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final ContentResolver cr=getActivity().getContentResolver();
		View v=getActivity().getLayoutInflater().inflate(R.layout.brightness_dialog,null);
		SeekBar seek=(SeekBar)v.findViewById(R.id.seekBrightness);
		// The default of 255 applies when the setting is missing, so the slider then starts full.
		seek.setProgress(Settings.System.getInt(cr,Settings.System.SCREEN_BRIGHTNESS,255));
		seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Manual mode is set first so that the written level takes effect instead of
				// automatic brightness.
				Settings.System.putInt(cr,Settings.System.SCREEN_BRIGHTNESS_MODE,
						Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				Settings.System.putInt(cr,Settings.System.SCREEN_BRIGHTNESS,progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}
		});
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.brightness_title)
				.setView(v)
				.setPositiveButton(android.R.string.ok,null)
				.create();
	}
}
