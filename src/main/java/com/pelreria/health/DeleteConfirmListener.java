/*
 * Deletes one saved address by id when the user confirms, then restarts MyEntry so its list and
 * map are rebuilt from the database.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class DeleteConfirmListener implements View.OnClickListener 
{
	final MyEntry entry ;
	private final int id ;
	private final Dialog dialog ;	
	DeleteConfirmListener ( MyEntry entry, int id, Dialog dialog )
	{
		this.entry = entry ;
		this.id = id ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick ( View v ) 
	{	
		int returnValue = entry.database.deleteAddress( id ) ;
		dialog.dismiss() ;
		// Only a result of 1 counts as success; any other value closes the dialog and leaves the
		// screen unchanged.
		if ( returnValue == 1 )
		{	
			Toast.makeText( entry.getApplicationContext() , "Successful" , Toast.LENGTH_SHORT ).show() ;
			Intent intent = entry.getIntent() ;
			entry.finish() ;
			entry.startActivity( intent ) ;
		}				
	}
}
