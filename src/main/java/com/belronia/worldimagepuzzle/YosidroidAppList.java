/*
 * Has no layout: onCreate hands the market: search URI to whichever app handles ACTION_VIEW and
 * finishes at once, so the caller is what the user returns to.
 */
package com.belronia.worldimagepuzzle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Shows the publisher's apps in the app store, which handles the view intent, and closes.
 */
public class YosidroidAppList extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Appworks")));
		finish();
	}
}
