package com.cynorex.asghar_2020;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Plays the system's part: binds the real myanmer_ij to a text field as the system does, and taps
 * keys on its keyboard view as a finger does.
 */
class KeyboardHarness {
	/**
	 * setupService creates the real service and runs its onCreate without any system binding.
	 */
	final myanmer_ij service = Robolectric.setupService(myanmer_ij.class);
	final Activity activity = Robolectric.buildActivity(Activity.class).setup().windowFocusChanged(true).get();
	EditText field;

	KeyboardHarness() {
		// showWindow needs the input method window to hold a token, which the system would
		// otherwise give when it binds the service.
		Object window = ReflectionHelpers.getField(service, "mWindow");
		ReflectionHelpers.callInstanceMethod(window, "setToken", ClassParameter.from(IBinder.class, new Binder()));
		// The dictionary loads in the background; wait for it as a user waits for the first word.
		while (WordDictionary.getInstance(null).suggest("a").isEmpty()) {
			// The sleep lets the loading thread run. The idle then runs whatever that thread
			// posted to the main looper.
			SystemClock.sleep(10);
			idle();
		}
	}

	/** Binds the keyboard to a new field of the given type and options, and shows it. */
	void bind(int inputType, int imeOptions) {
		bind(new EditText(activity), inputType, imeOptions);
	}

	void bind(EditText field, int inputType, int imeOptions) {
		this.field = field;
		field.setInputType(inputType);
		field.setImeOptions(imeOptions);
		activity.setContentView(field);
		field.requestFocus();
		// The input starts before the window shows, so the service holds the field's EditorInfo
		// when it lays out the keyboard.
		startInput(false);
		service.showWindow(true);
		idle();
	}

	void startInput(boolean restarting) {
		EditorInfo info = new EditorInfo();
		// This fills info with the field's input type and options, which is all the service sees
		// of the field.
		InputConnection connection = field.onCreateInputConnection(info);
		// doStartInput is not public, so it is reached by reflection. Passing true plays a restart
		// of the same field.
		ReflectionHelpers.callInstanceMethod(service, "doStartInput",
				ClassParameter.from(InputConnection.class, connection),
				ClassParameter.from(EditorInfo.class, info), ClassParameter.from(boolean.class, restarting));
		idle();
	}

	myanmer_ef view() {
		return ReflectionHelpers.getField(service, "keyboardView");
	}

	CandidateView bar() {
		return ReflectionHelpers.getField(service, "candidateView");
	}

	Keyboard.Key key(int code) {
		for (Keyboard.Key key : view().getKeyboard().getKeys()) {
			if (key.codes[0] == code) {
				return key;
			}
		}
		// Null means the layout now shown has no key with this code. type relies on this, and
		// touch would throw on it.
		return null;
	}

	/** A finger's press on the key with this code, held until release is called. */
	void press(int code) {
		touch(code, MotionEvent.ACTION_DOWN);
	}

	void release(int code) {
		touch(code, MotionEvent.ACTION_UP);
	}

	void tap(int code) {
		press(code);
		release(code);
	}

	/** Taps each character's key, with shift first where the key is on the shifted layout. */
	void type(String text) {
		for (char c : text.toCharArray()) {
			if (key(c) == null) {
				// One tap of -100 is expected to bring the character's key up. If it does not,
				// key(c) gives null in touch.
				tap(-100);
			}
			tap(c);
		}
	}

	private void touch(int code, int action) {
		Keyboard.Key key = key(code);
		long now = SystemClock.uptimeMillis();
		// The touch lands on the key's centre. For example, a key at x 0 with width 99 is hit at x
		// 49.5. The 2f avoids integer division.
		MotionEvent event = MotionEvent.obtain(now, now, action, key.x + key.width / 2f, key.y + key.height / 2f, 0);
		view().onTouchEvent(event);
		// The event is recycled only after the view has handled it.
		event.recycle();
		idle();
	}

	static void idle() {
		// This runs every task due on the main looper. Otherwise posted work never runs in the
		// test.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
