/*
 * Closes a dialog shown over MainActivity and applies the slide_in_right / slide_out_left
 * transition, while the activity itself stays open.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener 
{
	final MainActivity activity ;
	private final Dialog dialog ;

	DialogDismissListener ( MainActivity activity, Dialog dialog ) 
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
