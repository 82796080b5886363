/*
 * Robolectric tests cover the Near me choice, which is position 1 of the area spinners on the main
 * screen and on the listing's filter panel, and the radius that limits the listing. Picking Near
 * me shows a dialog that waits for a network fix, and the fix goes into the static
 * MainActivity.lastLocation. Cancel, or having no network, puts the spinner back at position 0.
 * The listing then keeps places closer than the radius saved under Distance in the Nearme_Distance
 * preferences (15 km when none is saved), nearest first. DistanceSeekBar sets that radius, and
 * Company.compare orders by distance.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.pelreria.data.Company;
import com.pelreria.data.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NearMeTest {

	/**
	 * lastLocation is static, so it outlives each test's activities. Clearing it keeps one test's
	 * fix from reaching the next, and the cancel test relies on it being null.
	 */
	@Before
	public void noLocation() {
		MainActivity.lastLocation = null;
	}

	static Location fix(double latitude, double longitude) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		return location;
	}

	// Hands the device a network fix and waits until the progress dialog has closed
	static void deliver(Activity activity, Location location) throws Exception {
		// The caller must already have picked Near me, so the latest dialog is the showing wait
		// dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
		// The dialog gets both wall time and Host.idle() to close, up to 100 rounds of 20 ms
		// (about 2 s). If it is still showing after that, the assertion below fails the test.
		for (int i = 0; i < 100 && dialog.isShowing(); i++) {
			Thread.sleep(20);
			Host.idle();
		}
		assertFalse(dialog.isShowing());
	}

	static void offline(Activity activity) {
		// With no active network, the Near me checks show the toast "Internet connection is not
		// available" and do not wait for a fix.
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	static void pickNearMe(MainActivity main) {
		main.areaSpinner.setSelection(1);
		Host.idle();
	}

	static ListingPage go(MainActivity main) throws Exception {
		main.goButton.performClick();
		return (ListingPage) Host.follow(main);
	}

	static List<String> names(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			names.add(((Company) list.getAdapter().getItem(i)).getCompanyName());
		return names;
	}

	@Test
	public void mainScreenNearMeWaitsForTheFirstFixAndKeepsIt() throws Exception {
		MainActivity main = Host.launch();
		pickNearMe(main);
		deliver(main, fix(23.7470, 90.3742));
		assertEquals(23.7470, MainActivity.lastLocation.getLatitude(), 1e-9);
		assertEquals(1, main.areaSpinner.getSelectedItemPosition());
		// The updates stop with the first fix
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(23.8, 90.4));
		Host.idle();
		assertEquals(23.7470, MainActivity.lastLocation.getLatitude(), 1e-9);
	}

	@Test
	public void mainScreenNearMeCancelOrOfflineGoesBackToAllArea() throws Exception {
		MainActivity main = Host.launch();
		pickNearMe(main);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.LayoutCancel).performClick();
		Host.idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, main.areaSpinner.getSelectedItemPosition());
		shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(23.7, 90.3));
		assertNull(MainActivity.lastLocation);

		offline(main);
		pickNearMe(main);
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		assertEquals(0, main.areaSpinner.getSelectedItemPosition());
	}

	@Test
	public void nearMeListingKeepsThePlacesWithinTheRadiusNearestFirst() throws Exception {
		MainActivity main = Host.launch();
		pickNearMe(main);
		deliver(main, fix(23.7470, 90.3742));
		ListingPage page = go(main);
		List<String> names = names(page.companyList);
		// All 16 places of the bundled database lie within the default 15 km of this fix; 16 is
		// the count StartTest finds for All Area.
		assertEquals(16, names.size());
		assertEquals(Arrays.asList("Dhanmondi Clinic", "Ibn Sina Hospital"), names.subList(0, 2));
		// Starting from 0, each distance must be at least the one before it, so the list is in
		// non-decreasing order of distance.
		double last = 0;
		for (int i = 0; i < 16; i++) {
			double distance = ((Company) page.companyList.getAdapter().getItem(i)).getDistance();
			assertTrue(distance >= last);
			last = distance;
		}
		View row = page.companyList.getAdapter().getView(0, null, page.companyList);
		assertEquals("0.1 km", Host.text(row, R.id.txtDistance));

		// From Chittagong nothing is within the 15 km that hold when no radius is saved
		main.areaSpinner.setSelection(0);
		pickNearMe(main);
		deliver(main, fix(22.3569, 91.7832));
		page = go(main);
		assertEquals(View.VISIBLE, page.noDataText.getVisibility());
	}

	@Test
	public void listingFilterPanelNearMeWaitsForAFixOrToastsOffline() throws Exception {
		ListingPage page = ListingTest.hospitals();
		page.areaSpinner.setSelection(1);
		Host.idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.LayoutCancel).performClick();
		Host.idle();
		assertFalse(dialog.isShowing());
		assertEquals(0, page.areaSpinner.getSelectedItemPosition());
		// The cancelled wait has ended, so the next one runs
		page.areaSpinner.setSelection(1);
		Host.idle();
		deliver(page, fix(23.75, 90.39));
		assertEquals(90.39, MainActivity.lastLocation.getLongitude(), 1e-9);
		shadowOf((LocationManager) page.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix(23.8, 90.4));
		Host.idle();
		assertEquals(90.39, MainActivity.lastLocation.getLongitude(), 1e-9);

		MainActivity.lastLocation = null;
		offline(page);
		page.areaSpinner.setSelection(0);
		Host.idle();
		page.areaSpinner.setSelection(1);
		Host.idle();
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		assertEquals(0, page.areaSpinner.getSelectedItemPosition());
	}

	@Test
	public void radiusIsPickedOnTheBarSavedAndUsedByTheNextListing() throws Exception {
		MainActivity main = Host.launch();
		DistanceSeekBar bar = openBar(main);
		// The bar runs from 0 to 30 and shows 15 km when nothing is saved. Saving it untouched
		// writes that 15.
		assertEquals(30, bar.distanceSeekBar.getMax());
		assertEquals("15 km", bar.distanceValueView.getText().toString());
		bar.saveLayout.performClick();
		assertEquals(15, main.getSharedPreferences("Nearme_Distance", 0).getInt("Distance", 0));
		bar = openBar(main);
		bar.distanceSeekBar.setProgress(3);
		assertEquals("3 km", bar.distanceValueView.getText().toString());
		// Cancel finishes the bar without writing, so the 3 km picked just before is dropped and
		// 15 stays.
		bar.cancelLayout.performClick();
		assertTrue(bar.isFinishing());
		assertEquals(15, main.getSharedPreferences("Nearme_Distance", 0).getInt("Distance", 0));

		bar = openBar(main);
		bar.distanceSeekBar.setProgress(1);
		bar.saveLayout.performClick();
		assertTrue(bar.isFinishing());
		assertEquals(1, main.getSharedPreferences("Nearme_Distance", 0).getInt("Distance", 0));
		pickNearMe(main);
		deliver(main, fix(23.7470, 90.3742));
		// With a 1 km radius from the same fix, only the two nearest places stay, in the order
		// that the default radius also gave them.
		assertEquals(Arrays.asList("Dhanmondi Clinic", "Ibn Sina Hospital"), names(go(main).companyList));
	}

	private static DistanceSeekBar openBar(MainActivity main) throws Exception {
		MenuActivity menu = MenuTest.menu(main);
		menu.seekbarLayout.performClick();
		return (DistanceSeekBar) Host.follow(menu);
	}

	@Test
	public void radiusCheckIsStrictAndDistancesRoundToTwoDecimals() throws Exception {
		MainActivity main = Host.launch();
		main.getSharedPreferences("Nearme_Distance", 0).edit().putInt("Distance", 1).commit();
		DatabaseHelper database = new DatabaseHelper(main);
		// At roughly 111 km per degree of latitude, 0.0089° north of the fix is about 0.99 km,
		// inside the saved 1 km. The next place, 0.0091° north, is about 1.01 km, outside it.
		database.insertCompany("Just Inside", "Mirpur", 23.7089, 90.3, "Clinic", "2026-01-02");
		database.insertCompany("Just Outside", "Mirpur", 23.7091, 90.3, "Clinic", "2026-01-02");
		// The fix is set directly and the listing is started by intent, so no wait dialog or fix
		// delivery is involved.
		MainActivity.lastLocation = fix(23.7, 90.3);
		Intent intent = new Intent(main, ListingPage.class).putExtra("Search", "Just").putExtra("Area", "Near me")
				.putExtra("Category", "All Category").putExtra("View", "List").putExtra("Type", "ALL");
		ListingPage page = (ListingPage) Host.start(main, intent);
		assertEquals(Arrays.asList("Just Inside"), names(page.companyList));
		View row = page.companyList.getAdapter().getView(0, null, page.companyList);
		// A distance just under 1 km is shown rounded to two decimals.
		assertEquals("0.99 km", Host.text(row, R.id.txtDistance));
	}

	@Test
	public void nearerPlacesCompareFirstToTheFullDistance() {
		// Both distances have the whole part 1, so the non-zero results show that the comparison
		// uses the fractional part too: 1.2 against 1.9 is negative, and the reverse is positive.
		Company near = new Company(), far = new Company();
		near.setDistance(1.2);
		far.setDistance(1.9);
		assertTrue(near.compare(near, far) < 0);
		assertTrue(near.compare(far, near) > 0);
		assertEquals(0, near.compare(far, far));
	}
}
