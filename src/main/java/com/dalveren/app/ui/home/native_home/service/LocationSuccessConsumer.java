package com.dalveren.app.ui.home.native_home.service;

import android.location.Location;

import com.dalveren.app.network.http.data.GeoAddressResponse;

import io.reactivex.functions.Consumer;

/**
 * Answer of the address lookup that LocationAddressFetcher started. An error code or a response
 * without any resolved division puts back the location held before the lookup, so the next
 * location found is looked up again.
 */
public final class LocationSuccessConsumer implements Consumer<GeoAddressResponse> {
    public final Location previousLocation;

    public LocationSuccessConsumer(Location previousLocation) {
        this.previousLocation = previousLocation;
    }

    @Override
    public void accept(GeoAddressResponse response) {
        final Integer error = response.getError();
        final boolean resolved = (error == null || error == 0) && response.getData() != null
                && response.getData().getLocationDivisionInfo() != null
                && !response.getData().getLocationDivisionInfo().isEmpty();
        if (!resolved) {
            LocationCache.location = this.previousLocation;
        }
    }
}
