/*
 * Lets the user pick a distance from 0 to 30 km on a SeekBar and stores it as "Distance" in the
 * "Nearme_Distance" preferences. onCreate loads the saved value, which defaults to 15, and sets
 * the bar. onProgressChanged keeps the distance field and its label in step with the bar. Save
 * writes that field and finishes, while Cancel finishes without writing.
 */
package com.pelreria.health;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

public class DistanceSeekBar extends Activity implements OnClickListener,
		OnSeekBarChangeListener {

	LinearLayout cancelLayout, saveLayout;
	TextView distanceValueView;
	SeekBar distanceSeekBar;
	/**
	 * The value Save stores. The constructor sets 0, and onProgressChanged replaces it whenever
	 * the bar's progress changes, including the setProgress call in onCreate.
	 */
	int distance;
	public static SharedPreferences settingsPreferences;
	SharedPreferences.Editor settingsEditor;

	public DistanceSeekBar() {
		distance = 0;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seekbar);

		settingsPreferences = getApplicationContext().getSharedPreferences(
				"Nearme_Distance", Context.MODE_PRIVATE);
		settingsEditor = settingsPreferences.edit();
		int distanceFromPreference = settingsPreferences.getInt("Distance", 15);
		distanceSeekBar = (SeekBar) findViewById(R.id.distance_meter);
		cancelLayout = (LinearLayout) findViewById(R.id.LayoutCancel);
		saveLayout = (LinearLayout) findViewById(R.id.LayoutSave);
		distanceValueView = (TextView) findViewById(R.id.txtDistanceValue);

		// The bar's range is 0 to 30, with each step meaning one km in the label.
		distanceSeekBar.setMax(30);
		// Attached before setProgress, so the value shown is also the one Save stores.
		distanceSeekBar.setOnSeekBarChangeListener(this);
		// A stored 0 is replaced by 15, so saving 0 reads back as 15 on the next open. A stored 22
		// shows "22 km".
		if (distanceFromPreference == 0) {
			distanceSeekBar.setProgress(15);
			distanceValueView.setText("15 km");
		} else {
			distanceSeekBar.setProgress(distanceFromPreference);
			distanceValueView.setText(distanceFromPreference + " km");
		}
		cancelLayout.setOnClickListener(this);
		saveLayout.setOnClickListener(this);

	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		distance = progress;
		distanceValueView.setText(progress + " km");
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false; // Disable back button
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LayoutCancel:
			finish();
			break;
		case R.id.LayoutSave:
			// commit writes the value synchronously, so it is stored before finish closes the
			// screen.
			settingsEditor.putInt("Distance", distance);
			settingsEditor.commit();
			finish();
			break;
		}
	}
}
