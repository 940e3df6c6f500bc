/*
 * Persists the interval category (alarm_cat, codes 1 to 4), the alarm on/off flag and a
 * notification flag in the default shared preferences. The first time it is created it also sets
 * up defaults and alarms. Getters re-read the preferences on each call, so separate instances stay
 * in step, and setters commit synchronously.
 */
package com.melvovo.kidywp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyStore {
	SharedPreferences	sharedPref_Store;
	SharedPreferences.Editor	editor_Store;
	private int					cat;
	private boolean				on;
	private boolean				noti;

	

	MyStore(Context c) {
		sharedPref_Store = PreferenceManager.getDefaultSharedPreferences(c);
		editor_Store = sharedPref_Store.edit();

		cat = sharedPref_Store.getInt("alarm_cat", -1);
		on = sharedPref_Store.getBoolean("alarm_on", true);
		noti = sharedPref_Store.getBoolean("noti_on", true);

		// A missing alarm_cat marks a first run: the defaults are the one-day category, alarm off
		// and notifications on.
		if (cat == -1) {
			cat = 4;
			on = false;
			noti = true;
			editor_Store.putInt("alarm_cat", cat); // Storing Integer
			editor_Store.commit();
			editor_Store.putBoolean("alarm_on", on); // Storing boolean -
													// true/false
			editor_Store.commit();
			editor_Store.putBoolean("noti_on", noti); // Storing boolean -
			// true/false
			editor_Store.commit();

			// Both calls use the same PendingIntent, so the weekly schedule set last replaces the
			// daily one, and its first fire comes seven days later.
			MyAlarmReceiver AlarmReceiver = new MyAlarmReceiver();
			NotiAlarmReceiver NotiAlarm = new NotiAlarmReceiver();
			AlarmReceiver.set_1_day(c);
			NotiAlarm.set_1_week(c);
		}
	}

	public void set_cat(int x) {
		cat = x;
		editor_Store.putInt("alarm_cat", cat); // Storing Integer
		editor_Store.commit(); // commit changes
		// Choosing a category also stores the alarm as on.
		editor_Store.putBoolean("alarm_on", true); // Storing boolean -
													// true/false
		editor_Store.commit();
	}

	public int getcat() {
		// Returns -1 when no category is stored; MainActivity falls back to the one-day button.
		cat = sharedPref_Store.getInt("alarm_cat", -1);
		return cat;
	}

	public boolean ison() {
		on = sharedPref_Store.getBoolean("alarm_on", true);
		return on;
	}
	
	public boolean is_noti_on(){
		noti = sharedPref_Store.getBoolean("noti_on", true);
		return noti;
	}

	public void onNoti() {
		noti = true;
		editor_Store.putBoolean("noti_on", true); // Storing boolean -
		// true/false
		editor_Store.commit();
	}
	public void offNoti() {
		noti = false;
		editor_Store.putBoolean("noti_on", false); // Storing boolean -
		// true/false
		editor_Store.commit();
	}
	
	public void onAlarm() {
		on = true;
		editor_Store.putBoolean("alarm_on", true); // Storing boolean -
		// true/false
		editor_Store.commit();
	}

	public void offAlarm() {
		on = false;
		editor_Store.putBoolean("alarm_on", false); // Storing boolean -
		// true/false
		editor_Store.commit();
	}

}
