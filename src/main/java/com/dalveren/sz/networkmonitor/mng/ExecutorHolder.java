package com.dalveren.sz.networkmonitor.mng;

import com.dalveren.sz.endpoint.endpointservice.module.MainThreadExecutor;

import java.util.concurrent.Executor;

/**
 * The executor the monitor's HTTP callbacks run on: the main thread, as for the endpoint config.
 */
public final class ExecutorHolder {
    public static final Executor executor = MainThreadExecutor.INSTANCE;
}
