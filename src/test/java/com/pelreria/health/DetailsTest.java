package com.pelreria.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import com.pelreria.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

	// Finds the place by name on the main screen and opens it from the listing
	private static DetailsActivity open(MainActivity main, String name) throws Exception {
		main.searchField.setText(name);
		main.goButton.performClick();
		ListingPage page = (ListingPage) Host.follow(main);
		shadowOf(page.companyList).performItemClick(0);
		return (DetailsActivity) Host.follow(page);
	}

	@Test
	public void detailsShowThePlaceAndItsActionsWork() throws Exception {
		MainActivity main = Host.launch();
		SQLiteDatabase db = new DatabaseHelper(main).getWritableDatabase();
		db.execSQL("INSERT INTO address (id, company_name, address, area, phone1, phone2, email, "
				+ "website, latitude, longitude) VALUES (900, 'Testplace Clinic', 'Road 2', 'Gulshan', "
				+ "'9661551 - 9', '01711', 'info@test.org', 'test.org', 23.79, 90.41)");
		db.execSQL("INSERT INTO tag (address_id, tag_type, tag_value) VALUES "
				+ "(900, 'category', 'Clinic'), (900, 'name', 'Testplace Clinic'), (900, 'location', "
				+ "'Gulshan'), (900, 'speciality', 'Cardiology'), (900, 'speciality', 'Neurology')");
		DetailsActivity details = open(main, "Testplace");
		assertEquals("Testplace Clinic", details.companyNameView.getText().toString());
		assertEquals("Clinic", details.categoryView.getText().toString());
		assertEquals("Gulshan", details.areaView.getText().toString());
		assertEquals("Road 2", details.addressView.getText().toString());
		assertEquals("01711", details.phoneButton2.getText().toString());
		assertEquals(View.GONE, details.phoneButton3.getVisibility());
		assertEquals("Cardiology, Neurology", details.specialityView.getText().toString());

		details.phoneButton1.performClick();
		assertEquals("tel:9661551", shadowOf(details).getNextStartedActivity().getDataString());
		details.websiteLayout.performClick();
		assertEquals("http://test.org", shadowOf(details).getNextStartedActivity().getDataString());
		shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		details.websiteLayout.performClick();
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		details.emailLayout.performClick();
		Intent email = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@test.org" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		details.shareIcon.performClick();
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Organization Name : Testplace Clinic\nAddress : Road 2", share.getStringExtra(Intent.EXTRA_TEXT));
		details.menuButton.performClick();
		assertTrue(Host.follow(details) instanceof MenuActivity);
	}

	@Test
	public void mapPageShowsThePlaceAndBackLeavesItThenCloses() throws Exception {
		MainActivity main = Host.launch();
		main.squareText.performClick();
		DetailsActivity details = (DetailsActivity) Host.follow(main);
		assertEquals(View.GONE, details.phoneLayout.getVisibility());
		assertEquals(View.GONE, details.emailLayout.getVisibility());
		assertEquals(View.VISIBLE, details.websiteLayout.getVisibility());
		details.mapViewLayout.performClick();
		assertEquals(1, details.viewFlipper.getDisplayedChild());
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, details.viewFlipper.getDisplayedChild());
		details.mapButton.performClick();
		assertEquals(1, details.viewFlipper.getDisplayedChild());
		com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.MapFragment)
				details.getFragmentManager().findFragmentById(R.id.map)).getMap();
		assertEquals(1, map.markers.size());
		assertEquals("Square Hospital", map.markers.get(0).options.title);
		assertEquals(23.7530, map.markers.get(0).options.position.b, 1e-9);
		details.mapButton.performClick();
		assertEquals(0, details.viewFlipper.getDisplayedChild());
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(details.isFinishing());
	}
}
