/*
 * Shows a list and a map of healthcare companies read from a local database, with a ViewFlipper
 * whose child 0 is the search/filter panel, child 1 the list and child 2 the map. onCreate reads
 * the query from the intent extras, runs it through DatabaseHelper, hands the cursor to
 * populateList, then sets up the spinners and starts a repeating PollTimerTask. populateList keeps
 * rows within a radius of MainActivity.lastLocation, sorted, when the area is "Near me", and keeps
 * every row otherwise. The filter and map buttons and the back key move between neighbouring
 * flipper children, and a tap on the search panel re-queries with the spinner values and the
 * chosen specialities.
 */
package com.pelreria.health;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.pelreria.data.AreaNameAdapter;
import com.pelreria.data.Company;
import com.pelreria.data.CompanyAdapter;
import com.pelreria.data.DatabaseHelper;
import com.pelreria.data.SpinnerArrayAdapter;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Timer;

public class ListingPage extends Activity implements View.OnClickListener,
	AdapterView.OnItemClickListener,AdapterView.OnItemSelectedListener{
	/**
	 * Set to this in onCreate and used as the Context for CompanyAdapter.
	 */
	ListingPage activity = null;
	ImageButton mapButton;
	ImageButton filterButton;
	ListView companyList;
	ViewFlipper viewFlipper;
	Animation slideInLeft,slideOutLeft,slideInRight,slideOutRight;
	
	Spinner categorySpinner;
	Spinner areaSpinner;
	RelativeLayout searchLayout;
	Button specialityButton;
	TextView specialityLabel;
	
	EditText searchInput;
	String selectedArea;
	String selectedCategory;
	
	private String categories[];
	String area,category,type,view;
	private String areas[];
	String specialityOptions[];
	String searchText;
	Boolean searching = false;
	/**
	 * Speciality strings the user has ticked; shown by updateSpecialityText, used to pre-tick
	 * showSpecialityDialog, and passed to database.searchCompanies on search.
	 */
	protected ArrayList checkedSpecialities = new ArrayList();
	DatabaseHelper database;
	
	ArrayList intentSpecialities;
	double latitude;
	double longitude;
	GoogleMap map;
	int hospitalIcon = R.drawable.ico_map_hospital;
	int clinicIcon = R.drawable.ico_map_clinic;
	int diagnosticIcon = R.drawable.ico_map_diagnostic;
	int dentalIcon = R.drawable.ico_map_dental;
	int ambulanceIcon = R.drawable.ico_map_ambulance;
	int bloodBankIcon = R.drawable.ico_map_bloodbank;
	MarkerOptions markerOptions;
	Boolean searchPending = false,resultsReady = true,connected = false;
	/**
	 * One list reused by every populateList call, which clears and refills it.
	 */
	ArrayList results = new ArrayList();
	public Dialog dialog;
	public int viewMode = 1;
	TextView noDataText;
	ConnectionChecker connectionChecker;
	public AlertDialog createAlertDialog(String title,String message){
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.setTitle(title);
		dialog.setMessage(message);
		return dialog;
	}
	/*
	 * Used to populate List with the Results found in our cursor
	 */
	public ArrayList populateList(Cursor cursor){
		// The list is emptied first so rows from an earlier query never mix with the new ones.
		results.clear();
			
		resultsReady = true;
		// A null or empty cursor goes to the last branch, which shows the no-data text and returns
		// null.
		if(cursor != null && cursor.getCount() > 0){
			noDataText.setVisibility(View.GONE);
			companyList.setVisibility(View.VISIBLE);
			try{
				// area comes from the intent extras in onCreate or from the area spinner in
				// onClick, so it must be set before this runs.
				if(area.equals("Near me")){
					SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("Nearme_Distance", Context.MODE_PRIVATE);
					// The radius in km is stored under "Distance" and defaults to 15 when none has
					// been saved.
					int radiusInKm = sharedPreferences.getInt("Distance", 15);
					if (cursor.moveToFirst() == true) {
						do {
							Company company = new Company();
							// Columns are read by position: 0 id, 1 area, 2 latitude, 3 longitude,
							// 4 name, 5 category.
							int companyId = cursor.getInt(0);
							String companyName = cursor.getString(4);
							String companyArea = cursor.getString(1);
							String companyCategory = cursor.getString(5);
							double latitude = cursor.getDouble(2);
							double longitude = cursor.getDouble(3);
							double distanceInKm = 0.0;

							Location companyLocation = new Location("Loc");
							companyLocation.setLatitude(latitude);
							companyLocation.setLongitude(longitude);
							// Without a last known location the distance stays 0.0, so every row
							// passes the radius test below.
							if(MainActivity.lastLocation!=null)
							{
							float distanceInMetres = companyLocation.distanceTo(MainActivity.lastLocation);
							distanceInKm = distanceInMetres/ 1000;
							// Rounds to two decimals, e.g. 12345.6 m gives 12.3456 km, times 100
							// is 1234.56, rounded to 1235, divided by 100 is 12.35.
							distanceInKm = Math.round(distanceInKm * 100.0) / 100.0;

							}
							// Strict comparison: with the default 15 km, a company at exactly 15.0
							// km is left out.
							if (distanceInKm < radiusInKm) {
								company.setId(companyId);
								company.setCompanyName(companyName);
								company.setArea(companyArea);
								company.setCategory(companyCategory);
								company.setDistance(distanceInKm);
								company.setLatitude(latitude);
								company.setLongitude(longitude);
								
							
								results.add(company);
							}

						} while (cursor.moveToNext() == true);
					}
					cursor.close();
					// Sorts the kept companies using a Company instance as the Comparator, so the
					// order is whatever Company's compare defines.
					Collections.sort(results, new Company());
				} else if(!area.equals("Near me") || type.equals("Category")){
					if(cursor.moveToFirst() == true){
						
						do {
							Company company = new Company();
							int companyId = cursor.getInt(0);
							String companyName = cursor.getString(4);
							String companyArea = cursor.getString(1);
							String companyCategory = cursor.getString(5);
							double latitude = cursor.getDouble(2);
							double longitude = cursor.getDouble(3);
							
							company.setId(companyId);
							company.setCompanyName(companyName);
							company.setArea(companyArea);
							company.setCategory(companyCategory);
							company.setLatitude(latitude);
							company.setLongitude(longitude);
														
							results.add(company);
							
						}while(cursor.moveToNext() == true);
					}
					cursor.close();
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			// Returns the list only when something was kept; an empty result, including a "Near
			// me" search with nothing in range, shows the no-data text and returns null.
			if (results.size() > 0) {				
				CompanyAdapter companyAdapter = new CompanyAdapter(activity,results);
				companyList.setAdapter(companyAdapter);
				return results;
				} else {
					noDataText.setVisibility(View.VISIBLE);
					companyList.setVisibility(View.GONE);
			}
			
		
		} else {
			if (cursor != null)
				cursor.close();
			noDataText.setVisibility(View.VISIBLE);
			companyList.setVisibility(View.GONE);
		}
		return null;
	}
	
	public void startRefreshTimer()
	{
		// Each call makes a new Timer, so every search in onClick adds another one.
		final Timer timer = new Timer ();
		PollTimerTask pollTimerTask = new PollTimerTask(this,timer);
		// Runs PollTimerTask at once and then every 1000 ms; the task is given both this activity
		// and its own Timer.
		timer.scheduleAtFixedRate (pollTimerTask, 0,1000);
	}
	
	protected void updateSpecialityText() {
		StringBuilder displayText = new StringBuilder();
		// Joins the items as "a, b, ", e.g. ["Cardiology", "ENT"] gives "Cardiology, ENT, ", and
		// the next step drops the final two characters to leave "Cardiology, ENT".
		for (Object item : checkedSpecialities) {
			displayText.append(item+", ");
		}
		if (displayText.length() > 2){
			displayText.setLength(displayText.length() - 2);
		}
		// With no specialities ticked the button falls back to its prompt text.
		if (displayText.length() < 1)
			specialityButton.setText("Select Speciality");
		else
			specialityButton.setText(displayText.toString());
	}
	protected void showSpecialityDialog() {
		// Ticks each option already in checkedSpecialities, so reopening the dialog shows the
		// earlier choices.
		boolean[] checkedOptions = new boolean[specialityOptions.length];
		for (int i = 0; i < specialityOptions.length; i++)
			checkedOptions[i] = checkedSpecialities.contains(specialityOptions[i]);
		// Clicks on options go to ListingChoiceListener, which is given this activity.
		DialogInterface.OnMultiChoiceClickListener choiceListener = new ListingChoiceListener(this);

		AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme));
		builder.setTitle("Select Speciality");
		builder.setMultiChoiceItems(specialityOptions, checkedOptions, choiceListener);
		builder.create().show();
	}
	public boolean startLoadTask()
	{	
		
		// Returns false only when creating or starting LocationTask throws here; errors inside the
		// running task are not reported through this value.
		boolean serviceState = true;
		try{
			new LocationTask(this).execute();
		}catch (Exception e) {
			serviceState = false;
		}
		return serviceState;
	}
	/***********
	 * 
	 * Called when Search button/ Image Button is clicked.
	 * The displayed child of the view flipper and the button images are changed.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case R.id.LayoutSearch:
			String query = searchInput.getText().toString().trim();
			// Stored in the field so populateList applies the "Near me" rule to the area now
			// chosen in the spinner.
			area = areaSpinner.getSelectedItem().toString().trim();
			// selectedCategory is only set by onItemSelected, so the category passed here is the
			// one the spinner last reported.
			Cursor cursor = database.searchCompanies(query, area, selectedCategory, checkedSpecialities);			
			searching = true;
			populateList(cursor);
			if(searching){
				searching = false;
				// searching was set to true just above, so each search starts another refresh
				// timer.
				startRefreshTimer();
			}
			// Reuses the filter button's handler: from the search panel (child 0) it slides to the
			// list (child 1).
			filterButton.performClick();
			break;
		
		case R.id.btnSpeciality:
			showSpecialityDialog();
			break;
		
		case R.id. btnfilter:
			// Toggles between the search panel and the list; on the map (child 2) the button does
			// nothing.
			if(viewFlipper.getDisplayedChild()!=2){
				if(viewFlipper.getDisplayedChild()==1){
					// Moving to a lower child slides in from the left, and moving to a higher
					// child slides in from the right.
					viewFlipper.setInAnimation(slideInLeft);
					viewFlipper.setOutAnimation(slideOutRight);
					viewFlipper.setDisplayedChild(0);
					mapButton.setImageResource(R.drawable.ico_map_disable);
					filterButton.setImageResource(R.drawable.ico_listing);
				}
				else if(viewFlipper.getDisplayedChild()==0)
				{
					viewFlipper.setInAnimation(slideInRight);
					viewFlipper.setOutAnimation(slideOutLeft);
					viewFlipper.setDisplayedChild(1);
					mapButton.setImageResource(R.drawable.ico_map);
					filterButton.setImageResource(R.drawable.icon_search);
				}
				
			}
			break;
		
		case R.id.btnmap:
			// Toggles between the list and the map; on the search panel (child 0) the button does
			// nothing.
			if(viewFlipper.getDisplayedChild()==2){
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(1);
				filterButton.setImageResource(R.drawable.icon_search);
				mapButton.setImageResource(R.drawable.ico_map);
			}
			else if(viewFlipper.getDisplayedChild()==1)
			{
				
				filterButton.setImageResource(R.drawable.icon_search_disable);
				mapButton.setImageResource(R.drawable.ico_listing);
				viewFlipper.setInAnimation(slideInRight);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.setDisplayedChild(2);
			}
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.listing_page);
		activity = this;
		database = new DatabaseHelper(getApplicationContext());// Creating DB Helper and passing context into it
		viewFlipper = (ViewFlipper)findViewById(R.id.ViewFlipper01);
		
		companyList = (ListView)findViewById(R.id.CompanyList);
		mapButton = (ImageButton)findViewById(R.id.btnmap);
		filterButton = (ImageButton)findViewById(R.id.btnfilter);
		searchInput = (EditText)findViewById(R.id.etSearch);
		specialityLabel = (TextView)findViewById(R.id.tvSpeciality);
		noDataText = (TextView)findViewById(R.id.txtNoData);
		areas = this.getResources().getStringArray(R.array.Area_arrays);
		categories = this.getResources().getStringArray(R.array.Category_arrays);
		specialityOptions = this.getResources().getStringArray(R.array.speciality_arrays);
		
		categorySpinner = (Spinner)findViewById(R.id.SpinnerCategory);
		areaSpinner = (Spinner)findViewById(R.id.SpinnerArea);
		searchLayout = (RelativeLayout)findViewById(R.id.LayoutSearch);
		specialityButton = (Button)findViewById(R.id.btnSpeciality);
		
		slideInLeft = AnimationUtils.loadAnimation(this,R.anim.slide_p_in_left);
		slideOutRight = AnimationUtils.loadAnimation(this,R.anim.slide_p_out_right);
		slideInRight = AnimationUtils.loadAnimation(this,R.anim.slide_p_in_right);
		slideOutLeft = AnimationUtils.loadAnimation(this,R.anim.slide_p_out_left);
		
		// Extracting data from intent which is fired before starting this activity
		Bundle extras = this.getIntent().getExtras();
		if(extras!=null)
		{
			searchText = extras.getString("Search");
			// area, type and view are read from the extras and used below to pick the query, the
			// initial spinner selections and the first child.
			area = extras.getString("Area");
			category = extras.getString("Category");
			type = extras.getString("Type");
			view = extras.getString("View");
			intentSpecialities = extras.getCharSequenceArrayList("Speciality");
			
		} 
		System.out.println();
		
		Cursor cursor = null;
		// "Category" queries by category alone, and "ALL" runs the full search with the extras;
		// any other type leaves the cursor null, so the no-data text is shown.
		if(type.equals("Category")){
			cursor = database.searchCategories(category);
		} else if(type.equals("ALL")){
			cursor = database.searchCompanies(searchText, area, category, intentSpecialities);
		} 

		if (searchText != null)
			searchInput.setText(searchText);
		
		// Runs before the spinners are set up, so the list is built from the intent's area rather
		// than from a spinner.
		populateList(cursor);
		
		specialityButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);
		filterButton.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		companyList.setOnItemClickListener(this);
		
		SpinnerArrayAdapter categoryAdapter = new SpinnerArrayAdapter(this,
				android.R.layout.simple_spinner_item, categories);
		categorySpinner.setAdapter(categoryAdapter);
		// Preselects the spinner entry equal to the incoming category; the listener is attached
		// afterwards.
		categorySpinner.setSelection(Arrays.asList(categories).indexOf(category));
		categorySpinner.setOnItemSelectedListener(this);
		
		AreaNameAdapter areaAdapter = new AreaNameAdapter(this, android.R.layout.simple_spinner_item, areas);
		areaAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		areaSpinner.setAdapter(areaAdapter);
		areaSpinner.setSelection(Arrays.asList(areas).indexOf(area));
		areaSpinner.setOnItemSelectedListener(this);
		
		// No animations are set yet, so the first child appears without a slide; the map view
		// starts with the same icons the map button sets.
		if(view.equals("Map"))
		{
			
			viewFlipper.setDisplayedChild(2);
			filterButton.setImageResource(R.drawable.icon_search_disable);
			mapButton.setImageResource(R.drawable.ico_listing);
		}
		else
			viewFlipper.setDisplayedChild(1);
		startRefreshTimer();
	}
	/*
	 * Opens the Details activity when the user clicks any item
	 */
	@Override
	public void onItemClick(AdapterView parent, View view, int index, long rowId) {
		// The tapped Company's id and category are passed to DetailsActivity as extras.
		Company company = (Company)parent.getAdapter().getItem(index);
		int id = company.getId();
		String companyCategory = company.getCategory();
		Intent intent = new Intent(this,DetailsActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("Category", companyCategory);
		
		startActivity(intent);
	}
	@Override
	public void onItemSelected(AdapterView parent, View view, int index, long id) {
		switch (parent.getId()) {
			case R.id.SpinnerCategory:
				selectedCategory = categorySpinner.getSelectedItem().toString().trim();
				// Ambulance and Blood Bank hide the speciality controls, and any other category
				// shows them.
				if(selectedCategory.equals("Ambulance") || selectedCategory.equals("Blood Bank")) {
					specialityButton.setVisibility(View.GONE);
					specialityLabel.setVisibility(View.GONE);
				} else {
					specialityButton.setVisibility(View.VISIBLE);
					specialityLabel.setVisibility(View.VISIBLE);
				}
				break;
			case R.id.SpinnerArea:
				selectedArea = areaSpinner.getSelectedItem().toString().trim();
				
				// A location is only requested when "Near me" is chosen and
				// MainActivity.lastLocation is still null.
				if(selectedArea.equals("Near me")) {
					connectionChecker=new ConnectionChecker(getApplicationContext());
					connected = connectionChecker.isConnected();
					
					if(MainActivity.lastLocation == null){
								if(connected){
									// Online, LocationTask is started, and an alert is shown if it
									// could not start.
									if(!startLoadTask()){
										createAlertDialog("Error!", "Service Cannot be started").show();
									}
								} else {	
									Toast.makeText(getApplicationContext(),
												"Internet connection is not available", Toast.LENGTH_SHORT)
												.show();		
									// Offline, the area spinner is set back to its first entry
									// after the toast.
									areaSpinner.setSelection(0); // Changing back the selected value to initial of AreaSpinner
								}
							} 
				}
				break;
		}
	}
	@Override
	public void onNothingSelected(AdapterView parent) {
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back from the map or the search panel returns to the list; only on the list does it
		// leave the activity.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			if(viewFlipper.getDisplayedChild()==2)
			{
				viewFlipper.setInAnimation(slideInLeft);
				viewFlipper.setOutAnimation(slideOutRight);
				viewFlipper.setDisplayedChild(1);
				filterButton.setImageResource(R.drawable.icon_search);
				mapButton.setImageResource(R.drawable.ico_map);
			}
			else if(viewFlipper.getDisplayedChild() == 0)
			{
				viewFlipper.setInAnimation(slideInRight);
				viewFlipper.setOutAnimation(slideOutLeft);
				viewFlipper.setDisplayedChild(1);
				mapButton.setImageResource(R.drawable.ico_map);
				filterButton.setImageResource(R.drawable.icon_search);
			}
			else if(viewFlipper.getDisplayedChild() == 1)
			{
				super.onBackPressed();
			}
		}
				// Returns false for every key, and super.onKeyDown is never called.
				return false;
	}
}
