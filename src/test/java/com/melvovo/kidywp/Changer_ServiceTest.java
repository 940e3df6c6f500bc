/*
 * Exercises Changer_Service the two ways it is started: through the change button in MainActivity,
 * and through startWakefulService as the alarm receivers use it. Robolectric only records a
 * started service, so each test builds the service from the recorded intent and runs handleIntent
 * itself. It then checks MyIndexStore's index, the home-screen wallpaper and the preview.
 */
package com.melvovo.kidywp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class Changer_ServiceTest {
	final Application	app	= RuntimeEnvironment.getApplication();

	int wallpaper() {
		// Traces the bitmap that the shadow WallpaperManager kept for the home screen back to the
		// raw resource it was decoded from.
		return shadowOf(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)).getCreatedFromResId();
	}

	@Test
	public void changeButtonSetsTheNextPicture() {
		MainActivity activity = MainActivityTest.launch();
		activity.findViewById(R.id.change).performClick();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(Changer_Service.class.getName(), started.getComponent().getClassName());

		Robolectric.buildIntentService(Changer_Service.class, started).create().handleIntent();
		// A fresh app starts at index 0, which shows R.raw.a, so one change stores 1 and shows
		// R.raw.a1.
		assertEquals(1, new MyIndexStore(app).getindex());
		assertEquals(R.raw.a1, wallpaper());
		ImageView preview = activity.findViewById(R.id.current_wallPaper);
		assertEquals(R.raw.a1, shadowOf(preview.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void lastPictureWrapsToTheFirst() {
		// From index 29, one more step must give index 0 and picture R.raw.a.
		new MyIndexStore(app).setindex(29);
		WakefulBroadcastReceiver.startWakefulService(app, new Intent(app, Changer_Service.class));
		Robolectric.buildIntentService(Changer_Service.class, shadowOf(app).getNextStartedService()).create().handleIntent();
		assertEquals(0, new MyIndexStore(app).getindex());
		assertEquals(R.raw.a, wallpaper());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
