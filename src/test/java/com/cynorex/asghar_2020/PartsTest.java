/*
 * Checks parts of the keyboard on their own, without binding the service: the prefix trie, a word
 * dictionary loaded from a failing stream, case matching of suggestions, and the enter and hide
 * keys of one EnterKeyboard layout.
 */
package com.cynorex.asghar_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.inputmethod.EditorInfo;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

	@Test
	public void trieFindsInsertedWordsByPrefixOnly() {
		Trie trie = new Trie();
		for (String word : new String[] {"he", "hello", "help", "hem"}) {
			trie.insert(word);
		}
		// A repeated insert must not add a copy; the empty prefix below still counts four words.
		trie.insert("help");
		assertEquals(new HashSet<>(Arrays.asList("hello", "help")), new HashSet<>(trie.wordsWithPrefix("hel")));
		assertEquals(4, trie.wordsWithPrefix("").size());
		// A prefix that was itself inserted as a word comes back as the first result.
		assertEquals("he", trie.wordsWithPrefix("he").iterator().next());
		assertTrue(trie.wordsWithPrefix("hell").contains("hello"));
		// hell is only a prefix and was never inserted, so it is not a result.
		assertFalse(trie.wordsWithPrefix("hell").contains("hell"));
		assertTrue(trie.wordsWithPrefix("hex").isEmpty());
		try {
			// null must be refused with IllegalArgumentException; returning normally fails the
			// test.
			trie.insert(null);
			throw new AssertionError("null was inserted");
		} catch (IllegalArgumentException expected) {
		}
	}

	@Test
	public void aDictionaryThatFailsToLoadIsEmptyAndLogs() {
		// The stream throws on the first read, so loading fails at once.
		WordDictionary dictionary = new WordDictionary(new InputStream() {
			@Override
			public int read() throws IOException {
				throw new IOException("unreadable");
			}
		});
		// The loader reports under this tag, built from the fixed prefix and the nested loader
		// class's name; the loop waits until the failure is logged.
		String tag = "pakplagetypelog_" + WordDictionary.class.getName() + "$TrieLoader";
		while (ShadowLog.getLogsForTag(tag).isEmpty()) {
			SystemClock.sleep(10);
		}
		KeyboardHarness.idle();
		// After a failed load, even the empty prefix suggests nothing.
		assertTrue(dictionary.suggest("").isEmpty());
		// The first entry names the language and carries the exception's toString.
		assertTrue(ShadowLog.getLogsForTag(tag).get(0).msg.startsWith("Cannot load auto-complete trie for English: java.io.IOException: unreadable"));
	}

	@Test
	public void caseIsOnlyRaisedWhereTheOriginalHasCapitals() {
		// Capitals in the typed text are copied position by position, so He turns hello into
		// Hello.
		assertEquals("Hello", CaseMatcher.matchCase("He", "hello"));
		// A typed text longer than the word still applies: ABCD raises abc to ABC, and the result
		// keeps the word's length.
		assertEquals("ABC", CaseMatcher.matchCase("ABCD", "abc"));
		// Lowercase typed text leaves the word's own capitals in place.
		assertEquals("ABC", CaseMatcher.matchCase("xy", "ABC"));
	}

	@Test
	public void theEnterKeyIgnoresNoEnterActionAndTheHideKeyIsHitLower() {
		EnterKeyboard keyboard = new EnterKeyboard(RuntimeEnvironment.getApplication(), R.xml.myn_two);
		// GO is combined with IME_FLAG_NO_ENTER_ACTION, and the enter key must then get no label.
		keyboard.updateActionLabel(RuntimeEnvironment.getApplication().getResources(),
				EditorInfo.IME_ACTION_GO | EditorInfo.IME_FLAG_NO_ENTER_ACTION);
		Keyboard.Key hide = null;
		Keyboard.Key enter = null;
		for (Keyboard.Key key : keyboard.getKeys()) {
			// Keys are found by code, -3 for hide and 10 for enter; the last match wins.
			hide = key.codes[0] == -3 ? key : hide;
			enter = key.codes[0] == 10 ? key : enter;
		}
		assertNull(enter.label);
		int x = hide.x + hide.width / 2;
		// A touch 5 px below the hide key's top misses it, while one 5 px below its bottom hits
		// it, so its hit area is shifted down.
		assertFalse(hide.isInside(x, hide.y + 5));
		assertTrue(hide.isInside(x, hide.y + hide.height + 5));
		assertTrue(enter.isInside(enter.x + 1, enter.y + 5));
	}
}
