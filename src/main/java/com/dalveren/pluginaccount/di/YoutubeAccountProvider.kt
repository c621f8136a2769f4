/*
 * Creates a new YoutubeAccountImpl on each get() from the application context and the registry's
 * social account addon cast to SocialAccountAddon; a missing registry throws.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.addon.socialaccount.SocialAccountAddon
import com.dalveren.addon.youtubeaccount.impl.YoutubeAccountImpl
import com.dalveren.sdk.moduleRegistry
import javax.inject.Provider

class YoutubeAccountProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): YoutubeAccountImpl {
        return YoutubeAccountImpl(
            module.applicationContext,
            moduleRegistry!!.socialAccountAddon as SocialAccountAddon
        )
    }
}
