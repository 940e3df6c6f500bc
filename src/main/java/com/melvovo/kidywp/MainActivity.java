/*
 * Settings screen for the wallpaper changer. Its four interval buttons schedule the repeating
 * alarm through MyAlarmReceiver and record the choice in MyStore, and the power button turns that
 * alarm on and off. A preview shows the image at the index MyIndexStore holds; it is refreshed
 * after each UI action and again whenever the stored index changes, because Changer_Service writes
 * that index from its worker thread. The back button runs a one-time review prompt whose counter
 * lives in MyLicenseStore.
 */
package com.melvovo.kidywp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.appgostaran.list.AppList;
import com.appgostaran.splash.Splash;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class MainActivity extends Activity {

	MyAlarmReceiver		AlarmReceiver;
	NotiAlarmReceiver	NotiAlarm;
	MyIndexStore		Index_store;
	Button				thirtyMinButton, oneHourButton, twelveHourButton, oneDayButton, onOffButton;
	MyStore				store;

	Toast				m_currentToast;

	// AppGostar
	Splash				splash;
	AppList				applist;

	// Refreshes the preview once Changer_Service has stored the new index.
	final SharedPreferences.OnSharedPreferenceChangeListener	index_listener	= new SharedPreferences.OnSharedPreferenceChangeListener() {
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
			// Only the "index" key matters here; MyStore's keys live in the same default
			// preferences file and are ignored.
			if ("index".equals(key)) {
				sync_wall();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// App Gostar
 		splash = new Splash(this);
 		splash.set_identity("1");
 		
 		// Applist 
 		applist = new AppList(this);
 		applist.set_identity("1");

		// MyStore must be created before LookRight, because on a first run its constructor seeds
		// the defaults that LookRight reads.
		store = new MyStore(getApplicationContext());
		AlarmReceiver = new MyAlarmReceiver();
		NotiAlarm = new NotiAlarmReceiver();

		// Set up buttons
		thirtyMinButton = (Button) findViewById(R.id.thirty_min);
		oneHourButton = (Button) findViewById(R.id.one_hour);
		twelveHourButton = (Button) findViewById(R.id.twelve_hour);
		oneDayButton = (Button) findViewById(R.id.one_day);
		onOffButton = (Button) findViewById(R.id.on_off_btn);

		// Must come after the findViewById calls, because LookRight recolors these buttons while
		// it restores the saved on/off state and category.
		LookRight();
		// The listener is held in a field, which keeps it reachable; SharedPreferences holds
		// registered listeners only weakly.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).registerOnSharedPreferenceChangeListener(index_listener);
		
		Typeface buttonFont = Typeface.createFromAsset(getAssets(), "BTitrBd.ttf");
		thirtyMinButton.setTypeface(buttonFont);
		oneHourButton.setTypeface(buttonFont);
		twelveHourButton.setTypeface(buttonFont);
		oneDayButton.setTypeface(buttonFont);
		onOffButton.setTypeface(buttonFont);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration in onCreate, so a destroyed activity is no longer asked to
		// refresh its preview.
		PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).unregisterOnSharedPreferenceChangeListener(index_listener);
		super.onDestroy();
	}

	// event on click on and off button: turns the alarm off, or on with the one day category.
	public void on_off_click(View view) {
		// Turning the alarm on goes through cat_click with the one-day button, so it always comes
		// back at the daily interval, not the last saved category.
		if (store.ison() == true) {
			off();
		}
		else {
			cat_click(findViewById(R.id.one_day));
		}
	}

	// event on click category button
	public void cat_click(View view) {
		// Highlights first; an id outside the four cases gets only the highlight and the preview
		// refresh.
		cat_select(view);

		switch (view.getId()) {
			case R.id.thirty_min:
				AlarmReceiver.set_30_min(getApplicationContext());
				// Codes 1 to 4 are the ones LookRight maps back to buttons; set_cat also stores
				// alarm_on as true.
				store.set_cat(1);
				// Cancelling the previous toast keeps quick taps from queuing several long toasts.
				if (m_currentToast != null) {
					m_currentToast.cancel();
				}
				m_currentToast = Toast.makeText(this, getResources().getString(R.string.thirty_min), Toast.LENGTH_LONG);
				m_currentToast.show();
				on();
				break;
			case R.id.one_hour:
				AlarmReceiver.set_1_hour(getApplicationContext());
				store.set_cat(2);
				if (m_currentToast != null) {
					m_currentToast.cancel();
				}
				m_currentToast = Toast.makeText(this, getResources().getString(R.string.one_hour), Toast.LENGTH_LONG);
				m_currentToast.show();
				on();
				break;
			case R.id.twelve_hour:
				AlarmReceiver.set_12_hour(getApplicationContext());
				store.set_cat(3);
				if (m_currentToast != null) {
					m_currentToast.cancel();
				}
				m_currentToast = Toast.makeText(this, getResources().getString(R.string.twelve_hour), Toast.LENGTH_LONG);
				m_currentToast.show();
				on();
				break;
			case R.id.one_day:
				AlarmReceiver.set_1_day(getApplicationContext());
				store.set_cat(4);
				if (m_currentToast != null) {
					m_currentToast.cancel();
				}
				m_currentToast = Toast.makeText(this, getResources().getString(R.string.one_day), Toast.LENGTH_LONG);
				m_currentToast.show();
				on();
				break;
		}
		sync_wall();
	}

	// Change the wallpaper now
	public void change_click(View view) {

		// The service runs on its own worker thread, so the preview refreshed next can still show
		// the image from before the change; index_listener shows the new one once it is stored.
		Intent service = new Intent(getApplicationContext(), Changer_Service.class);
		startService(service);
		sync_wall();
	}

	private void on() {
		select_on();
		store.onAlarm();
		// Undoes cancelAlarm's disable, so the alarm comes back after a reboot.
		getPackageManager().setComponentEnabledSetting(new ComponentName(this, MyBootReceiver.class),
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}

	private void off() {
		select_off();
		all_cats_de_select();
		store.offAlarm();
		// Cancels the shared alarm and disables the boot receiver; offAlarm persists the off state
		// that LookRight reads on the next launch.
		AlarmReceiver.cancelAlarm(getApplicationContext());
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.turning_off), Toast.LENGTH_LONG);
		toast.show();
	}

	private void first_lunch() {
		select_off();
		all_cats_de_select();
		store.offAlarm();
		AlarmReceiver.cancelAlarm(getApplicationContext());
		Toast toast = Toast.makeText(getApplicationContext(), getResources().getString(R.string.turning_off), Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Rebuilds the screen from MyStore rather than from saved instance state, so it matches the
	 * stored alarm setting after a restart.
	 */
	public void LookRight() {
		sync_wall();
		if (store.ison() == true) {
			select_on();
			// Codes 1 to 4 match cat_click; anything else, including -1 when no category is
			// stored, highlights the one-day button.
			switch (store.getcat()) {
				case 1:
					cat_select(thirtyMinButton);
					break;
				case 2:
					cat_select(oneHourButton);
					break;
				case 3:
					cat_select(twelveHourButton);
					break;
				case 4:
					cat_select(oneDayButton);
					break;

				default:
					cat_select(oneDayButton);
					break;
			}
		}
		else {
			select_off();
			// off() also cancels the alarm and shows the turning-off toast, so opening the screen
			// while the alarm is off does both every time.
			off();
		}
	}

	public void cat_select(View v) {
		// Only one interval button is highlighted at a time; the power button is left as it is.
		all_cats_de_select();
		v.setBackgroundResource(R.drawable.btn_selected);
	}

	public void all_cats_de_select() {
		thirtyMinButton.setBackgroundResource(R.drawable.btn_unselected);
		oneHourButton.setBackgroundResource(R.drawable.btn_unselected);
		twelveHourButton.setBackgroundResource(R.drawable.btn_unselected);
		oneDayButton.setBackgroundResource(R.drawable.btn_unselected);
	}

	public void select_on() {
		onOffButton.setBackgroundResource(R.drawable.power_on);
	}

	public void select_off() {
		onOffButton.setBackgroundResource(R.drawable.power_off);
	}

	public void sync_wall() {
		ImageView small_wall = (ImageView) findViewById(R.id.current_wallPaper);
		small_wall.setImageDrawable(getResources().getDrawable(current_wall_id()));
	}

	public int current_wall_id() {
		// Builds its own name list the same way Changer_Service.listRaw does, so that index
		// positions mean the same image in both.
		Index_store = new MyIndexStore(getApplicationContext());

		ArrayList<String> array_ax = new ArrayList<String>();
		Field[] fields = R.raw.class.getFields();

		for (int count = 0; count < fields.length; count++) {
			array_ax.add(fields[count].getName());
		}

		int ind = Index_store.getindex();
		// No increment here: this is the image last set, not the next one. With 5 raw images and
		// index 7, position 7 % 5 = 2 is shown; before any change, index 0 shows position 0.
		ind = ind % array_ax.size();
		final String s = array_ax.get(ind);
		final Resources resources = this.getResources();
		final int resourceId = resources.getIdentifier(s, "raw", this.getPackageName());

		return resourceId;
	}

	public void rate(View view) {
		Intent cafeIntent = new Intent();
		cafeIntent.setAction(Intent.ACTION_EDIT);
		String x = getResources().getString(R.string.rating_market);
		// The store URI is the prefix from resources followed by this app's package name.
		cafeIntent.setData(Uri.parse(x+getPackageName()));
		startActivity(cafeIntent);
	}

	public void other(View view) {
		Intent cafeIntent = new Intent(Intent.ACTION_VIEW);
		cafeIntent.setData(Uri.parse(getResources().getString(R.string.developer_id)));
		startActivity(cafeIntent);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so Rating alone decides what a back press does.
		Rating();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.rate:
				rate();
				break;
			case R.id.other: {
				Intent cafeIntent = new Intent(Intent.ACTION_VIEW);
				cafeIntent.setData(Uri.parse(getResources().getString(R.string.developer_id)));
				startActivity(cafeIntent);
				break;
			}
			case R.id.apps:
				applist.Display();
				break;

		}
		// Returns true for every item, including ones outside the switch, so none reach the
		// superclass handler.
		return true;
	}

	public void rate() {
		Intent cafeIntent = new Intent();
		cafeIntent.setAction(Intent.ACTION_EDIT);
		String x = getResources().getString(R.string.rating_market);
		cafeIntent.setData(Uri.parse(x+getPackageName()));
		startActivity(cafeIntent);
	}

	public void Rating() {
		MyLicenseStore myLicenseStore = new MyLicenseStore(getApplicationContext());
		int count = myLicenseStore.getLisence();
		// MyLicenseStore seeds the counter at 1, so the dialog shows only while the count is 1; at
		// any other count a back press goes to splash.Display().
		if (count == 1) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// setCancelable(false) forces a choice; both buttons finish the activity, and the
			// positive one first opens this package's store details URI.
			builder.setMessage("\u0644\u0637\u0641\u0627 \u0628\u0631\u0627\u06cc \u0628\u0647\u0628\u0648\u062f \u0628\u0631\u0646\u0627\u0645\u0647 \u0646\u0638\u0631 \u0628\u062f\u06cc\u062f").setCancelable(false)
					.setPositiveButton("\u0646\u0638\u0631 \u0645\u06cc\u062f\u0645", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							Intent cafeIntent = new Intent();
							cafeIntent.setAction(Intent.ACTION_EDIT);
							cafeIntent.setData(Uri.parse("bazaar://details?id=" + getPackageName()));
							startActivity(cafeIntent);
							MainActivity.this.finish();
						}
					}).setNegativeButton("\u0628\u06cc\u062e\u06cc\u0627\u0644", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							MainActivity.this.finish();
						}
					});
			AlertDialog alert = builder.create();
			alert.show();
			// Bumped right after show(), before the user answers, so the dialog does not come back
			// even if the app is left without a choice.
			myLicenseStore.setLisence(count + 1);
		}
		else {
			// Nothing on this path finishes the activity itself.
			splash.Display();
		}

	}
}
