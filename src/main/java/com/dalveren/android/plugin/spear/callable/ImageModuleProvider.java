/*
 * Each call() builds a new ImageModule with its no-argument constructor; no instance is cached or
 * shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.image.business.ImageModule;

import java.util.concurrent.Callable;

public class ImageModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new ImageModule();
    }
}
