/*
 * Closes the delete confirmation dialog that MyEntry.showDeleteDialog builds when its cancel row
 * is tapped, so the saved address is left as it was.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;

class DeleteCancelListener implements View.OnClickListener 
{
	final MyEntry entry ;
	private final Dialog dialog ;	
	DeleteCancelListener ( MyEntry entry, Dialog dialog )
	{
		this.entry = entry ;
		this.dialog = dialog ;
	}
	@Override
	public void onClick ( View v ) 
	{
		dialog.dismiss() ;
	}
}
