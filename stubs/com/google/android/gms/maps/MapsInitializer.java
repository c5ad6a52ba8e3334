package com.google.android.gms.maps;

import android.content.Context;

/** Stand-in for Google Maps' initializer: no map is rendered, so there is nothing to set up. */
public class MapsInitializer {

	public static void initialize(Context context) {
	}
}
