/*
 * Shows the map_activity layout and opens a DatabaseHelper on the application context; nothing
 * else happens here.
 */
package com.pelreria.health;

import android.app.Activity;
import android.os.Bundle;

import com.pelreria.data.DatabaseHelper;

public class MapActivity extends Activity{

	DatabaseHelper database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_activity);

		database = new DatabaseHelper(getApplicationContext());

	}
}
