/*
 * Receives location updates for a LocationTask. Each fix goes to that task, which ends its wait,
 * and to the static MainActivity.lastLocation, which MarkerLoadTask uses for the user marker. The
 * provider callbacks only write log lines.
 */
package com.pelreria.health;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public class LocationUpdateListener implements LocationListener
{

	final LocationTask task ;

	public LocationUpdateListener ( LocationTask task ) 
	{
		this.task = task ;
	}

	@Override
	public void onLocationChanged ( Location location ) 
	{
		try
		{
			MainActivity.lastLocation = location ;
			task.location = location ;
		}
		catch ( Exception exception ) {}
	}

	@Override
	public void onProviderDisabled ( String provider ) 
	{
		Log.i( "OnProviderDisabled" , "OnProviderDisabled" ) ;				
	}

	@Override
	public void onProviderEnabled ( String provider ) 
	{
		Log.i( "onProviderEnabled" , "onProviderEnabled" ) ;			
	}

	@Override
	public void onStatusChanged ( String provider , int status , Bundle extras ) 
	{
		Log.i( "onStatusChanged" , "onStatusChanged" ) ;	
	}	
}
