package com.appgostaran.list;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Stand-in for the ad network's app list, which can't be had here: Display() shows a plain dialog
 * in place of the network's list.
 */
public class AppList {
	private final Activity activity;

	public AppList(Activity activity) {
		this.activity = activity;
	}

	public void set_identity(String identity) {
		// The network's id for this app: nothing to identify to here.
	}

	public void Display() {
		new AlertDialog.Builder(activity).setTitle("Apps").setMessage("The app list of the ad network shows here.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
