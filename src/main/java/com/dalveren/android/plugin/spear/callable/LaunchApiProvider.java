package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultLaunchModuleApi; no instance is cached or shared.
 */
public class LaunchApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.launch.DefaultLaunchModuleApi();
    }
}
