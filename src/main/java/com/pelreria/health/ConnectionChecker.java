/*
 * Reports whether the device has an active network that is connected, asking the system
 * connectivity service afresh on every call.
 */
package com.pelreria.health;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionChecker {

	private final Context context;

	public ConnectionChecker(Context context) {
		this.context = context;
	}

	public boolean isConnected() {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// With no active network the service gives null, which counts as not connected.
		return networkInfo != null && networkInfo.isConnected();
	}

	public boolean isNetworkAvailable() {
		return isConnected();
	}
}
