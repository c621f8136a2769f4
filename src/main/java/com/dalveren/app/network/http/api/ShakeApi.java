package com.dalveren.app.network.http.api;

/**
 * Retrofit service behind the shake add-on. The user graph creates it from the user's Retrofit instance; the tree calls no endpoint of it
 * yet, so it declares none.
 */
public interface ShakeApi {
}
