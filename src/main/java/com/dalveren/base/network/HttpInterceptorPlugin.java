package com.dalveren.base.network;

import java.util.List;

import kotlin.Pair;
import okhttp3.Interceptor;

/**
 * A provider of HTTP interceptors, each paired with the request host it takes over.
 */
public interface HttpInterceptorPlugin {
    List<Pair<String, Interceptor>> provideInterceptors();
}
