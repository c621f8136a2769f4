/*
 * Sets up media SDK state when the application object is constructed. It hands the application
 * context to Logger2 and DynamicSoManager, attaches a process lifecycle observer, and registers
 * the function implementations that FunctionManager looks up by SSZFunctionID. MmcResourceHelper
 * depends on this having run first, since it reads DynamicSoManager.appContext and fetches the
 * CAMERA_MMC function with a non-null assertion.
 */
package com.dalveren.sz.mediasdk

import android.content.Context

import androidx.lifecycle.ProcessLifecycleOwner

import com.dalveren.sdk.application.BaseApplication
import com.dalveren.sz.log.Logger2
import com.dalveren.sz.mediacamera.video.resource.mmc.MmcResource
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.base.BaseFunction
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.FontLoadFunction
import com.dalveren.sz.mediasdk.function.detect.HeadSegmentFunction
import com.dalveren.sz.mediasdk.function.detect.HumanDetectFunction
import com.dalveren.sz.mediasdk.function.detect.HumanSegmentFunction
import com.dalveren.sz.mediasdk.function.detect.PickATFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickFTFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickPTFontFunction
import com.dalveren.sz.mediasdk.function.detect.PickRBFontFunction
import com.dalveren.sz.mediasdk.function.effect.CameraEffectResourceFunction
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceChildFunction
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceMorphFunction
import com.dalveren.sz.mediasdk.function.effect.TemplateFaceSwapFunction
import com.dalveren.sz.mediasdk.function.effect.TemplateHeadSegmentFunction
import com.dalveren.sz.mediasdk.function.effect.TemplateHumanSegmentFunction
import com.dalveren.sz.mediasdk.mediautils.DynamicSoManager
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

open class MediaSDKSupportApplication(application: Context) : BaseApplication(application) {
    @JvmField val mContext: Context = application
    private fun initSSZFunction() {
        MediaUtils.logInfo("SSZMediaManager", "MediaSDKSupportApplication ")
        Logger2.setContext(mContext)
        //注册前后台监听器
        val lifecycleObserver = MediaSDKProcessLifecycleObserver.getInstance()
        // Assigning a fresh list replaces any listeners already held by the shared observer
        // instance.
        lifecycleObserver.listeners = ArrayList()
        // LifecycleRegistry.addObserver must be called on the main thread, so this constructor has
        // to run there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)

        // MmcResourceHelper passes this context to CpuUtils.getPerformanceLevel, so it must be set
        // before that helper is used.
        DynamicSoManager.appContext = mContext
        // Fifteen ids are registered. putAll replaces any entry already in
        // FunctionManager.functionMap under the same id with a new instance.
        val functionMap: HashMap<SSZFunctionID, BaseFunction> = HashMap()
        functionMap[SSZFunctionID.HUMAN_DETECT] = HumanDetectFunction()
        functionMap[SSZFunctionID.HUMAN_SEGMENT] = HumanSegmentFunction()
        functionMap[SSZFunctionID.MMS_MODEL] = CameraEffectResourceFunction()
        functionMap[SSZFunctionID.HEAD_SEGMENT] = HeadSegmentFunction()
        functionMap[SSZFunctionID.TEMPLATE_HEAD_SEGMENT] = TemplateHeadSegmentFunction()
        functionMap[SSZFunctionID.TEMPLATE_HUMAN_SEGMENT] = TemplateHumanSegmentFunction()
        functionMap[SSZFunctionID.TEMPLATE_FACE_MORPH] = TemplateFaceMorphFunction()
        functionMap[SSZFunctionID.TEMPLATE_FACE_SWAP] = TemplateFaceSwapFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_DEFAULT] = FontLoadFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_PT] = PickPTFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_RB] = PickRBFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_FT] = PickFTFontFunction()
        functionMap[SSZFunctionID.EDIT_TEXT_FONT_AT] = PickATFontFunction()
        // MmcResourceHelper's !! lookups of CAMERA_MMC throw unless this entry exists.
        functionMap[SSZFunctionID.CAMERA_MMC] = MmcResource()
        functionMap[SSZFunctionID.TEMPLATE_FACE_CHILD] = TemplateFaceChildFunction()
        FunctionManager.functionMap.putAll(functionMap)

    }

    /**
     * Returns the Context passed to the constructor; subclasses may override it.
     */
    open val applicationContext: Context
        get() = mContext

    /**
     * This block runs after mContext is assigned, because initializers run in declaration order.
     * If it were moved above mContext, Logger2.setContext and DynamicSoManager.appContext would
     * receive an unset value.
     */
    init {
        initSSZFunction()
    }
}
