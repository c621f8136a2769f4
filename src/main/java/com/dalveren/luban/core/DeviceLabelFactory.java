/*
 * Shared Callable whose call builds a fresh DefaultDeviceLabelModuleApi on each invocation, so
 * callers decide how many instances exist.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.devicelabel.DefaultDeviceLabelModuleApi;

import java.util.concurrent.Callable;

public final class DeviceLabelFactory<V> implements Callable {

    public static final DeviceLabelFactory INSTANCE = new DeviceLabelFactory<>();

    @Override
    public Object call() {
        return new DefaultDeviceLabelModuleApi();
    }
}
