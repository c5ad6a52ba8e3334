/*
 * Unlike Google Maps, addMarker and addPolyline return nothing, and the markers, polylines and
 * camera are only stored for tests to read back.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Maps' map: it draws nothing and keeps what it is given, the markers,
 * polylines, camera, map type and my-location setting.
 */
public class GoogleMap {

	public static final int MAP_TYPE_HYBRID = 4;

	private final UiSettings mUiSettings = new UiSettings();
	private final List<MarkerOptions> mMarkers = new ArrayList<MarkerOptions>();
	private final List<PolylineOptions> mPolylines = new ArrayList<PolylineOptions>();
	private CameraUpdate mCamera;
	private int mMapType;
	private boolean mMyLocationEnabled;

	public UiSettings getUiSettings() {
		return mUiSettings;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void setMapType(int type) {
		mMapType = type;
	}

	public int getMapType() {
		return mMapType;
	}

	public void moveCamera(CameraUpdate update) {
		mCamera = update;
	}

	public CameraUpdate getCamera() {
		return mCamera;
	}

	public void addMarker(MarkerOptions options) {
		mMarkers.add(options);
	}

	public List<MarkerOptions> getMarkers() {
		return mMarkers;
	}

	public void addPolyline(PolylineOptions options) {
		mPolylines.add(options);
	}

	public List<PolylineOptions> getPolylines() {
		return mPolylines;
	}
}
