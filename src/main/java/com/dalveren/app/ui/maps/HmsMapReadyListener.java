package com.dalveren.app.ui.maps;

import com.dalveren.intercomprotocol.HmsMapProtocol;

/**
 * Once the HMS map is ready, ties camera stops to address lookups and asks for a device fix; when
 * the map fails, tells the user and keeps a location to work on.
 */
public class HmsMapReadyListener implements HmsMapProtocol.OnMapReadyListener {

  public final HmsMapLocationSelectView view;

  public HmsMapReadyListener(HmsMapLocationSelectView view) {
    this.view = view;
  }

  @Override
  public void onMapReady() {
    HmsMapProtocol mapView = view.mapView;
    if (mapView != null) {
      HmsMapLocationSelectView.attachCameraIdleListener(view, mapView);
    }
    HmsMapLocationSelectView.startLocationUpdates(view);
  }

  @Override
  public void onMapFailed() {
    HmsMapLocationSelectView.onMapUnavailable(view);
  }
}
