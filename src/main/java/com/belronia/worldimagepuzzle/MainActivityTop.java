/*
 * Reads the active network once while the menu is created and, with none connected, starts
 * CheckNetwork without finishing, so the menu stays beneath it; a network lost later is not
 * noticed here. The two buttons start their list activities with explicit intents and carry no
 * extras.
 */
package com.belronia.worldimagepuzzle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Main menu, opened by FirstSplashLayout. Each button opens one of the two puzzle lists. When the
 * device has no connected network as this screen is created, CheckNetwork is opened.
 */
public class MainActivityTop extends AppCompatActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_activity_top);

		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo gives null when no default network exists, so the null test has to
		// run before isConnected is called.
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo == null || !networkInfo.isConnected()) {
			startActivity(new Intent(this, CheckNetwork.class));
		}

		findViewById(R.id.worldMapButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivityTop.this, WorldMapPuzzle.class));
			}
		});
		findViewById(R.id.worldHeritageButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivityTop.this, WorldHeritagePuzzle.class));
			}
		});
	}
}
