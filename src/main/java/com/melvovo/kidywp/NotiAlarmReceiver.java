package com.melvovo.kidywp;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * Does the same work as MyAlarmReceiver on each fire. Every set_* alarm in both receivers is
 * delivered here.
 */
public class NotiAlarmReceiver extends WakefulBroadcastReceiver {
	private AlarmManager	alarmMgr;
	private PendingIntent	alarmIntent;

	@Override
	public void onReceive(Context context, Intent intent) {

		Intent service = new Intent(context, Changer_Service.class);
		startWakefulService(context, service);

		Intent service_web = new Intent(context, WebService.class);
		startWakefulService(context, service_web);

	}

	public void set_1_week(Context context) {
		alarmMgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, NotiAlarmReceiver.class);
		alarmIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		// First fire seven days (7 × 86,400,000 = 604,800,000 ms) after this call, then every seven
		// days.
		alarmMgr.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
				SystemClock.elapsedRealtime() + AlarmManager.INTERVAL_DAY * 7, AlarmManager.INTERVAL_DAY * 7, alarmIntent);
	}

	/**
	 * alarmMgr is set only by set_1_week on this instance. On a fresh instance only the boot
	 * receiver is disabled.
	 */
	public void cancelAlarm(Context context) {
		// If the alarm has been set, cancel it.
		if (alarmMgr != null) {
			alarmMgr.cancel(alarmIntent);
		}

		// Disable {@code MyBootReceiver} so that it doesn't automatically
		// restart the alarm when the device is rebooted.
		ComponentName receiver = new ComponentName(context, MyBootReceiver.class);
		PackageManager pm = context.getPackageManager();

		pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				PackageManager.DONT_KILL_APP);
	}
}
