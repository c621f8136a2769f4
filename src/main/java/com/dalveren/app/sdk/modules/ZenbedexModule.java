package com.dalveren.app.sdk.modules;

import com.dalveren.addon.zenbedex.ZenbedexDeviceHelper;

/** The device-risk helper as registered in the SDK module set. */
public class ZenbedexModule {
    public final ZenbedexDeviceHelper provider;

    public ZenbedexModule(ZenbedexDeviceHelper provider) {
        this.provider = provider;
    }
}
