/*
 * Splash-screen activity that records database version 2 in the "database_version" preferences,
 * makes sure the local database exists through DatabaseHelper.ensureDatabase, and then starts a
 * SplashThread with itself.
 */
package com.pelreria.health;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.pelreria.data.DatabaseHelper;

import java.io.IOException;

public class DhakaHealth extends Activity {

	DatabaseHelper database;
	public static SharedPreferences versionPreferences;
	SharedPreferences.Editor versionEditor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		versionPreferences = getApplicationContext().getSharedPreferences(
				"database_version", Context.MODE_PRIVATE);
		versionEditor = versionPreferences.edit();
		// Written on every launch, before ensureDatabase runs.
		versionEditor.putInt("version", 2);
		versionEditor.commit();

		database = new DatabaseHelper(getApplicationContext());
		try {
			database.ensureDatabase();
		} catch (Error ioe) {
			throw new Error("Unable to create database");
		}

		SplashThread splashThread = new SplashThread(this);
		splashThread.start();
	}
}
