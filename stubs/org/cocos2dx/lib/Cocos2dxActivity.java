package org.cocos2dx.lib;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.utils.extras.MapsActivity;

/**
 * Stand-in for the cocos2d-x engine's activity, which KidsActivity extends. The engine's GL
 * surface is a plain view here and no scene is rendered. It sets up the game's key-value store
 * and opens the map screen for the native game, which reports back through setIsMap, backPressed
 * and gpsPressed.
 */
public class Cocos2dxActivity extends Activity {

	private View mGameView;
	private Fragment mMap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cocos2dxHelper.init(this);
		mGameView = new View(this);
		setContentView(mGameView);
	}

	/** The native game's call to open the map of the given points over the game. */
	public void showMap(String[] names, float[] latitudes, float[] longitudes, int[] icons) {
		MapsActivity map = new MapsActivity();
		map.setData(names, latitudes, longitudes, icons);
		mMap = map;
		getFragmentManager().beginTransaction().add(android.R.id.content, map).commit();
	}

	/** The map is open: the game's surface is hidden under it. */
	public void setIsMap() {
		mGameView.setVisibility(View.INVISIBLE);
	}

	/** Closes the map, so the game shows again. */
	public void backPressed() {
		getFragmentManager().beginTransaction().remove(mMap).commit();
		mGameView.setVisibility(View.VISIBLE);
	}

	public void gpsPressed(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
