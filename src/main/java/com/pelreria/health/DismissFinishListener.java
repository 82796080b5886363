/*
 * Closes a dialog shown over MenuActivity, then finishes the activity itself and uses the
 * slide_in_right / slide_out_left transition for that exit.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;

class DismissFinishListener implements View.OnClickListener 
{
	final MenuActivity activity ;
	private final Dialog dialog ;
	DismissFinishListener ( MenuActivity activity , Dialog dialog ) 
	{
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick ( View v )  
	{	
		dialog.dismiss() ;
		activity.finish() ;
		activity.overridePendingTransition( R.anim.slide_in_right , R.anim.slide_out_left ) ;
	}
}
