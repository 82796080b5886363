package com.pelreria.health;

import android.view.View;

/**
 * Closes the progress dialog, stops updates, resets the area spinner to its first entry and ends
 * the task's wait.
 */
class LocationCancelClickListener implements View.OnClickListener 
{
	final LocationTask task ;

	LocationCancelClickListener ( LocationTask task ) 
	{
		this.task = task ;
	}

	@Override
	public void onClick(View v) 
	{
		task.progressDialog.dismiss() ;
		task.locationManager.removeUpdates ( task.locationListener ) ;
		task.page.areaSpinner.setSelection ( 0 ) ;
		task.cancel ( true ) ;
	}
}
