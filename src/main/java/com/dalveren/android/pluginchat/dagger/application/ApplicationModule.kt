package com.dalveren.android.pluginchat.dagger.application

import android.app.Application
import com.dalveren.core.context.ComponentContext

/**
 * The application-wide inputs of the chat plug-in's graph: the Android application and the
 * plug-in's component context, set by ChatModuleManager from ChatFeatureProvider.
 */
class ApplicationModule(
    @JvmField val application: Application,
    componentContext: ComponentContext
) {
    @JvmField
    val context: ComponentContext = componentContext
}
