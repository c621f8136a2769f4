package com.dalveren.app.inappupdate.addon

import android.content.Context
import com.dalveren.addon.inappupdate.InAppUpdateDependencies
import com.dalveren.addon.inappupdate.InAppUpdateProvider
import com.dalveren.addon.inappupdate.impl.NonOperationalInAppUpdateProvider
import com.dalveren.app.activity.ActivityComponent
import com.dalveren.app.util.ValueProvider

class InAppUpdateAddon : InAppUpdateDependencies(
    object : InAppUpdateProvider.InAppUpdateProviderFactory {
        /**
         * Callers always get a provider. When the context is not a ValueProvider, or get() is not
         * an ActivityComponent, a NonOperationalInAppUpdateProvider is returned.
         */
        override fun create(context: Context): InAppUpdateProvider {
            val valueProvider = context as? ValueProvider<*>
            val provider = valueProvider?.get() as? ActivityComponent
            return if (provider != null) provider.inAppUpdateManager else NonOperationalInAppUpdateProvider()
        }
    }
)
