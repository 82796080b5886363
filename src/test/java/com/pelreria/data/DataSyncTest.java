/*
 * Runs DataSync against a local sync server on port 6008. The tests check which saved places go
 * into the payload, what is read back from the reply, and when the stored last sync time moves.
 * Each test starts from the database that ensureDatabase prepares, with a Google account
 * registered in the shadow AccountManager so the sync has an email to send.
 */
package com.pelreria.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;

import sync.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

	Application app;
	DatabaseHelper database;
	SyncServer server = new SyncServer();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		database = new DatabaseHelper(app);
		database.ensureDatabase();
		shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.org", "com.google"));
		server.start(6008);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void payloadCarriesTheRowsChangedSinceTheLastSyncAndTheLastServerTimes() {
		// The two rows are stamped on either side of the stored last sync time, so only the second
		// counts as changed: one address and its three tags.
		database.insertCompany("Before Sync", "Mirpur", 23.8, 90.36, "Clinic", "2025-12-31 23:00:00.000");
		database.insertCompany("After Sync", "Mirpur", 23.8, 90.36, "Clinic", "2026-03-01 00:00:00.000");
		DataSync sync = new DataSync(app);
		sync.syncAddresses();
		assertEquals("user@example.org", sync.accountEmail);
		assertEquals(1, sync.serverResponse.optInt("received_addresses"));
		assertEquals(3, sync.serverResponse.optInt("received_tags"));
		// Both server times are read from the reply and kept on the DataSync object.
		assertEquals("2025-06-01 00:00:00.000", sync.addressServerTime);
		assertEquals("2025-06-01 00:00:00.000", sync.tagServerTime);

		// A fresh sync sends nothing new because the first one advanced the sync time, while the
		// server still reports the one address it received.
		sync = new DataSync(app);
		sync.syncAddresses();
		assertEquals(0, sync.serverResponse.optInt("received_addresses"));
		assertEquals(1, sync.serverResponse.optInt("addresses"));
	}

	@Test
	public void aPlaceSavedWhileThePostIsUnderwayGoesWithTheNextSync() throws Exception {
		server.stop();
		// Takes over the port with a server whose post handler saves a place stamped with the
		// current time while the post is in flight, then answers with an empty object.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 6008), 0);
		busy.createContext("/post.php", exchange -> {
			database.insertCompany("During Sync", "Mirpur", 23.8, 90.36, "Clinic",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("{}".getBytes());
			exchange.close();
		});
		busy.start();
		new DataSync(app).syncAddresses();
		busy.stop(0);
		server.start(6008);
		DataSync sync = new DataSync(app);
		sync.syncAddresses();
		// The row saved during the earlier post goes with this sync, so the time that post
		// recorded did not pass it.
		assertEquals(1, sync.serverResponse.optInt("received_addresses"));
	}

	@Test
	public void syncTimeStaysWhenThePostFails() {
		server.stop();
		// With no server listening the post fails and the stored sync time keeps its initial
		// value.
		new DataSync(app).syncAddresses();
		assertEquals("2026-01-01 00:00:00.000", database.getLastSyncTime());
	}

	@Test
	public void postJsonGivesNullOnAFailedOrNonJsonReply() throws Exception {
		// The stand-in answers a payload without the tables with plain text
		assertNull(JsonPostClient.postJson(new JSONObject(), "user@example.org"));
		// Once the server stops, the connection itself fails, which also yields null.
		server.stop();
		assertNull(JsonPostClient.postJson(new JSONObject(), "user@example.org"));
	}
}
