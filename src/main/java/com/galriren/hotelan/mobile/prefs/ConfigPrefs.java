/*
 * Shows the preference screen declared in the preferencias XML resource; the PreferenceActivity
 * base stores each edited value itself, so no code here writes them.
 */
package com.galriren.hotelan.mobile.prefs;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.galriren.hotelan.mobile.R;

/**
 * Settings screen: edits the default SharedPreferences that the app reads (connection, planning).
 */
public class ConfigPrefs extends PreferenceActivity {

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferencias);
	}
}
