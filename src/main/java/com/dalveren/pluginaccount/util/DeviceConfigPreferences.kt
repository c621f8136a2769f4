/*
 * Opens the private "device_config" preferences once, on first access to this object, so
 * AccountFeatureProvider must be ready by then.
 */
package com.dalveren.pluginaccount.util

import android.content.Context
import android.content.SharedPreferences

import com.dalveren.pluginaccount.AccountFeatureProvider

object DeviceConfigPreferences {
    val deviceConfigPrefs: SharedPreferences = AccountFeatureProvider.getInstance().application.applicationContext.getSharedPreferences("device_config", Context.MODE_PRIVATE)
}
