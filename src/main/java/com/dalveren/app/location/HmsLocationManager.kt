package com.dalveren.app.location

import android.content.Context

/**
 * The context that Huawei's location kit (the "HmsModule") is asked for locations with.
 */
class HmsLocationManager(context: Context) {
    val context: Context = context.applicationContext
}
