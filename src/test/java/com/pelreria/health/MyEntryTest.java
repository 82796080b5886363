/*
 * Robolectric tests walk from a launched MainActivity to the list of the user's own places
 * (MyEntry) and its AddAddress form. They check how inserted rows are listed and mapped, how a row
 * is opened or deleted through dialogs, how the form is checked, saved and left, and how GPS fixes
 * reach MainActivity.lastLocation. The static helpers chain together: myEntries reaches the list
 * through the menu, form opens the add screen from it, tap clicks inside a dialog, save fills and
 * confirms the form, and map reads the stub map back. Rows are written through DatabaseHelper, so
 * a screen is reopened after inserts to show them.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pelreria.data.DatabaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyEntryTest {

	/**
	 * The casts here and in form throw ClassCastException if the tap led to another screen, so
	 * each test that uses them also checks the navigation.
	 */
	static MyEntry myEntries(MainActivity main) throws Exception {
		MenuActivity menu = MenuTest.menu(main);
		menu.addressLayout.performClick();
		return (MyEntry) Host.follow(menu);
	}

	static AddAddress form(MyEntry entry) throws Exception {
		entry.addButton.performClick();
		return (AddAddress) Host.follow(entry);
	}

	/**
	 * The stub MapFragment keeps one GoogleMap, so markers and the camera position that the
	 * activity set on it can be read back here.
	 */
	static GoogleMap map(android.app.Activity activity) {
		return ((MapFragment) activity.getFragmentManager().findFragmentById(R.id.map)).getMap();
	}

	/**
	 * findViewById gives null when the dialog has no view with that id, so a wrong id fails with
	 * NullPointerException instead of a silent miss.
	 */
	static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		Host.idle();
	}

	@Test
	public void myEntriesListsAndMapsTheUsersOwnPlaces() throws Exception {
		MainActivity main = Host.launch();
		MyEntry entry = myEntries(main);
		assertEquals(View.VISIBLE, entry.emptyView.getVisibility());
		DatabaseHelper database = new DatabaseHelper(main);
		database.insertCompany("Own Clinic", "Gulshan", 23.78, 90.40, "Clinic", "2026-01-02");
		// This place has 0.0, 0.0 as its coordinates. It is still listed, but only one marker is
		// asserted below, and the camera aims at the Gulshan row's 23.78, so it is left off the
		// map.
		database.insertCompany("Own Dental", "Mirpur", 0.0, 0.0, "Dental", "2026-01-02");
		entry = myEntries(main);
		assertEquals(Arrays.asList("Own Clinic | Gulshan | Clinic", "Own Dental | Mirpur | Dental"),
				Host.rows(entry.listView));
		entry.mapButton.performClick();
		assertEquals(1, entry.viewFlipper.getDisplayedChild());
		assertEquals(1, map(entry).markers.size());
		assertEquals(23.78, map(entry).cameraPosition.target.latitude, 1e-9);
	}

	@Test
	public void aRowOpensItsDetailsOrIsDeletedAfterConfirmation() throws Exception {
		MainActivity main = Host.launch();
		new DatabaseHelper(main).insertCompany("Own Clinic", "Gulshan", 23.78, 90.40, "Clinic", "2026-01-02");
		MyEntry entry = myEntries(main);
		shadowOf(entry.listView).performItemClick(0);
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutDetails);
		DetailsActivity details = (DetailsActivity) Host.follow(entry);
		assertEquals("Own Clinic", details.companyNameView.getText().toString());
		assertEquals("Clinic", details.categoryView.getText().toString());

		shadowOf(entry.listView).performItemClick(0);
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutDelete);
		// The confirm dialog is kept because isShowing must be asked of it after the cancel tap,
		// not of whichever dialog is latest then.
		Dialog confirm = ShadowDialog.getLatestDialog();
		tap(confirm, R.id.LayoutCancel);
		assertFalse(confirm.isShowing());
		assertEquals(1, entry.listView.getAdapter().getCount());
		shadowOf(entry.listView).performItemClick(0);
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutDelete);
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutYes);
		// Confirming removes the only row. The screen finishes, and the MyEntry it starts shows
		// its empty view.
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
		assertEquals(View.VISIBLE, ((MyEntry) Host.follow(entry)).emptyView.getVisibility());
	}

	/**
	 * Selections 2 and 4 come out as category Clinic and area Gulshan in the rows listed by the
	 * test below. After the success toast, a further dialog is still showing, and each caller
	 * answers it.
	 */
	static AddAddress save(AddAddress add, String name, double latitude, double longitude) {
		add.nameEditText.setText(name);
		add.categorySpinner.setSelection(2);
		add.areaSpinner.setSelection(4);
		Host.idle();
		add.onMapClick(new LatLng(latitude, longitude));
		add.saveLayout.performClick();
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutYes);
		assertEquals("Successful", ShadowToast.getTextOfLatestToast());
		return add;
	}

	@Test
	public void aPlaceAddedOnTheFormIsSavedAndListed() throws Exception {
		MainActivity main = Host.launch();
		MyEntry entry = myEntries(main);
		AddAddress add = form(entry);
		add.saveLayout.performClick();
		assertEquals("Name or Location field is empty", ShadowToast.getTextOfLatestToast());
		add.nameEditText.setText("New Clinic");
		// The toast is reset so the next assertion reads a toast raised by the second click, not
		// the first one. A name alone is still refused without a location.
		ShadowToast.reset();
		add.saveLayout.performClick();
		assertEquals("Name or Location field is empty", ShadowToast.getTextOfLatestToast());

		// Tapping the map image flips to the map page (child 1). Both its back button and the back
		// key return to the form page (child 0) without closing the form.
		add.mapImage.performClick();
		assertEquals(1, add.viewFlipper.getDisplayedChild());
		add.locationBackButton.performClick();
		assertEquals(0, add.viewFlipper.getDisplayedChild());
		add.mapImage.performClick();
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, add.viewFlipper.getDisplayedChild());
		// A map tap writes the point's coordinates into the two text fields and places a marker
		// there.
		add.onMapClick(new LatLng(23.79, 90.41));
		assertEquals("23.79", add.latitudeText.getText().toString());
		assertEquals("90.41", add.longitudeText.getText().toString());
		assertEquals(23.79, map(add).markers.get(0).options.position.latitude, 0);

		add.saveLayout.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		tap(dialog, R.id.LayoutCancel);
		assertFalse(dialog.isShowing());
		assertEquals(0, new DatabaseHelper(main).getAllUserCompanies().getCount());

		save(add, "New Clinic", 23.79, 90.41);
		// This answers the dialog left by save. Yes finishes this form and opens a new, empty
		// AddAddress, while Cancel further down leads back to MyEntry, which then lists both saved
		// places.
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutYes);
		assertTrue(add.isFinishing());
		add = (AddAddress) Host.follow(add);
		assertEquals("", add.nameEditText.getText().toString());
		save(add, "Second Clinic", 23.8, 90.42);
		tap(ShadowDialog.getLatestDialog(), R.id.LayoutCancel);
		entry = (MyEntry) Host.follow(add);
		assertEquals(Arrays.asList("New Clinic | Gulshan | Clinic", "Second Clinic | Gulshan | Clinic"),
				Host.rows(entry.listView));
	}

	@Test
	public void theFormsButtonsAndBackKeyLeaveIt() throws Exception {
		MainActivity main = Host.launch();
		MyEntry entry = myEntries(main);
		AddAddress add = form(entry);
		add.backButton.performClick();
		assertTrue(Host.follow(add) instanceof MyEntry);
		add = form(entry);
		add.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(Host.follow(add) instanceof MyEntry);
		add = form(entry);
		add.homeButton.performClick();
		assertTrue(Host.follow(add) instanceof MainActivity);
		add = form(entry);
		add.cancelLayout.performClick();
		assertTrue(add.isFinishing());
	}

	@Test
	public void gpsFixesReachTheSharedLastLocationWhileTheFormIsOpenOnly() throws Exception {
		MainActivity main = Host.launch();
		MyEntry entry = myEntries(main);
		entry.addButton.performClick();
		// The form is built through a controller from the intent that MyEntry started, so the test
		// can pause, stop and destroy it below.
		ActivityController<AddAddress> form = Robolectric.buildActivity(AddAddress.class,
				shadowOf(entry).getNextStartedActivity()).setup();
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(23.81);
		fix.setLongitude(90.42);
		ShadowLocationManager gps = shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE));
		gps.simulateLocation(fix);
		Host.idle();
		assertEquals(23.81, MainActivity.lastLocation.getLatitude(), 1e-9);
		// Once the form is closed its GPS updates stop
		form.pause().stop().destroy();
		fix.setLatitude(23.9);
		// The second fix is dated 2 seconds (2000000000 ns) later, so it differs from the first in
		// time as well as latitude. The unchanged 23.81 therefore follows from the destroyed form,
		// not from a repeated fix.
		fix.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 2000000000L);
		gps.simulateLocation(fix);
		Host.idle();
		assertEquals(23.81, MainActivity.lastLocation.getLatitude(), 1e-9);
	}
}
