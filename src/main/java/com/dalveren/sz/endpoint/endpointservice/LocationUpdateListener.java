package com.dalveren.sz.endpoint.endpointservice;

import android.location.Location;
import android.location.LocationListener;

/**
 * Keeps LocationHelper's cached coordinates current with each location update it is given.
 */
public class LocationUpdateListener implements LocationListener {

    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            LocationHelper.latitude = location.getLatitude();
            LocationHelper.longitude = location.getLongitude();
        }
    }
}
