/*
 * Loads a native human-segmentation model from a downloaded resource, with no hook to run after a
 * successful load. setupModel passes the cached path to setModelPath. On code -3 it deletes the
 * file and starts a new prepare through FunctionManager with a HumanSegmentModelCallback, and
 * onCompleted clears modelLoaded so the next setupModel picks up the fresh download. modelLoaded
 * and retryCount3 are atomics, so the flag and the re-download limit can be read and bumped from
 * whichever thread calls setupModel.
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
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaNativeHumanSegment
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class AbsHumanSegmentFunction : ResourceFunction() {
    companion object {
        private const val TAG = "SSZAbsHumanSegmentFunction"
    }

    private val modelLoaded = AtomicBoolean(false)

    private val retryCount3 = AtomicInteger(0)

    /**
     * When the device fails isSupported, this is true without waiting for the resource, since
     * setupModel would never use it there.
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

    abstract fun getNativeSegment(): SSZMediaNativeHumanSegment

    /**
     * Also clears the inherited retryCount, so after reset both the base retries and the three
     * re-downloads start over.
     */
    override fun reset() {
        retryCount = 0

        modelLoaded.set(false)

        retryCount3.set(0)
    }

    override fun createResource(): ResourceItem {
        return ResourceItem(105, getResourceId())
    }

    fun isSupported(): Boolean {
        return Build.VERSION.SDK_INT >= 21 &&
                !MediaUtils.isX86Device() &&
                FeatureToggle2.isFeatureOff10()
    }

    fun setupModel() {
        if (modelLoaded.get() || !isSupported()) {
            return
        }
        val resourcePath = resource.getCachedPath()
        // An empty or null path leaves modelLoaded false and the retry count unchanged.
        if (!resourcePath.isNullOrEmpty()) {
            val modelPath = File(resourcePath).absolutePath
            MediaUtils.logInfo(TAG, "setupModel: cur Thread = ${Thread.currentThread().name}, modelPath = $modelPath")
            val code = getNativeSegment().setModelPath(modelPath)
            if (-3 == code) {
                // getAndAdd returns the old count, so counts 0, 1 and 2 retry, allowing three
                // re-downloads until a model loads or reset clears it.
                if (retryCount3.getAndAdd(1) < 3) {
                    MediaUtils.logWarning(TAG, "model illegal, try to delete, please re-download it.")
                    MediaUtils.deleteFile(File(resourcePath))
                    val config = FunctionPrepareConfig().apply {
                        functionIds = listOf(getFunctionId())
                        listener = HumanSegmentModelCallback(this@AbsHumanSegmentFunction)
                    }
                    FunctionManager.prepareFunctions(config)
                }
            }
            modelLoaded.set(code == 0)
            // The count is zeroed only on success, so three -3 results spend the whole allowance
            // even if other failure codes come between them.
            if (code == 0) {
                retryCount3.set(0)
            }
        }
    }
}
