/*
 * Timer callback that hands each tick to PollRunnable on ListingPage's UI thread, where the map
 * and views may be touched.
 */
package com.pelreria.health;

import java.util.Timer;
import java.util.TimerTask;

class PollTimerTask extends TimerTask 
{
	final ListingPage page ;
	private final Timer timer ;
	
	PollTimerTask ( ListingPage page, Timer timer )
	{
		this.page = page ;
		this.timer = timer ;
	}	
	
	@Override
	public void run() 
	{
		page.runOnUiThread( new PollRunnable ( this , timer ) ) ;
	}	
}
