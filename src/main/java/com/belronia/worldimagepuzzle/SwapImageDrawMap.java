/*
 * Game state lives only in the views: each of the 24 boxes carries the slice number it holds as
 * its view tag, null when empty, and put is the one method that changes a tag and its picture
 * together. onCreate derives the slice URL from the two extras and builds the boxes, and
 * startPuzzle deals. The long-press and drag listeners, shared by every box, move tags through
 * put, and every drop ends in checkSolved, which reads only the tags of the boxes below. Pictures
 * arrive later through Picasso, but no logic waits for them.
 */
package com.belronia.worldimagepuzzle;

import android.content.ClipData;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.DragEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The puzzle. START PUZZLE shuffles the twelve slices of the "folder" extra into the boxes above
 * and starts the timer. A long press drags a box's slice; a drop on any box swaps what the two
 * boxes hold. When box n below holds slice n for every n, counted row by row, the timer stops and
 * the win dialog shows its time.
 */
public class SwapImageDrawMap extends AppCompatActivity {

	/**
	 * Slice numbers run from 1 to SLICES, and each grid gets SLICES boxes, so there are 24 boxes
	 * in all.
	 */
	static final int SLICES = 12;

	/**
	 * The full icon URL from the extra; only its scheme and host reach sliceUrl, while the hint
	 * dialog gets it whole.
	 */
	String icon;
	/** Slice n is sliceUrl + n + ".png", on the host of the icon URL. */
	String sliceUrl;
	Chronometer chronometer;
	GridLayout sliceBoxes;
	GridLayout puzzleBoxes;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_swap_image_draw_map);

		icon = getIntent().getStringExtra("icon");
		Uri iconUri = Uri.parse(icon);
		sliceUrl = iconUri.getScheme() + "://" + iconUri.getHost() + "/"
				+ getIntent().getStringExtra("folder") + "/";

		chronometer = findViewById(R.id.chronometer);
		sliceBoxes = findViewById(R.id.sliceBoxes);
		puzzleBoxes = findViewById(R.id.puzzleBoxes);

		// 80 dp converted to pixels and truncated; at density 1.5 a box is 120 px square.
		int size = (int) (80 * getResources().getDisplayMetrics().density);
		// Indices 0 to 11 fill the grid above and 12 to 23 the grid below, so in each grid child
		// index k is box k, the index that startPuzzle and checkSolved use.
		for (int i = 0; i < 2 * SLICES; i++) {
			ImageView box = new ImageView(this);
			box.setBackgroundColor(Color.LTGRAY);
			// The listener fields are set by field initialisers when the activity is constructed,
			// so they are already non-null here even though they are declared further down.
			box.setOnLongClickListener(startDrag);
			box.setOnDragListener(dropSwap);
			GridLayout.LayoutParams params = new GridLayout.LayoutParams();
			params.width = size;
			params.height = size;
			params.setMargins(2, 2, 2, 2);
			(i < SLICES ? sliceBoxes : puzzleBoxes).addView(box, params);
		}

		findViewById(R.id.startPuzzle).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startPuzzle();
			}
		});
		findViewById(R.id.hint).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new HintImageDialog(SwapImageDrawMap.this, icon).show();
			}
		});
		findViewById(R.id.howToPlay).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same dialog class that shows the win time is given "manual" here;
				// SwapImageDrawMapTest checks that it then shows the how-to-play text.
				new SharedPrefDialog(SwapImageDrawMap.this, "manual").show();
			}
		});
	}

	/** Empties the boxes below, deals the slices shuffled into the boxes above and restarts the timer. */
	void startPuzzle() {
		List<Integer> slices = new ArrayList<Integer>();
		// Numbers 1 to 12 match the file names n.png and the order that checkSolved expects.
		for (int n = 1; n <= SLICES; n++) {
			slices.add(n);
		}
		Collections.shuffle(slices);
		for (int i = 0; i < SLICES; i++) {
			// After the shuffle each box above holds a different number, and each of the twelve
			// numbers sits in exactly one box.
			put((ImageView) sliceBoxes.getChildAt(i), slices.get(i));
			// Emptying the boxes below keeps that true on a restart mid-game, when slices may
			// still be sitting below.
			put((ImageView) puzzleBoxes.getChildAt(i), null);
		}
		// Setting the base to the current elapsed time makes the display restart from 00:00.
		chronometer.setBase(SystemClock.elapsedRealtime());
		chronometer.start();
	}

	/** The box's tag is the slice it holds, null when empty. */
	void put(ImageView box, Integer slice) {
		// The tag is set before any loading starts, so dragging and checkSolved see the new state
		// at once, even while the picture is still on its way.
		box.setTag(slice);
		if (slice == null) {
			// Cancelling stops a load still pending for this box from painting a picture into it
			// after it has been emptied.
			Picasso.with(this).cancelRequest(box);
			box.setImageDrawable(null);
		} else {
			// Picasso loads in the background and replaces any earlier request aimed at the same
			// box, so only the newest slice shows.
			Picasso.with(this).load(sliceUrl + slice + ".png").into(box);
		}
	}

	final View.OnLongClickListener startDrag = new View.OnLongClickListener() {
		@Override
		public boolean onLongClick(View box) {
			// An empty box cannot be dragged; returning false leaves the long click unconsumed.
			if (box.getTag() == null) {
				return false;
			}
			// The clip carries the slice number as text, but dropSwap reads the local state
			// instead.
			ClipData data = ClipData.newPlainText("slice", box.getTag().toString());
			// The dragged box travels as the local state, so the drop knows where the slice came from.
			return box.startDrag(data, new View.DragShadowBuilder(box), box, 0);
		}
	};

	final View.OnDragListener dropSwap = new View.OnDragListener() {
		@Override
		public boolean onDrag(View box, DragEvent event) {
			// Every drag event gets true; answering ACTION_DRAG_STARTED with true is what makes
			// each box a drop target, and only the drop itself changes anything.
			if (event.getAction() == DragEvent.ACTION_DROP) {
				ImageView from = (ImageView) event.getLocalState();
				// The target's slice is read before anything is overwritten, and that saved value
				// lets the two puts swap. Dropping a box holding 5 onto an empty box leaves the
				// target with 5 and the source empty; dropping a box on itself puts its own slice
				// back.
				Integer held = (Integer) box.getTag();
				put((ImageView) box, (Integer) from.getTag());
				put(from, held);
				// The check runs after every drop, so the timer stops on the very move that
				// completes the picture.
				checkSolved();
			}
			return true;
		}
	};

	void checkSolved() {
		for (int n = 1; n <= SLICES; n++) {
			// Box k below must hold slice k + 1, so index 0 holds 1 and index 11 holds 12. Calling
			// equals on the Integer copes with a null tag, and the first mismatch ends the check.
			if (!Integer.valueOf(n).equals(puzzleBoxes.getChildAt(n - 1).getTag())) {
				return;
			}
		}
		// Stopping freezes the displayed text, which is then handed to the win dialog, for example
		// "00:02".
		chronometer.stop();
		new SharedPrefDialog(this, chronometer.getText().toString()).show();
	}
}
