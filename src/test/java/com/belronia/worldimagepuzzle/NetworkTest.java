/*
 * Covers the connectivity paths: the menu's buttons and its offline check, CheckNetwork's two ways
 * out, and ConnectionReceiver reacting to CONNECTIVITY_ACTION broadcasts. Robolectric's
 * ConnectivityManager starts with a connected network, which the menu test relies on. Tests set
 * the network to null to go offline and restore the saved one to come back. setUp clears the
 * receiver's static flag, which would otherwise carry over between tests.
 */
package com.belronia.worldimagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

	Application app;
	ConnectivityManager network;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The flag records that a loss has been seen; starting each test at false makes the
		// receiver test's first broadcast a plain loss.
		ConnectionReceiver.connectivityStatusChanged = false;
	}

	/**
	 * Pops the next intent the activity started and gives its target class.
	 */
	static String nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachMenuButtonOpensItsList() {
		MainActivityTop menu = Robolectric.buildActivity(MainActivityTop.class).setup().get();
		menu.findViewById(R.id.worldMapButton).performClick();
		assertEquals(WorldMapPuzzle.class.getName(), nextStarted(menu));
		menu.findViewById(R.id.worldHeritageButton).performClick();
		assertEquals(WorldHeritagePuzzle.class.getName(), nextStarted(menu));
	}

	@Test
	public void offlineTheMenuOpensCheckNetwork() {
		// null is how ConnectivityManager reports no active network, the case that MainActivityTop
		// checks first.
		shadowOf(network).setActiveNetworkInfo(null);
		MainActivityTop menu = Robolectric.buildActivity(MainActivityTop.class).setup().get();
		assertEquals(CheckNetwork.class.getName(), nextStarted(menu));
	}

	@Test
	public void checkNetworkOkAndBackReturnToTheSplashAndClose() {
		CheckNetwork byOk = Robolectric.buildActivity(CheckNetwork.class).setup().get();
		// Both screens are built and left first and their intents are checked afterwards, since
		// each one keeps its own record of started activities.
		byOk.findViewById(R.id.Button_OK).performClick();
		CheckNetwork byBack = Robolectric.buildActivity(CheckNetwork.class).setup().get();
		byBack.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));

		for (CheckNetwork screen : new CheckNetwork[] { byOk, byBack }) {
			Intent splash = shadowOf(screen).getNextStartedActivity();
			assertEquals(FirstSplashLayout.class.getName(), splash.getComponent().getClassName());
			// assertEquals on the flags means CLEAR_TOP must be the only flag set.
			assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, splash.getFlags());
			// An EXIT extra of true goes to the splash; what the splash does with it is not
			// checked in this test.
			assertTrue(splash.getBooleanExtra("EXIT", false));
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void theReceiverAlertsOnLossAndRestartsTheAppOnceOnReturn() {
		// Saved so that the same connected network can be restored later.
		NetworkInfo connected = network.getActiveNetworkInfo();
		shadowOf(network).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// The broadcast is delivered on the main looper, so the looper has to be idled before the
		// dialog exists.
		shadowOf(Looper.getMainLooper()).idle();

		AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(alert.isShowing());
		assertTrue(ConnectionReceiver.connectivityStatusChanged);
		// The positive button opens the system settings; that intent goes through the application,
		// so it is read from shadowOf(app).
		alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

		// Restoring the network while the flag is still true is the case that restarts the app.
		shadowOf(network).setActiveNetworkInfo(connected);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		Intent restart = shadowOf(app).getNextStartedActivity();
		assertEquals(FirstSplashLayout.class.getName(), restart.getComponent().getClassName());
		// NEW_TASK is needed to start an activity from a non-activity context, and CLEAR_TASK
		// removes the screens left from before, so the splash starts alone.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		// Clearing the flag on return is what limits the restart to once.
		assertFalse(ConnectionReceiver.connectivityStatusChanged);
		assertEquals("Network is connected", ShadowToast.getTextOfLatestToast());

		// Connected again with the flag false, so there is no restart: one loss leads to one
		// restart.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
