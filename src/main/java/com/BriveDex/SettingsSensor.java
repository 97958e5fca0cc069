/*
 * Shows a settings screen with no title bar, built from the preferences XML resource.
 */
package com.BriveDex;

import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.Window;

public class SettingsSensor extends PreferenceActivity {
	@Override
    public void onCreate(final Bundle savedInstanceState) {
		// Requested before super.onCreate, which sets the content view.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
