/*
 * Holds the settings needed to reach Instagram and hands out two lazily created managers that
 * share one OkHttpClient: an API manager built from the HTTP client alone and an auth manager
 * built from all the stored settings. Instances come only from the nested Builder. The private
 * constructor rejects a missing context, HTTP client, app id, redirect URL, redirector or token
 * fetcher with IllegalArgumentException. api(), authManager() and clear() are synchronized on the
 * client, so each manager is created at most once per client.
 */
package com.dalveren.social.instagram;

import android.content.Context;

import com.dalveren.social.instagram.api.ImageCache;
import com.dalveren.social.instagram.api.InstagramAPI;
import com.dalveren.social.instagram.api.InstagramAPIImpl;
import com.dalveren.social.instagram.auth.AuthRedirector;
import com.dalveren.social.instagram.auth.InstagramAuth;
import com.dalveren.social.instagram.auth.InstagramAuthImpl;
import com.dalveren.social.instagram.auth.TokenFetcher;

import okhttp3.OkHttpClient;

public class InstagramClient {

    private Context mContext;
    private OkHttpClient mHttpClient;
    private String mAppId;
    private String mRedirectURL;
    private AuthRedirector mAuthRedirector;
    private TokenFetcher mTokenFetcher;
    /**
     * Optional; stays 0 when the builder's userId() is never called, because the constructor does
     * not check it.
     */
    private long mUserId;

    private InstagramAPIImpl mApiManager;
    private InstagramAuth mAuthManager;

    public synchronized InstagramAPI api(){
        if(mApiManager == null){
            // Only the shared HTTP client goes to the API manager; the app id, redirect URL,
            // redirector and token fetcher reach only the auth manager.
            mApiManager = new InstagramAPIImpl(mHttpClient);
        }
        return mApiManager;
    }

    public synchronized InstagramAuth authManager(){
        if(mAuthManager == null ){
            // The user id passed here is the builder's value, so it is 0 unless userId() was
            // called.
            mAuthManager = new InstagramAuthImpl(mContext, mHttpClient, mAppId, mRedirectURL, mAuthRedirector, mTokenFetcher, mUserId);
        }
        return mAuthManager;
    }

    /**
     * Expects authManager() and api() to have run first, because both managers are created only
     * there. After disconnecting, the image cache is emptied and its paging starts over.
     */
    public synchronized void clear(){
        mAuthManager.disconnect();

        ImageCache imageCache = mApiManager.getImageCache();
        imageCache.setEndReached(false);
        imageCache.setNextCursor(null);
        imageCache.getMedia().clear();
    }

    public String getRedirectURL() {
        return mRedirectURL;
    }

    /**
     * Checks each required builder field before copying any of them, so a failed build leaves no
     * partly filled client.
     */
    private InstagramClient(Builder builder){
        if(builder.mContext == null)  throw new IllegalArgumentException( "mContext cannot be null.");
        if(builder.mHttpClient == null)  throw new IllegalArgumentException( "mHttpClient cannot be null.");
        if(builder.mAppId == null)  throw new IllegalArgumentException( "mAppId cannot be null.");
        if(builder.mRedirectURL == null)  throw new IllegalArgumentException( "mRedirectURL cannot be null.");
        if(builder.mAuthRedirector == null)  throw new IllegalArgumentException( "mAuthRedirector cannot be null.");
        if(builder.mTokenFetcher == null)  throw new IllegalArgumentException( "mTokenFetcher cannot be null.");


        mContext = builder.mContext;
        mHttpClient = builder.mHttpClient;
        mAppId = builder.mAppId;
        mRedirectURL = builder.mRedirectURL;
        mAuthRedirector = builder.mAuthRedirector;
        mTokenFetcher = builder.mTokenFetcher;
        mUserId = builder.mUserId;
    }
    /**
     * Fluent builder: each setter stores its argument and returns the same builder so calls can be
     * chained, and build() leaves all validation to the private constructor.
     */
    public static final class Builder{

        private Context mContext;
        private OkHttpClient mHttpClient;
        private String mAppId;
        private String mRedirectURL;
        private AuthRedirector mAuthRedirector;
        private TokenFetcher mTokenFetcher;
        private long mUserId = 0;

        public Builder context(Context val){
            // Keeps only the application context, so the client does not hold on to an Activity. A
            // null argument throws NullPointerException here, not the constructor's
            // IllegalArgumentException.
            mContext = val.getApplicationContext();
            return this;
        }

        public Builder appId(String val){
            mAppId = val;
            return this;
        }

        public Builder userId(long val){
            mUserId = val;
            return this;
        }

        public Builder httpClient(OkHttpClient val){
            mHttpClient = val;
            return this;
        }

        public Builder redirectURL(String val){
            mRedirectURL = val;
            return this;
        }

        public Builder authRedirector(AuthRedirector val){
            mAuthRedirector = val;
            return this;
        }

        public Builder tokenFetcher(TokenFetcher val){
            mTokenFetcher = val;
            return this;
        }

        /**
         * Each call makes a new client with its own managers, not yet created, so the builder can
         * be reused.
         */
        public InstagramClient build(){
            return new InstagramClient(this);
        }
    }
}
