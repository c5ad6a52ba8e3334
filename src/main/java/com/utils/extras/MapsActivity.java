/*
 * Shows a map of points handed in through setData, inside a Fragment whose embedded MapView gets
 * its lifecycle calls forwarded from this class. When Play services report success, the map is
 * centred on the first point at zoom 15. If the first icon is zero, it draws a route; otherwise it
 * draws one icon marker per name. The title text and the GPS button always use the first name and
 * coordinates, so setData must supply non-empty arrays before onCreateView runs. The back and GPS
 * buttons call into the hosting Cocos2dxActivity, to which the fragment's activity is cast.
 */
package com.utils.extras;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.R;

public class MapsActivity extends Fragment
{
     GoogleMap  map;
     MapView    mapView;
	 View       rootView;

	 /**
	  * Parallel arrays indexed by point, assigned only by setData, which keeps the caller's array
	  * references.
	  */
	 String     []_names;
	 float      []_latitudes;
	 float      []_longitudes;
	 int        []_icons;

     @Override
     public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	 {

         rootView = inflater.inflate(R.layout.fragment2, container, false);

         MapsInitializer.initialize(getActivity());

         mapView = rootView.findViewById(R.id.map);
         // The MapView must get its lifecycle calls forwarded; onCreate here pairs with
         // the onResume, onPause, onDestroy and onLowMemory overrides below.
         mapView.onCreate(savedInstanceState);

         // Only SUCCESS draws on the map and leaves map non-null; every other result only shows a
         // toast, while the buttons and title below are still wired up.
         switch (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity()))
         {
             case ConnectionResult.SUCCESS:
                 Toast.makeText(getActivity( ), "SUCCESS", Toast.LENGTH_SHORT).show();
                 // Gets to GoogleMap from the MapView and does initialization stuff
				 if(mapView != null) 
				 {
		              ((Cocos2dxActivity) getActivity()).setIsMap();
		              
				      map = mapView.getMap();

				      map.getUiSettings().setMyLocationButtonEnabled(false);
				      // The device location layer is shown, but its recentre button is hidden by
				      // the line above.
				      map.setMyLocationEnabled(true);

                      map.setMapType(GoogleMap.MAP_TYPE_HYBRID );

                      LatLng castell = new LatLng(_latitudes[0], _longitudes[0]);
				      // Updates the location and zoom of the MapView	
				      map.moveCamera(CameraUpdateFactory.newLatLngZoom(castell, 15));

                      // A zero first icon marks a route: start and end markers joined by a polyline
                      if(_icons[0] == 0)
                      {
                          map.addMarker(new MarkerOptions().position(castell).title("Inici"));

                          // Every index except the last adds a blue geodesic segment from point i
                          // to point i+1, and the last index adds the "Final" marker. With three
                          // points that gives segments 0–1 and 1–2 plus a marker at 2; with one
                          // point, "Inici" and "Final" sit on the same spot.
                          for(int i=0; i<_latitudes.length; ++i)
                          {
                              if(i == _latitudes.length - 1)
                              {
                                  LatLng pos = new LatLng(_latitudes[i], _longitudes[i]);
                                  map.addMarker(new MarkerOptions().position(pos).title("Final"));
                              }
                              else
                              {
                                  map.addPolyline(new PolylineOptions().geodesic(true)
                                          .add(new LatLng(_latitudes[i], _longitudes[i]))
                                          .add(new LatLng(_latitudes[i + 1], _longitudes[i + 1]))
                                          .color(Color.BLUE));
                              }
                          }
                      }
                      else
                      {

                          // The drawable name is the prefix plus the icon number, so icon 3 looks
                          // up "img_castellicon3"; getIdentifier returns 0 when no drawable has
                          // that name.
                          String name1 = ("img_castellicon"+_icons[0]);
                          int resID1 = getResources().getIdentifier(name1, "drawable", getActivity().getPackageName());

                          // Anchor (0.5, 1) puts the icon's bottom centre on the coordinate.
                          map.addMarker(new MarkerOptions().position(castell).title(_names[0]).icon(BitmapDescriptorFactory.fromResource(resID1)).anchor(0.5f, 1f));

                          // The loop is bounded by _names.length, so the coordinate and icon
                          // arrays need at least as many entries as there are names.
                          for(int i=1; i<_names.length; ++i)
                          {
                              LatLng mark = new LatLng(_latitudes[i], _longitudes[i]);

                              String name = ("img_castellicon"+_icons[i]);
                              int resID = getResources().getIdentifier(name, "drawable", getActivity().getPackageName());

                              map.addMarker(new MarkerOptions().position(mark).title(_names[i]).icon(BitmapDescriptorFactory.fromResource(resID)).anchor(0.5f, 1f));
                          }

                      }

				 }

                 break;
             case ConnectionResult.SERVICE_MISSING :
                 Toast.makeText(getActivity(),"SERVICE MISSING", Toast.LENGTH_SHORT).show();
                 break;
             case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                 Toast.makeText(getActivity(),"UPDATE REQUIRED", Toast.LENGTH_SHORT).show();
                 break;
             default:
                 // Shows the raw numeric result code, which is found by calling the availability
                 // check a second time.
                 Toast.makeText(getActivity(),String.valueOf(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getActivity())), Toast.LENGTH_SHORT).show();
         }


        ImageButton backButton = rootView.findViewById(R.id.button_back);
		backButton.setOnClickListener(new View.OnClickListener() 
		{
             public void onClick(View v) 
			 {
				Toast.makeText( getActivity(), "BACK PRESSED", Toast.LENGTH_SHORT).show();
                ((Cocos2dxActivity) getActivity()).backPressed();
			 }
        });
        
        ImageButton gpsButton = rootView.findViewById(R.id.button_gps);
		gpsButton.setOnClickListener(new View.OnClickListener() 
		{
             public void onClick(View v) 
			 {
				Toast.makeText( getActivity(), "GPS PRESSED", Toast.LENGTH_SHORT).show();
                String url = "http://maps.google.com/?q="+_latitudes[0]+","+_longitudes[0]; 

                ((Cocos2dxActivity) getActivity()).gpsPressed(url);
			 }
        });
        
        TextView title = rootView.findViewById(R.id.title);
		title.setText(_names[0]);


		return rootView;
     }

	 @Override
	 public void onResume() 
	 {
		// mapView is assigned in onCreateView, so these forwarding overrides depend on that method
		// having run first.
		mapView.onResume();
		super.onResume();
	 }

	 @Override
	 public void onPause() 
	 {
		mapView.onPause();
		super.onPause();
	 }

	 @Override
	 public void onDestroy() 
	 {
		super.onDestroy();
		mapView.onDestroy();
	 }

	 @Override
	 public void onLowMemory() 
	 {
		super.onLowMemory();
		mapView.onLowMemory();
	 }
	 
	 /**
	  * Stores the arrays without copying them, so later changes by the caller show up here; call
	  * this before the view is created.
	  */
	 public void setData(String[] names, float []latitudes, float []longitudes, int []icons)
	 {
	 	_names = names;
		_latitudes = latitudes;
		_longitudes = longitudes;
		_icons = icons;
	 }

}
