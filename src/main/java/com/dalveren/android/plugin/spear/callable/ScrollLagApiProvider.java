package com.dalveren.android.plugin.spear.callable;

import java.util.concurrent.Callable;

/**
 * Each call() builds a new ScrollLagModuleImpl; no instance is cached or shared.
 */
public class ScrollLagApiProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new com.dalveren.luban.api.scroll_lag.ScrollLagModuleImpl();
    }
}
