package com.ixtefen.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.AppKitTools;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device location: a pool that asks the platform LocationManager for fixes and hands them to
 * its listeners, the picked location the map pages return, and the parsed answers of the geocode
 * and place queries. The fixes come from the device's own providers (GPS or network).
 */
public final class LocationService {

    /** No location provider is enabled (location is switched off). */
    public static final int ERROR_PROVIDER_DISABLED = 4097;
    /** The app may not read the location. */
    public static final int ERROR_PERMISSION_DENIED = 4098;
    /** The platform failed the request. */
    public static final int ERROR_INTERNAL = 4101;

    private LocationService() {
    }

    public interface LocationUpdateListener {
        void onGetNiceLocation(Location location);

        void onError(int errorCode);
    }

    /** A picked point; the map pages hand it back as the "location" result extra. */
    public static class LocationInfo2 {
        public float latitude;
        public float longitude;
        public String address;

        /** The point as a JSON object string: latitude, longitude and address. */
        public String toIntentExtra() {
            JsonObject json = new JsonObject();
            json.addProperty("latitude", latitude);
            json.addProperty("longitude", longitude);
            json.addProperty("address", address);
            return json.toString();
        }
    }

    /**
     * A places answer: success when its status is "OK"; each result has a name and an address
     * (the formatted address, or the vicinity for a nearby place).
     */
    public static class PlaceSearch {
        public boolean success;
        public final List<PlaceResult> results = new ArrayList<>();

        public PlaceSearch(String json) {
            try {
                JSONObject root = new JSONObject(json);
                success = "OK".equals(root.optString("status"));
                JSONArray array = root.optJSONArray("results");
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        if (item != null) {
                            results.add(new PlaceResult(item));
                        }
                    }
                }
            } catch (Exception e) {
                success = false;
            }
        }

        public static class PlaceResult {
            public String name;
            public String address;

            public PlaceResult(JSONObject item) {
                address = item.optString("formatted_address", item.optString("vicinity", ""));
                name = item.optString("name", address);
            }
        }
    }

    /** A reverse-geocode answer (same form as the place answer). */
    public static class LocationSearch extends PlaceSearch {
        public LocationSearch(String json) {
            super(json);
        }
    }

    /**
     * Hands device fixes to its listeners. A one-off request (continuousUpdates false) drops the
     * listener after its fix or error; continuous listeners stay until removed from listeners.
     */
    public static class LocationPool {
        /** A fix younger than this counts as fresh. */
        public static final long FRESH_MILLIS = 5 * 60 * 1000L;

        private static LocationPool instance;

        public final List<LocationUpdateListener> listeners = new CopyOnWriteArrayList<>();
        /** A fresh fix in the pool answers a request at once. */
        public boolean useCache = true;
        /** The platform's last known fix answers a request when there is no fresh one. */
        public boolean useLastKnownLocation = true;
        public boolean continuousUpdates = false;
        /** GPS rather than the network provider. */
        public boolean highAccuracy = true;

        @Nullable
        private Location lastLocation;
        private long lastFixElapsed;
        private boolean updating;

        private final LocationListener platformListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                onFix(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };

        protected LocationPool() {
        }

        public static synchronized LocationPool getInstance() {
            if (instance == null) {
                instance = new LocationPool();
            }
            return instance;
        }

        @Nullable
        public Location getLastLocation() {
            return lastLocation;
        }

        public boolean isLocationFresh() {
            return lastLocation != null && SystemClock.elapsedRealtime() - lastFixElapsed < FRESH_MILLIS;
        }

        @SuppressLint("MissingPermission")
        public void requestLocation(@Nullable LocationUpdateListener listener) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
            if (useCache && isLocationFresh()) {
                onFix(lastLocation);
                if (!continuousUpdates) {
                    return;
                }
            }
            Context context = AppKitTools.getContext();
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            String provider = pickProvider(manager);
            if (provider == null) {
                onFailure(ERROR_PROVIDER_DISABLED);
                return;
            }
            try {
                if (useLastKnownLocation) {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null) {
                        onFix(known);
                        if (!continuousUpdates) {
                            return;
                        }
                    }
                }
                if (continuousUpdates) {
                    if (!updating) {
                        updating = true;
                        manager.requestLocationUpdates(provider, 1000L, 0f, platformListener, Looper.getMainLooper());
                    }
                } else {
                    manager.requestSingleUpdate(provider, platformListener, Looper.getMainLooper());
                }
            } catch (SecurityException e) {
                onFailure(ERROR_PERMISSION_DENIED);
            } catch (RuntimeException e) {
                onFailure(ERROR_INTERNAL);
            }
        }

        @Nullable
        private String pickProvider(@Nullable LocationManager manager) {
            if (manager == null) {
                return null;
            }
            String first = highAccuracy ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            String second = highAccuracy ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            if (manager.isProviderEnabled(first)) {
                return first;
            }
            if (manager.isProviderEnabled(second)) {
                return second;
            }
            return null;
        }

        private void onFix(Location location) {
            lastLocation = location;
            lastFixElapsed = SystemClock.elapsedRealtime();
            for (LocationUpdateListener listener : listeners) {
                listener.onGetNiceLocation(location);
            }
            if (!continuousUpdates) {
                listeners.clear();
            } else if (listeners.isEmpty()) {
                stopUpdates();
            }
        }

        private void onFailure(int errorCode) {
            for (LocationUpdateListener listener : listeners) {
                listener.onError(errorCode);
            }
            if (!continuousUpdates) {
                listeners.clear();
            }
        }

        private void stopUpdates() {
            if (updating) {
                updating = false;
                LocationManager manager = (LocationManager) AppKitTools.getContext().getSystemService(Context.LOCATION_SERVICE);
                if (manager != null) {
                    manager.removeUpdates(platformListener);
                }
            }
        }
    }

    /**
     * The pool the location add-on uses; it also keeps whether the current request asks for the
     * background location and whether that flag was changed by the user.
     */
    public static class LSLocationPool extends LocationPool {
        private static LSLocationPool instance;

        public boolean requestBgLocation;
        public boolean modifyBgLocationFlag;

        public static synchronized LSLocationPool getInstance() {
            if (instance == null) {
                instance = new LSLocationPool();
            }
            return instance;
        }
    }
}
