package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.pelreria.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
