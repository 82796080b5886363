/*
 * Gives the app its SQLite store of places. On first use, or after a version bump, ensureDatabase
 * replaces the device file with a prebuilt copy from the assets. The other methods read and write
 * the address, tag and sync_time tables. Each place is an address row plus tag rows keyed by
 * address_id, and searches match text against any of those tags, combining several terms with
 * INTERSECT. Callers must run ensureDatabase before any query, since onCreate builds no tables.
 * Methods that return a Cursor hand it over open, and the caller must close it.
 */
package com.pelreria.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DatabaseHelper extends SQLiteOpenHelper {

	private final Context context;
	static int counter = 0;
	private SQLiteDatabase database;
	/**
	 * Static and rewritten by every constructor, so all helpers share the path computed last.
	 */
	private static String databasePath = "";
	private static String databaseName = "divine_health_V2.01";
	/**
	 * Serves both as the helper's schema version and as the lowest file version that
	 * databaseExists accepts.
	 */
	private static int version = 5;

	// Constructor
	public DatabaseHelper(Context context) {
		super(context, databaseName, null, version);

		// SDK_INT is widened to double for this comparison, so API level 4 takes the second branch
		// and level 5 or higher takes the first.
		if (Build.VERSION.SDK_INT >= 4.2) {
			databasePath = context.getApplicationInfo().dataDir
					+ "/databases/";
		} else {
			databasePath = "/data/data/" + context.getPackageName()
					+ "/databases/";
		}
		this.context = context;

	}

	// Copies the bundled database from the assets if it is not on the device yet, or only in an
	// older version
	public void ensureDatabase() {
		if (!databaseExists()) {
			// An older or unreadable file is deleted first, so the helper makes a new one without
			// running onUpgrade.
			context.deleteDatabase(databaseName);
			// Opening the database first makes the helper create the databases directory and the
			// file, so FileOutputStream can open the path; the helper's connection to that file is
			// closed before the asset copy overwrites it.
			this.getReadableDatabase();
			this.close();
			try {
				this.copyDatabaseFromAssets();
			} catch (IOException e) {
				// The IOException is turned into an Error, which handlers that catch Exception do
				// not stop.
				throw new Error("Error copying database");
			}
		}
	}

	/**
	 * Check if the database file already exists
	 * */
	private boolean databaseExists() {
		SQLiteDatabase checkDB = null;

		try {
			String databaseFilePath = databasePath + databaseName;
			// A missing or unopenable file raises SQLiteException, which is caught below; checkDB
			// then stays null and the method returns false.
			checkDB = SQLiteDatabase.openDatabase(databaseFilePath, null,
					SQLiteDatabase.OPEN_READONLY);
			// A file from an older version also counts as absent, so an update brings in the
			// bundled data.
			if (checkDB.getVersion() < version) {
				checkDB.close();
				checkDB = null;
			}
		} catch (SQLiteException e) {

		}

		if (checkDB != null) {
			checkDB.close();
		}

		// True only when the file opened and reported a version of at least version.
		return checkDB != null;
	}

	// Copy the database to device
	private void copyDatabaseFromAssets() throws IOException {
		// The asset must carry the same name as the database file.
		InputStream assetsDB = context.getAssets().open(databaseName);
		String outFileName = databasePath + databaseName;
		OutputStream dbOut = new FileOutputStream(outFileName);
		byte[] buffer = new byte[1024];
		int length;
		// Copies the asset byte for byte through a 1024-byte buffer. read returns -1 at the end of
		// the stream, and that stops the loop.
		while ((length = assetsDB.read(buffer)) > 0) {
			dbOut.write(buffer, 0, length);
		}
		dbOut.flush();
		dbOut.close();
		assetsDB.close();

	}

	

	// Retrieving particular id companies
	public Cursor getCompanyDetails(int id) {

		SQLiteDatabase db = this.getReadableDatabase();
		// id is an int, so concatenating it can only add digits. The LEFT JOIN returns one row per
		// tag with the address columns repeated, or a single row with null tag columns for a place
		// that has no tags.
		String selectQuery = "SELECT "
				+ " A.company_name, A.address, A.area, A.phone1, A.phone2, A.phone3, A.phone4, A.phone5, A.email, A.website, A.latitude, A.longitude, T.tag_type, T.tag_value"
				+ " FROM address AS A LEFT JOIN tag AS T ON A.id = T.address_id"
				+ " WHERE A.id = " + id;
		Cursor companyDetail = db.rawQuery(selectQuery, null);

		return companyDetail;
	}

	// Getting all companies of a particular application(where user_data = 1)
	public Cursor getAllUserCompanies() {
		SQLiteDatabase db = this.getReadableDatabase();
		// The inner join with tag drops addresses that have no tags, and GROUP BY company_name
		// folds places that share a name into one row. The correlated subquery fills tag_value
		// with that place's category tag.
		String selectQuery = "SELECT A.id, A.area, A.latitude, A.longitude, "
				+ "A.company_name, ( "
				+ "SELECT tag_value FROM tag "
				+ "WHERE address_id = T.address_id AND tag_type = 'category' )"
				+ " AS tag_value" + " FROM tag AS T "
				+ "INNER JOIN address AS A ON A.id = T.address_id"
				+ " WHERE A.user_data = 1" + " GROUP BY A.company_name";
		Cursor companiesDetail = db.rawQuery(selectQuery, null);

		return companiesDetail;

	}

	// Getting companies with respect to an "Area" and "Category"
	public Cursor searchCompanies(String name, String areaName,
			String categoryName, ArrayList category) {
		
		// Near me is treated like All Area, so no area term is added below.
		if("Near me".equals(areaName)){
			areaName = "All Area";
		}
		SQLiteDatabase db = this.getReadableDatabase();
		ArrayList<String> selectionArgs = new ArrayList<String>();
		// Each search term gets its own copy of this select, which keeps places with any tag
		// containing the term. INTERSECT then keeps only places found in every copy. With name
		// "dent" and area "North", a place survives only if one of its tags contains dent and one
		// contains North.
		String selectQuery = "SELECT A.id, A.area, A.latitude, A.longitude, "
				+ "A.company_name, " + "( " + "SELECT tag_value FROM tag "
				+ "WHERE address_id = T.address_id AND tag_type = 'category' ) "
				+ "AS tag_value " + "FROM " + "tag AS T INNER JOIN address AS A "
				+ "ON A.id = T.address_id " + "WHERE T.tag_value LIKE ?"
				+ " GROUP BY A.company_name";
		// Arguments are appended in the same order as the ? marks they fill. A % or _ inside a
		// term still acts as a LIKE wildcard, and a null name becomes the text null.
		selectionArgs.add("%" + name + "%");
			
		if (areaName != null && !areaName.equals("All Area")) {
			selectQuery += " INTERSECT " + "SELECT "
					+ "A.id, A.area, A.latitude, A.longitude, "
					+ "A.company_name, " + "( "
					+ "SELECT tag_value FROM tag "
					+ "WHERE address_id = T.address_id AND tag_type = 'category' ) "
					+ "AS tag_value " + "FROM " + "tag AS T INNER JOIN address AS A "
					+ "ON A.id = T.address_id " + "WHERE T.tag_value LIKE ?"
					+ " GROUP BY A.company_name";
			selectionArgs.add("%" + areaName + "%");
		}
		
		

		if (categoryName != null && !categoryName.equals("All Category")) {

			selectQuery += " INTERSECT " + "SELECT "
					+ "A.id, A.area, A.latitude, A.longitude, "
					+ "A.company_name, " + "( "
					+ "SELECT tag_value FROM tag "
					+ "WHERE address_id = T.address_id AND tag_type = 'category' ) "
					+ "AS tag_value " + "FROM " + "tag AS T INNER JOIN address AS A "
					+ "ON A.id = T.address_id " + "WHERE T.tag_value LIKE ?"
					+ " GROUP BY A.company_name";
			selectionArgs.add("%" + categoryName + "%");
		}

		// Each element's toString value adds one more term, and a place must match that term as
		// well.
		if (category != null) {
			for (int i = 0; i < category.size(); i++) {

				String categoryName1 = category.get(i).toString();
				if (categoryName1 != null) {
					selectQuery += " INTERSECT " + "SELECT "
							+ "A.id, A.area, A.latitude, A.longitude, "
							+ "A.company_name, " + "( "
							+ "SELECT tag_value FROM tag "
							+ "WHERE address_id = T.address_id AND tag_type = 'category' ) "
							+ "AS tag_value " + "FROM " + "tag AS T INNER JOIN address AS A "
							+ "ON A.id = T.address_id " + "WHERE T.tag_value LIKE ?"
							+ " GROUP BY A.company_name";
					selectionArgs.add("%" + category.get(i).toString() + "%");

				}
			}
		}

		Cursor companiesDetail = db.rawQuery(selectQuery,
				selectionArgs.toArray(new String[selectionArgs.size()]));

		System.out.println("--------selectQuery-------"+selectQuery);
		return companiesDetail;

	}

	// Insert new company with "Name, Area, Latitude, Longitude, User Data, Current Time, Category".
	public int insertCompany(String companyName, String areaName,
			Double latitude, Double longitude, String categoryType,
			String currentTime) {
		// Latitude and longitude are stored as their String.valueOf text. user_data is fixed at 1,
		// the flag that getAllUserCompanies selects on.
		SQLiteDatabase db = this.getReadableDatabase();
		int updateAddressID = 0;
		int added = 0;
		String queryInsertMainAddress = "INSERT INTO address (company_name,area,latitude,longitude,insert_time, user_data) values (?,?,?,?,?,1)";

	System.out.println("---------InsertQuery----------"+queryInsertMainAddress);
		db.execSQL(queryInsertMainAddress, new Object[] { companyName,
				areaName, String.valueOf(latitude), String.valueOf(longitude),
				currentTime });

		// Takes the id column of the newest row by ROWID as the new address's id. If that reads 0,
		// no tags are written and the method returns 0.
		String queryfindMaxID = "SELECT ROWID from address order by ROWID DESC limit 1";

		Cursor cursorMaxId = db.rawQuery(queryfindMaxID, null);
		if (cursorMaxId.moveToFirst()) {
			do {
				// get max id which is added now
				updateAddressID = cursorMaxId.getInt(cursorMaxId
						.getColumnIndex("id"));
			} while (cursorMaxId.moveToNext());
		}
		cursorMaxId.close();

		if (updateAddressID != 0) {
			// updateAddressID is an int, so concatenating it can only add digits. The category,
			// name and location tags all point at the new address.
			String queryInsertTagCategory = "INSERT INTO tag (address_id, tag_type,tag_value, insert_time, user_data) values ('"
					+ updateAddressID
					+ "','category'"
					+ ",?,?,1)";

			String queryInsertTagName = "INSERT INTO tag (address_id, tag_type,tag_value, insert_time, user_data) values ('"
					+ updateAddressID
					+ "','name'"
					+ ",?,?,1)";

			String queryInsertTagLocation = "INSERT INTO tag (address_id, tag_type,tag_value, insert_time, user_data) values ('"
					+ updateAddressID
					+ "','location'"
					+ ",?,?,1)";

			db.execSQL(queryInsertTagCategory, new Object[] { categoryType, currentTime });
			db.execSQL(queryInsertTagName, new Object[] { companyName, currentTime });
			db.execSQL(queryInsertTagLocation, new Object[] { areaName, currentTime });

			// 1 means the address row and its three tags were all written.
			added = 1;
		}
		return added;
	}

	

	// Delete a particular company from the Address table where its ID is given
	// and also Delete all its related data from the Tag table.
	public int deleteAddress(int addressId) {
		SQLiteDatabase db = this.getReadableDatabase();
		// Both deletes run for any addressId, and 1 is returned even when no matching row existed.
		String deleteAddress = "DELETE FROM address WHERE ID = " + addressId;
		String deleteTags = "DELETE FROM tag WHERE address_id = " + addressId;
		db.execSQL(deleteAddress);
		db.execSQL(deleteTags);
		return 1;
	}

	// Get last server time of upadted data in Address table
	public Cursor getLatestServerTime() {

		SQLiteDatabase db = this.getReadableDatabase();
		// The cursor holds at most one row, the one with the largest server_time; an empty table
		// yields no rows.
		String selectQuery = "SELECT server_time"
				+ " FROM address ORDER BY server_time DESC LIMIT 1";
		Cursor latestServerTime = db.rawQuery(selectQuery, null);

		return latestServerTime;
	}

	// Get last server time of upadted data in Tag table
	public Cursor getLatestTagServerTime() {

		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT server_time"
				+ " FROM tag ORDER BY server_time DESC LIMIT 1";

		Cursor latestServerTime = db.rawQuery(selectQuery, null);

		return latestServerTime;
	}

	// Getting companies whose category matches the given name.
	public Cursor searchCategories(String name) {
		System.out.println("--------call-------");
		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT A.id, A.area, A.latitude, A.longitude, "
				+ "A.company_name, " + "( " + "SELECT tag_value FROM tag "
				+ "WHERE address_id = T.address_id AND tag_type = 'category' ) "
				+ "AS tag_value " + "FROM tag AS T "
				+ "INNER JOIN address AS A ON A.id = T.address_id "
				+ "WHERE T.tag_value LIKE ?"
				+ " AND T.tag_type LIKE '%category%' "
				+ "GROUP BY A.company_name";

		Cursor categoriesDetail = db.rawQuery(selectQuery,
				new String[] { "%" + name + "%" });

		return categoriesDetail;
	}

	// Getting last sync time
	public String getLastSyncTime() {
		String lastSyncTime = null;
		SQLiteDatabase db = this.getReadableDatabase();
		// With LIMIT 1 the loop runs at most once, and an empty sync_time table leaves the result
		// null.
		String selectQuery = "SELECT last_sync_time FROM sync_time"
				+ " LIMIT 1";

		Cursor lastSyncTimeCursor = db.rawQuery(selectQuery, null);
		if (lastSyncTimeCursor.moveToFirst()) {
			do {
				// get sync time
				lastSyncTime = lastSyncTimeCursor.getString(lastSyncTimeCursor
						.getColumnIndex("last_sync_time"));
			} while (lastSyncTimeCursor.moveToNext());
		}
		lastSyncTimeCursor.close();
		return lastSyncTime;
	}

	// Update sync time
	public int updateSyncTime(String syncTime) {
		System.out.println("-------database call-------");
		SQLiteDatabase db = this.getReadableDatabase();
		// Sets the value in every row of sync_time and inserts none, so an empty table stays
		// empty.
		String updateQuery = "UPDATE sync_time SET last_sync_time = ?";
		db.execSQL(updateQuery, new Object[] { syncTime });
		return 1;
	}

	// Getting addresses which is recently inserted or updated
	public Cursor getAddressesUpdatedSince(String updatedTime) {

		SQLiteDatabase db = this.getReadableDatabase();
		// A row is returned when its insert_time or its update_time is greater than updatedTime;
		// the same value fills both marks.
		String selectQuery = "SELECT * FROM address"
				+ " WHERE insert_time > ? OR"
				+ " update_time > ?";
		Cursor latestServerTime = db.rawQuery(selectQuery, new String[] {
				String.valueOf(updatedTime), String.valueOf(updatedTime) });

		return latestServerTime;
	}

	// Getting tags which is recently inserted or updated
	public Cursor getTagsUpdatedSince(String updatedTime) {

		SQLiteDatabase db = this.getReadableDatabase();
		String selectQuery = "SELECT * FROM tag " + "WHERE insert_time > ?"
				+ " OR" + " update_time > ?";
		Cursor latestServerTime = db.rawQuery(selectQuery, new String[] {
				String.valueOf(updatedTime), String.valueOf(updatedTime) });

		return latestServerTime;
	}

	@Override
	public synchronized void close() {
		if (database != null)
			database.close();
		super.close();
	}

	/**
	 * Builds nothing, because the tables come from the asset copy that ensureDatabase makes.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		System.out.println("--------upgrade call---------");
		db.execSQL("DROP TABLE IF EXISTS " + databaseName);
		onCreate(db);
	}

}
