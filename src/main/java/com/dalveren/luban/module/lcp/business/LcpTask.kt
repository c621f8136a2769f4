/*
 * Measures how long a page takes to show its images, and reports this once per Activity. When an
 * Activity is created, an LcpModel is stored under the Activity's hash code. Image loaders call
 * addImageInfo, which stamps each ImageView with time tags and records its source in that model;
 * repeat loads and banner slides shown in the same place are left out. The first pause or stop
 * with recorded data calls report. report snapshots and clears the recorded views, then on an IO
 * coroutine works out screen-area rates, counts and the latest visible image time, and sends them
 * through PbReporter. run() loads thresholds and sampling from config; until it runs, the
 * companion defaults apply.
 */
package com.dalveren.luban.module.lcp.business

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.facebook.react.uimanager.ThemedReactContext
import com.dalveren.ar.R
import com.dalveren.luban.base.gson.GsonUtils2
import com.dalveren.luban.base.logger.LubanLogger
import com.dalveren.luban.ccms.CcmsApmConfig
import com.dalveren.luban.common.lifecircle.ActivityLifecycleListener
import com.dalveren.luban.common.utils.app.AppUtils
import com.dalveren.luban.common.utils.context.AppContextHolder
import com.dalveren.luban.common.utils.page.PageUtils
import com.dalveren.luban.common.utils.screen.ScreenUtils
import com.dalveren.luban.module.lcp.data.LcpInfo
import com.dalveren.luban.module.lcp.data.LcpPbInfo
import com.dalveren.luban.module.task.BaseTask
import com.dalveren.luban.module.task.TaskProperty
import com.dalveren.luban.report.reporter_pb.PbReporter
import com.dalveren.luban.threads.LuBanDispatchers
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LcpTask(property: TaskProperty) : BaseTask(property), ActivityLifecycleListener {

    /**
     * These thresholds are shared by every instance. run() overwrites them from config, and
     * isSameBannerImage reads them as ratios of the smaller value to the larger.
     */
    companion object {
        /**
         * When true, the sources of repeated banner slides are collected into bannerInfos and
         * reported as allBannerInfo.
         */
        var monitorEnabled = false
        var minWidthRatio = 0.9
        var minHeightRatio = 0.9
        var minOffsetRatio = 0.9
    }

    /**
     * Holds per-Activity state from creation until the first report. lcpViewWillAppearTime is the
     * zero point for every reported duration, because it defaults to the moment onActivityCreated
     * builds the model.
     */
    data class LcpModel(
        //关联的Activity
        val activityHasCode: Int,
        //记录在本次图片开始时当前记录的所有图片加载记录
        var ivStartSourceList: MutableList<Any>,
        //记录在相关判定的超时时刻上传ap前的所有imgView中的图片加载记录
        var ivMap: MutableMap<ImageView, Any>,
        //目前实际要上传的信息
        var lcpInfo: LcpInfo,
        //是否透明
        var isTransparentActivity: Boolean = false,

        val lcpViewWillAppearTime: Long = System.currentTimeMillis(),

        var bannerInfos: MutableList<String> = mutableListOf()
    )

    /**
     * Keyed by Activity.hashCode(), so lookups from lifecycle callbacks, from a view's context and
     * from the latest-activity fallback only meet when they hash the same Activity object.
     */
    val activityModels = mutableMapOf<Int, LcpModel>()

    /**
     * Debug-only helper that prints the view's size and the top-left corner of the view in screen
     * pixels.
     */
    fun logViewDetails(tag: String, source: Any, view: ImageView) {
        if (!AppContextHolder.isDebug) return
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        LubanLogger.i(
            "LCP_Task",
            "$tag->source->$source" +
                    "\nwidth->${view.width}" +
                    "\nheight->${view.height}" +
                    "\npointX->${location[0]}" +
                    "\npointY->${location[1]}" +
                    "\n"
        )
    }

    /**
     * Screen width and height are read once, on first use, and then kept. Every on-screen or
     * off-screen test and every area rate uses these values.
     */
    val sw: Int by lazy { ScreenUtils().getScreenWidth() }

    val sh: Int by lazy { ScreenUtils().getScreenHeight() }

    /**
     * lcpSource records which lifecycle event triggered the report: 3.0 for pause and 2.0 for
     * stop. Only the first call that passes the checks sends anything, because hasReported is set
     * before any work starts.
     */
    fun report(activity: Activity, lcpSource: Double) {
        val model = activityModels[activity.hashCode()]
        // These early returns leave hasReported untouched, so a later pause or stop can still
        // report once data has been recorded.
        if (
            model == null ||
            model.lcpInfo.hasReported ||
            model.isTransparentActivity ||
            model.ivStartSourceList.isEmpty() ||
            model.ivMap.isEmpty()
        ) {
            return
        }
        model.lcpInfo.hasReported = true
        // The map is copied before both collections are cleared. The background work then reads a
        // fixed set of views, while any later additions go into the emptied collections.
        val ivMapSnapshot = HashMap(model.ivMap)
        model.ivMap.clear()
        model.ivStartSourceList.clear()
        val lcpInfo = model.lcpInfo
        lcpInfo.reportSource = lcpSource
        // Example: a model created at 10,000 ms and a pause at 12,500 ms give an lcpUserTime of
        // 2500.
        lcpInfo.lcpUserTime = System.currentTimeMillis().toDouble() - model.lcpViewWillAppearTime.toDouble()
        lcpInfo.fromPage = PageUtils.fromPage
        lcpInfo.toPage = PageUtils.getPageName(activity)

        //判断图片加载时间
        GlobalScope.launch(LuBanDispatchers.io) {
            // Everything below runs on the IO dispatcher inside runCatching. An exception stops
            // the remaining steps, including the send, and nothing is logged.
            runCatching {
                val sizeInfo = LcpCalculator.calculate(ivMapSnapshot)
                // Sizes become percentages of the full screen area. Example: a 1080×2400 screen
                // has 2,592,000 pixels, so an inSize of 648,000 gives an lcpAreaRate of 25.0.
                val totalScreenSize = (sw * sh).toDouble()
                lcpInfo.lcpAreaRate = (sizeInfo.inSize.toDouble() / totalScreenSize * 100)
                lcpInfo.lcpOffscreenAreaRate = (sizeInfo.offSize.toDouble() / totalScreenSize * 100)
                lcpInfo.lcpInternetImgOffscreenAreaRate = (sizeInfo.offNetSize.toDouble() / totalScreenSize * 100)
                lcpInfo.maxSize = sizeInfo.maxSize.toDouble()
                lcpInfo.maxSizeAreaRate = sizeInfo.maxSizeAreaRate
                lcpInfo.maxSizeUrl = sizeInfo.maxSizeUrl
                lcpInfo.maxUrlIsHttp = sizeInfo.maxSizeUrlIsHttp

                //循环所有加载时间，取最近的加载时间
                var maxImgTime = 0L
                // These timestamps stay 0 when no visible view carries a Long tag. Later, 0 is
                // read as "no time found".
                var maxLcpTime = 0L
                var lcpImgFinishCount = 0
                var lcpOffscreenCount = 0
                var lcpInternetImgOffscreenCount = 0
                var lcpIv: ImageView? = null

                var lcpImgUrl: Any? = null
                // Each view is checked twice. Views not fully off screen feed the latest times and
                // the finish count. Views not fully on screen feed the offscreen counts, so a
                // partly visible view lands in both groups.
                ivMapSnapshot.forEach {
                    val vi = it.key
                    if (!isOffScreen(vi)) {
                        val imgTime = vi.getTag(R.id.lcp_image_time)
                        if (imgTime is Long) {
                            if (imgTime > maxImgTime) {
                                maxImgTime = imgTime
                            }
                        }

                        val lcpTime = vi.getTag(R.id.lcp_image_time)
                        if (lcpTime is Long) {
                            if (lcpTime > maxLcpTime) {
                                maxLcpTime = lcpTime
                                // When a later time is found, the view and its source are kept for
                                // the debug log.
                                lcpIv = vi
                                lcpImgUrl = it.value
                            }
                        }

                        // Banner slides that addImageInfo tagged as not first are still checked
                        // for times, but they are not counted as finished images.
                        if (vi.getTag(R.id.lcp_belong_2_banner_but_not_first) != null) {
                            LubanLogger.i("LCP_Task", "belongs to viewpager, but image index is not 0, so ignore lcpFinishCount++ !")
                        } else {
                            lcpImgFinishCount++
                        }
                    }
                    if (!isOnScreen(vi)) {
                        lcpOffscreenCount++
                        if (it.value.toString().startsWith("http")) {
                            lcpInternetImgOffscreenCount++
                        }
                    }
                }
                lcpInfo.lcpImgFinishCount = lcpImgFinishCount.toDouble()
                lcpInfo.lcpOffscreenCount = lcpOffscreenCount.toDouble()
                lcpInfo.lcpInternetImgOffscreenCount = lcpInternetImgOffscreenCount.toDouble()
                // Durations are measured from model creation. Example: a model created at 10,000
                // and a latest tag of 10,850 give 850. A zero timestamp stays 0.0 instead of
                // becoming a large negative value.
                if (maxImgTime == 0L) {
                    lcpInfo.lcpImgTime = 0.0
                } else {
                    lcpInfo.lcpImgTime = (maxImgTime - model.lcpViewWillAppearTime).toDouble()
                }
                if (maxLcpTime == 0L) {
                    lcpInfo.lcpTime = 0.0
                } else {
                    lcpInfo.lcpTime = (maxLcpTime - model.lcpViewWillAppearTime).toDouble()
                }
                // A null JSON result is stored as an empty string.
                lcpInfo.allBannerInfo = GsonUtils2.toJson(model.bannerInfos) ?: ""
                if (AppContextHolder.isDebug) {
                    val lcpContext = (lcpIv?.let { findActivity(it) })
                    LubanLogger.i(
                        "LCP_Task",
                        "report $lcpSource  pageId=${PageUtils.getPageName(activity)} activity=${activity}#${activity.hashCode()} imgUrl:$lcpImgUrl img:$lcpIv maxLcpTimeDur:${lcpInfo.lcpTime} maxLcpTime:$maxLcpTime lcpViewWillAppearTime=${model.lcpViewWillAppearTime} imgContext${lcpContext}#${lcpContext?.hashCode()}"
                    )
                }
                // Whether this sends anything depends on the toggle and sample rate that run()
                // stored in LcpConfig.
                PbReporter.report(LcpPbInfo(lcpInfo), LcpConfig.toggleOn, LcpConfig.sampleRate)
                LubanLogger.logObject("LCP_Task", lcpInfo, "collect lcp info:")
            }
        }
    }

    // 完全处于屏幕之内
    private fun isOnScreen(vi: ImageView): Boolean {
        // Fully inside means the left and top edges are at or above 0, and the right and bottom
        // edges are at or below the screen size. If the check fails, the view counts as not on
        // screen.
        return runCatching {
            val location = vi.getScreenLocation()
            val viewX = location[0]
            val viewY = location[1]
            viewX >= 0 && sw >= viewX && (viewX + vi.width) <= sw
                    &&
                    (viewY >= 0) &&
                    sh >= viewY &&
                    (viewY + vi.height) <= sh
        }.getOrDefault(false)
    }

    // 完全处于屏幕之外
    private fun isOffScreen(vi: ImageView): Boolean {
        // True when the view lies entirely left of, right of, above or below the screen. Example:
        // x = -300 with a width of 300 ends at 0, so the view is off screen. If the check fails,
        // the result is false, so the view is then treated as visible.
        return runCatching {
            val location = vi.getScreenLocation()
            val viewX = location[0]
            val viewY = location[1]
            (viewX <= 0 && viewX + vi.width <= 0) ||
                    (viewX >= sw) ||
                    (viewY <= 0 && viewY + vi.height <= 0) ||
                    (viewY >= sh)
        }.getOrDefault(false)
    }

    override fun onActivityPaused(activity: Activity) {
        report(activity, 3.0)
    }

    /**
     * If a pause has already reported, this call returns early because hasReported is already
     * true.
     */
    override fun onActivityStopped(activity: Activity) {
        report(activity, 2.0)
    }

    /**
     * Transparent activities get no model. addImageInfo therefore drops images whose context is
     * such an Activity, because findModel finds no entry and does not fall back.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        val isTransparentActivity = PageUtils.isActivityTransparent(activity)
        LubanLogger.i("LCP_Task", "onActivityCreated->${activity::class.java.name}, isTransparentActivity->$isTransparentActivity")
        if (isTransparentActivity == false) {
            // If a model already exists under this hash code, it is removed and no new one is
            // made, so that Activity ends up untracked.
            if (activityModels.containsKey(activity.hashCode())) {
                activityModels.remove(activity.hashCode())
                return
            }
            activityModels[activity.hashCode()] = LcpModel(activity.hashCode(), mutableListOf(), mutableMapOf(), LcpInfo(), isTransparentActivity)
            if (AppContextHolder.isDebug) {
                LubanLogger.i(
                    "LCP_Task",
                    "onActivityCreated $activity#${activity.hashCode()} ${activityModels[activity.hashCode()]?.lcpViewWillAppearTime} "
                )
            }
        }
    }

    /**
     * Removing the model on destroy discards any data that was never reported.
     */
    override fun onActivityDestroyed(activity: Activity) {
        activityModels.remove(activity.hashCode())
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * The config is cast to LcpMonitor, so any other config type throws here. Sample rate and
     * toggle go to LcpConfig, and the thresholds and banner flag go to the companion.
     */
    override suspend fun run() {
        LubanLogger.i("LCP_Task", "LcpTask run $property")
        val monitor = property.config as CcmsApmConfig.LcpMonitor
        LcpConfig.sampleRate = monitor.sampleRate
        LcpConfig.toggleOn = property.toggleOn
        minWidthRatio = monitor.diffPercentWidth
        minHeightRatio = monitor.diffPercentHeight
        minOffsetRatio = monitor.diffPercentY
        monitorEnabled = monitor.bannerToggle
    }

    private fun View.getScreenLocation(): IntArray {
        val location = IntArray(2)
        this.getLocationOnScreen(location)
        return location
    }

    /**
     * Called for each image load. Every guard returns quietly, and runCatching swallows any other
     * exception.
     */
    fun addImageInfo(imageView: ImageView, source: Any) {
        runCatching {
            val model = findModel(imageView)
            if (model == null) {
                return
            }
            // The app callback can veto tracking. When no callback is set, the image is tracked.
            val isLoad = AppUtils.callback?.loadImage(imageView, source) ?: true
            if (!isLoad) {
                return
            }
            // A view that already has either time tag keeps its first stamps, so reloading it does
            // not push its times later.
            if (imageView.getTag(R.id.lcp_image_time) != null) {
                return
            }
            if (imageView.getTag(R.id.lcp_time) != null) {
                return
            }
            // Only sources already listed in ivStartSourceList are accepted. Any other source is
            // treated as belonging to another page.
            if (!model.ivStartSourceList.contains(source)) {
                LubanLogger.i("LCP_Task", "this image $source may be not belong to this page")
                return
            }
            var lcpTime = System.currentTimeMillis()
            var lcpImageTime = lcpTime
            // A wide view sitting where a recorded view of similar size sits is treated as a later
            // banner slide. It is tagged and logged but gets no time tags, so report uses it only
            // in counts.
            if (isSameBannerImage(imageView, model)) {
                //banner非第一张图时打上标记，上报时不计入首屏图片完成数
                imageView.setTag(R.id.lcp_belong_2_banner_but_not_first, true)
                LubanLogger.i("LCP_Task", "$source: 属于banner，但不是Banner得第一张轮播图")
                if (monitorEnabled) {
                    model.bannerInfos.add(source.toString())
                }
                if (AppContextHolder.isDebug) {
                    val context = findActivity(imageView)
                    LubanLogger.i(
                        "LCP_Task",
                        "addImageInfo skip for banner:$source pageId=${context?.let { PageUtils.getPageName(it) }} activity=${context}#${context?.hashCode()} imgContext=${imageView.context} iv=$imageView"
                    )
                }
            } else {
                // Iterates over a copy of ivMap. If the same source is already shown in another
                // view, the earliest positive stamp from that view is reused. Example: now is 5000
                // and an earlier view was tagged 4200, so both new tags become 4200.
                val viewSource = HashMap(model.ivMap)

                viewSource.forEach {
                    runCatching {
                        if (source == it.value) {
                            val time = it.key.getTag(R.id.lcp_time)
                            if (time != null) {
                                // A tag value that is not a Long throws here. onFailure logs it,
                                // and the current stamp stays in place.
                                val st = time as Long
                                if (st in 1 until lcpTime) {
                                    if (AppContextHolder.isDebug) {
                                        LubanLogger.i("LCP_Task", "addImageInfo resetLcpTime source:$source iv:$imageView $lcpTime=>$st value:${it.value} key:${it.key}")
                                    }
                                    lcpTime = st
                                }
                            }
                            val imageTime = it.key.getTag(R.id.lcp_image_time)
                            if (imageTime != null) {
                                val imageSt = imageTime as Long
                                if (imageSt in 1 until lcpImageTime) {
                                    if (AppContextHolder.isDebug) {
                                        LubanLogger.i("LCP_Task", "addImageInfo resetLcpImageTime source:$source iv:$imageView $lcpTime=>$imageSt value:${it.value} key:${it.key}")
                                    }
                                    lcpImageTime = imageSt
                                }
                            }
                        }
                    }.onFailure {
                        LubanLogger.e("LCP_Task", "resetLcpTime error", it)
                    }
                }
                imageView.setTag(R.id.lcp_image_time, lcpImageTime)
                imageView.setTag(R.id.lcp_time, lcpTime)
                if (AppContextHolder.isDebug) {
                    val context = findActivity(imageView)
                    LubanLogger.i(
                        "LCP_Task",
                        "addImageInfo suc:$source pageId=${context?.let { PageUtils.getPageName(it) }} activity=${context}#${context?.hashCode()} imgContext=${imageView.context} iv=$imageView"
                    )
                }
            }
            // Every accepted view is recorded, banner slide or not, so later banner checks also
            // compare against it.
            model.ivMap[imageView] = source
        }
    }

    /**
     * findActivity 获取iv的上的activity
     */
    private fun findActivity(imageView: ImageView): Activity? {
        // When the context is neither an Activity nor a React Native themed context, this falls
        // back to the most recently recorded Activity.
        return when (imageView.context) {
            is Activity -> {
                imageView.context as Activity
            }
            is ThemedReactContext -> {
                (imageView.context as ThemedReactContext).currentActivity
            }
            else -> {
                PageUtils.getLatestActivityData().activityRef?.get()
            }
        }
    }

    /**
     * findCurrentModel 获取最近一个activity对应的LcpModel
     */
    internal fun findCurrentModel(): LcpModel? {
        val activity: Activity? = PageUtils.getLatestActivityData().activityRef?.get()
        // When there is no latest activity, the lookup uses key 0.
        return activityModels[activity?.hashCode() ?: 0]
    }

    /**
     * Unlike findActivity, a view whose context resolves to an Activity never falls back to the
     * latest Activity, even when that Activity has no model.
     */
    internal fun findModel(imageView: ImageView): LcpModel? {
        val activity: Activity? = when (imageView.context) {
            is Activity -> {
                imageView.context as Activity
            }
            is ThemedReactContext -> {
                (imageView.context as ThemedReactContext).currentActivity
            }
            else -> {
                null
            }
        }
        return if (activity != null) {
            activityModels[activity.hashCode()]
        } else {
            findCurrentModel()
        }
    }

    /**
     * isSameBannerImage 同一个地方出现的图片，认为是非首次加载的图片，即非首屏
     */
    private fun isSameBannerImage(imageView: ImageView, model: LcpModel): Boolean {
        // Only views wider than minWidthRatio of the screen width take part. With 1080 px and 0.9,
        // a view must be wider than 972 px.
        if (imageView.width > 0 && sw > 0 && imageView.width.toFloat() / sw > minWidthRatio) {
            val v = imageView.getScreenLocation()
            // Compares the view with each recorded view and returns true at the first one that
            // matches on width, height and vertical offset.
            model.ivMap.forEach {
                val key = it.key
                // Widths match when they are equal, or when the smaller divided by the larger
                // exceeds minWidthRatio; neither width may be zero. Heights are judged the same
                // way using minHeightRatio. Example: 1080 against 1000 gives 0.926, which is a
                // match at 0.9.
                val location = key.getScreenLocation()
                //width diff
                val width = if (max(key.width.toFloat(), imageView.width.toFloat()) != min(key.width.toFloat(), imageView.width.toFloat()) &&
                    (min(key.width.toFloat(), imageView.width.toFloat()) / max(key.width.toFloat(), imageView.width.toFloat())) <= minWidthRatio ||
                    max(key.width.toFloat(), imageView.width.toFloat()) == 0.0f ||
                    min(key.width.toFloat(), imageView.width.toFloat()) == 0.0f
                ) {
                    false
                } else {
                    true
                }

                //height diff
                val height = if (max(key.height.toFloat(), imageView.height.toFloat()) != min(key.height.toFloat(), imageView.height.toFloat()) &&
                    (min(key.height.toFloat(), imageView.height.toFloat()) / max(key.height.toFloat(), imageView.height.toFloat())) <= minHeightRatio ||
                    max(key.height.toFloat(), imageView.height.toFloat()) == 0.0f ||
                    min(key.height.toFloat(), imageView.height.toFloat()) == 0.0f) {
                    false
                } else {
                    true
                }

                //offset y diff
                val offsetY = if (max(location[1].toFloat(), v[1].toFloat()) == 0.0f && min(location[1].toFloat(), v[1].toFloat()) == 0.0f ||
                    max(location[1].toFloat(), v[1].toFloat()) == min(location[1].toFloat(), v[1].toFloat()) ||
                    (min(location[1].toFloat(), v[1].toFloat()) / max(location[1].toFloat(), v[1].toFloat())) > minOffsetRatio
                ) {
                    // Vertical positions match when they are equal, including both being 0, or
                    // when the smaller top divided by the larger exceeds minOffsetRatio. Example:
                    // tops of 200 and 190 give 0.95, which is a match at 0.9.
                    true
                } else {
                    false
                }
                if (width && height && offsetY) {
                    return true
                }
            }
            return false
        }
        // Narrow or unmeasured views are never treated as banner slides.
        return false
    }
}
