/*
 * Cancels the LocationTask when its progress dialog is cancelled. This ends the wait loop in
 * doInBackground and leads to onCancelled.
 */
package com.pelreria.health;

import android.content.DialogInterface;

class LocationCancelListener implements DialogInterface.OnCancelListener
{
	final LocationTask task ;

	LocationCancelListener ( LocationTask task ) 
	{
		this.task = task ;
	}

	@Override
	public void onCancel ( DialogInterface dialog )
	{
		task.cancel( true ) ;
	}	
}
