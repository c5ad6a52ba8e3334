package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' marker images: only those taken from a drawable resource. */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
