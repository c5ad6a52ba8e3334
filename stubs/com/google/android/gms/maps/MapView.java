package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for Google Maps' map view: a plain background in place of the map, which is not
 * rendered, and the GoogleMap that keeps what the app puts on it.
 */
public class MapView extends View {

	private final GoogleMap mMap = new GoogleMap();

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(200, 220, 190));
	}

	/**
	 * Never null here, unlike the real getMap.
	 */
	public GoogleMap getMap() {
		return mMap;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	public void onLowMemory() {
	}
}
