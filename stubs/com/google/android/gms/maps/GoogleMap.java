// Stand-in for Google Maps (no registry here serves it, and it is a renderer): it keeps what it
// is given and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
	public static final int MAP_TYPE_NORMAL = 1;

	public final List<Marker> markers = new ArrayList<Marker>();
	public final UiSettings uiSettings = new UiSettings();
	public int mapType;
	public boolean myLocationEnabled;
	public CameraPosition cameraPosition;
	public f longClickListener;
	public g clickListener;

	public void a(boolean enabled) {
		myLocationEnabled = enabled;
	}

	public void a(int type) {
		setMapType(type);
	}

	public void setMapType(int type) {
		mapType = type;
	}

	// Clears the markers
	public void b() {
		markers.clear();
	}

	public UiSettings c() {
		return uiSettings;
	}

	public Marker a(MarkerOptions options) {
		return addMarker(options);
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(options);
		markers.add(marker);
		return marker;
	}

	public void a(CameraUpdate update) {
		cameraPosition = update.position;
	}

	public void a(f listener) {
		longClickListener = listener;
	}

	public void a(g listener) {
		clickListener = listener;
	}
}
