/*
 * Each call() builds a new ScrollLagModule with its no-argument constructor; no instance is cached
 * or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.scroll_lag.business.ScrollLagModule;

import java.util.concurrent.Callable;

public class ScrollLagModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new ScrollLagModule();
    }
}
