/*
 * Tracks two prerequisites for the MMC engine, a dynamically installed module and a downloaded
 * model, and tells registered ResourceCallbacks once both are in place. Construction starts the
 * module status query. DynamicLoadMmcCallback records each module event in loadStatus and forwards
 * it to dynamicLoadCallbacks. MmcModelDownloadCallback reports the model request that
 * downloadEffectResIfNot starts. Both paths end in callbackDownloadSuccess, which notifies only
 * when loadStatus is 1, so whichever prerequisite finishes last triggers the success. The
 * remaining methods use the CPU architecture and performance level to decide whether and how the
 * engine renders beauty effects.
 */
package com.dalveren.sz.mediacamera.video.resource.mmc

import com.dalveren.addon.dynamicfeatures.DynamicFeaturesRegistry
import com.dalveren.sz.mediacamera.contracts.ResourceCallback
import com.dalveren.sz.mediacamera.video.resource.ResourceEngine
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager
import com.dalveren.sz.mediasdk.mediautils.dynamicso.DynamicSoListener
import com.dalveren.sz.mediasdk.mediautils.dynamicso.DynamicSoResponseHandler
import com.dalveren.sz.mediasdk.mediautils.utils.CpuUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.PackageFlags

import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

open class MmcResourceHelper : ResourceEngine {
    /**
     * ResourceCallbacks waiting for readiness. Each one gets onSucc once and the list is then
     * cleared, or it gets onFailed on a model error. Copy-on-write lets a callback remove itself
     * while the list is being iterated.
     */
    @JvmField val effectCallbacks: CopyOnWriteArrayList<ResourceCallback> = CopyOnWriteArrayList()
    /**
     * Listeners that receive every module event forwarded by DynamicLoadMmcCallback. The list is
     * cleared only after onInstallSucceeded, so listeners keep receiving the other events until
     * then.
     */
    @JvmField var dynamicLoadCallbacks: CopyOnWriteArrayList<DynamicSoListener> = CopyOnWriteArrayList()

    // Dynamic module load state set by DynamicLoadMmcCallback; 7 before any event, 1 once inited
    @JvmField var loadStatus = 7

    /**
     * This callback, like DynamicLoadMmcCallback, holds the helper only weakly, so events that
     * arrive after the helper is collected are dropped.
     */
    private val modelDownloadCallback: FunctionListener = MmcModelDownloadCallback(this)

    /**
     * This is declared above the init block, so it is already set when init passes it to
     * DynamicSoResponseHandler. Moving the init block above this line would pass an unset value.
     */
    private var dynamicLoadCallback: DynamicSoListener = DynamicLoadMmcCallback(this)

