/*
 * Supplies the screenshot bridge modules to the web bridge SDK: one for taking a screenshot, plus
 * the web-package ScreenshotBridge. That class shares this class's simple name, so it is written
 * fully qualified.
 */
package com.dalveren.addon.screenshot;

import android.content.Context;

import com.dalveren.addon.screenshot.bridge.web.TakeScreenshotBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ScreenshotBridge extends BridgeModuleProvider
{

    /**
     * Only its provider field is read, and it is handed to both modules.
     */
    public final ScreenshotModule provider;

    public final Context context;

    public ScreenshotBridge(ScreenshotModule provider, Context context)
    {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public List<BridgeModule<? , ?>> getModules()
    {
        // Builds new instances on each call. Both get this context and the same
        // provider.provider.
        return CollectionsKt.listOf(new BridgeModule[]{
                new TakeScreenshotBridge(context, provider.provider),
                new com.dalveren.addon.screenshot.bridge.web.ScreenshotBridge(context, provider.provider)
        });
    }

}
