/*
 * Checks MenuActivity opened from the main screen's menu button. The tests cover the about and
 * terms pages that load bundled HTML assets, the review and like links that need a network, and
 * the ways to close the menu. They also cover the sync entry, which posts the user's own places to
 * a local sync server on port 6008.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;

import com.pelreria.data.DatabaseHelper;
import com.pelreria.data.JsonPostClient;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import sync.SyncServer;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	static MenuActivity menu(MainActivity main) throws Exception {
		main.menuButton.performClick();
		return (MenuActivity) Host.follow(main);
	}

	@Test
	public void menuEntriesOpenTheirScreensAndPages() throws Exception {
		MainActivity main = Host.launch();
		MenuActivity menu = menu(main);
		menu.aboutLayout.performClick();
		// The menu finishes itself as it opens the about page.
		assertTrue(menu.isFinishing());
		About about = (About) Host.follow(menu);
		assertEquals("file:///android_asset/company_profile.html", shadowOf(about.webView).getLastLoadedUrl());
		// Opening the asset shows the file the WebView loaded is bundled with the app.
		about.getAssets().open("company_profile.html").close();
		about.backButton.performClick();
		assertTrue(about.isFinishing());

		menu = menu(main);
		menu.termsLayout.performClick();
		terms terms = (terms) Host.follow(menu);
		assertEquals("file:///android_asset/terms_condition.html", shadowOf(terms.webView).getLastLoadedUrl());
		terms.getAssets().open("terms_condition.html").close();
		terms.backButton.performClick();
		assertTrue(terms.isFinishing());

		menu = menu(main);
		menu.reviewLayout.performClick();
		Intent page = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		// Review opens a web page through ACTION_VIEW; only the start of its address is checked.
		assertTrue(page.getDataString().startsWith("https://play.google.com/"));
		menu = menu(main);
		menu.likeLayout.performClick();
		assertTrue(shadowOf(menu).getNextStartedActivity().getDataString().startsWith("https://www.facebook.com/"));
		NearMeTest.offline(main);
		menu = menu(main);
		// Once offline, the like row shows a toast and starts no activity.
		menu.likeLayout.performClick();
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void exitBackKeyAndATouchCloseTheMenu() throws Exception {
		MainActivity main = Host.launch();
		MenuActivity menu = menu(main);
		menu.exitLayout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.LayoutCancel).performClick();
		assertFalse(dialog.isShowing());
		// Cancel in the exit dialog still closes the menu.
		assertTrue(menu.isFinishing());

		menu = menu(main);
		menu.onBackPressed();
		ShadowDialog.getLatestDialog().findViewById(R.id.LayoutYes).performClick();
		assertTrue(menu.isFinishing());
		// Yes returns an EXIT extra set true, as the main screen's dialog does.
		assertTrue(shadowOf(menu).getResultIntent().getBooleanExtra("EXIT", false));

		menu = menu(main);
		// A touch on the screen closes the menu.
		menu.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void syncPostsTheUsersChangesAndAdvancesTheSyncTime() throws Exception {
		SyncServer server = new SyncServer();
		server.start(6008);
		try {
			MainActivity main = Host.launch();
			// The sync needs a Google account for the email it sends.
			shadowOf(AccountManager.get(main)).addAccount(new Account("user@example.org", "com.google"));
			DatabaseHelper database = new DatabaseHelper(main);
			// The place is stamped a minute before now, so the sync sends it as a change.
			database.insertCompany("Own Clinic", "Gulshan", 23.78, 90.4, "Clinic",
					new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(System.currentTimeMillis() - 60000)));
			menu(main).syncLayout.performClick();
			// Polls for up to five seconds, running the main looper each time, until the
			// completion toast appears.
			for (int i = 0; i < 100 && !"Synchronization complete".equals(ShadowToast.getTextOfLatestToast()); i++) {
				Thread.sleep(50);
				Host.idle();
			}
			assertEquals("Synchronization complete", ShadowToast.getTextOfLatestToast());
			assertNotEquals("2026-01-01 00:00:00.000", database.getLastSyncTime());
			// Posting an empty change set reads back what the server now holds: the one place and
			// its three tags.
			JSONObject held = JsonPostClient.postJson(new JSONObject(
					"{AddressTable:{Change:[]},TagTable:{Change:[]}}"), "user@example.org");
			assertEquals(1, held.getInt("addresses"));
			assertEquals(3, held.getInt("tags"));

			NearMeTest.offline(main);
			// Clearing toasts makes sure the one read next comes from this tap.
			ShadowToast.reset();
			menu(main).syncLayout.performClick();
			// Offline, the sync entry shows a toast.
			assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		} finally {
			// Stopping in finally frees port 6008 even when an assertion fails.
			server.stop();
		}
	}

	@Test
	public void mapActivityOpensWithItsMap() throws Exception {
		MainActivity main = Host.launch();
		MapActivity map = (MapActivity) Host.start(main, new Intent(main, MapActivity.class));
		// A map fragment with a view shows that MapActivity's layout was set up.
		assertNotNull(map.getFragmentManager().findFragmentById(R.id.map).getView());
	}
}
