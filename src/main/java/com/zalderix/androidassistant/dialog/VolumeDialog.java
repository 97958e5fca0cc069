/*
 * Builds one slider per audio stream by walking seekIds and streams in step: index i binds view
 * seekIds[i] to streams[i], so both arrays must keep the same length and order. Each slider ranges
 * over its stream's own maximum and starts at the current volume. Changes apply immediately with
 * flags 0, so no system volume panel appears and OK only closes the dialog.
 */
package com.zalderix.androidassistant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.SeekBar;

import com.zalderix.androidassistant.R;

/**
 * One slider each for the ring, media and alarm streams. Moving a slider sets that stream's volume.
 */
public class VolumeDialog extends DialogFragment {

	private int[] seekIds={R.id.seekRing,R.id.seekMedia,R.id.seekAlarm};
	private int[] streams={AudioManager.STREAM_RING,AudioManager.STREAM_MUSIC,AudioManager.STREAM_ALARM};

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AudioManager am=(AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);
		View v=getActivity().getLayoutInflater().inflate(R.layout.volume_dialog,null);
		for(int i=0;i<streams.length;i++){
			// Copied to a final local so that each listener captures its own stream rather than
			// the loop index.
			final int stream=streams[i];
			SeekBar seek=(SeekBar)v.findViewById(seekIds[i]);
			// The maximum is set before the progress, so the current volume is clamped to the
			// stream's range rather than the layout's.
			seek.setMax(am.getStreamMaxVolume(stream));
			seek.setProgress(am.getStreamVolume(stream));
			// The listener is attached after seeding, so opening the dialog changes no volume.
			seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					am.setStreamVolume(stream,progress,0);
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
			});
		}
		return new AlertDialog.Builder(getActivity())
				.setTitle(R.string.volume_title)
				.setView(v)
				.setPositiveButton(android.R.string.ok,null)
				.create();
	}
}
