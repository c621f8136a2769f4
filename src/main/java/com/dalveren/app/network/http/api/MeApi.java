package com.dalveren.app.network.http.api;

/**
 * Retrofit service of the Me tab's account summary. The user graph creates it from the user's Retrofit instance; the tree calls no endpoint of it
 * yet, so it declares none.
 */
public interface MeApi {
}
