/*
 * Draws a list of Company results as markers on ListingPage's map. As an AsyncTask, the list from
 * loadMarkers is handed to plotMarkers on the UI thread, and PollRunnable also calls plotMarkers
 * directly with page.results. Plotting fetches the map once, clears it, adds a marker for each
 * result with coordinates, adds a user marker from MainActivity.lastLocation, and moves the
 * camera.
 */
package com.pelreria.health;

import android.os.AsyncTask;

import com.pelreria.data.Company;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;

public class MarkerLoadTask extends AsyncTask< Void , Void , ArrayList > 
{
	final ListingPage page ;

	public MarkerLoadTask ( ListingPage page ) 
	{
		super() ;
		this.page = page ;
	}

	@Override
	protected void onPreExecute ()
	{	
	}
	
	/**
	 * doInBackground delegates here, and whatever this returns is what onPostExecute plots.
	 */
	protected ArrayList loadMarkers ( Void ... params ) 
	{	
		return null ;
	}

	@Override
	protected ArrayList doInBackground ( Void ... params ) 
	{	
		return loadMarkers ( params ) ;
	}

	@Override
	protected void onPostExecute ( ArrayList results )
	{	
		plotMarkers ( results ) ;
	}

	protected void plotMarkers ( ArrayList results )
	{	
		try
		{	
			// The map is looked up once and cached on the page, so later calls reuse the same
			// GoogleMap and its settings.
			if ( page.map == null )			
			{	
				page.map = (( MapFragment ) page.getFragmentManager().findFragmentById ( R.id.map )).getMap() ;				
				page.map.setMyLocationEnabled( true ) ;
				page.map.getUiSettings().setZoomControlsEnabled( true ) ;
			}
			page.map.setMapType( GoogleMap.MAP_TYPE_NORMAL ) ;
			// Clearing first means each call shows only the current results, not markers left from
			// earlier runs.
			page.map.clear() ;
			for ( int index = 0 ; index < results.size() ; index++ )
			{	
				Company address = ( Company ) results.get( index ) ;
				String name = address.getCompanyName() ;
				String area = address.getArea() ;
				String category = address.getCategory() ;
				double latitude =  address.getLatitude() ;
				double longitude = address.getLongitude() ;
				int icon             = 0 ;
				if ( category.equals( "Hospital" ) )
					icon = page.hospitalIcon ;
				else if ( category.equals( "Clinic" ) )
					icon =  page.clinicIcon ;
				else if ( category.equals( "Diagnostic" ) )
					icon =  page.diagnosticIcon ;
				else if ( category.equals( "Dental" ) )
					icon = page.dentalIcon ;
				else if ( category.equals( "Ambulance" ) )
					icon = page.ambulanceIcon ;
				else if ( category.equals( "Blood Bank" ) )
					icon = page.bloodBankIcon ;
				// A coordinate of exactly 0.0 on either axis counts as unknown, so that result
				// gets no marker and does not move the fallback camera target.
				if ( ( latitude != 0.0 ) && ( longitude != 0.0 ) )
				{	
					page.markerOptions = new MarkerOptions().position ( new LatLng ( latitude , longitude ) ).title( name ).snippet ( area + " , " + category ) ;
					// Another category keeps the default marker, as no icon is known for it.
					if ( icon != 0 )
						page.markerOptions.icon ( BitmapDescriptorFactory.fromResource( icon ) ) ;
					page.map.addMarker( page.markerOptions ) ;
					// The last plotted result becomes the camera target when no user location is
					// known; with results A then B, the camera goes to B.
					page.latitude = latitude ;
					page.longitude = longitude ;
				}
			}			
			// A known user position takes priority: the camera centres on it at zoom 12, wherever
			// the markers are.
			if ( MainActivity.lastLocation != null )
			{	
				double latitude = MainActivity.lastLocation.getLatitude() ;
				double longitude = MainActivity.lastLocation.getLongitude() ;
				page.markerOptions = new MarkerOptions().position ( new LatLng ( latitude , longitude ) ).title( "You are here" ) ;
				page.markerOptions.icon ( BitmapDescriptorFactory.fromResource( R.drawable.user ) ) ;
				page.map.addMarker( page.markerOptions ) ;
				CameraPosition cameraPosition = new CameraPosition.Builder().target( new LatLng( latitude , longitude ) ).zoom( 12 ).build() ;
				page.map.animateCamera( CameraUpdateFactory.newCameraPosition ( cameraPosition ) ) ;
			}
			else
			{	
				CameraPosition cameraPosition = new CameraPosition.Builder().target( new LatLng( page.latitude , page.longitude ) ).zoom( 12 ).build() ;
				page.map.animateCamera( CameraUpdateFactory.newCameraPosition ( cameraPosition ) ) ;
			}
			// Marks the current results as plotted; PollRunnable only plots while this flag is
			// true.
			page.resultsReady = false ;
		}
		catch( Exception exception )
		{
			exception.printStackTrace() ;
		}
	}	
}
