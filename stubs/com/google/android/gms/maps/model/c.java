// Stand-in for Google Maps (no registry here serves it, and it is a renderer): it keeps what it
// is given and draws nothing.
package com.google.android.gms.maps.model;

// CameraPosition.Builder under its short name
public class c extends CameraPosition.Builder {
}
