package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultNetworkModuleApi with fixed constructor arguments; nothing is cached.
 */
public class NetworkApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.network.DefaultNetworkModuleApi(false, 1);
    }
}
