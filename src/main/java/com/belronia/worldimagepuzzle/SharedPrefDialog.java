/*
 * Shows a dialog with no title bar whose text view holds either the game instructions or a win
 * message, and whose button closes it. The constructor's string picks the mode: the literal
 * "manual" selects the instructions, and any other value is shown as the finishing time.
 */
package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

public class SharedPrefDialog extends Dialog implements
        View.OnClickListener {

	Activity activity;
	Button button;
	TextView declareWin;
	String outputTime;
	Typeface titleFont;
	Typeface textFont;
	Typeface condensedItalicFont;
	
	public SharedPrefDialog() {
		super(null);
	}

	/**
	 * The activity supplies the asset manager for the fonts in onCreate, so it must be non-null.
	 * outputTime must also be non-null, because onCreate calls equals on it.
	 */
	public SharedPrefDialog(Activity activity, String outputTime) {
		super(activity);
		this.activity = activity;
		this.outputTime = outputTime;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView, or the window rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_shared_pref_dialog);
		titleFont = Typeface.createFromAsset(activity.getAssets(),
				"Lobster_1.3.otf");
		textFont = Typeface.createFromAsset(activity.getAssets(),
				"PTN57F.ttf");
		condensedItalicFont = Typeface.createFromAsset(activity.getAssets(), "Condensed-Italic.ttf");
		declareWin = findViewById(R.id.declarWin);
		declareWin.setTypeface(textFont);

		button = findViewById(R.id.button);
		button.setOnClickListener(this);
		
		// Only the instruction text gets an explicit size of 18 sp; the win branch keeps whatever
		// size the layout sets.
		if(outputTime.equals("manual")){
			declareWin.setTextSize(18);
			declareWin.setText("The puzzle as simple as it is in order to start playing the puzzle, you need to click START PUZZLE button first. As you could see, there are twelve sliced images in twelve boxes. Drag and drop each sliced images into the boxes below, and make a map of the continent you selected. Make sure all respective images are in their correct position in order to make a correctly positioned map. If you get it right, a dialog window will pop up to indicate you that you made it.  Note that when you play this puzzle, you will see a count down time that shows that you how long it took you to to draw that map correctly. Happy Puzzling, and have fun!! ");
		}else{
			// The time string is appended after two line breaks, so it appears on its own final
			// line.
			declareWin.setText("Congra! You Made it. \n Your time was \n"
					+ outputTime);
		}
		
	}

	

	@Override
	public void onClick(View v) {
		dismiss();
		
	}
}
