package com.dalveren.app.network.http.api;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The session cookie refresh that the launch (NetworkReceiverTask) and a new login send
 * (CookieRefresher): the server answers with fresh Set-Cookie headers, which the app's cookie jar
 * keeps; the body is not read. The path is not named in the app's code (a guess).
 */
public interface CookieApi {
    @GET("api/v4/account/refresh_cookie")
    Call<Object> refreshCookie();
}
