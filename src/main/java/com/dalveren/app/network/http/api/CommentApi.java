package com.dalveren.app.network.http.api;

/**
 * The comment api of the user's Retrofit client: the user graph creates it and the React graph hands it on
 * (ReactComponentImpl.commentApi()). No caller calls an endpoint of it yet, so it declares none.
 */
public interface CommentApi {
}
