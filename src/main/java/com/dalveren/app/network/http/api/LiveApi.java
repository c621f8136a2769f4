package com.dalveren.app.network.http.api;

/**
 * The live api of the user's Retrofit client: the user graph creates it and the React graph hands it on
 * (ReactComponentImpl.liveApi()). No caller calls an endpoint of it yet, so it declares none.
 */
public interface LiveApi {
}
