/*
 * Drives the two receivers end to end. A category click schedules the alarm, and firing it must
 * start Changer_Service and then WebService. A boot broadcast must schedule the stored category
 * again once the alarm is gone.
 */
package com.melvovo.kidywp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
	final Application			app		= RuntimeEnvironment.getApplication();
	final ShadowAlarmManager	alarms	= shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

	@Test
	public void alarmFireStartsChangerAndWebService() {
		MainActivityTest.launch().findViewById(R.id.one_hour).performClick();
		// fireAlarm sends the alarm's PendingIntent as a broadcast, which reaches the receiver
		// only when the main looper is idled.
		alarms.fireAlarm(alarms.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Changer_Service.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// getNextStartedService pops starts in order, so Changer_Service must have started first.
		assertEquals(WebService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}

	@Test
	public void bootSchedulesTheStoredCategoryAgain() {
		MainActivityTest.launch().findViewById(R.id.twelve_hour).performClick();
		// A reboot drops every alarm.
		((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).cancel(alarms.peekNextScheduledAlarm().operation);
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The twelve-hour choice must come back as a single half-day alarm.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(AlarmManager.INTERVAL_HALF_DAY, alarms.getScheduledAlarms().get(0).interval);
	}
}
