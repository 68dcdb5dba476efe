/*
 * Shows a plain message with an OK button when the device reports no connected network, and shows
 * nothing otherwise.
 */
package com.renravel.ncaaf2010.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renravel.ncaaf2010.R;

/**
 * Dialogs shared by the screens.
 */
public class DialogUtil {

	/**
	 * Tells the user when the device has no connected network.
	 */
	public static void showDialogIfNoConnection(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when there is no active network, so that case is tested
		// before isConnected is called.
		if (info == null || !info.isConnected()) {
			new AlertDialog.Builder(activity).setMessage(R.string.no_connection_msg)
					.setPositiveButton(R.string.ok, null).show();
		}
	}
}
