package com.dalveren.app.network.http.api;

/**
 * Retrofit service that the component graph creates and hands out; no call of it is made yet.
 */
public interface SearchApi {
}
