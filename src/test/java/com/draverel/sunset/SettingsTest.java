/*
 * Drives the preference screen in Robolectric the way a user would. It then builds App from the
 * same context to check that the stored choices become App's static bg, bird_visibility and
 * bg_speed fields, and that the fourth list row holds the ad view.
 */
package com.draverel.sunset;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.applovin.adview.AppLovinAdView;
import com.sybelix.code.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Test
	public void settingsStoreWhatAppReadsAndShowTheAd() {
		Settings settings = Robolectric.setupActivity(Settings.class);
		ListView list = settings.getListView();
		list.performItemClick(null, 0, 0);
		// Idling the main looper lets the clicked preference's dialog appear before
		// getLatestDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
		shadowOf(Looper.getMainLooper()).idle();
		// Clicking row 1 toggles it, and the test then expects bird_visibility to be false.
		list.performItemClick(null, 1, 1);
		// A right D-pad key on the bg_speed row's view raises its value to the 5 asserted below.
		settings.findPreference("bg_speed").onKey(list.getAdapter().getView(2, null, list),
				KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));

		// The stored preferences are checked below on App's static fields after this constructor
		// runs.
		new App(settings);
		assertEquals(3, App.bg);
		assertFalse(App.bird_visibility);
		assertEquals(5, App.bg_speed);
		ViewGroup ad = (ViewGroup) list.getAdapter().getView(3, null, list);
		assertTrue(ad.getChildAt(0) instanceof AppLovinAdView);
	}
}
