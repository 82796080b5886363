/*
 * Waits one second on a background thread, then opens the screen registered under the action
 * com.pelreria.health.MainActivity and finishes DhakaHealth.
 */
package com.pelreria.health;

import android.content.Intent;

class SplashThread extends Thread 
{
	final DhakaHealth activity ;
	
	SplashThread ( DhakaHealth activity )
	{		
		this.activity = activity ;
	}
	
	@Override
	public void run()
	{	
		try 
		{
			sleep ( 1000 ) ;			
		} 
		catch ( InterruptedException e ) 
		{
			e.printStackTrace() ;
		}
		finally
		{	
			// This runs in finally, so an interrupted sleep still moves on to the next screen.
			Intent intent = new Intent ( "com.pelreria.health.MainActivity" ) ;
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK ) ;
			activity.startActivity ( intent ) ;
			activity.finish() ;
		}
	}
}
