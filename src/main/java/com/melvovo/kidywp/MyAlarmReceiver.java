/*
 * Schedules and cancels the repeating wake-up alarm that drives wallpaper changes. Each set_*
 * method builds the same broadcast PendingIntent (request code 0, aimed at NotiAlarmReceiver) and
 * hands it to setInexactRepeating. Any call therefore replaces whatever schedule that intent
 * already had, including the weekly one from NotiAlarmReceiver.set_1_week. A trigger time of 0 on
 * the elapsed-realtime clock is already past, so the first fire comes at once and later ones
 * follow at the chosen interval, which the system may shift to batch alarms.
 */
package com.melvovo.kidywp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Each alarm fire starts Changer_Service and WebService through startWakefulService, which holds a
 * wake lock for each started service until that service has handled its intent.
 */
public class MyAlarmReceiver extends WakefulBroadcastReceiver {
	/**
	 * Both fields are overwritten by every method before use, so separate instances behave alike.
	 */
	private AlarmManager	alarmMgr;
	private PendingIntent	alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent service = new Intent(context, Changer_Service.class);
		startWakefulService(context, service);

		Intent service_web = new Intent(context, WebService.class);
		startWakefulService(context, service_web);
	}
	
	public void set_1_min(Context context){
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		// With request code 0 and no flags, a matching existing PendingIntent is returned, so
		// every method here works with the same token.
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// INTERVAL_HOUR / 60 = 3,600,000 / 60 = 60,000 ms, one minute.
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_HOUR/60,
				alarmIntent);
	}
	
	public void set_15_min(Context context){
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// (3,600,000 / 60) * 15 = 900,000 ms, fifteen minutes.
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, (AlarmManager.INTERVAL_HOUR/60)*15,
				alarmIntent);
	}

	public void set_30_min(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_HALF_HOUR,
				alarmIntent);
	}

	public void set_1_hour(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_HOUR,
				alarmIntent);

	}

	public void set_12_hour(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_HALF_DAY,
				alarmIntent);

	}

	public void set_1_day(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, 0, AlarmManager.INTERVAL_DAY,
				alarmIntent);
	}

	/**
	 * Cancels the shared alarm that the set_* methods schedule, whichever instance set it, and
	 * disables the boot receiver.
	 */
	public void cancelAlarm(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// Matching is by intent and request code, so this also cancels a schedule that
		// NotiAlarmReceiver.set_1_week made.
		alarmMgr.cancel(alarmIntent);

		// Disable {@code MyBootReceiver} so that it doesn't automatically
		// restart the alarm when the device is rebooted.
		ComponentName receiver = new ComponentName(context, MyBootReceiver.class);
		PackageManager pm = context.getPackageManager();

		// MainActivity.on() turns the receiver back on.
		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}

}
