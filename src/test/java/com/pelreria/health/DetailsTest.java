/*
 * Drives DetailsActivity the way a user reaches it, through a name search and a tap on the first
 * listing row or through a main-screen shortcut. The first test checks the place's fields and the
 * intents its action rows start, plus the offline toast. The second checks the hidden rows of a
 * place without contact details and the switch between the info and map pages.
 */
package com.pelreria.health;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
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
	@Config(qualifiers = "w360dp-h640dp")
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void detailsShowThePlaceAndItsActionsWork() throws Exception {
		DetailsActivity details = open(Host.launch(), "Ibn Sina");
		// Native graphics measure the text: the header's title must read on one line at 360dp
		TextView title = (TextView) ((ViewGroup) details.menuButton.getParent()).getChildAt(1);
		assertEquals(1, title.getLineCount());
		assertEquals("Ibn Sina Hospital", details.companyNameView.getText().toString());
		assertEquals("Hospital", details.categoryView.getText().toString());
		assertEquals("Dhanmondi", details.areaView.getText().toString());
		assertEquals("House 48, Road 9/A, Dhanmondi, Dhaka", details.addressView.getText().toString());
		// The second number shows in its own button; with no third number that button is hidden.
		assertEquals("9126625", details.phoneButton2.getText().toString());
		assertEquals(View.GONE, details.phoneButton3.getVisibility());
		assertEquals("Medicine, Gynaecology", details.specialityView.getText().toString());

		details.phoneButton1.performClick();
		// Each action starts an Intent, read back here in turn from the shadow's queue of started
		// activities.
		assertEquals("tel:9116551", shadowOf(details).getNextStartedActivity().getDataString());
		details.websiteLayout.performClick();
		assertEquals("http://ibnsinatrust.com", shadowOf(details).getNextStartedActivity().getDataString());
		// Clearing the active network makes the website row show a toast.
		shadowOf((ConnectivityManager) details.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		details.websiteLayout.performClick();
		assertEquals("Internet connection is not available", ShadowToast.getTextOfLatestToast());
		details.emailLayout.performClick();
		// Email and share go through a chooser, so the Intent they build sits in its EXTRA_INTENT.
		Intent email = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertArrayEquals(new String[] { "info@ibnsinatrust.com" }, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
		details.shareIcon.performClick();
		Intent share = shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// Shared text is the name and the address on two labelled lines.
		assertEquals("Organization Name : Ibn Sina Hospital\nAddress : House 48, Road 9/A, Dhanmondi, Dhaka", share.getStringExtra(Intent.EXTRA_TEXT));
		details.menuButton.performClick();
		assertTrue(Host.follow(details) instanceof MenuActivity);
	}

	@Test
	public void mapPageShowsThePlaceAndBackLeavesItThenCloses() throws Exception {
		MainActivity main = Host.launch();
		main.apolloText.performClick();
		DetailsActivity details = (DetailsActivity) Host.follow(main);
		// This place has no phone, email or website, so those rows are hidden.
		assertEquals(View.GONE, details.phoneLayout.getVisibility());
		assertEquals(View.GONE, details.emailLayout.getVisibility());
		assertEquals(View.GONE, details.websiteLayout.getVisibility());
		details.mapViewLayout.performClick();
		// Child 1 of the flipper is the map page; back from it returns to child 0, the info page.
		assertEquals(1, details.viewFlipper.getDisplayedChild());
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(0, details.viewFlipper.getDisplayedChild());
		details.mapButton.performClick();
		// The map button toggles between the two pages.
		assertEquals(1, details.viewFlipper.getDisplayedChild());
		com.google.android.gms.maps.GoogleMap map = ((com.google.android.gms.maps.MapFragment)
				details.getFragmentManager().findFragmentById(R.id.map)).getMap();
		// The map carries a single marker for the place, titled with its name and placed at its
		// latitude.
		assertEquals(1, map.markers.size());
		assertEquals("Apollo Hospital", map.markers.get(0).options.title);
		assertEquals(23.8099, map.markers.get(0).options.position.latitude, 1e-9);
		details.mapButton.performClick();
		assertEquals(0, details.viewFlipper.getDisplayedChild());
		details.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back on the info page closes the screen.
		assertTrue(details.isFinishing());
	}
}
