/*
 * Shows an array of strings in a spinner, using one row layout for both the selected item and the
 * drop-down list. getView and getDropDownView both go through buildView, which reuses a recycled
 * row when given one and sets its AreaName text from the items array.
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

public class SpinnerArrayAdapter extends ArrayAdapter {
	String items[] = null;
	private Activity activity;
	LayoutInflater inflater;

	public SpinnerArrayAdapter(Activity activity, int textViewResourceId,
			String[] objects) {
		super(activity, textViewResourceId, objects);
		this.activity = activity;
		items = objects;
		inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * position must lie within items, or the array read throws. The text is set from the raw
	 * string with no trimming.
	 */
	public View buildView(int position, View convertView, ViewGroup parent) {
		View row = convertView;

		if (row == null) {

			// inflate the layout
			row = activity.getLayoutInflater().inflate(R.layout.spinner_layout,
					parent, false);
		}

		// Set the item text
		TextView spinnerItem = (TextView) row.findViewById(R.id.AreaName);
		spinnerItem.setText(items[position]);

		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return buildView(position, convertView, parent);
	}
}
