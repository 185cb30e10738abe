/*
 * Lets the user leave the no-network screen. The OK button and the back key do the same thing:
 * each starts FirstSplashLayout with CLEAR_TOP and an EXIT extra set to true, then finishes this
 * activity.
 */
package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class CheckNetwork extends Activity {
	Button ok;
	Typeface font;
	TextView checknetwork;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checknetwork);
		ok = findViewById(R.id.Button_OK);
		
		checknetwork = findViewById(R.id.textView1);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), FirstSplashLayout.class);
				// FLAG_ACTIVITY_CLEAR_TOP removes any activities that sit above an existing
				// FirstSplashLayout instance in the task, so the user lands on that instance.
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
				finish();
			}
		});
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode==KeyEvent.KEYCODE_BACK) {
				Intent i = new Intent(getApplicationContext(), FirstSplashLayout.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				i.putExtra("EXIT", true);
				startActivity(i);
				finish();
				// Returning true consumes the back key, so the default back handling does not also
				// finish the activity.
				return true;
			}
		return super.onKeyDown(keyCode, event);
		}
	
}
