/*
 * Keeps a counter in its own "Lisence" preferences file; MainActivity.Rating shows its review
 * dialog only while the value is 1.
 */
package com.melvovo.kidywp;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class MyLicenseStore {
	SharedPreferences	sharedPref_Lisence;
	SharedPreferences.Editor	editor_License;
	Context				context_temp;

	int					lisence;


	MyLicenseStore(Context c) {
		this.context_temp = c;

		sharedPref_Lisence = c.getSharedPreferences("Lisence", Context.MODE_PRIVATE);
		editor_License = sharedPref_Lisence.edit();

		lisence = sharedPref_Lisence.getInt("Lisence", -1);
		Log.d("shared cuns", "lisence = " + lisence);
		// The first construction seeds 1; later constructions leave the stored count as it is.
		if (lisence == -1) {
			
			lisence = 1;
			editor_License.putInt("Lisence", lisence); // Storing Integer
			editor_License.commit();

		}

	}


	public int getLisence() {
		Log.d("shared get", "lisence = " + lisence);
		// Returns what is in the file, not the field, which is only logged.
		return sharedPref_Lisence.getInt("Lisence", -1);
	}

	public void setLisence(int x) {
		// Reopens the file and editor before writing.
		sharedPref_Lisence = context_temp.getSharedPreferences("Lisence", Context.MODE_PRIVATE);
		editor_License = sharedPref_Lisence.edit();
		lisence = x;
		editor_License.putInt("Lisence", lisence); // Storing Integer
		editor_License.commit();
		Log.d("shared set", "lisence = " + lisence);
	}
}
