/*
 * Lets the user enter a new address: a name, a category and an area from two spinners, and a
 * location picked on a map. The screen is a two-page ViewFlipper, with the form at index 0 and the
 * map at index 1. The map image, the location back button and the hardware back key move between
 * the pages with slide animations. A map tap places a single marker and writes its coordinates
 * into the latitude and longitude fields, which Save checks before opening a confirm dialog. That
 * dialog's yes button is handled by SaveAddressListener. GPS updates are requested in onCreate and
 * removed in onDestroy.
 */
package com.pelreria.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pelreria.data.AreaNameAdapter;
import com.pelreria.data.DatabaseHelper;
import com.pelreria.data.SpinnerArrayAdapter;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AddAddress extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, GoogleMap.OnMapLongClickListener, GoogleMap.OnMapClickListener {

	Spinner categorySpinner;
	Spinner areaSpinner;
	ImageButton backButton;
	ImageButton homeButton;
	ImageView mapImage;
	LinearLayout saveLayout;
	LinearLayout cancelLayout;
	ViewFlipper viewFlipper;
	Button locationBackButton;

	Animation slideInLeft;
	Animation slideOutRight;
	Animation slideInRight;
	Animation slideOutLeft;

	EditText nameEditText;

	DatabaseHelper database;

	String selectedCategory;
	String selectedArea;

	String name;
	private String[] areaNames;
	private String[] categoryNames;
	LocationManager locationManager;

	private GoogleMap map;

	/**
	 * Set once in onCreate, in the same layout DataSync uses for its sync time, so it records when
	 * the screen was created, not when Save is pressed.
	 */
	String timestamp = null;
	
	/**
	 * The same instance is passed to requestLocationUpdates and to removeUpdates, so the removal
	 * in onDestroy matches the request.
	 */
	private final LocationListener locationListener = new AddressLocationListener(this);
	TextView latitudeText;
	TextView longitudeText;	
	
	/**
	 * Starting camera centre. A map tap sets them and fills the text fields, and Save stores
	 * them.
	 */
	double latitude = 23.771839;
	double longitude = 90.40422;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address_viewflipper);

		database = new DatabaseHelper(getApplicationContext());
		
		timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());

		viewFlipper = (ViewFlipper) this.findViewById(R.id.ViewFlipper);
		// Always opens on the form page.
		viewFlipper.setDisplayedChild(0);

		slideInLeft = AnimationUtils.loadAnimation(this, R.anim.slide_p_in_left);
		slideOutRight = AnimationUtils.loadAnimation(this,
				R.anim.slide_p_out_right);
		slideInRight = AnimationUtils
				.loadAnimation(this, R.anim.slide_p_in_right);
		slideOutLeft = AnimationUtils
				.loadAnimation(this, R.anim.slide_p_out_left);

		nameEditText = (EditText) findViewById(R.id.etName);
		latitudeText = (TextView) findViewById(R.id.txtLati);
		longitudeText = (TextView) findViewById(R.id.txtLong);

		categorySpinner = (Spinner) findViewById(R.id.SpinnerCategory);
		areaSpinner = (Spinner) findViewById(R.id.SpinnerArea);

		mapImage = (ImageView) findViewById(R.id.imgMap);
		backButton = (ImageButton) findViewById(R.id.btnback);
		homeButton = (ImageButton) findViewById(R.id.btnHome);
		saveLayout = (LinearLayout) findViewById(R.id.LayoutSave);
		cancelLayout = (LinearLayout) findViewById(R.id.LayoutCancel);
		locationBackButton = (Button) findViewById(R.id.btn_add_location_back);

		areaNames = getResources().getStringArray(
				R.array.Area_arrays_add_address);
		categoryNames = getResources().getStringArray(
				R.array.Category_arrays_add_address);

		SpinnerArrayAdapter categoryAdapter = new SpinnerArrayAdapter(this,
				android.R.layout.simple_spinner_item, categoryNames);

		categorySpinner.setAdapter(categoryAdapter);
		// Both spinners share this activity as their listener, and onItemSelected tells them apart
		// by view id.
		categorySpinner.setOnItemSelectedListener(this);

		AreaNameAdapter areaAdapter = new AreaNameAdapter(this,
				android.R.layout.simple_spinner_item, areaNames);
		areaAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		areaSpinner.setAdapter(areaAdapter);
		areaSpinner.setOnItemSelectedListener(this);

		backButton.setOnClickListener(this);
		homeButton.setOnClickListener(this);
		saveLayout.setOnClickListener(this);
		cancelLayout.setOnClickListener(this);
		mapImage.setOnClickListener(this);
		locationBackButton.setOnClickListener(this);

		locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);		
		
		locationManager.requestLocationUpdates(
				LocationManager.GPS_PROVIDER, 1000, 500f,
				locationListener); // 1 seconds 500m meters 
		
		locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			
		// Any exception while getting or setting up the map is printed, and the form keeps working
		// without a map. This includes getMap returning null when the map is not ready.
		try {
			
			// The fragment lookup runs only while map is still unset.
			if (map == null) {
				map = ((MapFragment) getFragmentManager().findFragmentById(
						R.id.map)).getMap();
			}

			map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
			map.setMyLocationEnabled(true);			
			map.setOnMapLongClickListener(this);
			map.setOnMapClickListener(this);
			map.getUiSettings().setZoomControlsEnabled(true);
			
			// Centres the camera on the default coordinates at zoom 12. No marker exists until the
			// user taps.
			CameraPosition cameraPosition = new CameraPosition.Builder()
					.target(new LatLng(latitude, longitude)).zoom(12.0F).build();
			map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

		} catch (Exception e) {
			e.printStackTrace();
		}		
		
	}

	@Override
	protected void onDestroy() {
		// Stops the GPS updates asked for in onCreate
		locationManager.removeUpdates(locationListener);
		super.onDestroy();
	}

	/**
	 * Asks whether to add another entry. Yes goes to ReloadAddressListener, and cancel goes to
	 * MyEntryNavListener, which receives the dialog. Because the dialog is cancelable, the back
	 * key dismisses it without either action.
	 */
	public void showAnotherEntryDialog() {
		final Dialog dialog = new Dialog(AddAddress.this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_another_entry);
		dialog.setCancelable(true);

		LinearLayout linearLayoutOK = (LinearLayout) dialog
				.findViewById(R.id.LayoutYes);
		LinearLayout linearLayoutCancel = (LinearLayout) dialog
				.findViewById(R.id.LayoutCancel);

		linearLayoutOK.setOnClickListener(new ReloadAddressListener(this));
		linearLayoutCancel.setOnClickListener(new MyEntryNavListener(this, dialog));

		dialog.show();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
		
		// Goes back to MyEntry. CLEAR_TOP removes activities above an existing MyEntry, and finish
		// closes this one as well.
		case R.id.btnback:
			Intent intent = new Intent(AddAddress.this, MyEntry.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);			
			finish();
			break;
		
		// Opens MainActivity without flags, so activities below this one stay in the stack.
		case R.id.btnHome:
			Intent homeIntent = new Intent(AddAddress.this, MainActivity.class);
			startActivity(homeIntent);
			finish();
			break;
		
		case R.id.LayoutSave:
			// Trim runs first, then every non-word character becomes a space. For example, "  A&B
			// Ltd. " trims to "A&B Ltd." and then becomes "A B Ltd ".
			name = nameEditText.getText().toString().trim().replaceAll("\\W", " ");			

			// The latitude field is empty until the first map tap, so Save needs a tapped
			// location. A name made only of symbols, such as "!!", becomes two spaces and still
			// counts as non-empty.
			if (name.length() > 0 && latitudeText.getText().toString().length() > 0) {

				final Dialog dialog = new Dialog(AddAddress.this);

				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.save_dialog);
				dialog.setCancelable(true);

				LinearLayout linearLayoutOK = (LinearLayout) dialog
						.findViewById(R.id.LayoutYes);
				LinearLayout linearLayoutCancel = (LinearLayout) dialog
						.findViewById(R.id.LayoutCancel);

				// Saving happens only from this dialog's yes button, and both listeners receive
				// the dialog.
				linearLayoutOK.setOnClickListener(new SaveAddressListener(this, dialog));
				linearLayoutCancel.setOnClickListener(new DismissTransitionListener(this, dialog));

				dialog.show();
			} else {

				Toast.makeText(getApplicationContext(),
						"Name or Location field is empty", Toast.LENGTH_LONG)
						.show();
			}

			break;

		// Matches the form's own cancel layout. The dialogs' layouts with the same id get their
		// own listeners in the dialog code, not this one.
		case R.id.LayoutCancel:
			finish();
			break;	
			
		case R.id.imgMap:
			// Switches only from the form page, so a repeat tap while the map is showing does
			// nothing.
			if(viewFlipper.getDisplayedChild()==0)
			{
				viewFlipper.setInAnimation(slideInRight);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.setDisplayedChild(1);
			}
			break;
			
		case R.id.btn_add_location_back:
			if(viewFlipper.getDisplayedChild()==1)
			{
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(0);
			}
			break;	
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

		// Android calls this once on first layout with each spinner's initial item, so both
		// selections are set even if the user never touches them.
		switch (parent.getId()) {
		case R.id.SpinnerCategory:
			selectedCategory = categorySpinner.getSelectedItem().toString()
					.trim();
			break;

		case R.id.SpinnerArea:
			selectedArea = areaSpinner.getSelectedItem().toString().trim();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back mirrors the on-screen buttons. From the map page it returns to the form, and from
		// the form it goes to MyEntry the same way btnback does.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			if (viewFlipper.getDisplayedChild() == 1) 
			{
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(0);				
			}	
			else if (viewFlipper.getDisplayedChild() == 0) 
			{
				Intent intent = new Intent(AddAddress.this, MyEntry.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);					
				finish();
			}
		}
		return false;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * Long presses do nothing, so only a plain tap sets the location.
	 */
	@Override
	public void onMapLongClick(LatLng loc) {		
	}

	@Override
	public void onMapClick(LatLng loc) {
		// Clearing first leaves only the latest tap's marker on the map. Hue 120 gives a green
		// marker.
		map.clear();
		MarkerOptions mark = new MarkerOptions().position(loc).draggable(true);
		map.addMarker(mark).setIcon(BitmapDescriptorFactory.defaultMarker(120f));
		latitude = loc.latitude;
		longitude = loc.longitude;
		
		// Double.toString gives text such as "23.771839". Filling the latitude field here is what
		// lets Save pass its location check.
		latitudeText.setText(Double.toString(latitude));
		longitudeText.setText(Double.toString(longitude));		
	}

}
