/*
 * Drives the real keyboard service end to end through KeyboardHarness: each test binds it to a
 * fresh field, taps keys by code on its keyboard view, and then checks the field's text, the
 * candidate bar's suggestions, the keys on the layout shown and the default shared preferences.
 * setUp builds a new harness for each test, and that harness waits until the dictionary offers
 * words, so every test starts with suggestions available. Negative codes are the layouts' function
 * keys; the tests show what each one is expected to do.
 */
package com.cynorex.asghar_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;

import android.view.inputmethod.CompletionInfo;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;
import com.facebook.ads.AdView;
import com.sollemex.asghar_emoji.EmojiPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class KeyboardTest {
	private static final int TEXT = InputType.TYPE_CLASS_TEXT;
	private KeyboardHarness phone;
	private SharedPreferences preferences;

	@Before
	public void setUp() {
		phone = new KeyboardHarness();
		// This is the same store the settings screen writes; tests read it to see what the service
		// saved and write it to change settings in the middle of a test.
		preferences = PreferenceManager.getDefaultSharedPreferences(phone.service);
	}

	private String field() {
		return phone.field.getText().toString();
	}

	@Test
	public void tappedLettersReachTheField() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("qz");
		assertEquals("qz", field());
		// A new configuration commits the typed word, and the next letter starts a new word, also
		// where the change (here the same configuration again) does not restart the input.
		Configuration configuration = phone.service.getResources().getConfiguration();
		phone.service.onConfigurationChanged(configuration);
		phone.type("x");
		phone.service.onConfigurationChanged(configuration);
		phone.type("y");
		assertEquals("qzxy", field());
	}

	@Test
	public void typedLettersOfferDictionaryWordsInTheTypedCase() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("he");
		assertTrue(phone.bar().getSuggestions().contains("hello"));
		// -5 is delete; two taps remove e and h and leave the field empty before the capitalised
		// retry.
		phone.tap(-5);
		phone.tap(-5);
		// type taps shift (-100) before H, because H is found only on the shifted layout.
		phone.type("He");
		assertTrue(phone.bar().getSuggestions().contains("Hello"));
		// Suggestions follow the typed case, so the lowercase form must be gone and not merely
		// joined by the capitalised one.
		assertFalse(phone.bar().getSuggestions().contains("hello"));
	}

	@Test
	public void aTappedCandidateIsCommittedWithASpace() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("hel");
		// The bar adds one child per suggestion in list order, so the index of hello in the list
		// is also the index of its view.
		phone.bar().getChildAt(phone.bar().getSuggestions().indexOf("hello")).performClick();
		assertEquals("hello ", field());
		assertTrue(phone.bar().getSuggestions().isEmpty());
	}

	@Test
	public void separatorsCommitTheFirstSuggestionOrTheTypedWord() {
		// With MULTI_LINE, the test expects code 10 to put a newline into the field rather than
		// run an editor action.
		phone.bind(TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE, EditorInfo.IME_ACTION_NONE);
		phone.type("hello qzx");
		phone.tap(' ');
		// Each space ends a word, and both words stand exactly as typed, each followed by the
		// space.
		assertEquals("hello qzx ", field());
		// A special separator keeps the typed word and empties the bar, and the next word starts afresh.
		phone.type("hel,");
		assertTrue(phone.bar().getSuggestions().isEmpty());
		phone.type("lo");
		assertEquals("hello qzx hel,lo", field());
		phone.tap(10);
		// -2 switches to the symbols layout, where 7 is a key; the newline came from code 10 just
		// before.
		phone.tap(-2);
		phone.tap('7');
		assertEquals("hello qzx hel,lo\n7", field());
	}

	@Test
	public void deleteShortensTheTypedWordThenDeletesInTheField() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("qz hel");
		phone.tap(-5);
		// The first delete shortens the composing hel to he and the bar is rebuilt for he; the
		// next three remove h, e and the space, leaving qz.
		assertEquals("qz he", field());
		assertTrue(phone.bar().getSuggestions().contains("hello"));
		phone.tap(-5);
		phone.tap(-5);
		phone.tap(-5);
		assertEquals("qz", field());
		phone.service.swipeLeft();
		// idle runs whatever the main looper has pending before the field is read.
		KeyboardHarness.idle();
		assertEquals("q", field());
	}

	@Test
	public void layoutKeysSwitchLayoutsAndTheLanguageIsKept() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		// Each pair is a key code to tap and a character that must then be on the layout shown:
		// for example, -100 must bring up Q, a second -100 returns to q, and -2 brings up 1. The
		// walk passes through the -200 and -1 layouts and the Burmese layouts reached with -15,
		// -12 and -11, and -14 leads back to q.
		int[][] steps = {{-100, 'Q'}, {-100, 'q'}, {-2, '1'}, {-100, '∆'}, {-100, '1'}, {-2, 'q'}, {-200, '_'},
				{-1, '«'}, {-1, '_'}, {-15, 'က'}, {-1, 'ဣ'}, {-12, 'က'}, {-11, '၀'}, {-12, 'က'}, {-14, 'q'},
				{-200, '_'}, {-14, 'q'}, {-15, 'က'}};
		for (int[] step : steps) {
			phone.tap(step[0]);
			assertNotNull("after " + step[0], phone.key(step[1]));
		}
		// The walk ends on -15, and the language is saved as 1; a default opposite to the expected
		// value makes the check fail if the key was never written.
		assertEquals(1, preferences.getInt("INPUT_LANGUAGE", 0));
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		assertNotNull(phone.key('က'));
		phone.tap(-14);
		assertEquals(0, preferences.getInt("INPUT_LANGUAGE", 1));
	}

	@Test
	public void burmeseLettersReachTheField() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.tap(-15);
		// type finds က and ခ on the Burmese base layout, so it taps no shift; -12 returns from the
		// -1 layout to the base layout, and -11 then opens the digits that hold ၁.
		phone.type("ကခ");
		phone.tap(-1);
		phone.tap('ာ');
		phone.tap(-12);
		phone.tap(-11);
		phone.tap('၁');
		assertEquals("ကခာ၁", field());
	}

	@Test
	public void theEnterKeyFollowsTheFieldsAction() {
		String[] labels = {"Go", "Next", "Send"};
		int[] actions = {EditorInfo.IME_ACTION_GO, EditorInfo.IME_ACTION_NEXT, EditorInfo.IME_ACTION_SEND};
		for (int i = 0; i < actions.length; i++) {
			phone.bind(TEXT, actions[i]);
			// Code 10 is the enter key; for these actions it carries a text label and no icon.
			assertEquals(labels[i], phone.key(10).label.toString());
			assertNull(phone.key(10).icon);
		}
		// A number field shows the symbols layout, its digits type, and the label is on the layout shown.
		phone.bind(InputType.TYPE_CLASS_NUMBER, EditorInfo.IME_ACTION_GO);
		// ! is on the symbols layout, so finding it shows that a number field opens on symbols.
		assertNotNull(phone.key('!'));
		phone.type("5");
		assertEquals("5", field());
		assertEquals("Go", phone.key(10).label.toString());
		// Burmese chosen in one field opens the next, with that field's label.
		phone.tap(-14);
		// Burmese is chosen while the number field is bound; the next bind must still open
		// Burmese, which shows the choice outlives the field.
		phone.tap(-15);
		phone.bind(TEXT, EditorInfo.IME_ACTION_SEND);
		assertNotNull(phone.key('က'));
		assertEquals("Send", phone.key(10).label.toString());
		for (int action : new int[] {EditorInfo.IME_ACTION_SEARCH, EditorInfo.IME_ACTION_NONE}) {
			// For SEARCH and NONE the enter key shows an icon instead of a label.
			phone.bind(TEXT, action);
			assertNull(phone.key(10).label);
			assertNotNull(phone.key(10).icon);
		}
	}

	@Test
	public void theThemeKeyCyclesBackgroundsAndKeepsTheChoice() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		Object first = phone.view().getBackground();
		// Each -17 advances the saved theme index by one, and the view's background object must
		// change with it.
		phone.tap(-17);
		assertEquals(1, preferences.getInt("theme", 0));
		assertTrue(first != phone.view().getBackground());
		// Twelve more taps bring the index from 1 back to 0, so the cycle has thirteen
		// backgrounds, indices 0 to 12.
		for (int i = 0; i < 12; i++) {
			phone.tap(-17);
		}
		assertEquals(0, preferences.getInt("theme", 1));
	}

	@Test
	public void theEmojiKeyOpensAPopupThatTypesAndDeletes() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		// -300 is the emoji key; the popup is read straight from the service's emojiPopup field.
		phone.tap(-300);
		EmojiPopup popup = ReflectionHelpers.getField(phone.service, "emojiPopup");
		assertTrue(popup.isShowing());
		GridView grid = popup.getContentView().findViewById(R.id.emoji_grid);
		// The test expects the grid's second cell to type 0; the backspace control then removes
		// it.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		KeyboardHarness.idle();
		assertEquals("0", field());
		popup.getContentView().findViewById(R.id.emoji_backspace).performClick();
		KeyboardHarness.idle();
		assertEquals("", field());
		// An emoji after a typed word goes in after the word as it stands.
		phone.type("hel");
		// getPosition finds the cell by its text, so this step does not depend on the DrawableIds
		// order; the view can be null because the click handler uses only the position.
		grid.performItemClick(null, ((ArrayAdapter<String>) grid.getAdapter()).getPosition("\uD83D\uDE00"), 0);
		KeyboardHarness.idle();
		assertEquals("hel\uD83D\uDE00", field());
		// The system hides the keyboard and its window.
		phone.service.hideWindow();
		// Both the service's window and the dialog window are hidden, and the popup is expected to
		// close with them.
		phone.service.getWindow().hide();
		KeyboardHarness.idle();
		assertFalse(popup.isShowing());
	}

	@Test
	public void theSettingsKeyOpensTheSettingsScreen() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		// -16 is the settings key; the shadow records the started activity instead of launching
		// it.
		phone.tap(-16);
		assertEquals(myanmer_jk.class.getName(),
				shadowOf(phone.service).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void settingsTakeEffectAtOnce() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.press('q');
		// This is checked between press and release, while the key is still down.
		assertTrue(phone.view().isPreviewEnabled());
		phone.release('q');
		assertTrue(shadowOf(phone.service.getSystemService(android.os.Vibrator.class)).isVibrating());
		// commit writes synchronously, so the very next key press must see the new values.
		preferences.edit().putBoolean("prefKeyPreview", false).putBoolean("prefVibrate", false)
				.putBoolean("prefAutoComplate", true).commit();
		phone.press('w');
		assertFalse(phone.view().isPreviewEnabled());
		phone.release('w');
		// The two deletes clear q and w, so hel starts a fresh word.
		phone.tap(-5);
		phone.tap(-5);
		phone.type("hel,");
		// With prefAutoComplate on, the comma commits a longer suggestion instead of hel itself,
		// unlike the separator test above, hence at least one letter between hel and the comma.
		assertTrue(field().matches("hel[a-z]+,"));
		preferences.edit().putBoolean("prefPrediction", false).commit();
		phone.type("he");
		assertTrue(field().endsWith(",he"));
		// With prefPrediction off, he stays as typed and the bar is empty.
		assertTrue(phone.bar().getSuggestions().isEmpty());
	}

	@Test
	public void closingTheKeyboardKeepsTheTypedWord() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("qzx");
		// -3 closes the keyboard and commits the typed word, so no composing span remains, and the
		// span start reads -1.
		phone.tap(-3);
		assertEquals("qzx", field());
		assertEquals(-1, BaseInputConnection.getComposingSpanStart(phone.field.getText()));
		phone.type("zq");
		// swipeDown likewise commits zq as it stands.
		phone.service.swipeDown();
		assertEquals("qzxzq", field());
	}

	@Test
	public void hardwareKeysGoThroughTheKeyboardRules() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		// Hardware key events go through onKeyDown and build the same composing word and
		// suggestions that taps do.
		phone.service.onKeyDown(KeyEvent.KEYCODE_H, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_H));
		phone.service.onKeyDown(KeyEvent.KEYCODE_E, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_E));
		assertTrue(phone.bar().getSuggestions().contains("hello"));
		// onKeyDown returns true for the delete it handled, which shortens he to h.
		assertTrue(phone.service.onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)));
		assertEquals("h", field());
		phone.tap(' ');
		// With Alt held, space is expected to add the word android after a space; idle runs
		// pending main-looper work before the check.
		phone.service.onKeyDown(KeyEvent.KEYCODE_SPACE, new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_SPACE, 0, KeyEvent.META_ALT_ON));
		KeyboardHarness.idle();
		assertTrue(field().endsWith(" android"));
	}

	@Test
	public void passwordFieldsGetNoPrediction() {
		// A password field still takes the letters, but the bar stays empty.
		phone.bind(TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, EditorInfo.IME_ACTION_NONE);
		phone.type("he");
		assertEquals("he", field());
		assertTrue(phone.bar().getSuggestions().isEmpty());
	}

	@Test
	@Config(qualifiers = "land")
	public void aFullscreenAutoCompleteFieldShowsAndCommitsTheEditorsCompletions() {
		// This field's onCommitCompletion appends the completion text, so a committed completion
		// shows up in the field.
		phone.bind(new EditText(phone.activity) {
			@Override
			public void onCommitCompletion(CompletionInfo completion) {
				append(completion.getText());
			}
		}, TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE, EditorInfo.IME_ACTION_NONE);
		// Input is restarted under the land qualifier, and the test then expects fullscreen mode.
		phone.startInput(true);
		assertTrue(phone.service.isFullscreenMode());
		phone.service.onDisplayCompletions(new CompletionInfo[] {new CompletionInfo(0, 0, "Yangon"),
				new CompletionInfo(1, 1, "Mandalay")});
		// The editor's completions fill the bar in the order given.
		assertEquals(Arrays.asList("Yangon", "Mandalay"), phone.bar().getSuggestions());
		// Child 1 is Mandalay; the tap commits it through the editor's onCommitCompletion rather
		// than by typing.
		phone.bar().getChildAt(1).performClick();
		assertEquals("Mandalay", field());
		assertTrue(phone.bar().getSuggestions().isEmpty());
	}

	@Test
	public void movingTheCursorEndsTheTypedWord() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		phone.type("hel");
		phone.field.setSelection(1);
		// The service learns of the move only through this call: old selection 3,3, new selection
		// 1,1, and composing span 0 to 3.
		phone.service.onUpdateSelection(3, 3, 1, 1, 0, 3);
		assertEquals(-1, BaseInputConnection.getComposingSpanStart(phone.field.getText()));
		assertTrue(phone.bar().getSuggestions().isEmpty());
		phone.type("x");
		// hel is committed where it stood, and x starts a new word at the cursor, index 1.
		assertEquals("hxel", field());
	}

	@Test
	public void theCandidateBarCarriesABannerAd() {
		phone.bind(TEXT, EditorInfo.IME_ACTION_NONE);
		// The ad slot is a sibling of the candidate bar, so it is found through the bar's parent.
		ViewGroup wordsbar = (ViewGroup) phone.bar().getParent();
		ViewGroup banner = wordsbar.findViewById(R.id.banner_on_keyboard);
		assertTrue(banner.getChildAt(0) instanceof AdView);
	}
}
