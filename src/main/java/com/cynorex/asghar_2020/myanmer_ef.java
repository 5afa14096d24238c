package com.cynorex.asghar_2020;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The keyboard view that layout myn_lo_cd inflates; it only shows EnterKeyboard layouts.
 */
public class myanmer_ef extends KeyboardView {

	public myanmer_ef(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public EnterKeyboard getKeyboard() {
		// A keyboard of any other class set on this view makes this cast throw ClassCastException.
		return (EnterKeyboard) super.getKeyboard();
	}
}
