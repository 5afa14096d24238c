package com.cynorex.asghar_2020;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;

/**
 * The keyboard's settings: each check box writes the default shared preference that myanmer_ij
 * reads under the same key.
 */
public class myanmer_jk extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each check box takes its starting state from the default shared preferences, so the
		// screen shows the last saved choice.
		addPreferencesFromResource(R.xml.myn_preferences);
	}
}
