/*
 * Opens DetailsActivity for the address picked in MyEntry's options dialog, passing its database
 * id and category as extras, then closes that dialog.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * Opens DetailsActivity for one entry.
 */
class DetailsClickListener implements View.OnClickListener 
{

	final MyEntry entry ;
	private final int id ;
	private final String category ;
	private final Dialog dialog ;	
	DetailsClickListener ( MyEntry entry, int id, String category, Dialog dialog )
	{
		this.entry = entry ;
		this.id = id ;
		this.category = category ;
		this.dialog = dialog ;
	}	
	
	@Override
	public void onClick ( View v ) 
	{
		Intent intent = new Intent ( entry , DetailsActivity.class ) ;
		intent.putExtra( "id" , id ) ;
		intent.putExtra( "Category" , category ) ;
		entry.startActivity( intent ) ;
		dialog.dismiss() ;
	}
}
