package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new DefaultFpsModuleApi; no instance is cached or shared.
 */
public class FpsApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.fps.DefaultFpsModuleApi();
    }
}
