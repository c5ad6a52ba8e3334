package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Google Maps' polyline: its points, colour and whether it follows the globe. */
public class PolylineOptions {

	private final List<LatLng> mPoints = new ArrayList<LatLng>();
	/**
	 * The default is 0 here. The real default is black.
	 */
	private int mColor;
	private boolean mGeodesic;

	public PolylineOptions add(LatLng point) {
		mPoints.add(point);
		return this;
	}

	public PolylineOptions color(int color) {
		mColor = color;
		return this;
	}

	public PolylineOptions geodesic(boolean geodesic) {
		mGeodesic = geodesic;
		return this;
	}

	public List<LatLng> getPoints() {
		return mPoints;
	}

	public int getColor() {
		return mColor;
	}

	public boolean isGeodesic() {
		return mGeodesic;
	}
}
