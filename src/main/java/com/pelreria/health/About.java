/*
 * Shows a page bundled in the app's assets in a WebView with JavaScript enabled, and closes when
 * the back image button is pressed.
 */
package com.pelreria.health;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

public class About extends Activity implements View.OnClickListener {
	
	WebView webView = null;
	ImageButton backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.about);
		
		webView = (WebView) findViewById(R.id.webview_about);
		webView.clearCache(true);
		webView.clearHistory();
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl("file:///android_asset/company_profile.html");
		
		backButton = (ImageButton) findViewById(R.id.btnback);		
		backButton.setOnClickListener(this);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnback:
			finish();
			// Called right after finish, so these slide animations replace the default exit
			// transition.
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);			
			break;		
		}
	}

}
