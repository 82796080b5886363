/*
 * Feeds an array of strings to a spinner, drawing the closed spinner and its drop-down list from
 * the same row layout. Both view callbacks go through buildView, which fills the one TextView in
 * each row from the items array.
 */
package com.pelreria.data;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelreria.health.R;

// Custom Adapter for spinner
public class AreaNameAdapter extends ArrayAdapter {
	String items[] = null;
	private Activity activity;
	LayoutInflater inflater;

	public AreaNameAdapter(Activity activity, int textViewResourceId,
			String[] objects) {
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		items = objects;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Reuses convertView when the list offers one, so a row is inflated only when none is
	 * available. position must lie within items, or the array read throws.
	 */
	public View buildView(int position, View convertView, ViewGroup parent) {

		View row = convertView;

		if (row == null) {

			// inflate the layout
			row = activity.getLayoutInflater().inflate(R.layout.spinner_layout,
					parent, false);
		}

		// Set the item text
		TextView areaName = (TextView) row.findViewById(R.id.AreaName);
		areaName.setText(items[position]);

		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView

	, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}
}
