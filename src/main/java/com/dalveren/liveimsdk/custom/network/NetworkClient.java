package com.dalveren.liveimsdk.custom.network;

import retrofit2.Retrofit;

/**
 * Holds the one Retrofit instance of the chatroom API, built on first use by the polling task.
 */
public class NetworkClient {

    public static NetworkClient instance;

    public Retrofit retrofit;
}
