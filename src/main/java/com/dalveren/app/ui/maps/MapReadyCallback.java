/*
 * Connects a LocationSelectMapView to its GoogleMap once the map is ready. On every camera move it
 * copies the new centre into the view's location, shows a loading text and starts a background
 * LocationLoadTask for that point. It turns on the my-location layer fed by the view's own
 * location source and centres on any existing location at zoom 16. It then posts a main-thread
 * task that requests a fresh device fix and, when marker options are set, shows that marker and
 * hides the centre panel.
 */
package com.dalveren.app.ui.maps;

import android.widget.TextView;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.thread.ThreadExecutors;
import com.ixtefen.android.appkit.thread.ThreadTask;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.ixtefen.location.LocationService.LocationInfo2;
import com.ixtefen.location.LocationService.LocationPool;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.dalveren.ar.R;

public class MapReadyCallback implements OnMapReadyCallback {
  public final LocationSelectMapView mapView;

  public MapReadyCallback(LocationSelectMapView mapView) {
    this.mapView = mapView;
  }

  @Override
  public void onMapReady(GoogleMap map) {
    // Stored first because the camera listener and the posted task read the map from the view, not
    // from this parameter.
    this.mapView.googleMap = map;
    map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
      @Override
      public void onCameraChange(CameraPosition position) {
        LocationSelectMapView view = MapReadyCallback.this.mapView;
        LocationInfo2 location = view.location;
        // Camera moves before a location exists are ignored. The location object is changed in
        // place, so the confirm click later returns the map centre.
        if (location != null) {
          LatLng target = position.target;
          location.latitude = (float) target.latitude;
          location.longitude = (float) target.longitude;
          TextView addressLabel = view.addressLabel;
          if (addressLabel != null) {
            addressLabel.setText(AppKitTools.getString(R.string.sp_label_loading));
            ThreadExecutors executors = ThreadExecutors.instance;
            LocationSelectMapView current = MapReadyCallback.this.mapView;
            LocationSelectMapView.LocationLoadTask loadTask;
            // A new load task runs on the shared executor for each camera move, bound to the
            // view's current location object.
            loadTask = current.new LocationLoadTask(current.location);
            executors.pool.executor.execute(new ThreadTask(loadTask));
          }
        }
      }
    });
    this.mapView.googleMap.setMyLocationEnabled(true);
    LocationSelectMapView selectView = this.mapView;
    selectView.googleMap.setLocationSource(selectView.locationSource);
    // Without a location the camera keeps its default position until a fix or user move arrives.
    if (this.mapView.location != null) {
      LocationInfo2 location = this.mapView.location;
      LatLng latLng = new LatLng(location.latitude, location.longitude);
      this.mapView.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16.0F));
    }

    AppThreads.getInstance().handler.post(new Runnable() {
      @Override
      public void run() {
        LocationSelectMapView view = MapReadyCallback.this.mapView;
        int defaultValue = LocationSelectMapView.DEFAULT_VALUE;
        // Both flags are cleared on the shared LocationPool before the request, and they stay
        // cleared for later users of that pool.
        LocationPool.getInstance().useCache = false;
        LocationPool.getInstance().useLastKnownLocation = false;
        LocationPool.getInstance().requestLocation(view.targetLocation);
        LocationSelectMapView current = MapReadyCallback.this.mapView;
        MarkerOptions markerOptions = current.markerOptions;
        if (markerOptions != null) {
          GoogleMap googleMap = current.googleMap;
          if (googleMap != null) {
            // A preset marker is shown with its info window and the map toolbar, and center_panel
            // is set to GONE (8). Without marker options or a map, none of this happens.
            googleMap.addMarker(markerOptions).showInfoWindow();
            MapReadyCallback.this.mapView.googleMap.getUiSettings().setMapToolbarEnabled(true);
            MapReadyCallback.this.mapView.findViewById(R.id.center_panel).setVisibility(8);
          }
        }
      }
    });
  }
}
