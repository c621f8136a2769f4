/*
 * Each call() builds a new DeviceLabelModule with its no-argument constructor; no instance is
 * cached or shared.
 */
package com.dalveren.android.plugin.spear.callable;

import com.dalveren.luban.module.devicelabel.business.DeviceLabelModule;

import java.util.concurrent.Callable;

public class DeviceLabelModuleProvider implements Callable {

    @Override
    public Object call() throws Exception {
        return new DeviceLabelModule();
    }
}
