/*
 * Opens ListingPage from the main screen's hospital tile and checks its three flipper pages:
 * filter at 0, list at 1 and map at 2. Along with the pages it checks the icons that mark which
 * buttons are active, a search from the filter panel, a tap on a row, and the markers put on the
 * map.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ListingTest {

	@Before
	public void noLocation() {
		MainActivity.lastLocation = null;
	}

	static ListingPage hospitals() throws Exception {
		MainActivity main = Host.launch();
		main.hospitalLayout.performClick();
		return (ListingPage) Host.follow(main);
	}

	private static int image(ImageButton button) {
		// Gives the drawable resource the button's image was made from, so active and disabled
		// icons can be told apart.
		return shadowOf(button.getDrawable()).getCreatedFromResId();
	}

	private static void back(ListingPage page) {
		page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void filterPanelSearchRunsAgainAndReturnsToTheList() throws Exception {
		ListingPage page = hospitals();
		page.filterButton.performClick();
		assertEquals(0, page.viewFlipper.getDisplayedChild());
		page.searchInput.setText("Hospital");
		page.areaSpinner.setSelection(10);
		page.categorySpinner.setSelection(1);
		// Spinner selections reach their listeners through the main looper, so it is run before
		// the next step.
		Host.idle();
		page.specialityButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 4 of the speciality list is Neurology, as the button's text shows.
		shadowOf(dialog).clickOnItem(4);
		assertEquals("Neurology", page.specialityButton.getText().toString());
		page.searchLayout.performClick();
		assertEquals(1, page.viewFlipper.getDisplayedChild());
		// Searching flips back to the list, which now holds the one place meeting text, area,
		// category and speciality.
		assertEquals(Collections.singletonList("BSMMU Hospital | Shahbag | Hospital"), Host.rows(page.companyList));
		page.categorySpinner.setSelection(6);
		Host.idle();
		// Category 6 hides both the speciality button and its label.
		assertEquals(View.GONE, page.specialityButton.getVisibility());
		assertEquals(View.GONE, page.specialityLabel.getVisibility());
	}

	@Test
	public void buttonsAndBackKeyMoveBetweenFilterListAndMap() throws Exception {
		ListingPage page = hospitals();
		page.mapButton.performClick();
		assertEquals(2, page.viewFlipper.getDisplayedChild());
		assertEquals(R.drawable.icon_search_disable, image(page.filterButton));
		assertEquals(R.drawable.ico_listing, image(page.mapButton));
		page.filterButton.performClick();
		// On the map page the filter button is disabled and does nothing; back goes to the list.
		assertEquals(2, page.viewFlipper.getDisplayedChild());
		back(page);
		assertEquals(1, page.viewFlipper.getDisplayedChild());
		assertEquals(R.drawable.ico_map, image(page.mapButton));
		page.filterButton.performClick();
		assertEquals(0, page.viewFlipper.getDisplayedChild());
		assertEquals(R.drawable.ico_listing, image(page.filterButton));
		assertEquals(R.drawable.ico_map_disable, image(page.mapButton));
		page.mapButton.performClick();
		// Likewise the map button is disabled on the filter page, and back from there returns to
		// the list before a last back closes the screen.
		assertEquals(0, page.viewFlipper.getDisplayedChild());
		back(page);
		assertEquals(1, page.viewFlipper.getDisplayedChild());
		assertEquals(R.drawable.icon_search, image(page.filterButton));
		back(page);
		assertTrue(page.isFinishing());
	}

	@Test
	public void aTappedRowOpensItsDetails() throws Exception {
		ListingPage page = hospitals();
		shadowOf(page.companyList).performItemClick(8);
		DetailsActivity details = (DetailsActivity) Host.follow(page);
		assertEquals("Square Hospital", details.companyNameView.getText().toString());
		assertEquals("Hospital", details.categoryView.getText().toString());
	}

	@Test
	public void mapPageGetsAMarkerForEachResultWithTheCameraOnTheLast() throws Exception {
		ListingPage page = hospitals();
		// Polls for up to five seconds until the map exists and resultsReady has gone false.
		for (int i = 0; i < 50 && (page.map == null || page.resultsReady); i++) {
			Thread.sleep(100);
			Host.idle();
		}
		assertEquals(10, page.map.markers.size());
		assertEquals("United Hospital", page.map.markers.get(9).options.title);
		// The tenth marker's snippet joins area and category with a spaced comma, and its icon is
		// the hospital one.
		assertEquals("Gulshan , Hospital", page.map.markers.get(9).options.snippet);
		assertEquals(R.drawable.ico_map_hospital, page.map.markers.get(9).icon.resourceId);
		// The camera is left on these coordinates.
		LatLng target = page.map.cameraPosition.target;
		assertEquals(23.8045, target.latitude, 1e-9);
		assertEquals(90.4155, target.longitude, 1e-9);
	}
}
