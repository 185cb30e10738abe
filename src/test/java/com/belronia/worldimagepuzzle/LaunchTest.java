/*
 * Launches FirstSplashLayout under Robolectric twice: once with the package com.google.android.gms
 * installed and once without, since isGooglePlayServicesAvailable decides from that package. The
 * first test checks the started intent, the finish, the static flag and the three dynamic
 * shortcuts. The second checks that the error dialog holds the splash in place.
 */
package com.belronia.worldimagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void withPlayServicesTheSplashSetsShortcutsOpensTheMenuAndFinishes() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(playServices);
		// The flag is static and can keep a value from another test, so clearing it first means
		// the later assertTrue proves that the splash set it.
		FirstSplashLayout.isDateIdentified = false;

		// setup drives the activity through create, start and resume, so everything the splash
		// does on launch has run before the checks.
		FirstSplashLayout splash = Robolectric.buildActivity(FirstSplashLayout.class).setup().get();

		// getNextStartedActivity removes the intent it returns, so each started intent can be read
		// only once.
		assertEquals(MainActivityTop.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
		assertTrue(FirstSplashLayout.isDateIdentified);
		List<ShortcutInfo> shortcuts = splash.getSystemService(ShortcutManager.class).getDynamicShortcuts();
		Map<String, Intent> intents = new HashMap<String, Intent>();
		// Shortcuts are keyed by id, so the checks below do not depend on the order of the list; a
		// duplicate id would shrink the count below 3.
		for (ShortcutInfo shortcut : shortcuts) {
			intents.put(shortcut.getId(), shortcut.getIntent());
		}
		assertEquals(3, intents.size());
		assertEquals(AboutUs.class.getName(), intents.get("about_this_app").getComponent().getClassName());
		assertEquals(YosidroidAppList.class.getName(), intents.get("yosidroid_app_store").getComponent().getClassName());
		// This shortcut is checked by action only, because it is a view intent rather than one
		// that names an activity.
		assertEquals(Intent.ACTION_VIEW, intents.get("second_shortcut").getAction());
	}

	@Test
	public void withoutPlayServicesTheSplashStaysBehindTheErrorDialog() {
		// Nothing is installed here, so isGooglePlayServicesAvailable gives SERVICE_MISSING and
		// the splash takes its error path.
		FirstSplashLayout splash = Robolectric.buildActivity(FirstSplashLayout.class).setup().get();

		Dialog error = ShadowDialog.getLatestDialog();
		assertTrue(error.isShowing());
		// Because the dialog is not cancelable, back cannot dismiss it.
		assertFalse(shadowOf(error).isCancelable());
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());
	}
}
