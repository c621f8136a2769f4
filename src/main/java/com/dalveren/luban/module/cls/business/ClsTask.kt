/*
 * Keeps one ClsModel per opaque activity, keyed by the activity's hashCode, from onActivityCreated
 * until onActivityDestroyed. Each model maps ImageViews to their on-screen size and position,
 * filled by recordImage, and holds the page's ClsInfo report state. findCurrentModel resolves the
 * model for the latest activity known to PageUtils. run copies the sample rate and toggle from the
 * task property into ClsGlobals.
 */
package com.dalveren.luban.module.cls.business

import android.app.Activity
import android.os.Bundle
import android.widget.ImageView
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenUtils
import com.dalveren.luban.module.cls.data.ClsInfo
import com.dalveren.luban.module.cls.data.IvInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty

internal class ClsTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    companion object {
        private const val TAG = "CLS_Task"
    }

    data class ClsModel(
        var ivMap: MutableMap<ImageView, IvInfo>,
        var clsInfo: ClsInfo,
        var isTransparentActivity: Boolean
    )

    /**
     * The map is keyed by hashCode, so it holds no reference to the activity itself; two
     * activities with equal hash codes would share one entry.
     */
    private val modelsByActivity: MutableMap<Int, ClsModel> = LinkedHashMap()

    private val sh: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScreenUtils().getScreenHeight()
    }

    private val sw: Int by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        ScreenUtils().getScreenWidth()
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) { // do nothing
    }

    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
        val isTransparentActivity: Boolean? = PageUtils.isActivityTransparent(activity)
        LubanLogger.d(
            TAG, ("onActivityCreated->" + activity.javaClass.name + ", "
                    + "isTransparentActivity->" + isTransparentActivity)
        )
        //透明Activity不创建Model
        if (isTransparentActivity != false) {
            // This is reached when transparency is true or unknown (null), so image events on such
            // pages find no model and are ignored.
            return
        }
        // An existing model is kept, so its recorded images and report flag survive a repeated
        // create callback.
        if (modelsByActivity.containsKey(activity.hashCode())) {
            // model already created
            return
        }
        val ivMap: MutableMap<ImageView, IvInfo> = LinkedHashMap()
        val clsInfo = ClsInfo()
        // This flag is always false, because transparent activities returned earlier.
        modelsByActivity[activity.hashCode()] = ClsModel(ivMap, clsInfo, false)
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Removing the model drops its ImageView references along with the activity.
        modelsByActivity.remove(activity.hashCode())
    }

    override suspend fun run() {
        LubanLogger.d(TAG, "ClsTask run $property")
        val clsMonitor = property.config as CcmsApmConfig.ClsMonitor
        ClsGlobals.sampleRate = clsMonitor.sampleRate
        ClsGlobals.toggle = property.toggleOn
    }

    fun recordImage(source: Any?, iv: ImageView) {
        findCurrentModel()?.let { model ->
            val location = IntArray(2)
            // These are screen coordinates of the view's top-left corner; a view not yet laid out
            // reports zero width and height.
            iv.getLocationOnScreen(location)
            val ivInfo = IvInfo(
                width = iv.width,
                height = iv.height,
                pointX = location[0],
                pointY = location[1],
                source = source,
                isShown = iv.isShown,
            )
            // The map is keyed by the view, so a later event for the same ImageView replaces the
            // earlier entry.
            model.ivMap[iv] = ivInfo
        }
    }

    fun findCurrentModel(): ClsModel? {
        val activityRef = PageUtils.getLatestActivityData().activityRef
        val activity = activityRef?.get()
        // With no live activity the key falls back to 0, which matches a model only if some
        // activity's hashCode is 0.
        return modelsByActivity[activity?.hashCode() ?: 0]
    }

    fun logImageEvent(event: String, source: Any?, iv: ImageView) {
        // The view geometry is read and formatted only when AppContextHolder.isDebug is set.
        if (AppContextHolder.isDebug) {
            val location = IntArray(2)
            iv.getLocationOnScreen(location)
            val info = with(StringBuilder()) {
                append("source->" + source + "\n")
                append("width->" + iv.width + "\n")
                append("height->" + iv.height + "\n")
                append("pointX->" + location[0] + "\n")
                append("pointY->" + location[1] + "\n")
                toString()
            }

            LubanLogger.d(TAG, "$event->$info")
        }

    }
}
