/*
 * Receives location updates and copies each new fix into MainActivity.lastLocation, a static field
 * the rest of the app reads; the three provider callbacks do nothing.
 */
package com.pelreria.health;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * Passes each GPS fix that AddAddress receives to the shared last-known location.
 */
class AddressLocationListener implements LocationListener
{
	final AddAddress activity ;

	AddressLocationListener ( AddAddress activity ) 
	{
		this.activity = activity ;
	}

	@Override
	public void onLocationChanged ( Location location ) 
	{
		// Overwrites whatever fix was stored before, so readers only ever see the latest one.
		MainActivity.lastLocation = location ;
	}

	@Override
	public void onProviderDisabled ( String provider ) {}

	@Override
	public void onProviderEnabled ( String provider ) {}

	@Override
	public void onStatusChanged ( String provider , int status , Bundle extras ) {}
}
