package com.dalveren.sz.mediasdk.function.effect

import com.dalveren.sz.mediacamera.contracts.ResourceCallback
import com.dalveren.sz.mediacamera.video.resource.ResourceManager
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.mediautils.utils.PackageFlags

class CameraEffectResourceFunction : BaseFunction() {

    override fun isReady(): Boolean {
        // Ready only when the ST effect resources are downloaded (resource type 1); any other value
        // means they must still be loaded.
        return ResourceManager.instance.getStEngine().getResourceType() == 1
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
        if (!ResourceManager.instance.getStEngine().downloadEffectResIfNot(object : ResourceCallback() {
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
