/*
 * Drives the two list activities, WorldMapPuzzle and WorldHeritagePuzzle, through Robolectric:
 * their titles, one tile each, the options menu, back and up, and the banner; then it checks
 * YosidroidAppList and AboutUs. open builds a list to the resumed state, and resolve turns an
 * intent into the activity class it reaches. Only the first test runs the content server, because
 * it is the only one that waits for a picture.
 */
package com.belronia.worldimagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.Picasso;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListsTest {

	/**
	 * Both lists share the same menu, back and banner behaviour, so those tests loop over this
	 * array.
	 */
	static final Class<?>[] LISTS = { WorldMapPuzzle.class, WorldHeritagePuzzle.class };

	/**
	 * asSubclass lets a Class<?> reach Robolectric's typed buildActivity; a class that is not an
	 * AppCompatActivity fails here with ClassCastException.
	 */
	static AppCompatActivity open(Class<?> list) {
		return Robolectric.buildActivity(list.asSubclass(AppCompatActivity.class)).setup().get();
	}

	/**
	 * The tile's intent must name SwapImageDrawMap and carry the two extras that SwapImageDrawMap
	 * builds its slice URL from; getNextStartedActivity also removes that intent.
	 */
	static void assertTileOpensPuzzle(AppCompatActivity list, int tile, String folder, String icon) {
		list.findViewById(tile).performClick();
		Intent puzzle = shadowOf(list).getNextStartedActivity();
		assertEquals(SwapImageDrawMap.class.getName(), puzzle.getComponent().getClassName());
		assertEquals(folder, puzzle.getStringExtra("folder"));
		assertEquals(icon, puzzle.getStringExtra("icon"));
	}

	@Test
	public void eachListShowsItsTitleAndIconsAndATileOpensThePuzzle() throws Exception {
		// Picasso's singleton outlives a test, and Robolectric ends its dispatcher thread with it.
		ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
		ContentServer content = new ContentServer();
		// The proxy setting sends the list's Picasso loads from the example hosts to the local
		// server, which answers any .png path.
		content.useAsProxy();
		// The finally stops the server even when an assertion fails. The heritage list is opened
		// after that, so only its title and tile intent are checked, not its icons.
		try {
			AppCompatActivity map = open(WorldMapPuzzle.class);
			assertEquals("World Map Puzzle", ((TextView) map.getSupportActionBar().getCustomView()).getText().toString());
			ImageView icon = (ImageView) map.findViewById(R.id.imageEurope);
			// At most 100 rounds run, about 5 s of real sleep and 25 s of looper time, before the
			// assertion below gives up.
			for (int i = 0; i < 100 && icon.getDrawable() == null; i++) {
				// Picasso's dispatcher hands results on after a delay on Robolectric's clock.
				Thread.sleep(50);
				// Idling runs what the dispatcher has posted to the main thread by then, including
				// setting the drawable.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			}
			assertTrue(icon.getDrawable() != null);
			assertTileOpensPuzzle(map, R.id.europe_layout, "EuropeMapImages",
					"http://www.mapmaker.example/WorldMapImagesIcons/europe_map_icon.png");
		} finally {
			content.stop();
		}
		AppCompatActivity heritage = open(WorldHeritagePuzzle.class);
		assertEquals("World Heritage Puzzle", ((TextView) heritage.getSupportActionBar().getCustomView()).getText().toString());
		assertTileOpensPuzzle(heritage, R.id.petra_layout, "HistoricPetraImages",
				"http://www.heritageicons.example/WorldHistoricHeritageIcons/petra_jordan_icon.png");
	}

	@Test
	public void theMenuReachesAboutAndTheAppListAndExitBackAndHomeCloseTheList() {
		for (Class<?> listClass : LISTS) {
			AppCompatActivity list = open(listClass);
			// clickMenuItem invokes the activity's menu handling for that id, as a tap on the item
			// would.
			shadowOf(list).clickMenuItem(R.id.about);
			// resolve gives the activity the intent reaches, whether the intent names the class or
			// only an action.
			assertEquals(AboutUs.class.getName(), resolve(shadowOf(list).getNextStartedActivity()));
			shadowOf(list).clickMenuItem(R.id.applist_googleplay);
			assertEquals(YosidroidAppList.class.getName(), resolve(shadowOf(list).getNextStartedActivity()));
			shadowOf(list).clickMenuItem(R.id.exit);
			assertTrue(list.isFinishing());

			// A fresh instance is built for each case, since the first one is already finishing.
			AppCompatActivity backed = open(listClass);
			backed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(backed.isFinishing());
			AppCompatActivity home = open(listClass);
			// android.R.id.home is the id that the action bar's home or up button reports.
			shadowOf(home).clickMenuItem(android.R.id.home);
			assertTrue(home.isFinishing());
		}
	}

	/**
	 * Asks the package manager which activity would take the intent under MATCH_DEFAULT_ONLY and
	 * returns that activity's class name.
	 */
	static String resolve(Intent intent) {
		PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
		return packages.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name;
	}

	@Test
	public void withIsDateIdentifiedEachListPutsItsBannerInTheAdContainer() {
		// Set before the lists are built, so every list below sees it true.
		FirstSplashLayout.isDateIdentified = true;
		for (Class<?> listClass : LISTS) {
			AppCompatActivity list = open(listClass);
			// Runs work queued on the main looper, so anything a list posts after setup is done
			// before the container is read.
			shadowOf(Looper.getMainLooper()).idle();
			ViewGroup container = (ViewGroup) list.findViewById(R.id.ad_view_container);
			// AdView.loadAd does nothing, so the check is only that a banner view was put first in
			// the container.
			assertTrue(container.getChildAt(0) instanceof AdView);
		}
	}

	@Test
	public void theAppListOpensTheStoreAndAboutClosesOnBack() {
		YosidroidAppList appList = Robolectric.buildActivity(YosidroidAppList.class).setup().get();
		Intent store = shadowOf(appList).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		// Uri equality compares the string form, so the scheme, the query and the spelling must
		// match exactly.
		assertEquals(Uri.parse("market://search?q=pub:Appworks"), store.getData());
		assertTrue(appList.isFinishing());

		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		// The about text must mention the START PUZZLE button.
		assertTrue(((TextView) about.findViewById(R.id.textView1)).getText().toString().contains("START PUZZLE"));
		// The key is sent straight to onKeyDown, as in the list test, rather than through the
		// window.
		about.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(about.isFinishing());
	}
}
