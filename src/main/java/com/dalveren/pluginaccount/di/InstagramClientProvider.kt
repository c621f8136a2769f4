/*
 * Returns the module registry's Instagram client cast to InstagramClient; a missing registry or a
 * null or other-typed client throws.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.moduleRegistry
import com.dalveren.social.instagram.InstagramClient
import javax.inject.Provider

class InstagramClientProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): InstagramClient {
        return moduleRegistry!!.instagramClient as InstagramClient
    }
}
