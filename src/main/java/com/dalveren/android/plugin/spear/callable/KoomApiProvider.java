package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new NoOpKoomModule; no instance is cached or shared.
 */
public class KoomApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.koom.NoOpKoomModule();
    }
}
