/*
 * Supplies the start and stop shake-detection modules to the web bridge SDK. Each getModules call
 * builds a new ShakeDetectionProvider from the component's factory and hands that same instance to
 * both modules. Start and stop in one returned list therefore act on one provider, while a second
 * call yields a separate one.
 */
package com.dalveren.addon.shake;

import android.content.Context;

import com.dalveren.addon.shake.bridge.web.StartShakeDetectionBridge;
import com.dalveren.addon.shake.bridge.web.StopShakeDetectionBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShakeBridge extends BridgeModuleProvider
{

    public final ShakeComponent provider;

    public final Context context;

    public ShakeBridge(ShakeComponent shakeComponent, Context context)
    {
        provider = shakeComponent;
        this.context = context;
    }

    @Override
    public List<BridgeModule<? , ?>> getModules()
    {
        ShakeDetectionProvider shakeDetectionprovider = provider.factory.create(context);
        return CollectionsKt.listOf(new BridgeModule[]
                {new StartShakeDetectionBridge(context, shakeDetectionprovider), new StopShakeDetectionBridge(context, shakeDetectionprovider)});
    }
}
