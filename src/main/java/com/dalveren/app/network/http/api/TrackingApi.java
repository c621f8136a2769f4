package com.dalveren.app.network.http.api;

/**
 * The tracking api of the user's Retrofit client: the user graph creates it and the React graph hands it on
 * (ReactComponentImpl.trackingApi()). No caller calls an endpoint of it yet, so it declares none.
 */
public interface TrackingApi {
}
