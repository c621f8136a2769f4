package com.dalveren.app.network.compat;

import android.util.Pair;

import java.io.IOException;

/**
 * Parses the body of a TCP reply into its request id and message, for the packet readers.
 */
public interface ResponseParser<T> {

    Pair<String, T> parseResponse(byte[] data) throws IOException;
}
