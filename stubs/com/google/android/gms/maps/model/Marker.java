// Stand-in for Google Maps (no registry here serves it, and it is a renderer): it keeps what it
// is given and draws nothing.
package com.google.android.gms.maps.model;

public class Marker {
	public final MarkerOptions options;
	public BitmapDescriptor icon;

	public Marker(MarkerOptions options) {
		this.options = options;
		icon = options.icon;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}
}
