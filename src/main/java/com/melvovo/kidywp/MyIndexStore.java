/*
 * Persists the wallpaper position as "index" in the default shared preferences. Changer_Service
 * and MainActivity each use their own instance, and getindex re-reads the file on every call, so
 * each sees what the other committed.
 */
package com.melvovo.kidywp;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class MyIndexStore {
	SharedPreferences	sharedPref_index;
	SharedPreferences.Editor	editor_index;
	Context				context_temp;

	int					index;

	MyIndexStore(Context c) {
		this.context_temp = c;

		sharedPref_index = PreferenceManager.getDefaultSharedPreferences(c);
		editor_index = sharedPref_index.edit();

		index = sharedPref_index.getInt("index", -1);
		// First use seeds 0, so the first change moves to position 1.
		if (index == -1) {
			index = 0;
			editor_index.putInt("index", index);
			editor_index.commit();
		}

	}

	public int getindex() {
		index = sharedPref_index.getInt("index", 0);
		return index;
	}

	public void setindex(int index) {
		this.index = index;
		editor_index.putInt("index", this.index); // Storing Integer
		editor_index.commit();
	}
	

}
