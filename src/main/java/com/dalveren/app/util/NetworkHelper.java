package com.dalveren.app.util;

/**
 * The network helper of the user graph, which the React graph hands on (ReactComponentImpl.networkHelper()).
 * No caller reads a member of it yet, so it holds nothing.
 */
public class NetworkHelper {
}
