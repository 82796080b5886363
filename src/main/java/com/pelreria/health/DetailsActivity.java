/*
 * Shows one health facility's record from the database, chosen by the "id" and "Category" intent
 * extras, and wires up its contact rows, map and share action. onCreate reads the facility's rows
 * through DatabaseHelper.getCompanyDetails and fills the text views. It reveals only the phone,
 * website and email rows whose columns are non-null, puts a category-specific marker on the Google
 * map, and joins every "speciality" tag into one line. The fields it fills (phone numbers,
 * website, email, shareText) are the state onClick later reads to dial, browse, email or share. A
 * ViewFlipper with two children starts on child 0 and is toggled by the map button or map layout;
 * Back returns it from child 1 to child 0.
 */
package com.pelreria.health;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pelreria.data.DatabaseHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class DetailsActivity extends Activity implements OnClickListener {

	LinearLayout phoneLayout, websiteLayout, emailLayout, mapViewLayout,
			specialityTitleLayout, specialityLayout;
	TextView companyNameView, categoryView, areaView, specialityView,
			addressView, emailView, websiteView;
	ImageButton mapButton,linkButton, menuButton;
	ImageView shareIcon;
	/**
	 * Up to five phone buttons. Divider N sits before button N+1 and is shown together with it, so
	 * a divider only appears when the number after it is present.
	 */
	Button phoneButton1, phoneButton2, phoneButton3, phoneButton4, phoneButton5;
	View phoneDivider1, phoneDivider2, phoneDivider3, phoneDivider4;
	MarkerOptions markerOptions;
	DatabaseHelper database;
	private GoogleMap googleMap;
	Animation slideInLeft, slideOutRight, slideInRight, slideOutLeft;
	/**
	 * Filled from the cursor in onCreate and read again in onClick. onCreate only makes a phone
	 * button visible when its number is non-null.
	 */
	String companyName, email, address, category, phoneNumber1, phoneNumber2,
			phoneNumber3, phoneNumber4, phoneNumber5, website, specialities,
			shareText = null;
	ViewFlipper viewFlipper;
	/**
	 * Stays 0 when no extras arrive; onCreate then skips the query and fills no rows.
	 */
	int placeId;
	Boolean isConnected = false;
	ConnectionChecker connectivityChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_activity);

		companyNameView = (TextView) findViewById(R.id.TxtCompanyName);
		categoryView = (TextView) findViewById(R.id.TxtCategory);
		areaView = (TextView) findViewById(R.id.TxtArea);
		specialityView = (TextView) findViewById(R.id.tvSpeciality);
		addressView = (TextView) findViewById(R.id.TxtCompanyAddr);
		websiteView = (TextView) findViewById(R.id.CompanyWebsite);
		emailView = (TextView) findViewById(R.id.CompanyEmail);
		linkButton = (ImageButton) findViewById(R.id.link);
		mapButton = (ImageButton) findViewById(R.id.btnmap);
		menuButton = (ImageButton) findViewById(R.id.btnMenu);
		phoneLayout = (LinearLayout) findViewById(R.id.PhoneLayout);
		websiteLayout = (LinearLayout) findViewById(R.id.WebsiteLayout);
		emailLayout = (LinearLayout) findViewById(R.id.EmailLayout);
		specialityTitleLayout = (LinearLayout) findViewById(R.id.LayouttxtSpeciality);
		specialityLayout = (LinearLayout) findViewById(R.id.LayoutSpeciality);
		shareIcon=(ImageView)findViewById(R.id.icon_Share);
		slideInLeft = AnimationUtils.loadAnimation(this,
				R.anim.slide_p_in_left);
		slideOutRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_p_out_right);
		slideInRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_p_in_right);
		slideOutLeft = AnimationUtils.loadAnimation(this,
				R.anim.slide_p_out_left);
		phoneButton1 = (Button) findViewById(R.id.phone1);
		phoneButton2 = (Button) findViewById(R.id.phone2);
		phoneButton3 = (Button) findViewById(R.id.phone3);
		phoneButton4 = (Button) findViewById(R.id.phone4);
		phoneButton5 = (Button) findViewById(R.id.phone5);
		phoneDivider1 = findViewById(R.id.view1);
		phoneDivider2 = findViewById(R.id.view2);
		phoneDivider3 = findViewById(R.id.view3);
		phoneDivider4 = findViewById(R.id.view4);

		viewFlipper = (ViewFlipper) this
				.findViewById(R.id.ViewFlipper01);
		// Fixes the starting child so the toggle in onClick and the Back handling in onKeyDown
		// begin from a known state.
		viewFlipper.setDisplayedChild(0);
		mapViewLayout = (LinearLayout) findViewById(R.id.map_view_layout);
		mapViewLayout.setOnClickListener(this);

		phoneButton1.setOnClickListener(this);
		phoneButton2.setOnClickListener(this);
		phoneButton3.setOnClickListener(this);
		phoneButton4.setOnClickListener(this);
		phoneButton5.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		emailLayout.setOnClickListener(this);
		websiteLayout.setOnClickListener(this);
		shareIcon.setOnClickListener(this);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			placeId = extras.getInt("id");
			category = extras.getString("Category");
		}

		// Chooses the marker icon by exact, case-sensitive match on the category text, e.g.
		// "Dental" gives ico_map_dental; any other text leaves marker at 0.
		int marker = 0;
		if (category.equals("Hospital")) {
			marker = R.drawable.ico_map_hospital;
		} else if (category.equals("Clinic")) {
			marker = R.drawable.ico_map_clinic;
		} else if (category.equals("Diagnostic")) {
			marker = R.drawable.ico_map_diagnostic;
		} else if (category.equals("Dental")) {
			marker = R.drawable.ico_map_dental;
		} else if (category.equals("Ambulance")) {
			marker = R.drawable.ico_map_ambulance;
		} else if (category.equals("Blood Bank")) {
			marker = R.drawable.ico_map_bloodbank;
		}

		database = new DatabaseHelper(getApplicationContext());
		// Filled while walking every row of the cursor and joined into one string after the cursor
		// is closed.
		ArrayList<String> specialityValues = new ArrayList<String>();

		Cursor cursor = null;
		if (placeId != 0) {
			cursor = database.getCompanyDetails(placeId);
		}
		if (cursor != null) {
			// Only the first row supplies the name, contact, address and coordinate fields; later
			// rows are visited only for their tag columns in the loop further down.
			if (cursor.moveToFirst()) {
				companyName = cursor.getString(cursor
						.getColumnIndex("company_name"));
				website = cursor.getString(cursor.getColumnIndex("website"));
				email = cursor.getString(cursor.getColumnIndex("email"));
				address = cursor.getString(cursor.getColumnIndex("address"));
				String area = cursor.getString(cursor.getColumnIndex("area"));
				phoneNumber1 = cursor.getString(cursor
						.getColumnIndex("phone1"));
				phoneNumber2 = cursor.getString(cursor
						.getColumnIndex("phone2"));
				phoneNumber3 = cursor.getString(cursor
						.getColumnIndex("phone3"));
				phoneNumber4 = cursor.getString(cursor
						.getColumnIndex("phone4"));
				phoneNumber5 = cursor.getString(cursor
						.getColumnIndex("phone5"));
				double latitude = cursor.getDouble(cursor
						.getColumnIndex("latitude"));
				double longitude = cursor.getDouble(cursor
						.getColumnIndex("longitude"));
				companyNameView.setText(companyName);
				categoryView.setText(category);
				areaView.setText(area);
				addressView.setText(address);
				// phoneLayout is made visible only here, when phone1 is present. Buttons 2 to 5
				// each turn on the divider in front of them.
				if (phoneNumber1 != null) {
					phoneLayout.setVisibility(View.VISIBLE);
					phoneButton1.setVisibility(View.VISIBLE);
					phoneButton1.setText(phoneNumber1);
				}
				if (phoneNumber2 != null) {
					phoneButton2.setVisibility(View.VISIBLE);
					phoneDivider1.setVisibility(View.VISIBLE);
					phoneButton2.setText(phoneNumber2);
				}
				if (phoneNumber3 != null) {
					phoneButton3.setVisibility(View.VISIBLE);
					phoneDivider2.setVisibility(View.VISIBLE);
					phoneButton3.setText(phoneNumber3);
				}
				if (phoneNumber4 != null) {
					phoneButton4.setVisibility(View.VISIBLE);
					phoneDivider3.setVisibility(View.VISIBLE);
					phoneButton4.setText(phoneNumber4);
				}
				if (phoneNumber5 != null) {
					phoneButton5.setVisibility(View.VISIBLE);
					phoneDivider4.setVisibility(View.VISIBLE);
					phoneButton5.setText(phoneNumber5);
				}
				// linkButton is shown alongside the website row, but the click target handled in
				// onClick is WebsiteLayout, not the button.
				if (website != null) {
					websiteLayout.setVisibility(View.VISIBLE);
					linkButton.setVisibility(View.VISIBLE);
					websiteView.setText(website);
				}
				if (email != null) {
					emailLayout.setVisibility(View.VISIBLE);
					emailView.setText(email);
				}

				// Any exception while getting or configuring the map is printed, and the tag
				// collection and share text below still run.
				try {
					// Loading map
					if (googleMap == null) {
						// The map is fetched only once from the MapFragment with id map. clear()
						// then removes any earlier markers before this facility's marker is added.
						googleMap = ((MapFragment) getFragmentManager()
								.findFragmentById(R.id.map)).getMap();

						googleMap.setMyLocationEnabled(true);
						googleMap.getUiSettings().setZoomControlsEnabled(true);

					}
					googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
					googleMap.clear();

					// create marker
					if (latitude != 0.0 && longitude != 0.0) {
						markerOptions = new MarkerOptions()
								.position(new LatLng(latitude, longitude))
								.title(companyName)
								.snippet(area + " , " + category);
						markerOptions.icon(BitmapDescriptorFactory
								.fromResource(marker));

						// adding marker
						googleMap.addMarker(markerOptions);
					}
					CameraPosition cameraPosition = new CameraPosition.Builder()
							.target(new LatLng(latitude, longitude))
							.zoom(12.0f).build();
					googleMap.animateCamera(CameraUpdateFactory
							.newCameraPosition(cameraPosition));
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Rewinds to the first row and walks all rows. For example, two rows tagged
				// speciality, with values Cardiology and Neurology, plus a row with another tag
				// type add two values.
				if (cursor.moveToFirst()) {
					do {
						String tagType = cursor.getString(
								cursor.getColumnIndex("tag_type")).toString();
						String tagValue = cursor.getString(
								cursor.getColumnIndex("tag_value")).toString();
						if (tagType.equals("speciality")) {
							specialityValues.add(tagValue);
						}
					} while (cursor.moveToNext());
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		// Joins the values with ", ": [A, B, C] gives "A, B, C". With no values, the speciality
		// title and body are not made visible and specialities stays null.
		if (specialityValues.size() > 0) {
			specialityTitleLayout.setVisibility(View.VISIBLE);
			specialityLayout.setVisibility(View.VISIBLE);
			for (int i = 0; i < specialityValues.size(); i++) {
				if (i == 0) {
					specialities = specialityValues.get(i);
				} else {
					specialities = specialities + ", " + specialityValues.get(i);
				}
			}
			specialityView.setText(specialities);
		}
		
		// Built after the cursor work. When no record was read, both companyName and address
		// concatenate as the text "null".
		shareText="Organization Name : "+companyName+"\nAddress : "+address;
	}

	/**
	 * Dispatches on the clicked view's id. All five phone cases share one ACTION_DIAL intent,
	 * which opens the dialer with the number filled in rather than placing the call.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		String url;
		Intent call = new Intent(Intent.ACTION_DIAL);
		call.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		switch (v.getId()) {
		case R.id.phone1:
			// Only the text before the first hyphen is dialled, trimmed, e.g. "01711000000 -
			// Reception" dials "01711000000".
			call.setData(Uri.parse("tel:"
					+ phoneNumber1.split("-")[0].trim()));
			startActivity(call);
			break;
		case R.id.phone2:
			call.setData(Uri.parse("tel:"
					+ phoneNumber2.split("-")[0].trim()));
			startActivity(call);
			break;
		case R.id.phone3:
			call.setData(Uri.parse("tel:"
					+ phoneNumber3.split("-")[0].trim()));
			startActivity(call);
			break;
		case R.id.phone4:
			call.setData(Uri.parse("tel:"
					+ phoneNumber4.split("-")[0].trim()));
			startActivity(call);
			break;
		case R.id.phone5:
			call.setData(Uri.parse("tel:"
					+ phoneNumber5.split("-")[0].trim()));
			startActivity(call);
			break;
		case R.id.WebsiteLayout:
			connectivityChecker = new ConnectionChecker(
					getApplicationContext());
			isConnected = connectivityChecker.isNetworkAvailable();
			if (isConnected) {
				url = "http://" + website;
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.EmailLayout:
			// EXTRA_EMAIL takes a String array, hence the one-element array. The message/rfc822
			// type limits the chooser to apps that handle email.
			final Intent emailIntent = new Intent(
					Intent.ACTION_SEND);
			emailIntent.putExtra(Intent.EXTRA_EMAIL,
					new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "");
			emailIntent.putExtra(Intent.EXTRA_TEXT, "");
			emailIntent.setType("message/rfc822");
			startActivity(Intent.createChooser(emailIntent,
					"Choose an Email client"));

			break;

		// Both map controls toggle the flipper. Going from child 0 to 1 slides in from the right
		// and out to the left; going from 1 to 0 uses the mirror pair.
		case R.id.map_view_layout:
		case R.id.btnmap:
			if (viewFlipper.getDisplayedChild() == 0) {
				viewFlipper.setInAnimation(slideInRight);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.setDisplayedChild(1);
			} else if (viewFlipper.getDisplayedChild() == 1) {
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(0);
			}
			break;
		// CLEAR_TOP closes activities above an existing MenuActivity in the task instead of
		// stacking a new one. The transition override then plays the left-entering slide.
		case R.id.btnMenu:
			intent = new Intent(DetailsActivity.this, MenuActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_left,
					R.anim.slide_out_right);
			break;
			
		// Shares the name and address text built at the end of onCreate through any app that
		// accepts plain text.
		case R.id.icon_Share:
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText);
			startActivity(Intent.createChooser(sharingIntent,
					getString(R.string.shareInvite)));
			break;
		}
	}
	
	/**
	 * Back on child 1 flips to child 0 with the same animations as the map toggle; only on child 0
	 * does Back leave the activity. Every key, Back included, is reported as unhandled by
	 * returning false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (viewFlipper.getDisplayedChild() == 1) {
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(0);
			} else if (viewFlipper.getDisplayedChild() == 0) {
				super.onBackPressed();
			}

		}
		return false;
	}

}
