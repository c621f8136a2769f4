package com.dalveren.app.network.http.api;

import com.dalveren.app.network.http.data.BaseResponse;

import io.reactivex.Observable;
import retrofit2.http.POST;

/**
 * Retrofit service that the component graph creates and hands out: the account calls of the
 * user's HTTP client.
 */
public interface AccountApi {
    /** Ends the session on the server; the account screen (MyAccountPresenter) signs out on success. */
    @POST("/api/v4/account/logout")
    Observable<BaseResponse> logout();
}
