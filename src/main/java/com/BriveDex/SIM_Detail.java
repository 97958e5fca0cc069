/*
 * Splash screen that asks for six permissions on Android 6.0 and later, then opens the dashboard.
 * Before API 23 the splash thread starts at once. On newer systems the thread starts only once a
 * Dexter check reports every requested permission granted. If any are denied, a snackbar's OK
 * action asks again for just the denied ones. The thread waits up to three seconds, or less if the
 * screen is touched, then finishes this activity and starts DashbordActivity.
 */
package com.BriveDex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SIM_Detail extends Activity {
	/**
	 * Cleared by a touch-down, which ends the splash wait early.
	 */
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms
	Thread splashThread;
	/**
	 * Starts as the full permission list; after a denial it is rewritten to hold only the denied
	 * names.
	 */
	List<String> permissions=new ArrayList<String>();

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		String[] p={Manifest.permission.GET_ACCOUNTS,
				Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.CALL_PHONE,
				Manifest.permission.READ_PHONE_STATE};
		permissions.addAll(Arrays.asList(p));

		splashThread = new Thread() {
			@Override
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms, so the full wait is 3000 / 100 = 30 sleeps. If _active
					// is already false when the thread starts, for example after an early touch,
					// it skips the loop and leaves at once.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Runs on the splash thread whether the wait ended normally or was
					// interrupted, so the dashboard always opens once the thread runs.
					finish();
					startActivity(new Intent(SIM_Detail.this,
							DashbordActivity.class));
				}
			}
		};
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Dexter.initialize(this);
				checkPermission(permissions);
			}else{
				splashThread.start();
			}
		}catch (IllegalStateException e){
			// On this path neither the permission check nor the splash thread starts; only the
			// snackbar appears.
			Snackbar.make(findViewById(R.id.RelativeLayout1), "You must allow all permission to run app smoothly.", Snackbar.LENGTH_LONG).show();
		}
	}
	private void checkPermission(List<String> permission){
		Dexter.checkPermissions(new MultiplePermissionsListener() {
			@Override
			public void onPermissionsChecked(final MultiplePermissionsReport report) {
				if(report.areAllPermissionsGranted()){
					splashThread.start();
				}else{
					Snackbar.make(findViewById(R.id.RelativeLayout1), "You must allow all permission to run app smoothly.", Snackbar.LENGTH_LONG).setAction("OK", new View.OnClickListener() {
						@Override public void onClick(View v) {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									// Example: if CALL_PHONE and READ_PHONE_STATE were denied, the
									// next check asks only for those two.
									permissions.clear();
									for (PermissionDeniedResponse p:report.getDeniedPermissionResponses()){
										permissions.add(p.getPermissionName());
									}
									try {
										checkPermission(permissions);
									}catch (Exception e){
										Snackbar.make(findViewById(R.id.RelativeLayout1), "You must allow all permission to run app smoothly.", Snackbar.LENGTH_LONG).show();
									}
								}
							});
						}
					}).show();
				}
			}
			@Override
			public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
				// Continues straight to the system prompt without showing any custom explanation
				// first.
				token.continuePermissionRequest();
			}
		}, permission);
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.sim__detail, menu);
		// Returning false keeps the menu from being shown even though it is inflated.
		return false;
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Stops the splash loop at its next check, so the dashboard opens within about 100 ms.
			_active = false;
		}
		return true;
	}
}
