/*
 * Registers the three screen web-bridge modules (auto lock, set brightness, reset brightness) with
 * the bridge SDK. Each call to getModules creates fresh module instances. All of them get the
 * stored context and the one deviceScreenProvider taken from the deps object, so they work the
 * screen through a shared provider.
 */
package com.dalveren.addon.screen;

import android.content.Context;

import com.dalveren.addon.screen.bridge.web.AutoLockBridge;
import com.dalveren.addon.screen.bridge.web.ResetBrightnessBridge;
import com.dalveren.addon.screen.bridge.web.SetBrightnessBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ScreenBridge extends BridgeModuleProvider
{

    /**
     * Only its deviceScreenProvider is read, once per getModules call.
     */
    public final DeviceScreenPackageDeps provider;

    public final Context context;

    public ScreenBridge(DeviceScreenPackageDeps provider, Context context)
    {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public List<BridgeModule<? extends Object, ? extends Object>> getModules()
    {
        return CollectionsKt.listOf(new BridgeModule[]
                {new AutoLockBridge(context, provider.deviceScreenProvider), new SetBrightnessBridge(context, provider.deviceScreenProvider), new ResetBrightnessBridge(context, provider.deviceScreenProvider)});
    }
}
