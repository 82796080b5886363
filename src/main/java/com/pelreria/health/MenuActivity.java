/*
 * Side menu opened from the home screen. Each row starts another screen, opens an external page,
 * starts a data sync or asks to exit, and every choice except Exit then finishes the menu.
 * onCreate locks phones to portrait, binds the rows and sends their clicks to onClick. A touch
 * that no row consumes closes the menu with a slide. Rows that need the network check
 * ConnectionChecker first and show a toast when offline, and back shows the back_control exit
 * dialog.
 */
package com.pelreria.health;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelreria.data.DataSync;

@SuppressLint("NewApi")
public class MenuActivity extends Activity implements View.OnClickListener,View.OnTouchListener{


	ConnectionChecker connectionChecker;



	RelativeLayout aboutLayout, reviewLayout, likeLayout, termsLayout,
			seekbarLayout, exitLayout, listLayout, addressLayout, syncLayout;
	// Large and extra-large screens count as tablets
	public static boolean isTablet(Context context) {
		// SCREENLAYOUT_SIZE_XLARGE is above SCREENLAYOUT_SIZE_LARGE, so the comparison keeps both.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	/**
	 * super is not called, so back only shows the dialog. The cancel option gets both this
	 * activity and the dialog.
	 */
	@Override
	public void onBackPressed() {

		final Dialog dialog = new Dialog(MenuActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.back_control);
		dialog.setCancelable(true);

		LinearLayout yesLayout = (LinearLayout) dialog.findViewById(R.id.LayoutYes);
		LinearLayout cancelLayout = (LinearLayout) dialog.findViewById(R.id.LayoutCancel);

		yesLayout.setOnClickListener(new ExitClickListener(this));
		cancelLayout.setOnClickListener(new DismissFinishListener(this, dialog));
		dialog.show();
		return;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// finish() after each start removes the menu from the back stack, so leaving the new
		// screen does not return to it.
		case R.id.LaySeekbar:
			startActivity(new Intent(MenuActivity.this,
					com.pelreria.health.DistanceSeekBar.class));
			finish();
			break;
		// finish() runs straight after execute() and whatever the connectivity was, so the sync
		// goes on after the menu is gone.
		case R.id.LayoutSync:
			connectionChecker = new ConnectionChecker(getApplicationContext());
			online = connectionChecker.isConnected();
			if (online) {
				new SyncTask(this).execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case R.id.AddAddress:
			startActivity(new Intent(MenuActivity.this,
					com.pelreria.health.MyEntry.class));
			finish();
			break;

		
		case R.id.AboutUs:
			startActivity(new Intent(MenuActivity.this,
					com.pelreria.health.About.class));
			finish();
			break;

		
		// Opens an external page with ACTION_VIEW only when connected; the menu closes in both
		// cases.
		case R.id.reviewlayout:
			connectionChecker = new ConnectionChecker(getApplicationContext());
			online = connectionChecker.isConnected();
			if (online) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://play.google.com/store/apps/details?id=com.example.health"));
				startActivity(intent);

			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			finish();
			break;

		case R.id.LikeUS:
			connectionChecker = new ConnectionChecker(getApplicationContext());
			online = connectionChecker.isConnected();
			if (online) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("https://www.facebook.com/examplehealthpage?ref=br_rs"));
				startActivity(intent);

			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection is not available",
						Toast.LENGTH_SHORT).show();
			}
			finish();
			break;
		case R.id.termsofuse:
			startActivity(new Intent(MenuActivity.this,
					com.pelreria.health.terms.class));
			finish();
			break;
		// Reuses the back dialog and does not finish, so cancelling leaves the menu to its dismiss
		// listener.
		case R.id.Exit:
			onBackPressed();
			break;
		}

	}

	/**
	 * Holds only the result of the latest connectivity check in onClick.
	 */
	Boolean online = false;
	DataSync dataSync = null;

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	// Small and normal screens are fixed to portrait; large and extra-large screens may rotate.
	if(!isTablet(this)){
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		setContentView(R.layout.menu);
		dataSync = new DataSync(this);
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	
		aboutLayout = (RelativeLayout) findViewById(R.id.AboutUs);
		reviewLayout = (RelativeLayout) findViewById(R.id.reviewlayout);
		likeLayout = (RelativeLayout) findViewById(R.id.LikeUS);
		termsLayout = (RelativeLayout) findViewById(R.id.termsofuse);
		exitLayout = (RelativeLayout) findViewById(R.id.Exit);
		seekbarLayout = (RelativeLayout) findViewById(R.id.LaySeekbar);
		listLayout = (RelativeLayout) findViewById(R.id.list);
		addressLayout = (RelativeLayout) findViewById(R.id.AddAddress);
		syncLayout = (RelativeLayout) findViewById(R.id.LayoutSync);

		aboutLayout.setOnClickListener(this);
		reviewLayout.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		termsLayout.setOnClickListener(this);
		exitLayout.setOnClickListener(this);
		listLayout.setOnClickListener(this);
		seekbarLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		syncLayout.setOnClickListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		return false;

	}

	/**
	 * Receives touches that no child view consumed, such as a tap outside the rows. ACTION_DOWN
	 * finishes the menu at once, and returning true claims every touch event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			finish();
			overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
			break;
		}
		return true;
	}

}
