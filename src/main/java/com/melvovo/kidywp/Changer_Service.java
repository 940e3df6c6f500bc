/*
 * Moves the wallpaper one step through the app's raw images each time it handles an intent.
 * onHandleIntent rebuilds the list of raw names by reflection, newId turns the stored index into
 * the next resource id and saves it, and setWallpaper decodes and applies that image. The wake
 * lock is released only after all of this returns.
 */
package com.melvovo.kidywp;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.WakefulBroadcastReceiver;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;

public class Changer_Service extends IntentService {
	/**
	 * Static, so every instance of the service shares it; listRaw clears it before refilling so
	 * that repeated intents don't duplicate names.
	 */
	static ArrayList<String> 	array_ax									= new ArrayList<String>();
	MyIndexStore				Index_store;

	public Changer_Service() {
		super("SchedulingService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		Index_store = new MyIndexStore(getApplicationContext());
		listRaw();

		setWallpaper();
		// Releases the wake lock that the alarm receiver took for this intent.
		WakefulBroadcastReceiver.completeWakefulIntent(intent);
	}

	public void setWallpaper() {
		Context context = getBaseContext();
		Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), newId());
		try {
			context.setWallpaper(mBitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public int newId() {
		int ind = Index_store.getindex();
		ind++;
		// Wraps past the end: with 5 raw images and a stored index of 4, ind becomes 5 % 5 = 0.
		// The modulo needs at least one raw resource.
		ind = ind % array_ax.size();
		String s = array_ax.get(ind);
		Resources resources = this.getResources();
		final int resourceId = resources.getIdentifier(s, "raw", this.getPackageName());

		// The commit fires MainActivity's index_listener, which can happen before the bitmap is
		// applied.
		Index_store.setindex(ind);
		return resourceId;
	}

	private static void listRaw() {
		final Field[] fields = R.raw.class.getFields();
		array_ax.clear();
		for (int count = 0; count < fields.length; count++) {
			array_ax.add(fields[count].getName());
		}
	}

}
