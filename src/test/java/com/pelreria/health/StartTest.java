/*
 * Two launch tests cover the bundled database. A first start creates
 * databases/divine_health_V2.01, stores 2 under version in the database_version preferences and
 * gives 16 companies for All Area and All Category. A start over an existing file that holds only
 * a sync_time table leaves the bundled data in its place, with its own last sync time and the same
 * 16 companies.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.pelreria.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherCopiesTheDatabaseAndOpensTheMainScreen() throws Exception {
		MainActivity main = Host.launch();
		assertTrue(new File(main.getApplicationInfo().dataDir + "/databases/divine_health_V2.01").exists());
		assertEquals(2, main.getSharedPreferences("database_version", 0).getInt("version", 0));
		try (Cursor all = new DatabaseHelper(main).searchCompanies("", "All Area", "All Category", null)) {
			assertEquals(16, all.getCount());
		}
	}

	@Test
	public void anUpdateReplacesAnOlderDatabaseWithTheBundledOne() throws Exception {
		File file = new File(RuntimeEnvironment.getApplication().getApplicationInfo().dataDir
				+ "/databases/divine_health_V2.01");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE sync_time (last_sync_time TEXT)");
		old.execSQL("INSERT INTO sync_time VALUES ('2020-01-01 00:00:00.000')");
		// setVersion writes SQLite's user_version, here 4, while no database_version preference
		// has been stored yet.
		old.setVersion(4);
		old.close();
		MainActivity main = Host.launch();
		assertEquals("2026-01-01 00:00:00.000", new DatabaseHelper(main).getLastSyncTime());
		try (Cursor all = new DatabaseHelper(main).searchCompanies("", "All Area", "All Category", null)) {
			assertEquals(16, all.getCount());
		}
	}
}
