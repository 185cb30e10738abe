/*
 * Reacts to connectivity broadcasts. When there is no active network, it sets a static flag and
 * shows a non-cancelable alert that leads to system settings. When a network comes back after such
 * a loss, it clears the flag, restarts the app from FirstSplashLayout in a fresh task and shows a
 * toast. The flag links one broadcast to the next, so a connected broadcast with no earlier
 * disconnect does nothing.
 */
package com.belronia.worldimagepuzzle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.Html;
import android.view.ContextThemeWrapper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

public class ConnectionReceiver extends BroadcastReceiver{

	/**
	 * Static, so the value is shared across receiver instances and broadcasts. It is true from a
	 * disconnect until the next connected broadcast.
	 */
	public static boolean connectivityStatusChanged;

	Typeface boldFont, regularFont;

	@Override
	public void onReceive(final Context context, Intent intent) {
		boldFont = Typeface.createFromAsset(context.getAssets(),
				"open_sans_bold.ttf");
		regularFont = Typeface.createFromAsset(context.getAssets(),
				"open_sans_regular.ttf");
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// A null NetworkInfo means there is no active network. isConnectedOrConnecting also counts
		// a network that is still connecting as connected.
		boolean isConnected = networkInfo != null
				&& networkInfo.isConnectedOrConnecting();

		if (isConnected) {
			if (connectivityStatusChanged) {
				connectivityStatusChanged = false;
				Intent i = new Intent(context, FirstSplashLayout.class);
				// NEW_TASK is needed because the receiver's context is not an activity. CLEAR_TASK
				// drops the existing task, so the app restarts from the splash screen.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
						Intent.FLAG_ACTIVITY_CLEAR_TASK);
				context.startActivity(i);
				// Toast failures are caught and printed so they do not abort the receiver after
				// the restart has been started.
				try {
					Toast.makeText(context, "Network is connected",
							Toast.LENGTH_LONG).show();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			// Every disconnected broadcast shows another dialog, and the flag stays true across
			// repeated disconnects.
			connectivityStatusChanged = true;
			showDialog(context);
		}
	}

	public void showDialog(final Context context) {
		// The receiver's context has no theme of the app's; the AppCompat dialog needs one.
		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));
		// The title is HTML that colours the text white. Because the dialog is not cancelable,
		// only the OK button closes it.
		builder.setTitle(Html.fromHtml("<font color='#FFFFFF'>Alert</font>"))
				.setMessage(
						"Oops!!  Network is disconnected. Please make sure you have a network connection.")
				.setIcon(R.mipmap.map_puzzzle_icon)
				.setCancelable(false)
				.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {
								Intent intent = new Intent(
										Settings.ACTION_SETTINGS);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
										Intent.FLAG_ACTIVITY_CLEAR_TASK);
								// The context may not be an activity, so the settings screen is
								// opened with NEW_TASK before the dialog is dismissed.
								context.startActivity(intent);
								dialogInterface.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
		// The styling has to come after show(), because the dialog creates its buttons and message
		// view only when it is shown.
		alert.getWindow().setBackgroundDrawableResource(
				R.drawable.alert_dialog_bg_connection);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextSize(20f);
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextSize(20f);
		alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
				Color.WHITE);
		alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
				Color.WHITE);
		TextView messageText = alert
				.findViewById(android.R.id.message);
		messageText.setTypeface(regularFont);
		messageText.setTextSize(18f);
		messageText.setTextColor(Color.WHITE);
	}

}
