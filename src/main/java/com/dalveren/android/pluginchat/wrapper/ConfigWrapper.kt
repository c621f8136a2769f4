/*
 * Reads chat settings from a ConfigStore that ServiceRouter looks up with
 * ChatFeatureProvider.chatContext when the wrapper is constructed.
 */
package com.dalveren.android.pluginchat.wrapper

import com.google.gson.reflect.TypeToken
import com.dalveren.android.pluginchat.ChatFeatureProvider
import com.dalveren.commonbase.data.store.ConfigStore
import com.dalveren.core.servicerouter.ServiceRouter

class ConfigWrapper {

    private val configStore: ConfigStore? = ServiceRouter.getInstance().getService<ConfigStore>(
        ChatFeatureProvider.chatContext,
        ConfigStore::class.java
    )


    fun getChatShortcutCount(): Int {
        return getConfig(
            TypeToken.get(Int::class.java),
            "chatShortcutCount",
            5
        )
    }

    /**
     * Returns defaultValue when no ConfigStore was found or the store yields null, so
     * getChatShortcutCount gives 5 in both cases.
     */
    fun <T> getConfig(typeToken: TypeToken<T>, key: String, defaultValue: T) =
        configStore?.getConfig(typeToken, key, defaultValue) ?: defaultValue
}
