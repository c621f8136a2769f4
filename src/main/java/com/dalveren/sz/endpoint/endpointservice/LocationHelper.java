/*
 * Returns a cached latitude/longitude pair. While both values are zero, it tries the best enabled
 * low-power provider's last known fix and registers continuous updates on a shared background
 * looper thread. The coordinates are static, so later calls skip the lookup once a position is
 * stored. Missing either location permission, no provider, or any exception leaves the stored
 * values unchanged, and the result is (0, 0) when nothing is stored.
 */
package com.dalveren.sz.endpoint.endpointservice;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.dalveren.shopeexlog.config.XlogLogger;

public class LocationHelper {

    private static final String TAG = "GetLocationManager";

    /**
     * Static cache shared by all callers; zero in both coordinates means no position yet.
     */
    public static double latitude;
    public static double longitude;

    private static HandlerThread sThread;
    private static LocationUpdateListener sListener;

    /**
     * Lazily starts one HandlerThread; synchronized so that concurrent callers share the same
     * thread.
     */
    private static synchronized Looper getUpdateLooper() {
        if (sThread == null) {
            sThread = new HandlerThread("MyHandlerThread");
            sThread.start();
        }
        return sThread.getLooper();
    }

    private static synchronized LocationUpdateListener getUpdateListener() {
        if (sListener == null) {
            sListener = new LocationUpdateListener();
        }
        return sListener;
    }

    public static Pair<Double, Double> getLastLocation(Context context) {
        try {
            if (latitude == 0 && longitude == 0) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

                    // One shared listener and thread; a repeated request with the same listener
                    // replaces the earlier registration.
                    LocationUpdateListener locationUpdateListener = getUpdateListener();

                    Looper mLooper = getUpdateLooper();

                    Criteria criteria = new Criteria();
                    criteria.setAccuracy(Criteria.NO_REQUIREMENT);
                    criteria.setAltitudeRequired(false);
                    criteria.setBearingRequired(false);
                    criteria.setCostAllowed(true);
                    criteria.setPowerRequirement(Criteria.POWER_LOW);

                    // Passing true limits the choice to enabled providers. A null or empty result
                    // means none is available, and nothing is registered.
                    String provider = locationManager.getBestProvider(criteria, true);
                    XlogLogger.warn(TAG, "provider: " + provider);
                    if (!TextUtils.isEmpty(provider)) {
                        Location location = locationManager.getLastKnownLocation(provider);

                        if (location != null) {
                            latitude = location.getLatitude();
                            longitude = location.getLongitude();
                        }

                        // Updates arrive at most every 3000 ms with no distance threshold and are
                        // delivered on the helper thread's looper.
                        locationManager.requestLocationUpdates(provider, 3000L, 0f, locationUpdateListener, mLooper);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both coordinates must be non-zero, so a fix exactly on the equator or the prime meridian
        // comes back as (0, 0).
        if (latitude != 0 && longitude != 0) {
            return new Pair<>(latitude, longitude);
        } else {
            return new Pair<>(0d, 0d);
        }
    }
}
