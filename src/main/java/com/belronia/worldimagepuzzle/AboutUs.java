/*
 * Shows a help screen. The about layout's text view gets a font loaded from the app assets and a
 * fixed instructions text, and the back key closes the screen with a slide animation.
 */
package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

public class AboutUs extends Activity {
	Typeface textFont;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		TextView text = findViewById(R.id.textView1);
		
		// A new Typeface is created from the asset on every onCreate and is applied only to this
		// one text view.
		textFont = Typeface.createFromAsset(getAssets(), "PTN57F.ttf");
		text.setTypeface(textFont);
	
		text.setText("Simple Guidance to Familiarize with this  map puzzle app");
		// Each setText replaces the previous text, so this instructions paragraph is what the user
		// sees.
		text.setText("The puzzle as simple as it is in order to start playing the puzzle, you need to click START PUZZLE button first. As you could see, there are twelve sliced images in twelve boxes. Drag and drop each sliced images into the boxes below, and draw a map of the continent you selected or draw an image of world heritage places. Make sure all respective images are in their correct position in order to make a correctly positioned images. If you get it right, a dialog window will pop up to indicate you that you made it.  Note that when you play this puzzle, you will see a count down time that shows you that how long it took you to draw that map correctly. Happy Puzzling, and have fun!! ");

	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
			this.finish();
            // overridePendingTransition is called right after finish() so that the exit uses the
            // right-push animations instead of the default ones. Returning true consumes the key,
            // so super does not handle back a second time.
            overridePendingTransition(R.anim.right_push_in, R.anim.right_push_out);
            return true;
			}
		return super.onKeyDown(keyCode, event);
		}
	
}
