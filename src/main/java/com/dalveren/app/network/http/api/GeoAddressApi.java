package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.GeoAddressResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The address at a point, for the home page's location bar.
 */
public interface GeoAddressApi {
    @GET("/api/v4/geo/reverse_geocode")
    Observable<GeoAddressResponse> getGeoAddress(@Query("latitude") float latitude,
                                                 @Query("longitude") float longitude,
                                                 @Query("source") String source);
}
