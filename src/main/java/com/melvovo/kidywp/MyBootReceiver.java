/*
 * Acts only on the boot-completed broadcast: it reads the category MyStore holds and calls the
 * matching MyAlarmReceiver setter on a new instance.
 */
package com.melvovo.kidywp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * After a reboot, schedules again the alarm of the stored category, as LookRight maps it. The
 * receiver is disabled while changing is off.
 */
public class MyBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			MyAlarmReceiver AlarmReceiver = new MyAlarmReceiver();
			switch (new MyStore(context).getcat()) {
				case 1:
					AlarmReceiver.set_30_min(context);
					break;
				case 2:
					AlarmReceiver.set_1_hour(context);
					break;
				case 3:
					AlarmReceiver.set_12_hour(context);
					break;
				// Every value outside 1 to 3 lands here, such as the 4 that MainActivityTest finds
				// stored after a first launch.
				default:
					AlarmReceiver.set_1_day(context);
					break;
			}
		}
	}
}
