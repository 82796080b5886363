/*
 * Closes a dialog shown over AddAddress and sets the slide_in_right / slide_out_left transition,
 * without finishing or reloading the activity.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;

class DismissTransitionListener implements View.OnClickListener 
{
	final AddAddress activity ;
	private final Dialog dialog ;
	
	DismissTransitionListener ( AddAddress activity, Dialog dialog ) 
	{
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick ( View v ) 
	{	
		dialog.dismiss() ;
		activity.overridePendingTransition( R.anim.slide_in_right , R.anim.slide_out_left ) ;
	}

}
