/*
 * Runs on the UI thread for each PollTimerTask tick and plots page.results once they are ready,
 * then stops the timer.
 */
package com.pelreria.health;

import java.util.Timer;

class PollRunnable implements Runnable 
{

	final PollTimerTask task ;
	private final Timer timer ;

	PollRunnable ( PollTimerTask task, Timer timer ) 
	{
		this.task = task ;
		this.timer = timer ;
	}

	@Override
	public void run ()  
	{	
		// Plots only on ticks where viewMode is even (0, 2, 4 and so on); viewMode is advanced on
		// every tick either way.
		if ( ( ( task.page.viewMode % 2 ) == 0 ) && ( task.page.resultsReady == true ) )
		{	
			MarkerLoadTask markerLoad = new MarkerLoadTask ( task.page ) ;
			markerLoad.plotMarkers( task.page.results ) ;
			timer.cancel() ;
		}
		task.page.viewMode++ ;
	}
}
