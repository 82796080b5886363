// Stand-in for Google Maps (no registry here serves it, and it is a renderer): it keeps what it
// is given and draws nothing.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class MapFragment extends Fragment {
	private final GoogleMap map = new GoogleMap();

	public GoogleMap getMap() {
		return map;
	}

	// A plain placeholder where the map would be drawn
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView view = new TextView(inflater.getContext());
		view.setText("Map");
		view.setGravity(Gravity.CENTER);
		view.setBackgroundColor(0xFFC8E6C9);
		return view;
	}
}
