/*
 * Returns the registry's TwitterAuthManager by cast; a missing registry or a null or other-typed
 * manager throws an exception.
 */
package com.dalveren.pluginaccount.di

import com.dalveren.sdk.moduleRegistry
import com.dalveren.social.twitter.TwitterAuthManager
import javax.inject.Provider

class TwitterClientProvider(val module: PluginDependencies) : Provider<Any> {
    override fun get(): TwitterAuthManager {
        return moduleRegistry!!.twitterAuthManager as TwitterAuthManager
    }
}
