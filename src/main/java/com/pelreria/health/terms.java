/*
 * Shows the bundled terms_condition.html asset in a WebView. The back button finishes the screen
 * with the slide_in_right / slide_out_left transition.
 */
package com.pelreria.health;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class terms extends Activity implements View.OnClickListener 
{
	ImageButton backButton = null ;
	WebView webView = null ;
	
	@Override
	public void onClick ( View v ) 
	{	
		switch ( v.getId() ) 
		{	
		case R.id.btnback:
			
			finish() ;
			// Set right after finish() so the closing uses these animations instead of the default
			// ones.
			overridePendingTransition( R.anim.slide_in_right , R.anim.slide_out_left ) ;			
			break ;
			
		default:
			break ;
		}	
	}

	@Override
	protected void onCreate ( Bundle savedInstanceState ) 
	{	
		super.onCreate ( savedInstanceState ) ;
		setContentView( R.layout.terms ) ;
		webView = ( WebView ) findViewById( R.id.webview_terms ) ;
		// Cache and history are cleared before the load, so the page is read from the asset and
		// not from a cached copy.
		webView.clearCache( true ) ;
		webView.clearHistory() ;
		webView.getSettings().setJavaScriptEnabled ( true ) ;
		webView.loadUrl( "file:///android_asset/terms_condition.html" ) ;	
		
		backButton = ( ImageButton ) findViewById ( R.id.btnback ) ;
		backButton.setOnClickListener ( this ) ;		
	}	

}
