/*
 * The toast is shown from onPostExecute because it must run on the UI thread. If syncAddresses
 * throws, onPostExecute is never reached and no toast appears.
 */
package com.pelreria.health;

import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Runs syncAddresses off the UI thread, then confirms with a toast.
 */
class SyncTask extends AsyncTask < Void , Void , Void > 
{
	final MenuActivity activity ;
	SyncTask ( MenuActivity activity )
	{
		this.activity = activity ;
	}

	@Override
	protected Void doInBackground ( Void ... params ) 
	{	
		// dataSync must already be set on the activity before execute is called.
		activity.dataSync.syncAddresses() ;
		return null ;
	}

	@Override
	protected void onPostExecute ( Void result ) 
	{	
		Toast.makeText( activity.getApplicationContext() , "Synchronization complete" , Toast.LENGTH_SHORT ).show() ;
	}

	@Override
	protected void onPreExecute() 
	{
	}	
}
