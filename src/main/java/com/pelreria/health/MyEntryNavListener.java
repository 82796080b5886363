/*
 * Closes AddAddress's dialog, opens MyEntry and finishes AddAddress. FLAG_ACTIVITY_CLEAR_TOP
 * removes any activities above an existing MyEntry in the task instead of stacking another copy on
 * top.
 */
package com.pelreria.health;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

class MyEntryNavListener implements View.OnClickListener 
{
	final AddAddress activity ;
	private final Dialog dialog ;
	
	MyEntryNavListener ( AddAddress activity , Dialog dialog ) 
	{
		this.activity = activity ;
		this.dialog = dialog ;
	}

	@Override
	public void onClick ( View v ) 
	{
		dialog.dismiss() ;
		Intent intent = new Intent ( activity, MyEntry.class ) ;
		intent.addFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP ) ;
		intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) ;
		activity.startActivity( intent ) ;
		activity.finish() ;
	}
}
