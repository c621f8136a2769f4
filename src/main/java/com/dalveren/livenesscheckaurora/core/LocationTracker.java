/*
 * Reads a best-effort last known location once, when constructed; LivenessCheckProcessor uses the
 * result. It checks two providers and registers itself for updates from each provider it uses,
 * with a 60-second, 10-metre minimum. It copies the last known location's coordinates into public
 * fields. The listener callbacks are empty, so later updates never change these fields. Any
 * exception, such as a SecurityException without location permission, is printed and leaves the
 * fields as far as they got.
 */
package com.dalveren.livenesscheckaurora.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;

import com.dalveren.livenesscheckaurora.StringCodec;

public class LocationTracker extends Service implements LocationListener  {

    private static final float MIN_UPDATE_DISTANCE = 10;
    private static final int MIN_UPDATE_DELAY = 60_000;
    public final Context context;
    public LocationManager locationManager;
    public Location lastKnowLocation;
    /**
     * Stay 0.0 until a last known location is read.
     */
    public double latitude, longitude;
    public boolean isFallbackProviderEnabled = false;
    public boolean isPreferredProviderEnabled = false;
    /**
     * True when either provider is enabled, whether or not any location was found.
     */
    public boolean hasLocation = false;


    public LocationTracker(Context context) {

        this.context = context;

        try {
            locationManager = (LocationManager) context.getSystemService(StringCodec.decode(""));

            isFallbackProviderEnabled = locationManager.isProviderEnabled(StringCodec.decode(""));
            isPreferredProviderEnabled = locationManager.isProviderEnabled(StringCodec.decode(""));

            // The preferred provider is asked first; its result decides whether the fallback below
            // is consulted.
            if (isFallbackProviderEnabled || isPreferredProviderEnabled) {
                this.hasLocation = true;
                if (isPreferredProviderEnabled) {
                    locationManager.requestLocationUpdates(StringCodec.decode(""), MIN_UPDATE_DELAY, MIN_UPDATE_DISTANCE, this);
                    StringCodec.decode("");
                    StringCodec.decode("");
                    if (locationManager != null) {
                        lastKnowLocation = locationManager.getLastKnownLocation(StringCodec.decode(""));
                        if (lastKnowLocation != null) {
                            latitude = lastKnowLocation.getLatitude();
                            longitude = lastKnowLocation.getLongitude();
                        }
                    }
                }

                // The fallback provider is only asked when no location is known yet
                if (isFallbackProviderEnabled) {
                    if (lastKnowLocation == null) {
                        locationManager.requestLocationUpdates(StringCodec.decode(""), MIN_UPDATE_DELAY, MIN_UPDATE_DISTANCE, this);
                        StringCodec.decode("");
                        StringCodec.decode("");
                        if (locationManager != null) {
                            // The fallback can also return null, leaving lastKnowLocation null and
                            // the coordinates at 0.0.
                            lastKnowLocation = locationManager.getLastKnownLocation(StringCodec.decode(""));
                            if (lastKnowLocation != null) {
                                latitude = lastKnowLocation.getLatitude();
                                longitude = lastKnowLocation.getLongitude();
                            }
                        }

                    }

                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onProviderDisabled(String provider) {

    }

    @Override
    public void onProviderEnabled(String provider) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

}
