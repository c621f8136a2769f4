package com.dalveren.sz.mediasdk.function.effect

import com.dalveren.sz.mediacamera.contracts.ResourceCallback
import com.dalveren.sz.mediacamera.video.resource.ResourceManager
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.utils.PackageFlags

class CameraEffectResourceFunction : BaseFunction() {

    override fun isReady(): Boolean {
        // Ready only when the engine type equals 1; any other value means the engine must still be
        // loaded.
        return ResourceManager.instance.stEngine.engineType() == 1
    }

    override fun addCallback(listener: FunctionListener?) {
        super.addCallback(listener)
        // Only the first listener starts loading; later calls just register through super and
        // share the same result.
        if (running) {
            return
        }
        running = true
        // Complete at once when loading did not start or waiting is not wanted
        if (!ResourceManager.instance.stEngine.loadEngine(object : ResourceCallback() {
                override fun onSucc() {
                    notifyCompleted()
                }

                override fun onFailed(errorCode: Int) {
                    // Load failure is reported with -3, the same code the download functions use
                    // for a missing URL.
                    notifyCompleted(-3)
                }
            }) || !PackageFlags.IS_SHOPEE_PACKAGE_ALT
        ) {
            notifyCompleted()
        }
    }
}
