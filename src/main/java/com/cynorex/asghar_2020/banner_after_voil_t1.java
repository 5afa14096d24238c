/*
 * Activity that only calls the superclass onCreate and inflates activity_banner_after_voil_t1; it
 * keeps no state and sets no listeners.
 */
package com.cynorex.asghar_2020;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;

public class banner_after_voil_t1 extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banner_after_voil_t1);
	}

}
