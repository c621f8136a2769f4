/*
 * Loads a native head-segmentation model from a downloaded resource and downloads it again when
 * the native side returns -3. Subclasses supply the function ID and the native segment object.
 * setupModel reads the resource's cached path and passes it to setModelPath, then calls
 * onModelReady on success. On code -3 it deletes the cached file and asks FunctionManager to
 * prepare the function again, and onCompleted then clears modelLoaded so a later setupModel loads
 * the new file. reset clears the loaded flag, the re-download count and the inherited retryCount
 * together.
 */
package com.dalveren.sz.mediasdk.function.detect

import android.os.Build
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig
import com.dalveren.sz.mediasdk.function.base.ResourceFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.resource.bean.ResourceItem
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHeadSegment
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsHeadSegmentFunction : ResourceFunction() {
    companion object {
        private const val TAG = "SSZAbsHeadSegmentFunction"
    }

    private val modelLoaded = AtomicBoolean(false)

    private val retryCount2 = AtomicInteger(0)

    /**
     * On unsupported devices this reports ready at once, so callers never wait on a resource that
     * setupModel would skip anyway.
     */
    override fun isReady(): Boolean {
        if (!isSupported()) {
            return true
        }
        return super.isReady()
    }

    override fun onCompleted(code: Int) {
        // A successful prepare may have put a new file on disk. Clearing the flag makes the next
        // setupModel load it.
        if (code == 0) {
            modelLoaded.set(false)
            MediaUtils.logInfo(TAG, "onCompleted")
        }
    }

    abstract fun getFunctionId(): SSZFunctionID

    abstract fun getNativeSegment(): SSZMediaNativeHeadSegment

    override fun reset() {
        retryCount = 0

        modelLoaded.set(false)

        retryCount2.set(0)
    }

    override fun createResource(): ResourceItem {
        return ResourceItem(105, getResourceId())
    }

    fun isSupported(): Boolean {
        return Build.VERSION.SDK_INT >= 21 &&
                !MediaUtils.isX86Device() &&
                FeatureToggle2.isFeatureOff10()
    }

    open fun onModelReady() {
    }

    fun setupModel() {
        // Returns at once when a model is already loaded, so repeated calls cost only a flag
        // check.
        if (modelLoaded.get() || !isSupported()) {
            return
        }
        val resourcePath = resource.getCachedPath()
        // With no cached file nothing changes and modelLoaded stays false, so a later call tries
        // again.
        if (!resourcePath.isNullOrEmpty()) {
            val modelPath = File(resourcePath).absolutePath
            MediaUtils.logInfo(TAG, "setupModel: cur Thread = ${Thread.currentThread().name}, modelPath = $modelPath")
            val code = getNativeSegment().setModelPath(modelPath)
            if (code == 0) {
                retryCount2.set(0)
                onModelReady()
            } else if (-3 == code) {
                // getAndAdd returns the old count, so counts 0, 1 and 2 retry. That allows three
                // re-downloads until a model loads or reset clears it.
                if (retryCount2.getAndAdd(1) < 3) {
                    MediaUtils.logWarning(TAG, "model illegal, try to delete, please re-download it.")
                    MediaUtils.deleteFile(File(resourcePath))
                    val config = FunctionPrepareConfig().apply {
                        functionIds = listOf(getFunctionId())
                        listener = HeadSegmentModelCallback(this@AbsHeadSegmentFunction)
                    }
                    FunctionManager.prepareFunctions(config)
                }
            }
            // Any non-zero code leaves the flag false. Once the count reaches 3, a further -3
            // keeps the file, and each later call passes the same path to native code again.
            modelLoaded.set(code == 0)
        }
    }
}
