/*
 * Retrofit interface that sends a GET to a caller-supplied URL and parses the response body as a
 * JSON object.
 */
package com.dalveren.app.inappupdate;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Url;

public interface InAppUpdateApi {

    @retrofit2.http.GET
    Call<JsonObject> fetchUpdateInfo(@Url String url);
}
