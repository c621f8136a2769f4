package com.dalveren.app.network.http.api;

/**
 * Retrofit service that the application graph creates from the shared Retrofit instance
 * (CoreApiProvider); the tree calls no endpoint of it yet, so it declares none.
 */
public interface CoreApi {
}
