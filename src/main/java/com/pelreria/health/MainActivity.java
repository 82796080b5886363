/*
 * Home screen of a health directory: a search form (free text, area and category spinners, a
 * speciality multi-choice dialog) plus shortcut views, each click turned into an Intent for
 * ListingPage, DetailsActivity or MenuActivity. onCreate binds the views and registers this
 * activity as the one click listener and the one spinner listener. onClick dispatches on view id,
 * while onItemSelected keeps selectedArea and selectedCategory current for the Go and map buttons
 * to read. Choosing "Near me" checks connectivity and then starts NearMeTask. The advanced panel
 * opens by starting the stored expandAnimator and closes with a fresh height animator built from
 * its current height.
 */
package com.pelreria.health;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.pelreria.data.AreaNameAdapter;
import com.pelreria.data.DatabaseHelper;
import com.pelreria.data.SpinnerArrayAdapter;

import java.util.ArrayList;

public class MainActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	EditText searchField;
	Spinner areaSpinner, categorySpinner;
	Button specialityButton, goButton;
	ImageButton menuButton, mapButton;
	ConnectionChecker connectionChecker;
	View arrowView;
	RelativeLayout advancedLayout, hospitalLayout, diagnosticLayout,
			clinicLayout, dentalLayout, ambulanceLayout, bloodBankLayout,
			expandLayout;
	TextView apolloText, unitedText, squareText, labaidText, birdemText,
			bsmmuText, popularText, dmcText, ponguText, quantumText,
			sondhaniText, holyText, ibnSinaText;
	ValueAnimator expandAnimator;
	private String[] areaNames, categoryNames;
	/**
	 * Shared with MainChoiceListener, which is handed this activity; showSpecialityDialog
	 * pre-checks the names found here, and the Go button sends this list itself as the Speciality
	 * extra.
	 */
	protected ArrayList<CharSequence> selectedSpecialities = new ArrayList<CharSequence>();
	String[] specialityNames;
	/**
	 * Both stay null until onItemSelected has run for the matching spinner, and the Go and map
	 * buttons send them as they are.
	 */
	String selectedArea, selectedCategory;
	DatabaseHelper database;
	Boolean loading=false;
	static Boolean locationEnabled = false;
	static Location lastLocation = null;
	public int mode=1;
	

	Animation rotatorAnimation;
	Boolean internetAvailable = false;

	/**
	 * Animates an int from start to end and lets HeightAnimationListener react to each frame with
	 * this activity. For example, collapse passes the panel's drawn height, say 240, and 0.
	 */
	@SuppressLint("NewApi")
	static ValueAnimator createHeightAnimator(MainActivity activity, int start, int end) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);

		animator.addUpdateListener(new HeightAnimationListener(activity));

		return animator;
	}

	



	
	/**
	 * The panel is made visible before the animation starts so the growing height can be drawn.
	 * This depends on expandAnimator having been assigned before the first click.
	 */
	private void expand() {
		expandLayout.setVisibility(View.VISIBLE);
		expandAnimator.start();

	}

	/**
	 * Starting from the height actually on screen means the shrink never jumps, even if an expand
	 * was still running. onClick treats every visibility except GONE as expanded, so the next
	 * click expands again only once the panel's visibility is GONE.
	 */
	private void collapse() {
		int finalHeight = expandLayout.getHeight();

		ValueAnimator animator = createHeightAnimator(this, finalHeight, 0);

		animator.addListener(new HideAnimatorListener(this));
		animator.start();
	}

	/**
	 * The dialog is returned without being shown, so callers must call show() themselves.
	 */
	public AlertDialog buildAlert(String title, String msg) {
		AlertDialog dialog = (new AlertDialog.Builder(this)).create();
		dialog.setTitle(title);
		dialog.setMessage(msg);
		return dialog;
	}

	/**
	 * Joins the chosen names with ", " and drops the trailing separator. For example, ["A", "B"]
	 * gives "A, B, " (length 6), which is cut to "A, B". With an empty list the builder stays
	 * empty and the button falls back to its prompt.
	 */
	protected void updateSpecialityText() {
		StringBuilder stringBuilder = new StringBuilder();
		for (CharSequence tag : selectedSpecialities) {
			stringBuilder.append(tag + ", ");
		}
		if (stringBuilder.length() > 2)
			stringBuilder.setLength(stringBuilder.length() - 2);
		if (stringBuilder.length() < 1)
			specialityButton.setText("Select Speciality");
		else
			specialityButton.setText(stringBuilder.toString());
	}
	/**
	 * The id is passed through unchanged as the "id" extra, next to the category name.
	 */
	public void openDetails(int id, String category) {
		Intent i = new Intent(MainActivity.this, com.pelreria.health.DetailsActivity.class);
		i.putExtra("id", id);
		i.putExtra("Category", category);
		startActivity(i);
	}
	/**
	 * Shows one whole category. Search and Area are empty, Speciality is null and Type is
	 * "Category", whereas the free searches send "ALL".
	 */
	public void openCategoryListing(String category) {
		
		Intent i = new Intent(MainActivity.this, com.pelreria.health.ListingPage.class);
		Bundle extras = new Bundle();
		extras.putString("Search", "");
		extras.putString("Area", "");
		extras.putString("Category", category);
		extras.putCharSequenceArrayList("Speciality", null);
		extras.putString("View", "List");
		extras.putString("Type", "Category");
		i.putExtras(extras);
			startActivity(i);
	}
	/**
	 * Index k of the checked array matches index k of specialityNames, as setMultiChoiceItems
	 * requires. contains() compares by equals, so an item is pre-checked only when an equal entry
	 * is already in selectedSpecialities.
	 */
	protected void showSpecialityDialog() {
		boolean[] checkedSpecialityItems = new boolean[specialityNames.length];
		for (int k = 0; k < specialityNames.length; k++) {
			checkedSpecialityItems[k] = selectedSpecialities
					.contains(specialityNames[k]);
		}
		MainChoiceListener mainChoiceListener = new MainChoiceListener(this);
        ContextThemeWrapper ctw = new ContextThemeWrapper(this, R.style.AlertDialogTheme);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				ctw);
		builder.setTitle("Select Speciality");
		builder.setMultiChoiceItems(specialityNames, checkedSpecialityItems,
				mainChoiceListener);
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * A text search across all areas and categories that ignores the current spinner and
	 * speciality choices.
	 */
	public void searchListing(final String data) {
		Intent i = new Intent(MainActivity.this,
				com.pelreria.health.ListingPage.class);
		Bundle extras = new Bundle();
		extras.putString("Search", data);
		extras.putString("Area", "All Area");
		extras.putString("Category", null);
		extras.putCharSequenceArrayList("Speciality", null);
		extras.putString("View", "List");
		extras.putString("Type", "ALL");
		i.putExtras(extras);
		startActivity(i);
	}
	/**
	 * Returns true as soon as execute() returns, before the task has done any work. False means
	 * only that creating or starting the task threw.
	 */
	public boolean startNearMeSearch() {
		
	try {
			new NearMeTask(this).execute();
		return true;}
		catch(Exception e) {}
		return false;
	}
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// The arrow image is switched together with the toggle, so it shows which way the next
		// click will move the panel.
		case R.id.LayoutAdvanced:
			if (expandLayout.getVisibility() == View.GONE) {
				expand();
				arrowView.setBackgroundResource(R.drawable.up_arrow);
			} else {
				collapse();
				arrowView.setBackgroundResource(R.drawable.down_arrow);
			}

			break;
		case R.id.btnGo:
			// keep only the letters and spaces of the search text
			String searchText = searchField.getText().toString()
					.replaceAll("[^a-zA-Z ]+", "").trim();
			// For example, "  Dr. O'Neil 24 " loses ".", "'" and "24" and is trimmed to "Dr
			// ONeil". Area and Category go out as last selected and may be null.
			Intent i = new Intent(MainActivity.this,
					com.pelreria.health.ListingPage.class);
			Bundle extras = new Bundle();
			extras.putString("Search", searchText);
			extras.putString("Area", selectedArea);
			extras.putString("Category", selectedCategory);
			extras.putCharSequenceArrayList("Speciality", selectedSpecialities);
			extras.putString("View", "List");
			extras.putString("Type", "ALL");
			i.putExtras(extras);
				startActivity(i);
			break;
		case R.id.btnSpeciality:
			showSpecialityDialog();
			break;
		// Each shortcut either opens one record by a fixed id and category through openDetails, or
		// runs a text search through searchListing. The ids are passed on unchanged.
		case R.id.txtApollo:
			openDetails(696, "Hospital");
			break;
		case R.id.txtunited:
			openDetails(629, "Hospital");
			break;
		case R.id.txtsquare:
			openDetails(624, "Hospital");
			break;
		case R.id.txtlabaid:
			searchListing("Labaid");
			break;
		case R.id.txtbirdem:
			openDetails(153, "Hospital");
			break;
		case R.id.txtbsmmu:
			openDetails(151, "Hospital");
			break;
		case R.id.txtpopular:
			searchListing("popular");
			break;
		case R.id.txtdmc:
			openDetails(177, "Hospital");
			break;
		case R.id.txtpongu:
			openDetails(264, "Hospital");
			break;
		case R.id.txtquantum:
			openDetails(698, "Blood Bank");
			break;
		case R.id.txtsondhani:
			openDetails(689, "Blood Bank");
			break;
		case R.id.txtholy:
			openDetails(204, "Hospital");
			break;
		case R.id.txtibnSina:
			searchListing("ibn sina");
			break;	
		case R.id.LayoutHospital:
			openCategoryListing("Hospital");
			break;
		case R.id.LayoutDiagnostic:
			openCategoryListing("Diagnostic");
			break;
		case R.id.LayoutClinic:
			openCategoryListing("Clinic");
			break;
		case R.id.LayoutDental:
			openCategoryListing("Dental");
			break;
		case R.id.LayoutAmbulance:
			openCategoryListing("Ambulance");
			break;
		case R.id.LayoutBloodBank:
			openCategoryListing("Blood Bank");
			break;
			
		// Same selections as Go, but with an empty search, no Speciality extra and View set to
		// "Map".
		case R.id.btnmap:
			Intent mapIntent = new Intent(MainActivity.this,
					com.pelreria.health.ListingPage.class);
			Bundle mapExtras = new Bundle();
			mapExtras.putString("Search", "");
			mapExtras.putString("Area", selectedArea);
			mapExtras.putString("Category", selectedCategory);
			mapExtras.putString("View", "Map");
			mapExtras.putString("Type", "ALL");
			mapIntent.putExtras(mapExtras);
			startActivity(mapIntent);
			break;
		// FLAG_ACTIVITY_CLEAR_TOP reuses an existing MenuActivity in the task and clears the
		// activities above it, so repeated taps do not stack more menus. The slide pair animates
		// the switch.
		case R.id.btnMenu:
			Intent menuIntent = new Intent(this, MenuActivity.class);
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	
			menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(menuIntent);
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setContentView must come first: each findViewById below returns null until the layout is
		// inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		database = new DatabaseHelper(getApplicationContext());

		// The arrays are loaded before the adapters and the speciality dialog use them.
		// specialityNames also fixes the size of the dialog's checked array.
		areaNames = getResources().getStringArray(R.array.Area_arrays);
		categoryNames = getResources().getStringArray(R.array.Category_arrays);
		specialityNames = getResources().getStringArray(
				R.array.speciality_arrays);
		apolloText = (TextView) findViewById(R.id.txtApollo);
		unitedText = (TextView) findViewById(R.id.txtunited);
		squareText = (TextView) findViewById(R.id.txtsquare);
		labaidText = (TextView) findViewById(R.id.txtlabaid);
		birdemText = (TextView) findViewById(R.id.txtbirdem);
		bsmmuText = (TextView) findViewById(R.id.txtbsmmu);
		popularText = (TextView) findViewById(R.id.txtpopular);
		dmcText = (TextView) findViewById(R.id.txtdmc);
		ponguText = (TextView) findViewById(R.id.txtpongu);
		quantumText = (TextView) findViewById(R.id.txtquantum);
		sondhaniText = (TextView) findViewById(R.id.txtsondhani);
		holyText = (TextView) findViewById(R.id.txtholy);
		ibnSinaText = (TextView) findViewById(R.id.txtibnSina);
		expandLayout = (RelativeLayout) findViewById(R.id.layoutExpand);
		advancedLayout = (RelativeLayout) findViewById(R.id.LayoutAdvanced);
		specialityButton = (Button) findViewById(R.id.btnSpeciality);
		goButton = (Button) findViewById(R.id.btnGo);
		menuButton = (ImageButton) findViewById(R.id.btnMenu);
		mapButton = (ImageButton) findViewById(R.id.btnmap);
		areaSpinner = (Spinner) findViewById(R.id.SpinnerArea);
		categorySpinner = (Spinner) findViewById(R.id.SpinnerCategory);

		arrowView = findViewById(R.id.arrow);
		searchField = (EditText) findViewById(R.id.etSearch);

		hospitalLayout = (RelativeLayout) findViewById(R.id.LayoutHospital);
		diagnosticLayout = (RelativeLayout) findViewById(R.id.LayoutDiagnostic);
		clinicLayout = (RelativeLayout) findViewById(R.id.LayoutClinic);
		dentalLayout = (RelativeLayout) findViewById(R.id.LayoutDental);
		ambulanceLayout = (RelativeLayout) findViewById(R.id.LayoutAmbulance);
		bloodBankLayout = (RelativeLayout) findViewById(R.id.LayoutBloodBank);

		rotatorAnimation = AnimationUtils.loadAnimation(
				getApplicationContext(), R.anim.rotator);
		apolloText.setOnClickListener(this);
		unitedText.setOnClickListener(this);
		squareText.setOnClickListener(this);
		labaidText.setOnClickListener(this);
		birdemText.setOnClickListener(this);
		bsmmuText.setOnClickListener(this);
		popularText.setOnClickListener(this);
		dmcText.setOnClickListener(this);
		ponguText.setOnClickListener(this);
		quantumText.setOnClickListener(this);
		sondhaniText.setOnClickListener(this);
		holyText.setOnClickListener(this);
		ibnSinaText.setOnClickListener(this);
		
		advancedLayout.setOnClickListener(this);
		specialityButton.setOnClickListener(this);
		goButton.setOnClickListener(this);
		hospitalLayout.setOnClickListener(this);
		diagnosticLayout.setOnClickListener(this);
		clinicLayout.setOnClickListener(this);
		dentalLayout.setOnClickListener(this);
		ambulanceLayout.setOnClickListener(this);
		bloodBankLayout.setOnClickListener(this);
		menuButton.setOnClickListener(this);
		mapButton.setOnClickListener(this);

		// Registered before the first draw, so the listener can see the panel once it has been
		// laid out.
		expandLayout.getViewTreeObserver().addOnPreDrawListener(
				new PreDrawListener(this));
		AreaNameAdapter dataAdapter = new AreaNameAdapter(MainActivity.this,
				android.R.layout.simple_spinner_item, areaNames);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		areaSpinner.setAdapter(dataAdapter);
		areaSpinner.setOnItemSelectedListener(this);
		SpinnerArrayAdapter categoryAdapter = new SpinnerArrayAdapter(
				MainActivity.this, android.R.layout.simple_spinner_item,
				categoryNames);

		categorySpinner.setAdapter(categoryAdapter);
		categorySpinner.setOnItemSelectedListener(this);
	}

	/**
	 * Both spinners share this listener, so the case is chosen by the spinner's view id.
	 */
	@Override
	public void onItemSelected(AdapterView adapterView, View view, int position, long id) {
		switch (adapterView.getId()) {
		case R.id.SpinnerArea:
			System.out.println("------area call-------");
			// The chosen text is trimmed before the comparisons below. While a near-me search
			// runs, selectedArea stays "Near me".
			selectedArea = areaSpinner.getSelectedItem().toString().trim();
			if (selectedArea.equals("Near me")) {
				connectionChecker = new ConnectionChecker(
						getApplicationContext());
				internetAvailable = connectionChecker.isConnected();
				if (internetAvailable) {
					if (!startNearMeSearch())
						buildAlert("Error!", "Service Cannot be started").show();
				} else {
					Toast.makeText(getApplicationContext(),
							"Internet connection is not available",
							Toast.LENGTH_SHORT).show();
					// Resetting to position 0 triggers onItemSelected again, which overwrites
					// selectedArea with the first area in the list.
					areaSpinner.setSelection(0);
				}

			}
			break;
		case R.id.SpinnerCategory:
			selectedCategory = categorySpinner.getSelectedItem().toString()
					.trim();
			// Hiding the button leaves selectedSpecialities untouched, so Go still sends any
			// earlier picks with these two categories.
			if ((selectedCategory.equals("Ambulance"))
					|| (selectedCategory.equals("Blood Bank"))) {
				specialityButton.setVisibility(View.GONE);
			} else {
				specialityButton.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	/**
	 * Deliberately empty: the last selectedArea or selectedCategory is kept.
	 */
	@Override
	public void onNothingSelected(AdapterView adapterView) {

	}
	

	// Back key opens an exit confirmation dialog; the key event is never consumed.
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

			dialog.setContentView(R.layout.back_control);
			// Cancelable, so the back key dismisses the dialog without either option's listener
			// running.
			dialog.setCancelable(true);

			LinearLayout yesLayout = (LinearLayout) dialog.findViewById(R.id.LayoutYes);
			LinearLayout cancelLayout = (LinearLayout) dialog
					.findViewById(R.id.LayoutCancel);

			yesLayout.setOnClickListener(new ExitClickListener(this));
			cancelLayout.setOnClickListener(new DialogDismissListener(this, dialog));
			dialog.show();
			return false;

		} else {

			return false;
		}

	}
}
