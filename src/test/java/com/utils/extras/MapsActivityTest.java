/*
 * Robolectric tests of the MapsActivity fragment that KidsActivity.showMap adds over the game
 * view. When the Play services package is installed, the tests read back what the fragment put on
 * its GoogleMap: map type, camera, markers and route lines. Without that package, the tests check
 * that a toast shows and no map is set up. They also check that the back button removes the
 * fragment and shows the game again, and that the GPS button opens a view intent for the first
 * point.
 */
package com.utils.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivivex.kids.KidsActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import org.cocos2dx.lib.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {

	/**
	 * Three points; index 0 is the one the camera and the GPS link use.
	 */
	private static final String[] NAMES = { "Cardona", "Montsoriu", "Requesens" };
	private static final float[] LATITUDES = { 41.9142f, 41.7756f, 42.4197f };
	private static final float[] LONGITUDES = { 1.6822f, 2.5375f, 2.9436f };

	private KidsActivity game;

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(KidsActivity.class).setup().get();
	}

	/**
	 * Installing this package makes GooglePlayServicesUtil.isGooglePlayServicesAvailable report
	 * SUCCESS in these builds; leaving it out gives SERVICE_MISSING.
	 */
	private void installPlayServices() {
		PackageInfo playServices = new PackageInfo();
		playServices.packageName = "com.google.android.gms";
		shadowOf(game.getPackageManager()).installPackage(playServices);
	}

	/** Opens the map as the native game does and gives back the fragment shown over the game. */
	private MapsActivity showMap(int... icons) {
		game.showMap(NAMES, LATITUDES, LONGITUDES, icons);
		// The fragment transaction is committed asynchronously; idling runs it and the fragment's
		// lifecycle before the fragment is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return (MapsActivity) game.getFragmentManager().findFragmentById(android.R.id.content);
	}

	private View gameView() {
		// The first child of the content frame is the game's own view; the map fragment's view is
		// added after it.
		return ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void assertAt(int point, LatLng position) {
		assertEquals(LATITUDES[point], position.latitude, 1e-6);
		assertEquals(LONGITUDES[point], position.longitude, 1e-6);
	}

	@Test
	public void namedPointsGetAMarkerEachWithItsIcon() {
		installPlayServices();

		// Nonzero icons give one marker per point, and icon n maps to img_castellicon n, so 3, 1,
		// 9 give img_castellicon3, 1 and 9.
		MapsActivity map = showMap(3, 1, 9);

		GoogleMap google = map.map;
		assertEquals(GoogleMap.MAP_TYPE_HYBRID, google.getMapType());
		assertAt(0, google.getCamera().target);
		assertEquals(15f, google.getCamera().zoom, 0f);
		List<MarkerOptions> markers = google.getMarkers();
		int[] icons = { R.drawable.img_castellicon3, R.drawable.img_castellicon1, R.drawable.img_castellicon9 };
		assertEquals(3, markers.size());
		for (int i = 0; i < 3; ++i) {
			assertEquals(NAMES[i], markers.get(i).getTitle());
			assertAt(i, markers.get(i).getPosition());
			assertEquals(icons[i], markers.get(i).getIcon().resourceId);
		}
		// Nonzero icons draw no route.
		assertTrue(google.getPolylines().isEmpty());
		assertEquals(NAMES[0], ((TextView) map.getView().findViewById(R.id.title)).getText().toString());
		// Opening the map calls setIsMap, which hides the game view.
		assertEquals(View.INVISIBLE, gameView().getVisibility());
	}

	@Test
	public void routeJoinsNeighboursBetweenStartAndEnd() {
		installPlayServices();

		GoogleMap google = showMap(0, 0, 0).map;

		List<MarkerOptions> markers = google.getMarkers();
		assertEquals(2, markers.size());
		assertEquals("Inici", markers.get(0).getTitle());
		assertAt(0, markers.get(0).getPosition());
		assertEquals("Final", markers.get(1).getTitle());
		assertAt(2, markers.get(1).getPosition());
		List<PolylineOptions> lines = google.getPolylines();
		assertEquals(2, lines.size());
		for (int i = 0; i < 2; ++i) {
			assertTrue(lines.get(i).isGeodesic());
			assertEquals(Color.BLUE, lines.get(i).getColor());
			assertAt(i, lines.get(i).getPoints().get(0));
			assertAt(i + 1, lines.get(i).getPoints().get(1));
		}
	}

	@Test
	public void withoutPlayServicesOnlyToastShows() {
		// With no Play services the toast shows and the map stays null, but the fragment still
		// resumes; the game view stays visible because setIsMap is never reached.
		MapsActivity map = showMap(1, 2, 3);

		assertEquals("SERVICE MISSING", ShadowToast.getTextOfLatestToast());
		assertNull(map.map);
		assertTrue(map.isResumed());
		assertEquals(View.VISIBLE, gameView().getVisibility());
	}

	@Test
	public void backButtonClosesMapAndShowsGame() {
		installPlayServices();
		MapsActivity map = showMap(1, 2, 3);

		map.getView().findViewById(R.id.button_back).performClick();
		// backPressed commits a remove transaction; idling applies it before the fragment lookup.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("BACK PRESSED", ShadowToast.getTextOfLatestToast());
		assertNull(game.getFragmentManager().findFragmentById(android.R.id.content));
		assertEquals(View.VISIBLE, gameView().getVisibility());
	}

	@Test
	public void gpsButtonOpensLinkToFirstPoint() {
		installPlayServices();
		MapsActivity map = showMap(1, 2, 3);

		map.getView().findViewById(R.id.button_gps).performClick();

		assertEquals("GPS PRESSED", ShadowToast.getTextOfLatestToast());
		Intent opened = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		// The link is built from the first point's float coordinates, which print as 41.9142 and
		// 1.6822.
		assertEquals("http://maps.google.com/?q=41.9142,1.6822", opened.getDataString());
	}
}
