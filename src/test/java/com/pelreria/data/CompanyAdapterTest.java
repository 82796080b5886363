/*
 * Builds a CompanyAdapter over two places, one with every field set and one with only a name, and
 * checks the text each row shows, including when a row view is passed back for reuse.
 */
package com.pelreria.data;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.pelreria.health.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CompanyAdapterTest {

	@Test
	public void rowsDropLeadingSpacesAndShowADistanceOnlyWhenSet() {
		Company near = new Company();
		// The first assertion expects the name's leading spaces to be dropped and its trailing
		// space to stay.
		near.setCompanyName("  Square Hospital ");
		near.setArea(" Panthapath");
		near.setCategory("Hospital");
		// A distance of 2.35 is shown as "2.35 km"; the second place sets no distance and shows
		// empty text.
		near.setDistance(2.35);
		Company unknown = new Company();
		unknown.setCompanyName("Quantum");
		ArrayList companies = new ArrayList();
		companies.add(near);
		companies.add(unknown);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CompanyAdapter adapter = new CompanyAdapter(activity, companies);

		View row = adapter.getView(0, null, null);
		assertEquals("Square Hospital ", text(row, R.id.txtCompany));
		assertEquals("Panthapath", text(row, R.id.txtArea));
		assertEquals("2.35 km", text(row, R.id.txtDistance));
		row = adapter.getView(1, null, null);
		assertEquals("Quantum", text(row, R.id.txtCompany));
		assertEquals("", text(row, R.id.txtArea));
		assertEquals("", text(row, R.id.txtDistance));
		// A recycled row shows none of the previous place's area or distance
		row = adapter.getView(1, adapter.getView(0, null, null), null);
		assertEquals("", text(row, R.id.txtArea));
		assertEquals("", text(row, R.id.txtDistance));
	}

	/**
	 * Reads the text of one view in the row by its id.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
