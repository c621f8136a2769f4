/*
 * Holds a fixed table of thirteen plugin entries, built once when the class initializes and
 * exposed through the static providers field. Each entry pairs a short key with the fully
 * qualified class name of a provider, followed by list, string and config arguments. Most entries
 * pass only empty lists and nulls: the chatbot entry fills its fourth and fifth slots,
 * seller_support fills its third, and three entries (cronet, chatbot, seller_support) attach a
 * DynamicFeatureConfig. Nothing here loads the named classes; callers only read the list.
 */
package com.dalveren.app.plugin;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class PluginProviders {

    public static final PluginProviders instance = null;

    /**
     * Filled exactly once by the static initializer below, so it is non-null from the first access
     * to the class onward. Entries keep the order they are written in, from networkmonitor to
     * account.
     */
    public static final List<PluginConfig> providers;

    static {
        // Class names are plain strings, so the compiler does not check that a provider class
        // exists or is spelled right. The chatbot entry's fourth argument lists nine method names
        // and its fifth is a wildcard-style URL pattern string. Each DynamicFeatureConfig takes a
        // name plus four further arguments, whose meaning is set by that class.
        final List<PluginConfig> getProviders =
                CollectionsKt.listOf(new PluginConfig[]{
                        new PluginConfig("networkmonitor", "com.dalveren.sz.networkmonitor.NetworkMonitorProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("rating", "com.dalveren.feeds.mediapick.RatingFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("mms", "com.dalveren.sz.mmsplayer.MMSFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("cronet", "com.dalveren.android.plugincronet.CronetProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), new DynamicFeatureConfig("dfpluginshopee1", 1, 1, false, 8)),
                        new PluginConfig("mediasdk", "com.dalveren.sz.mediasdk.bridge.SSZMediaSDKBridgeProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("chatbotbase", "com.dalveren.sz.chatbotbase.provider.ChatBotBaseProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("chatbot", "com.dalveren.sz.chatbot.provider.ChatBotProvider", CollectionsKt.emptyList(), CollectionsKt.listOf(new String[]{"sendDataToFloatingChatBubble", "mediaSelect", "mediaGetStatusWithId", "mediaStartUploadWithId", "mediaCancelUploadWithIds", "mediaCleanUpWithTimestamp", "mediaDeleteWithIds", "mediaStartListeningForUploadProgress", "mediaStopListeningForUploadProgress"}), "https://chatbot.*vendor.example.*", null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), new DynamicFeatureConfig("dfpluginshopee12", 2, 1, false, 8)),
                        new PluginConfig("forbiddenzone", "com.dalveren.pluginforbiddenzone.ForbiddenZoneFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("pfb", "com.dalveren.forbiddenzone.PfbProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("friends", "com.dalveren.friends.FriendsModuleFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("chat", "com.dalveren.android.pluginchat.ChatFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null),
                        new PluginConfig("seller_support", "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider", kotlin.collections.CollectionsKt.listOf("CHAT"), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), new DynamicFeatureConfig("dfpluginshopee15", 0, 1, false, 8)),
                        new PluginConfig("account", "com.dalveren.pluginaccount.AccountFeatureProvider", CollectionsKt.emptyList(), CollectionsKt.emptyList(), null, null, CollectionsKt.emptyList(), CollectionsKt.emptyList(), null)});
        // Assigned through a local, so the final static field is written in a single step at the
        // end of initialization.
        providers = getProviders;
    }
}
