/*
 * Runs an on-screen keyboard service that turns key presses from its keyboard view, hardware keys,
 * candidate picks and an emoji popup into text on the current input connection. Letters and digits
 * can build up in composingText, which is shown as composing text and fed to the word dictionary
 * for suggestions. Separators, deletes and candidate picks then commit that word. Layout switches
 * change which of the keyboards built in onInitializeInterface is shown, and the language, theme
 * and feedback settings live in shared preferences that the service reloads when they change.
 * onStartInput picks the layout and prediction mode for each field, and onStartInputView then
 * shows it.
 */
package com.cynorex.asghar_2020;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.media.AudioManager;
import android.os.Build;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.method.MetaKeyKeyListener;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.LinearLayout;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;
import com.sollemex.asghar_emoji.EmojiGridView;
import com.sollemex.asghar_emoji.EmojiPopup;
import com.sollemex.asghar_emoji.emoji.Emoji;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class myanmer_ij extends InputMethodService
		implements KeyboardView.OnKeyboardActionListener, SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Custom key codes are negative, so they never match a character code that onKey would
	 * otherwise commit as text.
	 */
	private static final int KEYCODE_ALT_LEFT = -1;
	private static final int KEYCODE_TOBURMESE_UPPER = -11;
	private static final int KEYCODE_TOBURMESE_LOWER = -12;
	private static final int KEYCODE_TOQWERTY = -14;
	private static final int KEYCODE_TOBURMESE_AUTOLANG = -15;
	private static final int KEYCODE_SETTINGS = -16;
	private static final int KEYCODE_THEME = -17;
	private static final int KEYCODE_SHIFT = -100;
	private static final int KEYCODE_SYMBOLS = -200;
	private static final int KEYCODE_EMOJI = -300;

	private EmojiPopup emojiPopup = null;

	private String wordSeparators;
	private String specialSeparators;

	/**
	 * Holds the word being typed, which has not been committed yet. Every path that commits or
	 * drops it also calls updateSuggestions or updateComposition, so the candidate strip stays in
	 * step.
	 */
	private StringBuilder composingText = new StringBuilder();
	private boolean capsLocked;
	/**
	 * Read in onKey: a code from 65 to 90 switches to the lower Burmese layout unless this is set.
	 * switchBurmeseUpper sets it.
	 */
	private boolean shifted;
	private long metaState;
	private WordDictionary dictionary;
	private Vibrator vibrator;
	private CandidateView candidateView;
	private CompletionInfo[] completions;

	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private myanmer_ef keyboardView;
	private EnterKeyboard keyboardQwerty;
	private EnterKeyboard keyboardNumeric;
	private EnterKeyboard keyboardQwertyShifted;
	private EnterKeyboard keyboardNumericShifted;
	private EnterKeyboard keyboardSymbols;
	private EnterKeyboard keyboardSymbolsShifted;
	private EnterKeyboard keyboardBurmese;
	private EnterKeyboard keyboardBurmeseShifted;
	private EnterKeyboard keyboardBurmeseSymbols;
	private List<String> suggestions;
	private String[][] wordChoices;
	private boolean vibrateEnabled;
	/**
	 * Set when Shift moves the QWERTY layout to its shifted form, so onKey goes back to the plain
	 * layout after the next character, giving one shifted letter.
	 */
	private boolean autoSwitchPending = false;
	/**
	 * Index into themeDrawables, stored under the "theme" preference.
	 */
	private int themeIndex = 0;
	private int maxWidth;
	private boolean predictionEnabled;
	private boolean completionMode;

	/**
	 * 0 means the QWERTY layout and any other value means the Burmese layout, as refreshKeyboard
	 * and onStartInput use it. It is stored under "INPUT_LANGUAGE".
	 */
	private int inputLanguage = 0;
	Drawable background;
	private static final List<String> commonWords = new ArrayList<>();
	private AdView adView;

	/**
	 * Chosen by onStartInput for the field's input class and put on screen by onStartInputView.
	 */
	private EnterKeyboard currentKeyboard;
	private boolean soundEnabled, previewEnabled, autoCompleteEnabled;

	/**
	 * The 13 entries allow indexes 0 to 12, which is the range cycleTheme keeps themeIndex in.
	 */
	private int[] themeDrawables = new int[] { R.drawable.eight_img, R.drawable.one_img, R.drawable.three_img,
			R.drawable.four_img, R.drawable.five_img, R.drawable.six_img, R.color.colorWhite, R.drawable.two_img,
			R.drawable.nine_img, R.drawable.ten_img, R.drawable.eleven_img, R.drawable.twelve_img,
			R.drawable.thirteen_img };

	private void loadPreviewPref(SharedPreferences sharedPreferences) {

		previewEnabled = preferences.getBoolean("prefKeyPreview", true);
	}

	private void commitCode(int keyCode) {

		// Code 10 (newline) is sent as an Enter key event so the editor runs its own action.
		// Digits become key events, for example '7' (55) gives 55 - 48 + KEYCODE_0 = KEYCODE_7.
		// Anything else is committed as a single char.
		if (keyCode == 10) {
			keyCode = KeyEvent.KEYCODE_ENTER;
		} else if (keyCode >= 48 && keyCode <= 57) {

			// map '0'..'9' to KEYCODE_0..KEYCODE_9
			keyCode = keyCode - 48 + KeyEvent.KEYCODE_0;
		} else {
			getCurrentInputConnection().commitText(String.valueOf((char) keyCode), 1);
			return;

		}

		sendKeyDownUp(keyCode);
	}

	private void setThemeBackground(int themeIndex) {

		try {
			// An OutOfMemoryError while loading the drawable is caught, so the view keeps its
			// previous background.
			background = getResources().getDrawable(themeDrawables[themeIndex]);
			// setBackground exists from API 16. Older devices use the deprecated
			// setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				keyboardView.setBackground(background);
			} else {
				keyboardView.setBackgroundDrawable(background);
			}
		} catch (OutOfMemoryError e) {

		}
	}

	private void openSettings() {

		Intent i = new Intent(this, myanmer_jk.class);
		// A service has no activity task of its own, so the activity has to start in a new task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(i);
	}

	private void playKeySound(char primaryCode) {

		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, 0.5f);

	}

	private void cycleTheme() {

		preferencesEditor = preferences.edit();
		// Moves to the next theme and wraps after the last one. At index 12 the next press gives
		// 0. The index is committed so onCreate and onCreateInputView restore it later.
		if (themeIndex < 12) { // 12 is the number of themes - 1

			themeIndex++;
			setThemeBackground(themeIndex);
			preferencesEditor.putInt("theme", themeIndex);
		} else {
			themeIndex = 0;
			preferencesEditor.putInt("theme", 0);
			setThemeBackground(themeIndex);
		}
		preferencesEditor.commit();
	}

	@Override
	public void onComputeInsets(Insets insets) {

		super.onComputeInsets(insets);
		if (!isFullscreenMode()) {
			// When not fullscreen, the app's content area is made to end at the top of the visible
			// keyboard area rather than at the candidates strip.
			insets.contentTopInsets = insets.visibleTopInsets;
		}
	}

	private boolean translateKeyEvent(int keyCode, KeyEvent event) {

		int displayedChar;
		// metaState follows Shift/Alt across hardware key presses. It is advanced on key down here
		// and released in onKeyUp, and those are the only places besides onStartInput that touch
		// it.
		metaState = MetaKeyKeyListener.handleKeyDown(metaState, keyCode,
				event);
		int meta = MetaKeyKeyListener.getMetaState(metaState);
		displayedChar = event.getUnicodeChar(meta);

		metaState = MetaKeyKeyListener.adjustMetaAfterKeypress(metaState);

		InputConnection inputConnection = getCurrentInputConnection();
		// Returning false lets onKeyDown pass the key to the default handling when it yields no
		// character or no editor is connected.
		if (displayedChar == 0 || inputConnection == null) {
			return false;
		}

		// A dead (accent) key reports a flagged value, and the mask keeps only the accent
		// character.
		if ((displayedChar & KeyCharacterMap.COMBINING_ACCENT) != 0) {
			displayedChar = displayedChar & KeyCharacterMap.COMBINING_ACCENT_MASK;
		}

		// If the last composed char can combine with this one, KeyEvent.getDeadChar gives the
		// merged char, and the accent is removed from composingText before the result goes through
		// onKey.
		if (composingText.length() > 0) {
			char accent = composingText.charAt(composingText.length() - 1);
			int composed = KeyEvent.getDeadChar(accent, displayedChar);
			if (composed != 0) {
				displayedChar = composed;
				composingText.setLength(composingText.length() - 1);
			}
		}

		onKey(displayedChar, null);
		return true;
	}

	private void updateSuggestions() {

		// In completion mode the candidates come from onDisplayCompletions, so the list here is
		// left alone.
		if (completionMode) {
			return;
		}

		int composingLength = composingText.length();

		if (composingLength > 0) {

			ArrayList<String> list = new ArrayList<>();

			// Uses the suggestions field when it has entries. Otherwise the typed word itself is
			// the only candidate.
			if (suggestions != null && suggestions.size() > 0) {

				for (int i = 0; i < suggestions.size(); ++i) {

					list.add(suggestions.get(i));
				}
			} else {

				list.add(composingText.toString());
			}

			updateCandidates(list, wordChoices, true, true);
		} else {
			// With nothing composed, the candidate view gets an empty state.
			updateCandidates(null, null, false, false);
		}
	}

	private void updateComposition() {

		InputConnection ic = getCurrentInputConnection();
		ic.setComposingText(composingText, 1);

		// The dictionary is queried in lower case, and each result is passed through
		// CaseMatcher.matchCase together with the typed text before it is shown.
		String query = composingText.toString().toLowerCase();
		List<String> suggestions = new ArrayList<>(dictionary.suggest(query));

		for (int i = 0; i < suggestions.size(); ++i) {
			suggestions.set(i, CaseMatcher.matchCase(composingText.toString(), suggestions.get(i)));
		}

		updateCandidates(suggestions, null, true, true);
	}

	private void updateShiftState(EditorInfo attribute) {

		// Auto-caps applies only while the plain QWERTY layout is shown. Other layouts keep their
		// own shift handling.
		if (attribute == null || keyboardView == null || keyboardQwerty != keyboardView.getKeyboard()) {
			return;
		}

		int caps = 0;
		EditorInfo ei = getCurrentInputEditorInfo();
		if (ei != null && ei.inputType != InputType.TYPE_NULL) {
			// getCursorCapsMode returns non-zero when the editor wants a capital at the cursor,
			// for example at the start of a sentence, and that turns shifted on.
			caps = getCurrentInputConnection().getCursorCapsMode(attribute.inputType);
		}
		shifted = capsLocked || caps != 0;
		keyboardView.setShifted(shifted);
	}

	private void vibrateKey(final char primaryCode) {

		vibrator.vibrate(100);
	}

	private void commitCodePoint(int code) {

		// Character.toChars builds a surrogate pair for code points above U+FFFF, so those are
		// committed whole.
		getCurrentInputConnection().commitText(String.valueOf(Character.toChars(code)), 1);
	}

	private void commitFirstSuggestion(InputConnection connection) {
		commitSuggestion(connection, 0);
	}

	/**
	 * pickCandidate sets this just before commitSuggestion, which consumes it when it commits a
	 * listed suggestion and resets it on every call.
	 */
	private String suffixMode = "";

	private void commitSuggestion(InputConnection connection, int index) {
		// With nothing composed, nothing is committed, and only suffixMode is reset at the end.
		if (composingText.length() > 0) {
			CharSequence suggestion = null;

			// Indexes into the list the candidate view is showing, so the index a user tapped
			// matches what they saw.
			List<String> suggestions = candidateView != null ? candidateView.getSuggestions() : this.suggestions;

			// An index past the list, such as the Integer.MAX_VALUE the emoji handler passes,
			// commits the raw composingText instead.
			if (suggestions != null && suggestions.size() > index) {
				suggestion = suggestions.get(index);

				// add a space after the word when a candidate was picked
				if (suffixMode == "ADD_SPACE") {
					connection.commitText(suggestion + " ", 1);
					suffixMode = "";
				} else {
					connection.commitText(suggestion, 1);
				}
			} else {
				suggestion = composingText;
				connection.commitText(suggestion, 1);
			}

			// Clearing the buffer after commitText ends the word, so the next letter starts a new
			// composition.
			composingText.setLength(0);
			updateSuggestions();
		}
		suffixMode = "";
	}

	private void toggleShift() {

		if (keyboardView == null)
			return;

		EnterKeyboard current = keyboardView.getKeyboard();
		// Only the listed layouts react. From shifted symbols Shift goes back to symbols, and on
		// any other layout it does nothing.
		if (current == keyboardQwerty) {
			keyboardView.setKeyboard(keyboardQwertyShifted);
			autoSwitchPending = true;
		} else if (current == keyboardQwertyShifted) {
			keyboardView.setKeyboard(keyboardQwerty);
			autoSwitchPending = false;
		} else if (current == keyboardNumeric) {
			keyboardView.setKeyboard(keyboardNumericShifted);
		} else if (current == keyboardNumericShifted) {
			keyboardView.setKeyboard(keyboardNumeric);
		} else if (current == keyboardSymbolsShifted) {
			keyboardView.setKeyboard(keyboardSymbols);
		}
	}

	private void commitTypedKey(int primaryCode, int[] keyCode) {

		if (vibrateEnabled) {
			vibrateKey((char) primaryCode);
		}
		if (soundEnabled) {
			playKeySound((char) primaryCode);
		}

		// Upper-casing applies only while the soft keyboard is on screen and shifted. Hardware
		// input arrives already mapped by translateKeyEvent.
		if (isInputViewShown()) {
			if (keyboardView.isShifted()) {
				primaryCode = Character.toUpperCase(primaryCode);
			}
		}
		// With prediction on, letters and digits grow the composing word. Any other char first
		// commits the pending word, through the first suggestion when auto-complete is on or as
		// typed otherwise, and is then committed after it.
		if (predictionEnabled) {
			if (isWordChar(primaryCode)) {
				composingText.append((char) primaryCode);
				updateComposition();
			} else {
				if (autoCompleteEnabled) {
					commitFirstSuggestion(getCurrentInputConnection());
				} else {
					InputConnection ic = getCurrentInputConnection();
					ic.commitText(composingText, 1);
					composingText.setLength(0);
					updateSuggestions();
				}
				commitCodePoint(primaryCode);
			}
		} else {
			commitCodePoint(primaryCode);
		}

		updateShiftState(getCurrentInputEditorInfo());
	}

	private boolean isWordChar(int code) {

		return Character.isLetter(code) || Character.isDigit(code);
	}

	private void sendKeyDownUp(int keyEventCode) {

		// Sends a down and an up event so the editor sees one complete key press.
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyEventCode));
		getCurrentInputConnection().sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyEventCode));
	}

	private void handleDelete() {

		int length = composingText.length();
		// Example: "cat" becomes "ca" and is suggested again. A one-letter word is dropped by
		// committing an empty string over the composing region. With nothing composed, a real
		// Delete key event removes text before the cursor.
		if (length > 1) {
			composingText.delete(length - 1, length);
			updateComposition();
		} else if (length > 0) {
			composingText.setLength(0);
			getCurrentInputConnection().commitText("", 0);
			updateSuggestions();
		} else {
			sendKeyDownUp(KeyEvent.KEYCODE_DEL);
		}

		updateShiftState(getCurrentInputEditorInfo());
	}

	private void closeKeyboard() {

		// The pending word is committed before hiding, so closing the keyboard keeps what was
		// typed.
		commitFirstSuggestion(getCurrentInputConnection());

		requestHideSelf(0);
		keyboardView.closing();
	}

	private void loadVibrateSoundPrefs(SharedPreferences prefs) {
		// vibrateEnabled is read from the passed preferences and soundEnabled from the service's
		// own preferences field.
		vibrateEnabled = prefs.getBoolean("prefVibrate", true);
		soundEnabled = preferences.getBoolean("prefSound", true);
	}

	private void loadAutoCompletePref(SharedPreferences sharedPreferences) {

		autoCompleteEnabled = preferences.getBoolean("prefAutoComplate", false);

	}

	private void loadPredictionPref(SharedPreferences sharedPreferences) {

		predictionEnabled = preferences.getBoolean("prefPrediction", true);
	}

	private void refreshKeyboard() {

		// Shows the base layout for the saved language: 0 gives QWERTY and any other value gives
		// Burmese.
		if (inputLanguage == 0) {
			keyboardView.setKeyboard(keyboardQwerty);
		} else {
			keyboardView.setKeyboard(keyboardBurmese);
		}
	}

	private void switchToBurmese() {

		if (keyboardView == null)
			return;
		keyboardView.setKeyboard(keyboardBurmese);
		// Saving the language makes the next field open in Burmese too, through onStartInput.
		saveInputLanguage(1);

	}

	private void switchToQwerty() {

		if (keyboardView == null)
			return;
		keyboardView.setKeyboard(keyboardQwerty);
		saveInputLanguage(0);

	}

	private void switchBurmeseLower() {
		keyboardView.setKeyboard(keyboardBurmese);
		shifted = false;

	}

	private void switchBurmeseUpper() {

		keyboardView.setKeyboard(keyboardBurmeseSymbols);
		shifted = true;

	}

	private void showSymbols() {

		if (keyboardView == null)
			return;
		keyboardView.setKeyboard(keyboardSymbols);
	}

	private void toggleNumeric() {

		if (keyboardView == null)
			return;
		EnterKeyboard current = keyboardView.getKeyboard();
		// Toggles between numeric and QWERTY. From either numeric layout it goes to QWERTY, and
		// from anything else to the unshifted numeric layout.
		EnterKeyboard soft = current == keyboardNumeric || current == keyboardNumericShifted ? keyboardQwerty
				: keyboardNumeric;
		if (soft == keyboardNumeric) {
			soft.setShifted(false);
		}
		keyboardView.setKeyboard(soft);
	}

	private void toggleSecondaryLayout() {

		if (keyboardView == null)
			return;
		EnterKeyboard current = keyboardView.getKeyboard();
		// Burmese goes to its shifted layout and symbols switch with shifted symbols. Other
		// layouts are left as they are.
		if (current == keyboardBurmese) {
			keyboardView.setKeyboard(keyboardBurmeseShifted);
			shifted = false;
		} else if (current == keyboardSymbols) {
			keyboardView.setKeyboard(keyboardSymbolsShifted);
		} else if (current == keyboardSymbolsShifted) {
			keyboardView.setKeyboard(keyboardSymbols);
		}
	}

	private void setQwertyUnshifted() {
		keyboardView.setKeyboard(keyboardQwerty);
		autoSwitchPending = false;
	}

	public boolean isSpecialSeparator(int code) {

		// The code is cast to a char and looked up in the special_separators string resource.
		return specialSeparators.contains(String.valueOf((char) code));
	}

	public boolean isWordSeparator(int code) {

		// Same lookup against the word_separators resource. onKey checks this before any key-code
		// switch, so a separator char never reaches the switch.
		return wordSeparators.contains(String.valueOf((char) code));
	}

	/**
	 * Pending composing text is committed before the service rebuilds its interface, so it is not
	 * dropped, and the next letter starts a new word.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		InputConnection ic = getCurrentInputConnection();
		if (composingText.length() > 0 && ic != null) {
			ic.commitText(composingText, 1);
			composingText.setLength(0);
			updateSuggestions();
		}
		super.onConfigurationChanged(newConfig);
	}

	@Override
	@SuppressLint("NewApi")
	public void onCreate() {

		super.onCreate();

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		preferences.registerOnSharedPreferenceChangeListener(this);

		themeIndex = preferences.getInt("theme", 0);
		// The saved language decides the layout onStartInput picks, and onStartInputView reads it
		// again.
		inputLanguage = preferences.getInt("INPUT_LANGUAGE", 0);

		wordSeparators = getResources().getString(R.string.word_separators);
		specialSeparators = getResources().getString(R.string.special_separators);

		// The word dictionary is built from the raw dict resource through
		// WordDictionary.getInstance.
		InputStream dictionaryStream = getResources().openRawResource(R.raw.dict);
		dictionary = WordDictionary.getInstance(dictionaryStream);

		commonWords.add("the");
		commonWords.add("of");
		commonWords.add("and");
		commonWords.add("to");
		commonWords.add("in");
		commonWords.add("for");
		commonWords.add("is");
		commonWords.add("on");
		commonWords.add("that");
		commonWords.add("by");
		commonWords.add("with");
		commonWords.add("this");
		commonWords.add("i");
	}

	@Override
	@SuppressLint("InflateParams")
	public View onCreateCandidatesView() {

		LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);

		// The inflated layout holds both the word bar and the ad container. Only the word bar
		// layout is returned as the candidates view.
		View baseView = inflater.inflate(R.layout.myn_lo_fg, null);

		// top layout settings
		LinearLayout candidateLayout = baseView.findViewById(R.id.wordsbar);

		// Facebook banner ad; the one of the previous candidates view is destroyed
		if (adView != null) {
			adView.destroy();
		}
		adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
		LinearLayout adcontainer = baseView.findViewById(R.id.banner_on_keyboard);
		adcontainer.addView(adView);
		// The banner is created again each time this view is built, and onDestroy releases the
		// last one.
		adView.loadAd();
		// word bar layout above keyboard
		candidateView = new CandidateView(this);
		// The candidate view calls back into this service, for example through pickCandidate, when
		// a word is tapped.
		candidateView.setService(this);
		setCandidatesViewShown(true);

		// layout settings
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.weight = 0.50f;
		candidateLayout.setLayoutParams(params);
		candidateLayout.addView(candidateView);

		return candidateLayout;
	}

	@SuppressLint("InflateParams")
	@Override
	public View onCreateInputView() {

		keyboardView = (myanmer_ef) getLayoutInflater().inflate(R.layout.myn_lo_cd, null);
		// The theme is read again because cycleTheme may have changed it since the last view was
		// built.
		themeIndex = preferences.getInt("theme", 0);
		setThemeBackground(themeIndex);
		keyboardView.setOnKeyboardActionListener(this);
		loadVibrateSoundPrefs(preferences);
		loadPreviewPref(preferences);
		loadAutoCompletePref(preferences);
		// The keyboards must already exist from onInitializeInterface, which the framework calls
		// before this method.
		refreshKeyboard();
		// Building the candidates view here also replaces the candidate view and the banner that
		// come with it.
		setCandidatesView(onCreateCandidatesView());
		keyboardView.setPreviewEnabled(false);

		return keyboardView;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
			adView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDisplayCompletions(CompletionInfo[] completionInfos) {

		// Completions the editor offers are shown only in completion mode, which onStartInput
		// turns on for auto-complete fields in fullscreen. Null entries are skipped.
		if (completionMode) {

			completions = completionInfos;
			if (completionInfos == null) {

				updateCandidates(null, null, false, false);
				return;
			}

			List<String> stringList = new ArrayList<>();
			for (int i = 0; i < completionInfos.length; ++i) {
				CompletionInfo ci = completionInfos[i];
				if (ci != null) {
					stringList.add(ci.getText().toString());
				}
			}
			updateCandidates(stringList, null, true, true);
		}
	}

	@Override
	public void onFinishInput() {
		super.onFinishInput();
		// The composing word is dropped here and not committed, and the candidate strip is hidden
		// when the field loses focus.
		composingText.setLength(0);
		updateSuggestions();

		setCandidatesViewShown(false);
		currentKeyboard = keyboardQwerty;
		if (keyboardView != null) {
			keyboardView.closing();
		}
	}

	@Override
	public void onInitializeInterface() {
		// After the first call, layouts are rebuilt only when the available width changes, for
		// example on rotation. Otherwise the existing keyboards are kept.
		if (keyboardQwerty != null) {
			int displayWidth = getMaxWidth();
			if (displayWidth == maxWidth) {
				return;
			}
			maxWidth = displayWidth;
		}
		keyboardQwerty = new EnterKeyboard(this, R.xml.myn_two);

		keyboardQwertyShifted = new EnterKeyboard(this, R.xml.myn_eight);

		keyboardNumeric = new EnterKeyboard(this, R.xml.myn_nine);

		keyboardNumericShifted = new EnterKeyboard(this, R.xml.myn_five);

		keyboardSymbols = new EnterKeyboard(this, R.xml.myn_four);

		keyboardSymbolsShifted = new EnterKeyboard(this, R.xml.myn_fourteen);

		keyboardBurmese = new EnterKeyboard(this, R.xml.myn_three);

		keyboardBurmeseShifted = new EnterKeyboard(this, R.xml.myn_seven);

		keyboardBurmeseSymbols = new EnterKeyboard(this, R.xml.myn_thirteen);

	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		// Ordinary separators commit the first suggestion or the typed word, then the separator
		// itself through commitCode. Special separators go through commitTypedKey and follow the
		// prediction rules there.
		if (isWordSeparator(primaryCode)) {
			if (isSpecialSeparator(primaryCode)) {
				commitTypedKey(primaryCode, keyCodes);
			} else {

				commitFirstSuggestion(getCurrentInputConnection());

				commitCode(primaryCode);

				updateShiftState(getCurrentInputEditorInfo());
			}
			return;
		}

		switch (primaryCode) {

		case Keyboard.KEYCODE_DELETE:
			handleDelete();
			break;

		case KEYCODE_ALT_LEFT:
			toggleSecondaryLayout();
			break;

		case Keyboard.KEYCODE_CANCEL:
			closeKeyboard();
			break;

		case Keyboard.KEYCODE_MODE_CHANGE:
			toggleNumeric();
			break;

		case KEYCODE_TOBURMESE_UPPER:
			switchBurmeseUpper();
			break;

		case KEYCODE_TOBURMESE_LOWER:
			switchBurmeseLower();
			break;

		case KEYCODE_TOBURMESE_AUTOLANG:
			switchToBurmese();
			break;

		case KEYCODE_TOQWERTY:
			switchToQwerty();
			break;

		case KEYCODE_SHIFT:
			toggleShift();
			break;

		case KEYCODE_EMOJI:
			showEmojiPopup();
			break;

		case KEYCODE_SYMBOLS:
			showSymbols();
			break;

		case KEYCODE_SETTINGS:
			openSettings();
			break;

		case KEYCODE_THEME:
			cycleTheme();
			break;

		default:
			// Codes 65 to 90 fall back to the lower Burmese layout unless shifted is set.
			if (primaryCode >= 65 && primaryCode <= 90) { // A–Z
				if (!shifted) {
					switchBurmeseLower();
				}
			}

			// Goes back to plain QWERTY after the one shifted letter that toggleShift allowed.
			if (autoSwitchPending) {
				setQwertyUnshifted();
			}
			commitTypedKey(primaryCode, keyCodes);

			break;

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is offered to the keyboard view first, for example to close a popup, and
			// reaches the framework only if the view does not use it.
			if (event.getRepeatCount() == 0 && keyboardView != null) {
				if (keyboardView.handleBack()) {
					return true;
				}
			}
			break;

		case KeyEvent.KEYCODE_DEL:
			// Hardware Delete edits the composing word like the soft key does. With nothing
			// composed it goes to the editor.
			if (composingText.length() > 0) {
				onKey(Keyboard.KEYCODE_DELETE, null);
				return true;
			}
			break;

		case KeyEvent.KEYCODE_ENTER:
			// Returning false lets Enter reach the editor unchanged.
			return false;

		default:
			// Alt+Space types the word "android"
			if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
				InputConnection ic = getCurrentInputConnection();

				if (ic != null) {
					ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
					sendKeyDownUp(KeyEvent.KEYCODE_A);
					sendKeyDownUp(KeyEvent.KEYCODE_N);
					sendKeyDownUp(KeyEvent.KEYCODE_D);
					sendKeyDownUp(KeyEvent.KEYCODE_R);
					sendKeyDownUp(KeyEvent.KEYCODE_O);
					sendKeyDownUp(KeyEvent.KEYCODE_I);
					sendKeyDownUp(KeyEvent.KEYCODE_D);
					return true;
				}
			}

			// With prediction on, hardware keys are mapped to characters and routed through onKey,
			// so they build the composing word too.
			if (predictionEnabled && translateKeyEvent(keyCode, event)) {
				return true;
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {

		// Long presses get the same routing as onKeyDown.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (event.getRepeatCount() == 0 && keyboardView != null) {
				if (keyboardView.handleBack()) {
					return true;
				}
			}
			break;

		case KeyEvent.KEYCODE_DEL:
			if (composingText.length() > 0) {
				onKey(Keyboard.KEYCODE_DELETE, null);
				return true;
			}
			break;

		case KeyEvent.KEYCODE_ENTER:
			return false;

		default:

			// Alt+Space types the word "android"
			if (keyCode == KeyEvent.KEYCODE_SPACE && (event.getMetaState() & KeyEvent.META_ALT_ON) != 0) {
				InputConnection ic = getCurrentInputConnection();

				if (ic != null) {
					ic.clearMetaKeyStates(KeyEvent.META_ALT_ON);
					sendKeyDownUp(KeyEvent.KEYCODE_A);
					sendKeyDownUp(KeyEvent.KEYCODE_N);
					sendKeyDownUp(KeyEvent.KEYCODE_D);
					sendKeyDownUp(KeyEvent.KEYCODE_R);
					sendKeyDownUp(KeyEvent.KEYCODE_O);
					sendKeyDownUp(KeyEvent.KEYCODE_I);
					sendKeyDownUp(KeyEvent.KEYCODE_D);
					return true;
				}
			}

			if (predictionEnabled && translateKeyEvent(keyCode, event)) {
				return true;
			}
		}

		return super.onKeyLongPress(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		if (predictionEnabled) {
			// Releases Shift/Alt states that translateKeyEvent latched, but only when prediction
			// is on, which is when that method runs.
			metaState = MetaKeyKeyListener.handleKeyUp(metaState, keyCode, event);
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onPress(int primaryCode) {

		// Control and layout keys, along with Enter (10) and space, never show a key preview. The
		// cases above the blank line fall through to the same branch.
		switch (primaryCode) {
		case KEYCODE_ALT_LEFT:
		case Keyboard.KEYCODE_MODE_CHANGE:
		case KEYCODE_TOBURMESE_AUTOLANG:
		case KEYCODE_TOQWERTY:
		case KEYCODE_THEME:
		case KEYCODE_TOBURMESE_UPPER:
		case KEYCODE_TOBURMESE_LOWER:
		case 10:
		case ' ':

		case KEYCODE_SHIFT:
		case KEYCODE_SYMBOLS:
		case KEYCODE_SETTINGS:
			keyboardView.setPreviewEnabled(false);
			return;

		default:
			try {
				// Other keys show a preview only when the preview preference is on.
				if (previewEnabled) {
					keyboardView.setPreviewEnabled(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return;
		}
	}

	@Override
	public void onRelease(int primaryCode) {

		// Each release hides the preview again, so onPress decides it for every key.
		keyboardView.setPreviewEnabled(false);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

		// Every preference is reloaded on any change, whatever the key.
		loadVibrateSoundPrefs(sharedPreferences);
		loadPreviewPref(sharedPreferences);
		loadAutoCompletePref(sharedPreferences);
		loadPredictionPref(sharedPreferences);
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {

		super.onStartInput(attribute, restarting);

		composingText.setLength(0);
		updateSuggestions();

		// A restart of the same field keeps the current modifier state. A new field starts with
		// none held.
		if (!restarting) {

			metaState = 0;
		}
		// Prediction starts off for every field. Only text fields reload the preference, and
		// password, email, URI, filter and auto-complete variations turn it off again.
		predictionEnabled = false;
		completionMode = false;
		completions = null;

		switch (attribute.inputType & InputType.TYPE_MASK_CLASS) {
		case InputType.TYPE_CLASS_NUMBER:
			currentKeyboard = keyboardSymbols;
			break;

		case InputType.TYPE_CLASS_DATETIME:
		case InputType.TYPE_CLASS_PHONE:
			currentKeyboard = keyboardSymbols;
			break;

		case InputType.TYPE_CLASS_TEXT:

			currentKeyboard = inputLanguage == 0 ? keyboardQwerty : keyboardBurmese;
			loadPredictionPref(preferences);

			int variation = attribute.inputType & InputType.TYPE_MASK_VARIATION;
			if (variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
					|| variation == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				predictionEnabled = false;
			}

			if (variation == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS || variation == InputType.TYPE_TEXT_VARIATION_URI
					|| variation == InputType.TYPE_TEXT_VARIATION_FILTER) {
				predictionEnabled = false;
			}

			if ((attribute.inputType & InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE) != 0) {
				predictionEnabled = false;
				// Auto-complete fields use the editor's own completions instead, but only in
				// fullscreen mode.
				completionMode = isFullscreenMode();
			}

			updateShiftState(attribute);
			break;

		default:
			currentKeyboard = inputLanguage == 0 ? keyboardQwerty : keyboardBurmese;
			updateShiftState(attribute);
			break;
		}

		// Sets the Enter key label from the field's imeOptions on the layout about to be shown.
		currentKeyboard.updateActionLabel(getResources(), attribute.imeOptions);

	}

	/**
	 * Shows the layout that onStartInput chose for this field. The language is re-read so that a
	 * change saved elsewhere applies to the next field.
	 */
	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);

		inputLanguage = preferences.getInt("INPUT_LANGUAGE", 0);
		keyboardView.setKeyboard(currentKeyboard);
		// closing() resets the view's transient state, such as open previews, for the new field.
		keyboardView.closing();
	}

	@Override
	public void onText(CharSequence text) {
		InputConnection ic = getCurrentInputConnection();
		if (ic == null) {

			return;
		}
		// The batch edit makes committing the pending word and inserting the text reach the editor
		// as one change.
		ic.beginBatchEdit();
		{
			commitFirstSuggestion(ic);

			ic.commitText(text, 0);
			ic.endBatchEdit();
		}
		updateShiftState(getCurrentInputEditorInfo());
	}

	@Override
	public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart,
			int candidatesEnd) {

		super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);

		// If the cursor moved away from the end of the composing region, the word is dropped and
		// the editor is told to finish composing. This keeps composingText from going out of step
		// with the text.
		if (composingText.length() > 0 && (newSelStart != candidatesEnd || newSelEnd != candidatesEnd)) {

			composingText.setLength(0);
			updateSuggestions();
			InputConnection ic = getCurrentInputConnection();
			if (ic != null) {
				ic.finishComposingText();
			}
		}
	}

	@Override
	public void swipeDown() {

		closeKeyboard();
	}

	@Override
	public void swipeLeft() {

		handleDelete();
	}

	@Override
	public void swipeRight() {

		if (completionMode) {
			selectFirstCandidate();
		}
	}

	@Override
	public void swipeUp() {
	}

	public void selectFirstCandidate() {

		pickCandidate(0);
	}

	public void pickCandidate(int index) {

		// In completion mode a valid index commits the editor's CompletionInfo. Otherwise the
		// indexed suggestion is committed followed by a space. With nothing composed,
		// commitSuggestion only clears suffixMode.
		if (completionMode && completions != null && index >= 0 && index < completions.length) {

			CompletionInfo ci = completions[index];

			System.out.println("ci ->->->> " + ci);
			getCurrentInputConnection().commitCompletion(ci);

			if (candidateView != null) {
				candidateView.clearCompletions();
			}

			updateShiftState(getCurrentInputEditorInfo());

		} else if (composingText.length() > 0) {
			System.out.println("index " + index);
			suffixMode = "ADD_SPACE";

			commitSuggestion(getCurrentInputConnection(), index);

		}

		else if (composingText.length() == 0) {

			System.out.println("index " + index);
			suffixMode = "ADD_SPACE";

			commitSuggestion(getCurrentInputConnection(), index);
		}
	}

	// Saves the input language the user selected so it is kept after the app
	// is closed.
	public void saveInputLanguage(int newLang) {
		// Language 1 is Burmese, language = 0 is English
		preferencesEditor = preferences.edit();
		preferencesEditor.putInt("INPUT_LANGUAGE", newLang);
		// commit() writes at once, so the onStartInputView that follows reads the new language.
		preferencesEditor.commit();
		inputLanguage = newLang;
	}

	public void updateCandidates(List<String> completions, String[][] wordChoices, boolean completionsAvailable,
			boolean typedWordValid) {

		System.out.println("completions>> " + completions);
		System.out.println("wordChoices>> " + wordChoices);
		System.out.println("completions>> " + completionsAvailable);
		System.out.println("typedWordValid>> " + typedWordValid);

		// This call can show the strip but never hides it. Hiding is left to onFinishInput.
		if ((completions != null && completions.size() > 0) || isExtractViewShown()) {

			setCandidatesViewShown(true);
		}
		if (candidateView != null) {

			// The candidate view also gets the current typed text, so it can show it next to the
			// suggestions.
			candidateView.setCandidates(completions, wordChoices, composingText.toString(), completionsAvailable,
					typedWordValid);
		}
	}

	public void showEmojiPopup() {

		LayoutInflater inflate = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
		if (inflate != null) {
			View layout = inflate.inflate(R.layout.myn_emoji_listview_layout, null);
			// A new popup is built on each press and shown at the bottom of the keyboard's root
			// view.
			emojiPopup = new EmojiPopup(layout, this);
			emojiPopup.setSizeForSoftKeyboard();
			emojiPopup.setSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			emojiPopup.showAtLocation(keyboardView.getRootView(), Gravity.BOTTOM, 0, 0);
			emojiPopup.setSoftKeyboardListener(new EmojiPopup.SoftKeyboardListener() {

				@Override
				public void onKeyboardOpen(int keyboardHeight) {
				}

				@Override
				public void onKeyboardClose() {
					if (emojiPopup.isShowing()) {
						emojiPopup.dismiss();
					}
				}
			});

			emojiPopup.setOnEmojiClickedListener(new EmojiGridView.OnEmojiClickedListener() {

				@Override
				public void onEmojiClicked(Emoji emojicon) {
					// Each emoji is appended to any pending word, then committed at once: the
					// out-of-range index makes commitSuggestion commit composingText as is.
					composingText.append(emojicon.getEmoji());
					commitSuggestion(getCurrentInputConnection(), Integer.MAX_VALUE);
				}
			});

			emojiPopup.setOnBackspaceClickedListener(new EmojiPopup.OnBackspaceClickedListener() {

				@Override
				public void onBackspaceClicked(View view) {

					// Popup backspace follows the same rules as the keyboard's Delete key.
					handleDelete();
				}
			});
		}

	}

	public void setComposingText(String text) {
		// A null text is ignored. Otherwise it replaces the composing region without touching
		// composingText.
		if (text != null) {
			InputConnection ic = getCurrentInputConnection();
			ic.setComposingText(text, 1);
		}
	}

}
