/*
 * Plays the puzzle by calling the drop handler directly. Setup opens the puzzle from the Europe
 * tile of WorldMapPuzzle, so it gets real extras, makes the window visible so the timer ticks, and
 * presses START PUZZLE. Tests then find slices by the tags on the boxes, drop them with synthetic
 * ACTION_DROP events and move Robolectric's clock to read the timer. No content server runs, so
 * nothing here depends on pictures loading; only tags are read.
 */
package com.belronia.worldimagepuzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.DragEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class SwapImageDrawMapTest {

	SwapImageDrawMap puzzle;
	ViewGroup above;
	ViewGroup below;
	Chronometer timer;

	@Before
	public void startThePuzzleFromTheMapList() {
		WorldMapPuzzle list = Robolectric.buildActivity(WorldMapPuzzle.class).setup().get();
		list.findViewById(R.id.europe_layout).performClick();
		// The tile's own intent is used, so the puzzle gets the same folder and icon extras as in
		// the app.
		puzzle = Robolectric.buildActivity(SwapImageDrawMap.class, shadowOf(list).getNextStartedActivity())
				.setup().get();
		above = (ViewGroup) puzzle.findViewById(R.id.sliceBoxes);
		below = (ViewGroup) puzzle.findViewById(R.id.puzzleBoxes);
		timer = (Chronometer) puzzle.findViewById(R.id.chronometer);
		// Robolectric leaves the window's visibility GONE, and a Chronometer ticks only while shown.
		puzzle.getWindow().getDecorView().dispatchWindowVisibilityChanged(View.VISIBLE);
		// Every test starts dealt, with the timer running from this point.
		puzzle.findViewById(R.id.startPuzzle).performClick();
	}

	static void drop(View from, View onto) {
		// The event goes straight to the target box with from as its local state, which is all
		// that dropSwap reads; the long press and the drag start are skipped.
		onto.dispatchDragEvent(DragEvent.obtain(DragEvent.ACTION_DROP, 0, 0, 0, 0, 0, from, null, null, null, null, false));
	}

	/**
	 * Finds the box above whose tag is the slice; once that slice has been dropped elsewhere, it
	 * is no longer found above.
	 */
	View boxAboveHolding(int slice) {
		for (int i = 0; i < above.getChildCount(); i++) {
			if (Integer.valueOf(slice).equals(above.getChildAt(i).getTag())) {
				return above.getChildAt(i);
			}
		}
		throw new AssertionError("no box above holds slice " + slice);
	}

	static void letSecondsPass(int seconds) {
		// The extra half second puts the clock safely past the whole second: 3 gives 3500 ms, and
		// the timer reads 00:03.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(seconds * 1000 + 500));
	}

	@Test
	public void startDealsTwelveDifferentSlicesAboveNoneBelowAndRunsTheTimer() {
		Set<Object> slices = new HashSet<Object>();
		for (int i = 0; i < 12; i++) {
			// The tags are collected in a set; twelve distinct non-null values mean each slice was
			// dealt once.
			slices.add(above.getChildAt(i).getTag());
			assertNull(below.getChildAt(i).getTag());
		}
		assertEquals(12, slices.size());
		assertFalse(slices.contains(null));
		letSecondsPass(3);
		assertEquals("00:03", timer.getText().toString());
	}

	@Test
	public void everySliceInItsBoxStopsTheTimerAndShowsTheTime() {
		letSecondsPass(2);
		for (int n = 1; n <= 12; n++) {
			// Slice n onto index n - 1 is the solved order, so the dialog appears on the twelfth
			// drop.
			drop(boxAboveHolding(n), below.getChildAt(n - 1));
		}
		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win instanceof SharedPrefDialog);
		assertEquals("Congra! You Made it. \n Your time was \n00:02",
				((TextView) win.findViewById(R.id.declarWin)).getText().toString());
		// Five more seconds with the text unchanged shows that the timer stopped at the win.
		letSecondsPass(5);
		assertEquals("00:02", timer.getText().toString());
	}

	@Test
	public void twelveSlicesBelowInAWrongOrderShowNoDialog() {
		for (int n = 1; n <= 12; n++) {
			// n % 12 puts slice n on index n and slice 12 on index 0, so every box below is
			// filled, yet none holds its own slice.
			drop(boxAboveHolding(n), below.getChildAt(n % 12));
		}
		// Robolectric resets ShadowDialog between tests, so null means no dialog at all was shown
		// here.
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aDropOnAFilledBoxSwapsTheTwoSlices() {
		View first = above.getChildAt(0);
		View second = above.getChildAt(1);
		Object a = first.getTag();
		Object b = second.getTag();
		// A drop onto a box that already holds a slice must make the two tags change places.
		drop(first, second);
		assertEquals(b, first.getTag());
		assertEquals(a, second.getTag());
	}

	@Test
	public void hintAndHowToPlayShowTheirDialogsWhoseButtonsCloseThem() {
		puzzle.findViewById(R.id.hint).performClick();
		Dialog hint = ShadowDialog.getLatestDialog();
		assertTrue(hint instanceof HintImageDialog && hint.isShowing());
		// Each dialog's own button must dismiss it.
		hint.findViewById(R.id.btnHint).performClick();
		assertFalse(hint.isShowing());

		puzzle.findViewById(R.id.howToPlay).performClick();
		Dialog manual = ShadowDialog.getLatestDialog();
		assertTrue(((TextView) manual.findViewById(R.id.declarWin)).getText().toString()
				.startsWith("The puzzle as simple as it is"));
		manual.findViewById(R.id.button).performClick();
		assertFalse(manual.isShowing());
	}
}
