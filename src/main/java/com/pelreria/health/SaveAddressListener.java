/*
 * Inserts the address held in AddAddress's fields into the database. On success it shows a toast
 * and replaces the save dialog with the prompt for another entry.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

class SaveAddressListener implements View.OnClickListener 
{
	final AddAddress activity ;
	private final Dialog dialog ;
	
	SaveAddressListener ( AddAddress activity, Dialog dialog ) 
	{
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick ( View v ) 
	{
		// Any result other than 1 leaves the dialog open and shows nothing.
		if ( activity.database.insertCompany( activity.name, activity.selectedArea, activity.latitude, activity.longitude, activity.selectedCategory , activity.timestamp ) == 1 )
		{	
			Toast.makeText( activity.getApplicationContext() , "Successful" , Toast.LENGTH_SHORT ).show() ;
			dialog.dismiss() ;
			activity.showAnotherEntryDialog() ;
		}
	}
}
