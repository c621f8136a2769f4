/*
 * Each call returns a new DefaultNetworkModuleApi built with the fixed arguments false and 1;
 * INSTANCE is the shared factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.network.DefaultNetworkModuleApi;

import java.util.concurrent.Callable;

public final class NetworkFactory<V> implements Callable {

    public static final NetworkFactory INSTANCE = new NetworkFactory<>();

    @Override
    public Object call() {
        return new DefaultNetworkModuleApi(false, 1);
    }
}
