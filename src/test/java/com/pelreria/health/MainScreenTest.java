/*
 * Exercises MainActivity's ways into other screens: the Go search with text, area, category and
 * speciality filters, the category tiles, the named shortcuts and the map button. It also covers
 * the speciality picker, the advanced panel and the exit dialog. Each action that leaves the
 * screen is completed with Host.follow, which starts the activity the sent Intent resolves to, so
 * the listing or details can be read.
 */
package com.pelreria.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private static ListingPage go(MainActivity main, String text, int area, int category) throws Exception {
		main.searchField.setText(text);
		main.areaSpinner.setSelection(area);
		main.categorySpinner.setSelection(category);
		// Running the main looper delivers the spinner selections to their listeners before Go
		// reads them.
		Host.idle();
		main.goButton.performClick();
		return (ListingPage) Host.follow(main);
	}

	@Test
	public void goListsThePlacesThatMatchTheTextAreaCategoryAndSpecialities() throws Exception {
		MainActivity main = Host.launch();
		// Area 4 is Dhanmondi, category 1 Hospital; the search text keeps its letters and inner spaces
		ListingPage page = go(main, "Hos1pital! 2", 4, 1);
		// Both Dhanmondi hospitals match, listed in this order.
		assertEquals(Arrays.asList("Labaid Specialized Hospital | Dhanmondi | Hospital",
				"Ibn Sina Hospital | Dhanmondi | Hospital"), Host.rows(page.companyList));
		// Index 0 in both spinners means all areas and all categories, so only the text narrows
		// this search.
		page = go(main, "Ibn Sina", 0, 0);
		assertEquals(Collections.singletonList("Ibn Sina Hospital | Dhanmondi | Hospital"),
				Host.rows(page.companyList));
		// The speciality stays in the activity's selectedSpecialities list for the searches that
		// follow in this test.
		main.selectedSpecialities.add("Cardiology");
		page = go(main, "", 4, 1);
		assertEquals(Collections.singletonList("Labaid Specialized Hospital | Dhanmondi | Hospital"),
				Host.rows(page.companyList));
		page = go(main, "Nowhere", 0, 0);
		// With no match the listing shows its no-data text and hides the list.
		assertEquals(View.VISIBLE, page.noDataText.getVisibility());
		assertEquals(View.GONE, page.companyList.getVisibility());
	}

	@Test
	public void aCategoryTileListsThatCategory() throws Exception {
		MainActivity main = Host.launch();
		// A tile runs the search for its own category.
		main.dentalLayout.performClick();
		ListingPage page = (ListingPage) Host.follow(main);
		assertEquals(Collections.singletonList("Mohakhali Dental Care | Mohakhali | Dental"),
				Host.rows(page.companyList));
	}

	@Test
	public void shortcutsOpenTheirPlaceOrRunTheirNameSearch() throws Exception {
		MainActivity main = Host.launch();
		Object[][] places = { { main.apolloText, "Apollo Hospital", "Hospital" },
				{ main.unitedText, "United Hospital", "Hospital" },
				{ main.squareText, "Square Hospital", "Hospital" },
				{ main.birdemText, "BIRDEM General Hospital", "Hospital" },
				{ main.bsmmuText, "BSMMU Hospital", "Hospital" },
				{ main.dmcText, "Dhaka Medical College Hospital", "Hospital" },
				{ main.ponguText, "Pongu Hospital (NITOR)", "Hospital" },
				{ main.quantumText, "Quantum Blood Bank", "Blood Bank" },
				{ main.sondhaniText, "Sandhani Blood Bank", "Blood Bank" },
				{ main.holyText, "Holy Family Red Crescent Hospital", "Hospital" } };
		// These ten shortcuts open the details of a fixed place directly.
		for (Object[] place : places) {
			((View) place[0]).performClick();
			DetailsActivity details = (DetailsActivity) Host.follow(main);
			assertEquals(place[1], details.companyNameView.getText().toString());
			assertEquals(place[2], details.categoryView.getText().toString());
		}
		Object[][] searches = { { main.labaidText, "Labaid Specialized Hospital | Dhanmondi | Hospital" },
				{ main.popularText, "Popular Diagnostic Centre | Dhanmondi | Diagnostic" },
				{ main.ibnSinaText, "Ibn Sina Hospital | Dhanmondi | Hospital" } };
		// These three instead run a name search and land on a one-row listing.
		for (Object[] search : searches) {
			((View) search[0]).performClick();
			ListingPage page = (ListingPage) Host.follow(main);
			assertEquals(Collections.singletonList(search[1]), Host.rows(page.companyList));
		}
	}

	@Test
	public void specialityPickerShowsThePicksAndHidesForAmbulanceAndBloodBank() throws Exception {
		MainActivity main = Host.launch();
		main.specialityButton.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Items 0 and 4 are Cardiology and Neurology; the button lists the ticked ones joined by a
		// comma and a space.
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(4);
		assertEquals("Cardiology, Neurology", main.specialityButton.getText().toString());
		// Tapping the same items again unticks them and the button falls back to its prompt.
		shadowOf(dialog).clickOnItem(0);
		shadowOf(dialog).clickOnItem(4);
		assertEquals("Select Speciality", main.specialityButton.getText().toString());
		// Category 5 hides the picker and category 1 shows it again.
		main.categorySpinner.setSelection(5);
		Host.idle();
		assertEquals(View.GONE, main.specialityButton.getVisibility());
		main.categorySpinner.setSelection(1);
		Host.idle();
		assertEquals(View.VISIBLE, main.specialityButton.getVisibility());
	}

	@Test
	public void advancedPanelExpandsAndCollapsesWithTheArrow() throws Exception {
		MainActivity main = Host.launch();
		assertEquals(View.GONE, main.expandLayout.getVisibility());
		main.advancedLayout.performClick();
		// Idling one second of looper time lets the panel finish changing before its visibility is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.VISIBLE, main.expandLayout.getVisibility());
		// The arrow's background swaps between the up and down drawables with the panel.
		assertEquals(R.drawable.up_arrow, shadowOf(main.arrowView.getBackground()).getCreatedFromResId());
		main.advancedLayout.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, main.expandLayout.getVisibility());
		assertEquals(R.drawable.down_arrow, shadowOf(main.arrowView.getBackground()).getCreatedFromResId());
	}

	@Test
	public void mapButtonOpensTheListingOnItsMapPage() throws Exception {
		MainActivity main = Host.launch();
		main.mapButton.performClick();
		ListingPage page = (ListingPage) Host.follow(main);
		// The map button opens the listing straight on its map page, child 2.
		assertEquals(2, page.viewFlipper.getDisplayedChild());
	}

	@Test
	public void backKeyAsksBeforeExiting() throws Exception {
		MainActivity main = Host.launch();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Cancel closes the dialog and keeps the screen open.
		dialog.findViewById(R.id.LayoutCancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes finishes the screen with an EXIT extra set true in its result.
		ShadowDialog.getLatestDialog().findViewById(R.id.LayoutYes).performClick();
		assertTrue(main.isFinishing());
		assertTrue(shadowOf(main).getResultIntent().getBooleanExtra("EXIT", false));
	}
}
