package com.google.android.gms.maps;

/** Stand-in for Google Maps' UI settings: it keeps whether the my-location button shows. */
public class UiSettings {

	private boolean mMyLocationButtonEnabled;

	public void setMyLocationButtonEnabled(boolean enabled) {
		mMyLocationButtonEnabled = enabled;
	}
}
