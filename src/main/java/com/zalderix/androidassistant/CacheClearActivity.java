/*
 * Writes the cache label in ShowSize alone; it runs on each resume and again after the clear call
 * returns. The byte count goes through Formatter.formatFileSize, so the unit shown follows the
 * size.
 */
package com.zalderix.androidassistant;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.zalderix.androidassistant.system.SysCacheCleanHelpher;
import com.zalderix.androidassistant.system.SysCachehelpher;

/**
 * Shows the bytes SysCachehelpher counts in the cache folders; the button clears them and shows
 * the new total.
 */
public class CacheClearActivity extends AppCompatActivity implements View.OnClickListener {

	private TextView txtCacheSize;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cache_clear_layout);
		txtCacheSize=(TextView)findViewById(R.id.txtCacheSize);
		findViewById(R.id.btnCacheClean).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ShowSize();
	}

	private void ShowSize(){
		txtCacheSize.setText("Cache: "+Formatter.formatFileSize(this,SysCachehelpher.getTotalSize(this)));
	}

	@Override
	public void onClick(View v) {
		// Clearing comes before measuring, so the label shows whatever clearCache left behind.
		SysCacheCleanHelpher.clearCache(this);
		ShowSize();
	}
}
