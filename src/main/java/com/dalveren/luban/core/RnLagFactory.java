/*
 * Returns a newly built DefaultRnLagModuleApi whenever call runs, through the shared static
 * INSTANCE factory.
 */
package com.dalveren.luban.core;

import com.dalveren.luban.api.rnlag.DefaultRnLagModuleApi;

import java.util.concurrent.Callable;

public final class RnLagFactory<V> implements Callable {

    public static final RnLagFactory INSTANCE = new RnLagFactory<>();

    @Override
    public Object call() {
        return new DefaultRnLagModuleApi();
    }
}
