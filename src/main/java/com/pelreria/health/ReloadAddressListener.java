/*
 * Restarts AddAddress from its own launching intent, so a fresh instance of the screen replaces
 * the current one.
 */
package com.pelreria.health;

import android.content.Intent;
import android.view.View;

class ReloadAddressListener implements View.OnClickListener 
{
	final AddAddress activity ;

	ReloadAddressListener ( AddAddress activity ) 
	{
		this.activity = activity ;
	}

	@Override
	public void onClick ( View v )
	{	
		Intent intent = activity.getIntent() ;
		activity.finish() ;
		activity.startActivity( intent ) ;
	}
}
