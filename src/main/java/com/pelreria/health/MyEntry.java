/*
 * Shows the user's own saved addresses both as a list and as map markers inside a ViewFlipper.
 * onCreate wires the views and passes a cursor of user companies to loadAddresses. That method
 * turns each row into a Company for the CompanyAdapter and, when the row has coordinates, into a
 * marker with a category icon. Tapping a list item opens an options dialog; its listener classes
 * call back into this activity and its database field to show details or delete.
 */
package com.pelreria.health;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.pelreria.data.Company;
import com.pelreria.data.CompanyAdapter;
import com.pelreria.data.DatabaseHelper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MyEntry extends Activity implements View.OnClickListener , AdapterView.OnItemClickListener  {

	MyEntry                                                   activity                    =  null ;
	com.pelreria.data.DatabaseHelper                          database                    =  null ;
	private GoogleMap                                         map                                ;
	ViewFlipper                                               viewFlipper                 =  null ;
	ImageButton                                               addButton                   =  null ;
	ImageButton                                               mapButton                   =  null ;
	ListView                                                  listView                    =  null ;
	TextView                                                  emptyView                   =  null ;
	/**
	 * Camera target when no row has usable coordinates; loadAddresses overwrites it with each
	 * plotted row, so the camera ends on the last one.
	 */
	double latitude                                           = 23.757614 ;
	double longitude                                          = 90.391002 ;
	MarkerOptions                                             markerOptions                     ;
	ArrayList addresses                                       = new ArrayList() ;
	/**
	 * Marker drawables for each category. The category strings matched against them must be equal
	 * exactly, including case and the space in "Blood Bank".
	 */
	int hospitalIcon                                          = R.drawable.ico_map_hospital ;
	int clinicIcon                                            = R.drawable.ico_map_clinic ;
	int diagnosticIcon                                        = R.drawable.ico_map_diagnostic ;
	int dentalIcon                                            = R.drawable.ico_map_dental ;
	int ambulanceIcon                                         = R.drawable.ico_map_ambulance ;
	int bloodBankIcon                                         = R.drawable.ico_map_bloodbank ;

	/**
	 * Closes a non-null cursor on every path. Returns the filled list, or null when the cursor is
	 * null, empty or yields no rows; in that case the empty-state text replaces the list.
	 */
	public ArrayList loadAddresses ( Cursor cursor )
	{	
		if ( ( cursor != null ) && ( cursor.getCount() > 0 ) )
		{	
			emptyView.setVisibility( View.GONE ) ;
			listView.setVisibility ( View.VISIBLE ) ;
			// A map failure is only logged; the cursor is still closed, and rows added before the
			// failure still reach the list.
			try
			{	
				if ( map == null )
				{	
					map             = (( MapFragment ) getFragmentManager().findFragmentById ( R.id.map )).getMap() ;					
					map.setMyLocationEnabled( true ) ;
					map.getUiSettings().setZoomControlsEnabled( true ) ;
				}
				map.setMapType( GoogleMap.MAP_TYPE_NORMAL ) ;				
				map.clear() ;
				
				if ( cursor.moveToFirst() )	
				{	
					do
					{	
						Company address      = new Company() ;		
						// Column positions are fixed as 0 id, 1 area, 2 latitude, 3 longitude, 4
						// name and 5 category, so the cursor's query must return them in this
						// order.
						int id               = cursor.getInt    ( 0 ) ;
						String name          = cursor.getString ( 4 ) ;
						String area         = cursor.getString ( 1 ) ;
						String category      = cursor.getString ( 5 ) ;
						double latitude      = cursor.getDouble ( 2 ) ;
						double longitude     = cursor.getDouble ( 3 ) ;
						int icon             = 0 ;

						// An unmatched category leaves icon at 0, which the marker code below
						// treats as no custom icon.
						if ( category.equals( "Hospital" ) )
							icon = hospitalIcon ;
						else if ( category.equals( "Clinic" ) )
							icon =  clinicIcon ;
						else if ( category.equals( "Diagnostic" ) )
							icon =  diagnosticIcon ;
						else if ( category.equals( "Dental" ) )
							icon = dentalIcon ;
						else if ( category.equals( "Ambulance" ) )
							icon = ambulanceIcon ;
						else if ( category.equals( "Blood Bank" ) )
							icon = bloodBankIcon ;
						
						// A row with either coordinate at exactly 0.0 stays in the list but gets
						// no marker and does not move the camera target.
						if ( ( latitude != 0.0 ) && ( longitude != 0.0 ) )
						{
							markerOptions = new MarkerOptions().position ( new LatLng ( latitude , longitude ) ).title( name ).snippet ( area + " , " + category ) ;
							// Another category keeps the default marker, as no icon is known for it.
							if ( icon != 0 )
								markerOptions.icon ( BitmapDescriptorFactory.fromResource( icon ) ) ;
							map.addMarker( markerOptions ) ;
							// this. is needed because the loop locals shadow the fields; the
							// fields keep the last plotted point for the camera below.
							this.latitude = latitude ;
							this.longitude = longitude ;							
						}
						
						address.setId( id ) ;
						address.setCompanyName( name ) ;
						address.setArea( area ) ;
						address.setCategory( category ) ;
						address.setLatitude( latitude ) ;
						address.setLongitude( longitude ) ;
						addresses.add ( address ) ;
					} 
					while ( cursor.moveToNext() ) ;
				}
				// Reads the fields, since the loop locals are out of scope here; for example, rows
				// at (1,1) and then (0,5) leave the camera on (1,1).
				CameraPosition cameraPosition = new CameraPosition.Builder().target( new LatLng( latitude , longitude ) ).zoom( 12 ).build() ;
				map.animateCamera( CameraUpdateFactory.newCameraPosition( cameraPosition ) ) ;
			}
			catch( Exception exception )
			{
				exception.printStackTrace() ;
			}
			cursor.close() ;
			if ( addresses.size() > 0 )
			{			
				CompanyAdapter addressAdapter = new CompanyAdapter( activity , addresses ) ;
				listView.setAdapter ( addressAdapter ) ;
				return addresses ;
			}
			else
			{	
				emptyView.setVisibility( View.VISIBLE ) ;
				listView.setVisibility ( View.GONE ) ;
			}
		}
		else
		{	
			if ( cursor != null )
				cursor.close() ;
			emptyView.setVisibility( View.VISIBLE ) ;
			listView.setVisibility ( View.GONE ) ;
		}
		return null ;
	}	
	
	/**
	 * Builds a cancellable confirmation dialog with no title bar. Its yes row deletes the address
	 * with this id and reloads the screen; its cancel row only closes the dialog.
	 */
	public void showDeleteDialog ( AdapterView parent , final int position , final int id , final String category )
	{
		Dialog dialog = new Dialog ( MyEntry.this ) ;
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE ) ;
		dialog.setContentView ( R.layout.delete_dialog ) ;		
		dialog.setCancelable ( true ) ;
		LinearLayout yesLayout = ( LinearLayout ) dialog.findViewById ( R.id.LayoutYes ) ;
		LinearLayout cancelLayout = ( LinearLayout ) dialog.findViewById ( R.id.LayoutCancel ) ;
		yesLayout.setOnClickListener( new DeleteConfirmListener ( this, id, dialog ) ) ;
		cancelLayout.setOnClickListener ( new DeleteCancelListener ( this, dialog ) ) ;
		dialog.show() ;
	}
	
	/**
	 * Options dialog for a tapped row. Its details row opens DetailsActivity for this id and
	 * category; its delete row closes this dialog and opens the delete confirmation.
	 */
	public void showDetailsDialog ( AdapterView parent , final int position , final int id , final String category )
	{
		Dialog dialog = new Dialog ( MyEntry.this ) ;
		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE ) ;
		dialog.setContentView ( R.layout.alert_delete ) ;		
		dialog.setCancelable ( true ) ;
		LinearLayout detailsLayout = ( LinearLayout ) dialog.findViewById ( R.id.LayoutDetails ) ;
		LinearLayout deleteLayout = ( LinearLayout ) dialog.findViewById ( R.id.LayoutDelete ) ;
		detailsLayout.setOnClickListener( new DetailsClickListener ( this, id, category, dialog ) ) ;
		deleteLayout.setOnClickListener( new DeleteClickListener ( this, parent, position, id, category, dialog ) ) ;
		dialog.show() ;
	}	
	
	@Override
	public void onClick ( View v ) 
	{
		// btnmap flips to child 1, while onCreate shows child 0; clicks from any other view id are
		// ignored.
		switch ( v.getId() )
		{	
			case R.id.btnmap:
				viewFlipper.setDisplayedChild( 1 ) ;
				break ;
		
			case R.id.btnAddNew:
				startActivity ( new Intent ( MyEntry.this , AddAddress.class ) ) ;
				break ;
		}
	}
	
	@Override
	protected void onCreate ( Bundle savedInstanceState )
	{	
		super.onCreate ( savedInstanceState ) ;		
		setContentView ( R.layout.my_entry ) ;
		activity = this ;
		database = new DatabaseHelper( getApplicationContext() ) ;
		viewFlipper = ( ViewFlipper ) findViewById ( R.id.ViewFlipperMyEntry ) ; 
		emptyView = ( TextView ) findViewById ( R.id.txtNoData ) ;
		addButton = ( ImageButton ) findViewById ( R.id.btnAddNew ) ;
		mapButton = ( ImageButton ) findViewById ( R.id.btnmap ) ;
		listView = ( ListView ) findViewById ( R.id.CompanyList ) ; 
		// Must run after the views are found, because loadAddresses toggles emptyView and listView
		// and sets the adapter.
		loadAddresses ( database.getAllUserCompanies () ) ;
		viewFlipper.setDisplayedChild ( 0 ) ;		
		addButton.setOnClickListener ( this ) ;
		mapButton.setOnClickListener ( this ) ;
		listView.setOnItemClickListener ( this ) ;
	}

	@Override
	public void onItemClick ( AdapterView<?> parent , View view , int position , long id ) 
	{
		// The adapter's Company supplies the database id, rather than the row id argument, so the
		// id passed on matches the stored record.
		Company address = ( Company ) parent.getAdapter().getItem( position ) ;
		showDetailsDialog(parent, position, address.getId(), address.getCategory());
	}	
}
