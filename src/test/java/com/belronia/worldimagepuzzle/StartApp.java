/*
 * Runs the app's opening as a printout rather than a check. It sets up Play services and the
 * content server the way LaunchTest and ListsTest do, and lets the splash pick the next screen. It
 * then builds that screen from the splash's own intent and walks the screen's view tree for text.
 * Nothing is asserted, so the run passes whichever screen it reaches.
 */
package com.belronia.worldimagepuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not part of the test suite (README: mvn -B test -Dtest=StartApp). It does the host's
 * part: a device with the Play services package, the content stand-in running, FirstSplashLayout
 * launched; then it follows the screen that the splash opens and prints what that screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		ContentServer content = new ContentServer();
		// Started before any screen is built, so pictures that the screens load go to the local
		// server.
		content.useAsProxy();
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		// With this package present, GoogleApiAvailability reports SUCCESS and the splash moves on
		// instead of showing its error dialog.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);

		Activity splash = Robolectric.buildActivity(FirstSplashLayout.class).setup().get();
		Intent next = shadowOf(splash).getNextStartedActivity();
		// Building from the intent itself hands the next screen the same extras and flags that the
		// splash gave it.
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printTexts(screen.getWindow().getDecorView());
		content.stop();
	}

	/**
	 * Walks the tree depth first, in child order. A view that is not VISIBLE is skipped along with
	 * its whole subtree, and buttons print their labels, since Button is a TextView.
	 */
	static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
