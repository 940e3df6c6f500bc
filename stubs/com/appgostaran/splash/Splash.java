package com.appgostaran.splash;

import android.app.Activity;

/**
 * Stand-in for the ad network's splash, which can't be had here: Display() shows no ad and closes
 * the activity it was given, as leaving through the network's splash does.
 */
public class Splash {
	private final Activity activity;

	public Splash(Activity activity) {
		this.activity = activity;
	}

	public void set_identity(String identity) {
		// The network's id for this app: nothing to identify to here.
	}

	public void Display() {
		activity.finish();
	}
}
