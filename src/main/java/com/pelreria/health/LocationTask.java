/*
 * Gets one network-provider location for ListingPage while a progress dialog with its own cancel
 * row is shown. onPreExecute registers a LocationUpdateListener and shows the dialog on the UI
 * thread. doInBackground then spins until the listener writes location or the task is cancelled.
 * Next, onPostExecute or onCancelled closes the dialog and unregisters the listener. The fix is
 * left in location and in MainActivity.lastLocation.
 */
package com.pelreria.health;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.widget.LinearLayout;

public class LocationTask extends AsyncTask < String, String, String >
{	
	final ListingPage page ;
	/**
	 * Volatile, so the background loop sees the value that the listener writes from the main
	 * thread.
	 */
	volatile Location location ;	
	public LocationUpdateListener locationListener ;
	public LocationManager locationManager ;	
	ProgressDialog progressDialog = null ;

	public LocationTask ( ListingPage page ) 
	{
		super () ;
		this.page = page ;
	}

	@Override
	protected String doInBackground ( String ... params ) 
	{	
		// Waits until the listener has delivered a location or Cancel is tapped
		while ( location == null && !isCancelled() ) {} ;
		return null ;
	}

	@Override
	protected void onPostExecute ( String result ) 
	{
		progressDialog.dismiss() ;		
		// Only the first location was needed, so the updates stop here.
		locationManager.removeUpdates( locationListener ) ;
	}
	
	@Override
	protected void onCancelled()
	{		
		// Closes the progress dialog and stops location updates.
		progressDialog.dismiss() ;
		locationManager.removeUpdates( locationListener ) ;
	}
	
    @Override
	protected void onPreExecute() 
	{
    	locationListener = new LocationUpdateListener ( this ) ;
		locationManager = ( LocationManager ) page.getSystemService ( Context.LOCATION_SERVICE ) ;
        locationManager.requestLocationUpdates ( LocationManager.NETWORK_PROVIDER, 0, 0, locationListener ) ;

        progressDialog = new ProgressDialog ( page ) ;       
        progressDialog.setOnCancelListener ( new LocationCancelListener ( this ) ) ;
        progressDialog.setIndeterminate ( true ) ;
        // Back and outside taps do not close the dialog; the LayoutCancel row wired below is the
        // way out.
        progressDialog.setCancelable ( false ) ;    
        progressDialog.show() ; 
        // Called after show() because ProgressDialog installs its own layout when first shown,
        // which would replace a view set earlier.
        progressDialog.setContentView ( R.layout.nearme_progress ) ;
        LinearLayout cancelLayout = ( LinearLayout )  progressDialog.findViewById ( R.id.LayoutCancel ) ;
        cancelLayout.setOnClickListener ( new LocationCancelClickListener ( this )) ;
	}	
}
