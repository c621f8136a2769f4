/*
 * Each call on the shared INSTANCE creates and returns a new DefaultLaunchModuleApi; results are
 * not cached.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.launch.DefaultLaunchModuleApi;

import java.util.concurrent.Callable;

public final class LaunchFactory<V> implements Callable {

    public static final LaunchFactory INSTANCE = new LaunchFactory<>();

    @Override
    public Object call() {
        return new DefaultLaunchModuleApi();
    }
}
