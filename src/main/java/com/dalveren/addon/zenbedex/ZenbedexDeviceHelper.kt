package com.dalveren.addon.zenbedex

import android.content.Context
import com.dalveren.addon.zenbedex.proto.ZenbedexListener

/**
 * The device fingerprint SDK behind the zenbedex add-on: its start, and the blackbox (the device's
 * fingerprint string) read on the caller's thread or collected in the background for a listener.
 */
interface ZenbedexDeviceHelper {
    fun initialize()

    fun collectBlackbox(context: Context, listener: ZenbedexListener)

    fun getBlackbox(): String
}
