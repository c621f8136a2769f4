/*
 * Supplies the share-content and share-apps modules to the web bridge SDK. Both work through the
 * provider held by the ShareHelper passed in.
 */
package com.dalveren.addon.share;

import android.content.Context;

import com.dalveren.addon.share.bridge.web.ShareAppsBridge;
import com.dalveren.addon.share.bridge.web.ShareContentBridge;
import com.dalveren.web.sdk.bridge.internal.BridgeModule;
import com.dalveren.web.sdk.bridge.internal.BridgeModuleProvider;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ShareBridge extends BridgeModuleProvider
{

    /**
     * Only its provider field is read, once per getModules call.
     */
    public final ShareHelper provider;

    /**
     * Passed unchanged to each module built in getModules.
     */
    public final Context context;


    public ShareBridge(ShareHelper provider, Context context)
    {
        this.provider = provider;
        this.context = context;
    }

    @Override
    public List<BridgeModule<? , ?>> getModules()
    {
        // Builds new instances on each call. Both get this context and the same
        // provider.provider.
        return CollectionsKt.listOf(new BridgeModule[]
                {new ShareContentBridge(context, provider.provider), new ShareAppsBridge(context, provider.provider)});
    }
}
