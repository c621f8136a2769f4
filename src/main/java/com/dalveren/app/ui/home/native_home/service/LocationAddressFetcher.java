/*
 * Refreshes the cached address when the device location changes, then delivers the cached location
 * to the listener's callback. For a qualifying location it updates LocationCache and clears its
 * pending callbacks. It then requests a geo address on the io scheduler and observes the result on
 * LocationCache's single executor. The request's Disposable is added to LocationCache.disposables,
 * and the success and failure consumers both receive the location that was cached before this run.
 */
package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import com.dalveren.app.network.http.api.GeoAddressApi;
import com.dalveren.app.network.http.data.GeoAddressResponse;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.schedulers.ExecutorScheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ScheduledExecutorService;

public final class LocationAddressFetcher implements Runnable {
    public final LocationCache.LocationSuccessListener requestState;
    public final Location location;
    @Override
    public final void run() {
        final LocationCache instance = LocationCache.INSTANCE;
        final Location location = this.location;
        final LocationCallback callback = this.requestState.callback;
        if (location != null) {
            final Location cachedLocation = LocationCache.location;
            // Only fetch a new address when nothing is cached or the device moved more than 5 km
            if (cachedLocation == null || location.distanceTo(cachedLocation) > 5000.0f) {
                // This is read before updateLocation and the field writes below, so the consumers
                // get the previous location, which is null on the first fetch.
                final Location previousLocation = LocationCache.location;
                instance.updateLocation(location);
                LocationCache.cachedLocation = location;
                LocationCache.pendingCallbacks.clear();
                final GeoAddressApi api = LocationCache.api;
                // The API takes float coordinates, so latitude and longitude keep only about seven
                // significant digits.
                final float longitude = (float) location.getLongitude();
                final io.reactivex.Observable<GeoAddressResponse> request = api.getGeoAddress((float) location.getLatitude(), longitude, "shopee_dl")
                        .subscribeOn(Schedulers.io());
                final ScheduledExecutorService executor = LocationCache.executor;
                final Disposable disposable = request.observeOn(io.reactivex.schedulers.Schedulers.from(executor))
                        .subscribe(new LocationSuccessConsumer(previousLocation), new LocationFailureConsumer(previousLocation));
                LocationCache.disposables.add(disposable);
            }
        }
        // This runs whether or not a request was started, including for a null location, so the
        // callback is answered on every path that reaches here.
        instance.deliverCachedLocation(callback);
    }

    public LocationAddressFetcher(LocationCache.LocationSuccessListener callback, Location location) {
        this.requestState = callback;
        this.location = location;
    }
}
