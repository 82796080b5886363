/*
 * Handles the delete row of the per-entry options dialog in MyEntry. It opens the delete
 * confirmation dialog for the same entry, then closes the options dialog.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

class DeleteClickListener implements View.OnClickListener 
{
	final MyEntry entry ;
	private final AdapterView parent ;	
	private final int position ;
	private final int id ;
	private final String category ;
	private final Dialog dialog ;	
	DeleteClickListener ( MyEntry entry, AdapterView parent, int position, int id, String category, Dialog dialog )
	{
		this.entry = entry ;
		this.parent = parent ;
		this.position = position ;
		this.id = id ;
		this.category = category ;
		this.dialog = dialog ;
	}
	@Override
	public void onClick ( View v ) 
	{
		// The id goes on to the confirmation dialog, whose confirm row deletes that exact database
		// row.
		entry.showDeleteDialog( parent, position, id, category ) ;
		dialog.dismiss() ;
	}
}
