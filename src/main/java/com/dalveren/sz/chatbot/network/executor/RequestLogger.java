package com.dalveren.sz.chatbot.network.executor;

import com.dalveren.sz.log.Logger2;

import retrofit2.Call;

public class RequestLogger {

    /**
     * Logs the message with the request URL as an error, and does nothing when the call or its
     * request is null.
     */
    public static <T> void logRequest(String message, Call<T> call) {
        if (call != null && call.request() != null) {
            Logger2.error(message + " req = " + call.request().url());
        }
    }
}