    /**
     * Installation starts as soon as the helper is constructed. If getDFModuleStatus throws, the
     * exception is printed and swallowed, loadStatus stays 7, and callbackDownloadSuccess never
     * notifies.
     */
    init {
        val modules: MutableList<String> = ArrayList()
        modules.add("dfpluginmmcso")
        try {
            DynamicFeaturesRegistry.provider.getDFModuleStatus(modules, DynamicSoResponseHandler("dfpluginmmcso", dynamicLoadCallback))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Maps each module event to a loadStatus code: 0 installed, 1 install succeeded, 2 failed, 3
     * install failed, 4 cancelled, 5 request failed, 6 removed.
     */
    private class DynamicLoadMmcCallback(resourceHelper: MmcResourceHelper) : DynamicSoListener {
        private val ref: WeakReference<MmcResourceHelper> = WeakReference(resourceHelper)
        override fun onInstalled(moduleName: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: installed")
            mmcResourceHelper.loadStatus = 0
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onInstalled(moduleName)
                }
            }
        }

        override fun onInstallSucceeded(moduleName: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: inited")
            // This must be set before callbackDownloadSuccess below, which returns without
            // notifying unless loadStatus is 1.
            mmcResourceHelper.loadStatus = 1
            // 这里判断模型是否已经下载好了
            if (mmcResourceHelper.checkMMCModelHasDownloaded()) {
                MediaUtils.logInfo("SSZMmcResourceHelper", " callbackMmcModuleDownloadSuccess mmc 动态下发成功 并且模型已下载")
                mmcResourceHelper.callbackDownloadSuccess()
            } else {
                MediaUtils.logInfo("SSZMmcResourceHelper", " callbackMmcModuleDownloadSuccess mmc 动态下发成功 模型未下载")
                // Requests the model with no callback of its own. When that request completes with
                // 0, MmcModelDownloadCallback calls callbackDownloadSuccess, which now passes the
                // status check.
                mmcResourceHelper.downloadEffectResIfNot(null)
            }
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onInstallSucceeded(moduleName)
                }
                // Because the list is cleared here, listeners added later are not told of this
                // success; the other events leave the list as it is.
                mmcResourceHelper.dynamicLoadCallbacks.clear()
            }
        }

        override fun onInstallFailed(moduleName: String, reason: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: initedFail")
            mmcResourceHelper.loadStatus = 3
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onInstallFailed(moduleName, reason)
                }
            }
        }

        override fun onCancelled(moduleName: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: startDownload")
            mmcResourceHelper.loadStatus = 4
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onCancelled(moduleName)
                }
            }
        }

        override fun onFailed(moduleName: String, reason: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: installedFail")
            mmcResourceHelper.loadStatus = 2
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onFailed(moduleName, reason)
                }
            }
        }

        override fun onRequestFailed(moduleName: String, reason: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: downloadFail")
            mmcResourceHelper.loadStatus = 5
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onRequestFailed(moduleName, reason)
                }
            }
        }

        override fun onRemoved(moduleName: String) {
            val mmcResourceHelper = ref.get() ?: return
            MediaUtils.logInfo("SSZMmcResourceHelper", " DynamicLoadMmcCallback: checkLoadStatusFail")
            mmcResourceHelper.loadStatus = 6
            val callbacks = mmcResourceHelper.dynamicLoadCallbacks
            if (callbacks != null) {
                for (callback in callbacks) {
                    callback?.onRemoved(moduleName)
                }
            }
        }
    }

    /**
     * Example: if the model finishes first while loadStatus is still 0, this returns early and the
     * callbacks stay listed. Later, onInstallSucceeded finds the model ready and calls this again
     * with status 1, which notifies them.
     */
    private fun callbackDownloadSuccess() {
        if (loadStatus != 1) {
            MediaUtils.logWarning("SSZMmcResourceHelper", " callbackDownloadSuccess model download success,but dynamic module not loaded")
            return
        } else {
            MediaUtils.logInfo("SSZMmcResourceHelper", " mmc model callbackDownloadSuccess size =${effectCallbacks.size}")
            for (callback in effectCallbacks) {
                callback.onSucc()
            }
            // Each waiting callback is notified at most once per success, so a caller that needs
            // another notice must register again through downloadEffectResIfNot.
            effectCallbacks.clear()
        }
    }

    /**
     * Returns false on x86 devices. Because this method is open, an override changes both
     * canUseEngine and getEngineBeautyRenderType.
     */
    open fun canEngineValid(): Boolean {
        val canEngine = !MediaUtils.isX86Device()
        MediaUtils.logInfo("SSZMmcResourceHelper", " mmc canEngineValid ret = $canEngine")
        return canEngine
    }

    override fun canUseEngine():Boolean {
        // Example: a performance level of exactly 280 gives false, and 281 gives true.
        val canUse = canEngineValid() && CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) > 280
        MediaUtils.logInfo("SSZMmcResourceHelper", " mmc canUseEngine ret = $canUse")
        return canUse
    }

    /**
     * Returns whether the caller still has to wait: true unless the model is ready and loadStatus
     * is 1. Example: with the model ready but loadStatus 0, it returns true without a new model
     * request, and the callback waits for onInstallSucceeded. Outside the flagged package it
     * returns true at once and registers nothing.
     */
    override fun downloadEffectResIfNot(callback: ResourceCallback?): Boolean {
        if (!PackageFlags.IS_SHOPEE_PACKAGE) {
            MediaUtils.logWarning("SSZMmcResourceHelper", " downloadEffectResIfNot mmc not avaiable on cur package")
            return true
        }
        // A callback already in the list is not added twice, so it is notified once per success.
        if (callback != null && !effectCallbacks.contains(callback)) {
            MediaUtils.logInfo("SSZMmcResourceHelper", " SSZMmcResourceHelper downloadEffectResIfNot add call back----")
            effectCallbacks.add(callback)
        }
        val hasPreparedModel = checkMMCModelHasDownloaded()


        MediaUtils.logInfo("SSZMmcResourceHelper", " downloadEffectResIfNot has prepared model = $hasPreparedModel")
        // Each call made while the model is missing issues a new prepareFunctions request; nothing
        // here tracks a request already in progress.
        if (!hasPreparedModel) {
            MediaUtils.logInfo("SSZMmcResourceHelper", " SSZMmcResourceHelper download model")
            val prepareConfig = FunctionPrepareConfig()
            val functions = ArrayList<SSZFunctionID>()
            functions.add(SSZFunctionID.CAMERA_MMC)
            prepareConfig.apply {
                this.functionIds = functions
                listener = modelDownloadCallback
            }
            FunctionManager.prepareFunctions(prepareConfig)
        }
        // 模型已下载且资源已加载完成才能判定不用下载模型
        var requestDownload = !(hasPreparedModel && loadStatus == 1)
        MediaUtils.logInfo("SSZMmcResourceHelper", " downloadEffectResIfNot hasPreparedModel = $hasPreparedModel dynamicLoadStatus = ${loadStatus == 1}")
        // When this returns false, the callback stays registered but is not called here; only a
        // later callbackDownloadSuccess calls it.
        return requestDownload
    }

    /**
     * contains and remove compare by equals; a null or absent callback leaves the list unchanged.
     */
    override fun removeEffectCallback(callback: ResourceCallback?) {
        if(effectCallbacks.contains(callback)) {
            effectCallbacks.remove(callback)
        }
    }

    private class MmcModelDownloadCallback(resourceHelper: MmcResourceHelper) : FunctionListener {
        var owner = WeakReference<MmcResourceHelper>(resourceHelper)
        override fun onProgressUpdate(now: Float) {
        }

        /**
         * On a non-zero code the callbacks get onFailed but stay in effectCallbacks, so a later
         * successful request can still notify them with onSucc.
         */
        override fun onCompleted(errorCode: Int) {
            //模型下载成功
            if (errorCode == 0) {
                owner.get()?.callbackDownloadSuccess()
            } else {
                //模型下载失败
                owner.get()?.let { ref ->
                    for (callback in ref.effectCallbacks) {
                        callback.onFailed(errorCode)
                    }
                }
            }
        }
    }

    private fun checkMMCModelHasDownloaded(): Boolean {
        // The !! throws NullPointerException when FunctionManager has no CAMERA_MMC function.
        // MediaSDKSupportApplication registers MmcResource under that id, so this relies on that
        // class having been constructed first.
        val mmcResource = FunctionManager.getFunction<MmcResource>(SSZFunctionID.CAMERA_MMC)!!
        val isReady = mmcResource.isReady()
        MediaUtils.logInfo("SSZMmcResourceHelper", " checkMMCModelHasDownloaded hasPrepared = $isReady")
        return isReady
    }

    open fun getBeautyPath(): String {

        val mmcResource = FunctionManager.getFunction<MmcResource>(SSZFunctionID.CAMERA_MMC)!!
        var modelPath = mmcResource.resource.getCachedPath()
        // A null or empty cached path becomes "", so the result begins with the separator, for
        // example /mmc_effect_sdk/common_beauty. A cached path of /cache gives
        // /cache/mmc_effect_sdk/common_beauty.
        if (modelPath.isNullOrEmpty()) {
            modelPath = ""
        }

        val str = modelPath +
                File.separator + "mmc_effect_sdk" + File.separator + "common_beauty"
        MediaUtils.logInfo("SSZMmcResourceHelper", " mmc getBeautyPath = $str")
        return str
    }

    override fun getEngineBeautyRenderType(): Int {

        val mmcInValid = !canEngineValid()
        // Uses the same 280 threshold as canUseEngine: 1 when canEngineValid is false, 2 when the
        // level is at most 280, otherwise 0. A result of 0 therefore matches the case where
        // canUseEngine is true. Example: level 280 on a non-x86 device gives 2.
        val beautyRenderType = if (mmcInValid) {
            1
        } else if (CpuUtils.getPerformanceLevel(DynamicSoManager.appContext) <= 280) {
            2
        } else {
            0
        }
        MediaUtils.logInfo("SSZMmcResourceHelper", " mmc getEngineBeautyRenderType ret = $beautyRenderType")
        return beautyRenderType
    }

    override fun getResourceType(): Int {
        return 3
    }

}
