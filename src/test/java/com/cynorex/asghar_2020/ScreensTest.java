/*
 * Opens the app's screens under Robolectric and checks where each one's layout_enable row leads:
 * the launcher to the system input-method settings, the gotopp screen to banner_after_voil_t1, and
 * the settings entry to myanmer_jk. tapRow also checks that each screen has an ad view as the
 * first child of both ad containers. The last test opens myanmer_jk itself, counts its rows and
 * checks that a tap saves.
 */
package com.cynorex.asghar_2020;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.adyala.myanmar.keyboard.emoji.theme.myanmmarkeyboard.burmesekeyboard.burmeselanguage.burmese.app.dictionary.R;
import com.facebook.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** Opens the screen, checks both ad views stand in their containers, taps its row. */
	private Intent tapRow(Class<? extends Activity> screen) {
		Activity activity = Robolectric.setupActivity(screen);
		// The first child of each container must be an ad view, so the screen has built both by
		// the end of setup.
		assertTrue(((ViewGroup) activity.findViewById(R.id.rectangleAdContainer)).getChildAt(0) instanceof AdView);
		assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
		activity.findViewById(R.id.layout_enable).performClick();
		// The shadow records the intent that the click started; no activity is actually launched.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void theLauncherOpensTheInputMethodSettings() {
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, tapRow(myan_voilat_activity.class).getAction());
	}

	@Test
	public void gotoppOpensTheBannerScreen() {
		Intent intent = tapRow(myanmar_gotopp.class);
		assertEquals(banner_after_voil_t1.class.getName(), intent.getComponent().getClassName());
		// The banner screen is built from the recorded intent itself, so it gets whatever the
		// gotopp screen put into that intent.
		Activity banner = Robolectric.buildActivity(banner_after_voil_t1.class, intent).setup().get();
		assertTrue(((ViewGroup) banner.findViewById(android.R.id.content)).getChildAt(0) instanceof ViewGroup);
	}

	@Test
	public void theSettingsEntryOpensTheSettingsScreen() {
		Intent intent = tapRow(myanmar_new_settings.class);
		assertEquals(myanmer_jk.class.getName(), intent.getComponent().getClassName());
		// The flags must equal FLAG_ACTIVITY_NEW_TASK exactly, with no other flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void theSettingsScreenListsFiveSettingsAndSavesATap() {
		myanmer_jk settings = Robolectric.setupActivity(myanmer_jk.class);
		ListView list = settings.getListView();
		// populateItems builds the list's row views, so getChildAt returns rows.
		shadowOf(list).populateItems();
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Vibrate on keypress", ((TextView) list.getChildAt(0).findViewById(android.R.id.title)).getText());
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Reading with a default of true proves that the tap wrote false.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(settings).getBoolean("prefVibrate", true));
	}
}
