/*
 * Holds the application context and plugin ComponentContext given to each provider.
 */
package com.dalveren.pluginaccount.di

import android.content.Context
import com.dalveren.core.context.ComponentContext

class PluginDependencies(
    val applicationContext: Context,
    val pluginContext: ComponentContext
)
