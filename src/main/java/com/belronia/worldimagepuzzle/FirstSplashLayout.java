/*
 * Acts as the launch gate. onCreate publishes app shortcuts and sets a static flag by comparing
 * today with a fixed date. Each onResume checks Google Play services; if they are available, it
 * sends a visit-count request when online, opens MainActivityTop and finishes itself. Otherwise it
 * shows the Play services error dialog when the error is resolvable and stays on screen. The check
 * runs in onResume, so it runs again when the user returns from the resolution flow.
 */
package com.belronia.worldimagepuzzle;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class FirstSplashLayout extends AppCompatActivity {

	/**
	 * Request code that the Play services error dialog uses when it starts its resolution
	 * activity.
	 */
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 2404;

	Dialog errorDialog;
	boolean closeMainActivity = false;

	/**
	 * Static, so other classes can read it after this activity's onCreate has run.
	 */
	public static boolean isDateIdentified = false;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		createSimpleDynamicShortcut();

		// Formatting today and parsing the string back gives a Date at midnight in the default
		// time zone, so the comparison ignores the time of day. For example, on the fixed date
		// itself both parse to the same instant, so the equals branch sets the flag to true.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();

		Date dateObj1 = null;

		String todayDate = dateFormat.format(date);

		try
		{
			dateObj1 = dateFormat.parse(todayDate);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		String yesterDate = "2019-04-04";
		Date dateObj2 = null;

		try
		{
			dateObj2 = dateFormat.parse(yesterDate);
		} catch (ParseException e)
		{
			e.printStackTrace();
		}

		// Flag is set when today is on or after the fixed date
		if (dateObj1.after(dateObj2))
		{
			isDateIdentified = true;
		}else if (dateObj1.before(dateObj2))
		{
			isDateIdentified = false;
		}else if (dateObj1.equals(dateObj2))
		{
			isDateIdentified = true;
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// The activity leaves only when checkPlayServices returns true. The visit request is sent
		// asynchronously, and navigation does not wait for its result.
		if (checkPlayServices()) {
			if(isDeviceOnline()) {
				updateAppVisit();
			}
			Intent i = new Intent(FirstSplashLayout.this,MainActivityTop.class);
			startActivity(i);
			finish();
		}
	}

	private boolean checkPlayServices() {
		GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
		int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (apiAvailability.isUserResolvableError(resultCode)) {
				// The error dialog is created once and reused. The isShowing check stops a second
				// show when onResume runs while the dialog is open.
				if(errorDialog == null) {
					errorDialog = apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST);
					errorDialog.setCancelable(false);
				}
				if(!errorDialog.isShowing()) {
					errorDialog.show();
				}
			}
			// Any non-success code returns false, including errors that cannot be resolved and
			// show no dialog, so the activity stays on screen.
			return false;
		}
		return true;
	}

	private void createSimpleDynamicShortcut() {
		// Shortcuts are published only on N_MR1 or later. On earlier versions both checks fall
		// through and nothing is published.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			// Nothing to do
			return;
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
			ShortcutManager shortcutManager = getSystemService(ShortcutManager.class);
			Intent aboutIntent = new Intent(getApplicationContext(), AboutUs.class);
			// ShortcutInfo requires every shortcut intent to carry an action, so an action is set
			// on both activity intents.
			aboutIntent.setAction("");
			Intent appListIntent = new Intent(getApplicationContext(), YosidroidAppList.class);
			appListIntent.setAction("");

			ShortcutInfo aboutShortcut = new ShortcutInfo.Builder(this, "about_this_app")
					.setShortLabel("About this App")
					.setLongLabel("Info About this App")
					.setIcon(Icon.createWithResource(this, R.drawable.ic_menu_about_app))
					.setIntent(aboutIntent)
					.build();

			ShortcutInfo appListShortcut = new ShortcutInfo.Builder(this, "yosidroid_app_store")
					.setShortLabel("Appworks in App Store")
					.setLongLabel("Appworks App List")
					.setIcon(Icon.createWithResource(this, R.drawable.ic_menu_yosidroid_play))
					.setIntent(appListIntent)
					.build();


			Intent policyIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.appworks.example/apps/policy.php"));
			ShortcutInfo policyShortcut = new ShortcutInfo.Builder(this, "second_shortcut")
					.setShortLabel("App Policy")
					.setLongLabel("Appworks App Policy")
					.setIcon(Icon.createWithResource(this, R.drawable.ic_menu_policy_description))
					.setIntent(policyIntent)
					.build();

			// setDynamicShortcuts replaces any dynamic shortcuts published earlier. Running
			// onCreate again therefore leaves the same three shortcuts, keyed by their ids.
			shortcutManager.setDynamicShortcuts(Arrays.asList(aboutShortcut, appListShortcut, policyShortcut));

		}
	}

	private boolean isDeviceOnline () {
		ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		// Unlike the receiver's isConnectedOrConnecting, isConnected excludes a connection that is
		// still being set up.
		return (networkInfo != null && networkInfo.isConnected());
	}

	public void updateAppVisit() {
		// AsyncHttpClient sends the GET off the main thread and then calls back the handler. Both
		// callbacks are empty, so the response and any failure are ignored.
		AsyncHttpClient httpRequest = new AsyncHttpClient();
		String postURL = "http://www.appworks.example/apps/app_visit_count.php?id=15";

		httpRequest.get(postURL, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				// called when response HTTP status is "200 OK"
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
				// called when response HTTP status is "4XX" (eg. 401, 403, 404)
			}
		});
	}
}
