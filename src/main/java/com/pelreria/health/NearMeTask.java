package com.pelreria.health;

import android.app.ProgressDialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

/**
 * The main screen's counterpart of LocationTask: shows a progress dialog until the first network
 * location arrives and keeps it as the shared last-known location. Cancel closes the dialog,
 * stops the updates and puts the area spinner back on its first entry.
 */
class NearMeTask extends AsyncTask < Void, Void, Void > implements LocationListener, View.OnClickListener
{
	final MainActivity activity ;
	volatile Location location ;
	LocationManager locationManager ;
	ProgressDialog progressDialog ;

	NearMeTask ( MainActivity activity ) 
	{
		this.activity = activity ;
	}

	@Override
	protected void onPreExecute() 
	{
		locationManager = ( LocationManager ) activity.getSystemService ( Context.LOCATION_SERVICE ) ;
		locationManager.requestLocationUpdates ( LocationManager.NETWORK_PROVIDER, 0, 0, this ) ;
		progressDialog = new ProgressDialog ( activity ) ;
		progressDialog.setIndeterminate ( true ) ;
		progressDialog.setCancelable ( false ) ;
		progressDialog.show() ;
		progressDialog.setContentView ( R.layout.nearme_progress ) ;
		progressDialog.findViewById ( R.id.LayoutCancel ).setOnClickListener ( this ) ;
	}

	@Override
	protected Void doInBackground ( Void ... params ) 
	{
		// Waits until a location arrives or Cancel is tapped
		while ( location == null && !isCancelled() ) {}
		return null ;
	}

	@Override
	protected void onPostExecute ( Void result ) 
	{
		progressDialog.dismiss() ;
		locationManager.removeUpdates ( this ) ;
	}

	@Override
	public void onClick ( View v ) 
	{
		progressDialog.dismiss() ;
		locationManager.removeUpdates ( this ) ;
		activity.areaSpinner.setSelection ( 0 ) ;
		cancel ( true ) ;
	}

	@Override
	public void onLocationChanged ( Location location ) 
	{
		MainActivity.lastLocation = location ;
		this.location = location ;
	}

	@Override
	public void onProviderDisabled ( String provider ) {}

	@Override
	public void onProviderEnabled ( String provider ) {}

	@Override
	public void onStatusChanged ( String provider , int status , Bundle extras ) {}
}
