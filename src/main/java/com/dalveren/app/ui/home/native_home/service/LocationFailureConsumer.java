package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import io.reactivex.functions.Consumer;

/**
 * Failure of the address lookup that LocationAddressFetcher started: the location held before the
 * lookup is put back, so the next location found is looked up again.
 */
public final class LocationFailureConsumer implements Consumer<Throwable> {
    public final Location previousLocation;

    public LocationFailureConsumer(Location previousLocation) {
        this.previousLocation = previousLocation;
    }

    @Override
    public void accept(Throwable throwable) {
        if (throwable != null) {
            throwable.printStackTrace();
        }
        LocationCache.location = this.previousLocation;
    }
}
