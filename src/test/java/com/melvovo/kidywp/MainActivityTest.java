/*
 * Launches MainActivity and checks each control by its effects. These are the drawables behind the
 * category and power buttons, MyStore's category and on flag, the alarms in the shadow
 * AlarmManager, MyBootReceiver's enabled state, and the toasts, dialogs and started intents. Each
 * test starts from a reset application, while a second launch within one test sees what the first
 * stored. The other test classes reuse launch.
 */
package com.melvovo.kidywp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.widget.Button;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The buttons are ordered as categories 1 to 4: thirty_min stores 1, and one_day goes with 4.
	 */
	static final int[]	CATS	= {R.id.thirty_min, R.id.one_hour, R.id.twelve_hour, R.id.one_day};

	final Application	app		= RuntimeEnvironment.getApplication();
	/**
	 * MyBootReceiver's component, which the power button disables and enables.
	 */
	final ComponentName	boot	= new ComponentName(app, MyBootReceiver.class);

	static MainActivity launch() {
		// setup() runs start-up through resume and makes the window visible, so views can be
		// clicked and read at once.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static int background(MainActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Asserts that only the given category is highlighted (none for 0) and the power button's state. */
	static void assertShown(MainActivity activity, int selected, int power) {
		for (int id : CATS) {
			// With selected 0 no id matches, so all four buttons must show btn_unselected.
			assertEquals(id == selected ? R.drawable.btn_selected : R.drawable.btn_unselected, background(activity, id));
		}
		assertEquals(power, background(activity, R.id.on_off_btn));
	}

	List<ShadowAlarmManager.ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
	}

	@Test
	public void firstLaunchShowsDefaultsOff() {
		MainActivity activity = launch();
		assertShown(activity, 0, R.drawable.power_off);
		assertEquals(app.getString(R.string.turning_off), ShadowToast.getTextOfLatestToast());
		ImageView preview = activity.findViewById(R.id.current_wallPaper);
		assertEquals(R.raw.a, shadowOf(preview.getDrawable()).getCreatedFromResId());
		Button button = activity.findViewById(R.id.thirty_min);
		assertEquals("BTitrBd.ttf", shadowOf(button.getTypeface()).getFontDescription().getFamilyName());
		MyStore store = new MyStore(app);
		// Category 4 is already stored on a first launch, yet with changing off no button is
		// highlighted.
		assertEquals(4, store.getcat());
		assertFalse(store.ison());
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void categoryTapSchedulesItsInterval() {
		MainActivity activity = launch();
		activity.findViewById(R.id.thirty_min).performClick();
		assertShown(activity, R.id.thirty_min, R.drawable.power_on);
		assertEquals(app.getString(R.string.thirty_min), ShadowToast.getTextOfLatestToast());
		MyStore store = new MyStore(app);
		assertEquals(1, store.getcat());
		assertTrue(store.ison());
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.INTERVAL_HALF_HOUR, alarms().get(0).interval);
	}

	@Test
	public void powerOnAReopenedScreenCancelsThenTurnsOnOneDay() {
		// The first activity's choice is stored; the second launch must read it back and highlight
		// twelve_hour.
		launch().findViewById(R.id.twelve_hour).performClick();
		MainActivity activity = launch();
		assertShown(activity, R.id.twelve_hour, R.drawable.power_on);

		// Turning off cancels the alarm, clears the highlight and disables MyBootReceiver, so a
		// reboot schedules nothing.
		activity.findViewById(R.id.on_off_btn).performClick();
		assertShown(activity, 0, R.drawable.power_off);
		assertTrue(alarms().isEmpty());
		assertFalse(new MyStore(app).ison());
		assertEquals(app.getString(R.string.turning_off), ShadowToast.getTextOfLatestToast());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.getPackageManager().getComponentEnabledSetting(boot));

		// Turning back on picks one day and category 4, not the twelve hours chosen before.
		activity.findViewById(R.id.on_off_btn).performClick();
		assertShown(activity, R.id.one_day, R.drawable.power_on);
		assertEquals(1, alarms().size());
		assertEquals(AlarmManager.INTERVAL_DAY, alarms().get(0).interval);
		assertEquals(4, new MyStore(app).getcat());
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(boot));
	}

	@Test
	public void rateButtonMenuAndDialogOpenTheAppsRatingPage() {
		MainActivity activity = launch();
		// The rating page is rating_market followed by this package name; the button, the menu
		// item and the exit dialog's positive button must each start ACTION_EDIT with it.
		String page = app.getString(R.string.rating_market) + app.getPackageName();
		activity.findViewById(R.id.rate).performClick();
		assertStarted(activity, Intent.ACTION_EDIT, page);
		shadowOf(activity).clickMenuItem(R.id.rate);
		assertStarted(activity, Intent.ACTION_EDIT, page);

		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The dialog button's listener runs from a message on the main looper, so the looper is
		// idled before the start is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertStarted(activity, Intent.ACTION_EDIT, page);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void otherButtonAndMenuOpenTheDeveloperPage() {
		MainActivity activity = launch();
		activity.findViewById(R.id.other).performClick();
		assertStarted(activity, Intent.ACTION_VIEW, app.getString(R.string.developer_id));
		shadowOf(activity).clickMenuItem(R.id.other);
		assertStarted(activity, Intent.ACTION_VIEW, app.getString(R.string.developer_id));
	}

	@Test
	public void appsMenuShowsTheAppList() {
		MainActivity activity = launch();
		shadowOf(activity).clickMenuItem(R.id.apps);
		// The AppList stub shows only a plain dialog, so its showing is all there is to check.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void backAsksForARatingOnceThenLeavesThroughSplash() {
		MainActivity activity = launch();
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertFalse(shadowOf(dialog).isCancelable());
		// After the dialog MyLicenseStore holds 2; with that stored, the second launch below
		// finishes on back without a new dialog.
		assertEquals(2, new MyLicenseStore(app).getLisence());
		assertFalse(activity.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());

		MainActivity again = launch();
		again.onBackPressed();
		assertTrue(again.isFinishing());
		// The latest dialog is still the first one, so the second back built none.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	static void assertStarted(MainActivity activity, String action, String data) {
		// Each call consumes the next recorded start, so successive calls check the starts in
		// order, and a start that never happened fails here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(action, intent.getAction());
		assertEquals(data, intent.getDataString());
	}
}
