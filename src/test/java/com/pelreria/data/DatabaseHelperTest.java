/*
 * Checks DatabaseHelper's queries against the database that ensureDatabase prepares before each
 * test, whose data holds 16 places. Search results are read through the column helper, which
 * drains and closes each cursor; column 4 of a search row holds the place name. Writes are checked
 * by reading the address and tag tables back with raw SQL.
 */
package com.pelreria.data;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	DatabaseHelper database;

	@Before
	public void copyDatabase() {
		database = new DatabaseHelper(RuntimeEnvironment.getApplication());
		database.ensureDatabase();
	}

	// The given column of each row, as text
	static List<String> column(Cursor cursor, int column) {
		List<String> values = new ArrayList<String>();
		while (cursor.moveToNext())
			values.add(cursor.getString(column));
		// Closing here lets callers pass a query straight in without keeping the cursor.
		cursor.close();
		return values;
	}

	@Test
	public void searchCompaniesAppliesEachFilterGiven() {
		// Empty text with All Area and All Category applies no filter, so all 16 places return;
		// Near me as the area also leaves the area unfiltered.
		assertEquals(16, column(database.searchCompanies("", "All Area", "All Category", null), 0).size());
		assertEquals(16, column(database.searchCompanies("", "Near me", "All Category", null), 0).size());
		// Lower-case text still matches, and a null category adds no category filter.
		assertEquals(Arrays.asList("United Hospital"),
				column(database.searchCompanies("gulshan", "All Area", null, null), 4));
		// A place must carry every listed speciality: place 624 has Cardiology but not Neurology
		// (see the details test below), so it is left out.
		assertEquals(Arrays.asList("Apollo Hospital"), column(database.searchCompanies("", "All Area",
				"All Category", new ArrayList<String>(Arrays.asList("Cardiology", "Neurology"))), 4));
		assertEquals(Arrays.asList("151", "153"),
				column(database.searchCompanies("Hospital", "Shahbag", "Hospital", null), 0));
		// Adding Neurology narrows the two matching rows to one.
		assertEquals(Arrays.asList("151"), column(database.searchCompanies("Hospital", "Shahbag", "Hospital",
				new ArrayList<String>(Arrays.asList("Neurology"))), 0));
		// Text and area that never meet on one place give no rows.
		assertEquals(Arrays.asList(), column(database.searchCompanies("Apollo", "Gulshan", "All Category", null), 0));
	}

	@Test
	public void searchCategoriesMatchesTheCategoryTagOnly() {
		// "Bank" is in the category tag and also in the names, which must not count twice
		assertEquals(Arrays.asList("Quantum Blood Bank", "Sandhani Blood Bank"),
				column(database.searchCategories("Blood Bank"), 4));
		// An area name is not a category tag, so nothing matches.
		assertEquals(Arrays.asList(), column(database.searchCategories("Dhanmondi"), 4));
	}

	@Test
	public void getCompanyDetailsGivesTheFieldsOnEveryTagRow() {
		// The query returns one row per tag, each repeating the place's own fields; here five tags
		// come back in category, name, location, speciality order.
		Cursor cursor = database.getCompanyDetails(624);
		List<String> tags = new ArrayList<String>();
		while (cursor.moveToNext()) {
			assertEquals("Square Hospital", cursor.getString(cursor.getColumnIndex("company_name")));
			tags.add(cursor.getString(cursor.getColumnIndex("tag_type")) + "="
					+ cursor.getString(cursor.getColumnIndex("tag_value")));
		}
		cursor.close();
		assertEquals(Arrays.asList("category=Hospital", "name=Square Hospital", "location=Panthapath",
				"speciality=Cardiology", "speciality=Orthopaedics"), tags);
		// An id with no place gives an empty cursor rather than an error.
		assertEquals(0, column(database.getCompanyDetails(1), 0).size());
	}

	@Test
	public void insertCompanyWritesAUserRowAndItsThreeTags() {
		// The insert returns 1, and the new row gets user_data 1 and the insert time exactly as
		// passed.
		assertEquals(1, database.insertCompany("New Clinic", "Gulshan", 23.79, 90.41, "Clinic", "2026-02-03 10:00:00.000"));
		Cursor row = database.getReadableDatabase().rawQuery("SELECT id, company_name, area, latitude, "
				+ "longitude, user_data, insert_time FROM address ORDER BY id DESC LIMIT 1", null);
		row.moveToFirst();
		assertEquals(731, row.getInt(0));
		assertEquals("New Clinic|Gulshan|23.79|90.41|1|2026-02-03 10:00:00.000", row.getString(1) + "|"
				+ row.getString(2) + "|" + row.getDouble(3) + "|" + row.getDouble(4) + "|" + row.getInt(5)
				+ "|" + row.getString(6));
		row.close();
		// The place's three tags, category, name and location, are written with the same user flag
		// and insert time, which is how this query finds them.
		assertEquals(Arrays.asList("category=Clinic|1", "name=New Clinic|1", "location=Gulshan|1"),
				column(database.getReadableDatabase().rawQuery("SELECT tag_type || '=' || tag_value || '|' "
						+ "|| user_data FROM tag WHERE address_id = 731 AND insert_time = '2026-02-03 10:00:00.000'", null), 0));
	}

	@Test
	public void deleteAddressRemovesThePlaceAndItsTagsOnly() {
		// Deleting returns 1 and removes the place's five tags as well: 15 places remain and the
		// tag table drops to 61 rows, so nothing else goes.
		assertEquals(1, database.deleteAddress(624));
		assertEquals(0, column(database.getCompanyDetails(624), 0).size());
		assertEquals(Arrays.asList("0"), column(database.getReadableDatabase().rawQuery(
				"SELECT count(*) FROM tag WHERE address_id = 624", null), 0));
		assertEquals(15, column(database.searchCompanies("", "All Area", "All Category", null), 0).size());
		assertEquals(61, column(database.getReadableDatabase().rawQuery("SELECT id FROM tag", null), 0).size());
	}

	@Test
	public void getAllUserCompaniesListsTheUsersOwnPlacesOnly() {
		// The prepared data has no user rows, so only places added through insertCompany are
		// listed.
		assertEquals(0, column(database.getAllUserCompanies(), 0).size());
		database.insertCompany("Own Dental", "Mirpur", 23.8, 90.36, "Dental", "2026-02-03");
		Cursor cursor = database.getAllUserCompanies();
		assertEquals(1, cursor.getCount());
		cursor.moveToFirst();
		// In these rows column 4 is the name, 1 the area and 5 the category.
		assertEquals("Own Dental|Mirpur|Dental", cursor.getString(4) + "|" + cursor.getString(1) + "|"
				+ cursor.getString(5));
		cursor.close();
	}
}
