/*
 * Finishes the given activity with RESULT_OK and a result intent whose "EXIT" extra is true, which
 * reaches whichever activity started it for a result.
 */
package com.pelreria.health;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ExitClickListener implements View.OnClickListener 
{	
	final Activity activity ;
	
	ExitClickListener ( Activity activity )
	{
		this.activity = activity ;
	}

	@Override
	public void onClick ( View v ) 
	{
		Intent resultIntent = new Intent () ;
		resultIntent.putExtra( "EXIT" , true ) ;
		activity.setResult( Activity.RESULT_OK , resultIntent ) ;
		activity.finish() ;
	}
}
