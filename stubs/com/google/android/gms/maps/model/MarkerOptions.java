// Stand-in for Google Maps (no registry here serves it, and it is a renderer): it keeps what it
// is given and draws nothing.
package com.google.android.gms.maps.model;

public class MarkerOptions {
	public LatLng position;
	public String title;
	public String snippet;
	public BitmapDescriptor icon;
	public boolean draggable;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions a(LatLng position) {
		return position(position);
	}

	// Title
	public MarkerOptions a(String title) {
		this.title = title;
		return this;
	}

	// Snippet
	public MarkerOptions b(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions a(BitmapDescriptor icon) {
		return icon(icon);
	}

	// Draggable
	public MarkerOptions a(boolean draggable) {
		this.draggable = draggable;
		return this;
	}
}
