package com.dalveren.app.plugin;

import java.util.List;

import kotlin.collections.h;
import kotlin.collections.m;

public final class PluginProviders {

    public static final PluginProviders instance = null;

    /**
     * Fixed list of plugin entries, built once when the class is initialised and never reassigned.
     */
    public static final List<PluginConfig> providers;

    static {
        // Each entry starts with a plugin id and the provider's fully qualified class name as a
        // string. Renaming or moving a provider class means editing its string here by hand. Only
        // cronet, chatbot and seller_support pass a DynamicFeatureConfig; the others pass null.
        // Chatbot also passes a list of method names and a URL pattern.
        final List<PluginConfig> getProviders =
                h.S(new PluginConfig[]{
                        new PluginConfig("networkmonitor", "com.dalveren.sz.networkmonitor.NetworkMonitorProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("rating", "com.dalveren.feeds.mediapick.RatingFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("mms", "com.dalveren.sz.mmsplayer.MMSFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("cronet", "com.dalveren.android.plugincronet.CronetProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, new DynamicFeatureConfig("dfpluginshopee1", 1, 1, false, 8)),
                        new PluginConfig("mediasdk", "com.dalveren.sz.mediasdk.bridge.SSZMediaSDKBridgeProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("chatbotbase", "com.dalveren.sz.chatbotbase.provider.ChatBotBaseProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("chatbot", "com.dalveren.sz.chatbot.provider.ChatBotProvider", m.a_4, h.S(new String[]{"sendDataToFloatingChatBubble", "mediaSelect", "mediaGetStatusWithId", "mediaStartUploadWithId", "mediaCancelUploadWithIds", "mediaCleanUpWithTimestamp", "mediaDeleteWithIds", "mediaStartListeningForUploadProgress", "mediaStopListeningForUploadProgress"}), "https://chatbot.*vendor.example.*", null, m.a_4, m.a_4, new DynamicFeatureConfig("dfpluginshopee12", 2, 1, false, 8)),
                        new PluginConfig("forbiddenzone", "com.dalveren.pluginforbiddenzone.ForbiddenZoneFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("pfb", "com.dalveren.forbiddenzone.PfbProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("friends", "com.dalveren.friends.FriendsModuleFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("chat", "com.dalveren.android.pluginchat.ChatFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null),
                        new PluginConfig("seller_support", "com.dalveren.sz.sellersupport.SellerSupportFeatureProvider", androidx.multidex.a.a_2.j("CHAT"), m.a_4, null, null, m.a_4, m.a_4, new DynamicFeatureConfig("dfpluginshopee15", 0, 1, false, 8)),
                        new PluginConfig("account", "com.dalveren.pluginaccount.AccountFeatureProvider", m.a_4, m.a_4, null, null, m.a_4, m.a_4, null)});
        providers = getProviders;
    }
}
