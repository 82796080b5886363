/*
 * Binds a list of Company objects to list rows, one row per company, in the order the list holds
 * them. getView inflates a row only when none is offered for reuse. It caches the row's four
 * TextViews in a CompanyViewHolder stored as the row's tag, then fills them from the company at
 * that position. The list is kept by reference, so getCount reflects any change to it the next
 * time it is asked.
 */
package com.pelreria.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelreria.health.R;

import java.util.ArrayList;

public class CompanyAdapter extends ArrayAdapter {

	private Activity activity;
	private final ArrayList companies;
	LayoutInflater inflater;

	public CompanyAdapter(Activity activity, ArrayList companies) {
		super(activity, R.layout.listview_each_item, companies);
		this.activity = activity;
		this.companies = companies;
		inflater = LayoutInflater.from(this.activity);
	}

	@Override
	public int getCount() {
		return companies.size();

	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply positions, so once the list is reordered an id refers to a different
		// company.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Holder pattern
		CompanyViewHolder holder;

		if (convertView == null) {

			holder = new CompanyViewHolder();


			convertView = activity.getLayoutInflater().inflate(R.layout.listview_each_item, parent, false);


			holder.companyName = (TextView) convertView.findViewById(R.id.txtCompany);
			holder.area = (TextView) convertView.findViewById(R.id.txtArea);	
			holder.category = (TextView) convertView.findViewById(R.id.txtCategory);
			holder.distance = (TextView) convertView.findViewById(R.id.txtDistance);	

			// The holder travels with the view through recycling, which spares four findViewById
			// lookups on every later bind.
			convertView.setTag(holder);
		} else {

			holder = (CompanyViewHolder) convertView.getTag();
		}

		Company company = (Company) companies.get(position);

		// Each field left out is cleared, so a recycled row keeps no text of the place it showed
		// before.
		if (company.getCompanyName() != null) {

			// replaceFirst with ^ * strips only leading spaces, so "  Dental Care " is shown as
			// "Dental Care ".
			holder.companyName.setText(company.getCompanyName().replaceFirst("^ *",""));
		} else
			holder.companyName.setText("");
		if (company.getArea() != null) {

			holder.area.setText(company.getArea().replaceFirst("^ *",""));
		} else
			holder.area.setText("");
		if (company.getCategory() != null) {

			holder.category.setText(company.getCategory().replaceFirst("^ *",""));
		} else
			holder.category.setText("");
		// An exact 0 counts as unknown and shows blank. A distance of 1.5 shows as "1.5 km", with
		// the double printed unrounded.
		if (company.getDistance() != 0) {

			holder.distance.setText(company.getDistance() + " km");
		} else
			holder.distance.setText("");

		return convertView;
	}

}
