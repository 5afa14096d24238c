package com.cynorex.asghar_2020;

import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: binds the keyboard to a text field, taps the keys of -Dtext on the keyboard view,
 * and prints what the field holds and what the candidate bar offered along the way.
 */
@RunWith(RobolectricTestRunner.class)
public class TypingExample {

	@Test
	public void typeText() {
		KeyboardHarness phone = new KeyboardHarness();
		phone.bind(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
		// Passing -Dtext must reach the test JVM. Without it, "hello world" is typed.
		for (char c : System.getProperty("text", "hello world").toCharArray()) {
			// Characters are typed one at a time, so the bar can be printed after each.
			phone.type(String.valueOf(c));
			if (!phone.bar().getSuggestions().isEmpty()) {
				System.out.println("bar: " + phone.bar().getSuggestions());
			}
		}
		System.out.println("field: " + phone.field.getText());
	}
}
