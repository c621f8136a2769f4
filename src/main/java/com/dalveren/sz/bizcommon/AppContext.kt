package com.dalveren.sz.bizcommon

import android.app.Application
import android.content.Context

/** Holds the application and its context, set once at module start (FriendsModule, FriendsModuleFeatureProvider). */
object AppContext {
    @JvmStatic
    lateinit var context: Context

    @JvmStatic
    lateinit var app: Application
}
