/*
 * Each call() builds a new PageLoadingModule with its no-argument constructor; no instance is
 * cached or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.pageloading.business.PageLoadingModule;

import java.util.concurrent.Callable;

public class PageLoadingModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new PageLoadingModule();
    }
}
