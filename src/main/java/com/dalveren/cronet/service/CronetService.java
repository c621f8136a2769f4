package com.dalveren.cronet.service;

import android.content.Context;

import com.dalveren.cronet.entity.Host;

import java.util.List;

import okhttp3.Interceptor;

/**
 * Callers must call init before using the service.
 */
public interface CronetService {

    /**
     * Initialize the SDK before use
     */
    void init(Context context, List<Host> hosts);

    /**
     * set retry policy
     */
    void setRetryPolicy(long initialRetryMilllis, long maxRetryMilllis);

    /**
     * Check if the Cronet is enabled.
     */
    boolean isEnabled();

    /**
     * You should set the interceptor into your okhttp's builder, its will work.
     * @return an interceptor for changing the okhttp's behavor.
     */
    Interceptor getInterceptor();
    /**
     * get saved quic configs
     * @return a host list
     */
    List<Host> getHosts();


    /**
     * set a log listener to catch the sdk's log
     * @param listener
     */
    void setListener(CronetLogListener listener);
}
