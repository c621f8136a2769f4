/*
 * Retrofit interface for four POST endpoints under api/v2/authentication/twitter, each wrapping
 * its payload in BaseResponse. The paths are relative, so the base URL comes from the Retrofit
 * instance that creates the interface.
 */
package com.dalveren.social.twitter;

import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface TwitterApi {

    @POST("api/v2/authentication/twitter/post_tweet")
    Call<BaseResponse<JsonObject>> postTweet(@Body TweetRequest tweetRequest);

    @POST("api/v2/authentication/twitter/request_token")
    Call<BaseResponse<RequestTokenData>> requestToken(@Body RequestTokenBody requestTokenBody);

    @POST("api/v2/authentication/twitter/access_token")
    Call<BaseResponse<AccessTokenData>> accessToken(@Body OAuthData oAuthData);

    /**
     * Sends no request body.
     */
    @POST("api/v2/authentication/twitter/invalidate_access_token")
    Call<BaseResponse<Object>> invalidateAccessToken();
}
