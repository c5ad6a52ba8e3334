/*
 * Unlike Google Maps' MarkerOptions, the anchor set here has no getter to read it back.
 */
package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' marker: its position, title, icon and anchor. */
public class MarkerOptions {

	private LatLng mPosition;
	private String mTitle;
	private BitmapDescriptor mIcon;
	private float mAnchorU;
	private float mAnchorV;

	public MarkerOptions position(LatLng position) {
		mPosition = position;
		return this;
	}

	public MarkerOptions title(String title) {
		mTitle = title;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		mIcon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		mAnchorU = u;
		mAnchorV = v;
		return this;
	}

	public LatLng getPosition() {
		return mPosition;
	}

	public String getTitle() {
		return mTitle;
	}

	public BitmapDescriptor getIcon() {
		return mIcon;
	}
}
