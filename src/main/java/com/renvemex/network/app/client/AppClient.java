package com.renvemex.network.app.client;

/**
 * The app client of the user graph, which the React graph hands on (ReactComponentImpl.appClient()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class AppClient {
}
