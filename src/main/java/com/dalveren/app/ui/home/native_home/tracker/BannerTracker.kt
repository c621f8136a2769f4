/*
 * Reports home-page banner impressions and builds the banner tracking payloads. Scroll callbacks
 * from scrollListener, and direct calls to scheduleImpression, post an ImpressionTask on the main
 * thread after a one-second delay. Each post replaces any task still pending, so only the last
 * position reported in a burst of scrolling gets checked. When the task runs, the banner card must
 * pass isBannerVisible and its id must not already be in trackedBannerIds. The report is then
 * handed to a Cache pool task built from getLandingBannerData. Nothing is found until
 * tangramEngine is set, and release stops scrolling, disables scheduling, clears the state and
 * detaches the listener.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.content.res.Resources
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.ixtefen.android.appkit.logging.Logger
import com.google.gson.JsonObject
import com.dalveren.app.ui.home.native_home.LandingBannerMappingRules
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.leego.TangramEngine
import com.dalveren.leego.structure.BaseCell
import com.dalveren.leego.view.BannerView
import com.dalveren.luban.common.utils.gson.optLong
import com.dalveren.threadpool.PoolType
import com.dalveren.threadpool.TaskBody
import com.dalveren.threadpool.TaskScheduler

object BannerTracker {
    /**
     * Main-looper handler, so every ImpressionTask runs on the UI thread, where findBannerView and
     * the view measurements in isBannerVisible are read.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    var tangramEngine: TangramEngine? = null
    /**
     * The single task currently posted, kept so that the next schedule call or release can cancel
     * it with removeCallbacks.
     */
    var pendingRunnable: Runnable? = null
    /**
     * Ids of banners already reported, stored as strings. ImpressionTask.run checks and fills this
     * set, so each id is reported once until release clears it.
     */
    val trackedBannerIds = LinkedHashSet<String>()
    /**
     * Set to false by release; while it is false, both schedule methods post nothing.
     */
    var trackingEnabled = true

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(
            recyclerView: RecyclerView,
            dx: Int,
            dy: Int
        ) {
            super.onScrolled(recyclerView, dx, dy)
            // Every scroll step reschedules and pushes the pending check back, so the check fires
            // only once scrolling has paused for a second.
            scheduleCurrentImpression()
        }
    }

    // Finds the item view of the landing page banner card
    fun findBannerView(): View? {
        // The lower bound of the card's range is used as the adapter position of the card's item.
        // If the engine, the range or a laid-out view holder at that position is missing, the
        // result is null.
        val cardRange = tangramEngine?.getCardRange("landing_page_banners_1")
        val position = cardRange?.lower
        return position?.let { tangramEngine?.let { engine -> engine.contentView?.findViewHolderForAdapterPosition(it)?.itemView } }
    }

    // Helper function to get banner data
    fun getLandingBannerData(index: Int): JsonObject {
        // Banners go through LandingBannerMappingRules, so index refers to the mapped list.
        // Missing data or an out-of-range index gives a null banner, and the object is still built
        // with 0 ids and JSON nulls for the strings.
        val array = DSLDataLoader.getComponentData("landing_page_banners")
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.let { LandingBannerMappingRules().getBanners(it) }

        val firstBanner = array?.optJSONObject(index)
        val metaBanner = firstBanner?.optJSONObject("banner_metadata")
        return JsonObject().also {
            it.addProperty("banner_id", metaBanner?.optInt("banner_id") ?: 0)
            it.addProperty(
                "banner_url",
                firstBanner?.optJSONObject("navigate_params")?.optString("url")
            )
            it.addProperty("image_hash", firstBanner?.optString("image_hash"))
            it.addProperty("campaign_unit_id", metaBanner?.optInt("campaign_unit_id") ?: 0)
            it.addProperty("slot_id", metaBanner?.optInt("slot_id") ?: 0)
            it.addProperty("banner_source", metaBanner?.optInt("source") ?: 0)
            // optString returns a string even when the key is absent, so extension is added
            // whenever banner_metadata exists.
            metaBanner?.optString("dl_json_data")?.let { data ->
                it.addProperty("extension", data)
            }
            // location is the requested index as given, not checked against the array size.
            it.addProperty("location", index)
            it.addProperty("layout_id", DSLDataLoader.layoutId)
            it.addProperty("layout_type", DSLDataLoader.layoutType)
            it.addProperty("layout_track_id", DSLDataLoader.trackId)
        }
    }

    fun getSkinnyBannerData(index: Int): JsonObject {
        val array = DSLDataLoader.getComponentData("skinny_banners")
            ?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.optJSONArray("banners")

        // Only the first skinny banner group is read. index picks an entry inside that group's
        // data array, and banner_id is the group's id, so every location of one group shares the
        // same id.
        val firstBanner = array?.optJSONObject(0)
        val bannerId = firstBanner?.optInt("id")
        val bannerData = firstBanner?.optJSONArray("data")
        val item = bannerData?.optJSONObject(index)
        val url = item?.optString("url")
        return JsonObject().also {
            it.addProperty("banner_id", bannerId)
            it.addProperty("banner_url", url)
            it.addProperty("location", index)
            it.addProperty("layout_id", DSLDataLoader.layoutId)
            it.addProperty("layout_type", DSLDataLoader.layoutType)
            it.addProperty("layout_track_id", DSLDataLoader.trackId)
        }
    }

    /**
     * Both tests must pass: at least half of the banner's area must be on screen, and it must
     * overlap the screen minus a tenth of its width on each side.
     */
    fun isBannerVisible(tracker: BannerTracker): Boolean {
        val view = tracker.findBannerView() ?: return false

        if (view.visibility != View.VISIBLE) return false
        val bannerWidth = view.width
        val bannerHeight = view.height
        // A zero-size view counts as not visible. This also stops the ratio test from passing
        // trivially, since 0 * 2 >= 0.
        if (bannerWidth == 0 || bannerHeight == 0) return false

        val globalRect = Rect()
        // getGlobalVisibleRect returns false when no part of the view is on screen. When it
        // returns true, globalRect holds the clipped on-screen bounds.
        if (!view.getGlobalVisibleRect(globalRect)) return false

        val visibleWidth = globalRect.width()
        val visibleHeight = globalRect.height()
        val visibleArea = visibleWidth * visibleHeight
        // Example: a 1000x400 banner with 1000x200 visible gives 200000 * 2 = 400000 >= 400000, so
        // exactly half counts as visible, while 1000x199 does not.
        val totalArea = bannerWidth * bannerHeight

        // Check if at least 50% of banner area is visible
        val visibleByRatio = (visibleArea * 2) >= totalArea

        // Get screen dimensions
        val screenWidth = Resources.getSystem().displayMetrics.widthPixels
        // Resources.getSystem() gives the metrics of the whole display, not of this view's window.
        val screenHeight = Resources.getSystem().displayMetrics.heightPixels

        // Calculate boundaries with 10% horizontal margins
        val horizontalMargin = screenWidth / 10
        // On a screen 1080 pixels wide the margin is 108, so the zone spans x 108 to 972 over the
        // full height.
        val verticalMargin = 0

        // Create a rect representing the screen area that's considered "visible"
        val safeArea = Rect(
            horizontalMargin,
            verticalMargin,
            screenWidth - horizontalMargin,
            screenHeight - verticalMargin
        )

        // Check if the banner intersects with the safe area
        val visibleBySafeZone = safeArea.intersect(globalRect)

        // safeArea.intersect returns whether the two rects overlap, and only that boolean is used.
        // A banner lying wholly inside the outer tenth on either side fails even when more than
        // half of it is visible.
        return visibleByRatio && visibleBySafeZone
    }

    /**
     * Posted to mainHandler, so run executes on the main thread one second after scheduling unless
     * it is cancelled first. position is the carousel index taken from __current_pos__ or passed
     * to scheduleImpression.
     */
    class ImpressionTask(val position: Int) : Runnable {
        override fun run() {
            try {
                if (!isBannerVisible(BannerTracker)) {
                    return
                }
                // The id used for de-duplication is read from the raw banners array at position,
                // while the reported payload is built by getLandingBannerData.
                val array = DSLDataLoader.getComponentData("landing_page_banners")
                    ?.optJSONObject("endpoint1")
                    ?.optJSONObject("data")
                    ?.optJSONArray("banners")

                val bannerData = array?.optJSONObject(position)
                // optInt yields 0 when the element has no id, so bannerId is null only when the
                // array or the element at position is missing.
                val bannerId = bannerData?.optInt("id")

                if (bannerId != null && !trackedBannerIds.contains(bannerId.toString())) {
                    // Reports the impression on the Cache pool
                    val task = object : TaskBody<Any> {
                        // Runs later on the Cache pool, outside run's try block, so exceptions
                        // thrown here are not caught by run's catch. getLandingBannerData is
                        // rebuilt separately for the log line, the impression event and the id.
                        override fun onDoTask(): Any {
                            Logger.log(
                                "Track impression for banner ${
                                    getLandingBannerData(
                                        position
                                    )
                                }"
                            )
                            NativeHomeTracker.sendImpressionEvent(
                                targetType = "banner",
                                pageType = "home",
                                schemaId = "event/home/banner_impression",
                                data = listOf(getLandingBannerData(position))
                            )
                            val bannerId =
                                getLandingBannerData(position).optLong("banner_id") ?: 0L
                            BannerAdsTracker.logFirebaseEvent(
                                bannerId,
                                1,
                                "AND_TMS_EVENT_SUCCESSFUL"
                            )
                            BannerAdsTracker.reportBannerEvent(position, 1, bannerId)
                            return Unit
                        }
                    }
                    TaskScheduler.SchedulerHolder.INSTANCE.submit(
                        PoolType.Cache, task, 0, 5, 0L, 0L, null, null, null, null, null
                    )
                    // The id is added on the main thread right after submission, before the pool
                    // task runs. A later ImpressionTask for the same banner therefore skips it
                    // even while its report is still pending.
                    trackedBannerIds.add(bannerId.toString())
                }
            } catch (e: Exception) {
                Logger.logException(e)
            }
        }
    }

    /**
     * Reads the carousel's current position from the extras of the banner card's first cell. A
     * missing card, cell or extras leaves the position null, and nothing is scheduled.
     */
    fun scheduleCurrentImpression() {
        try {
            val bannerContainer = tangramEngine?.getCardById("landing_page_banners_1")
            val cell = bannerContainer?.cells?.get(0) as? BaseCell<*>
            val currentPosition = cell?.extras?.optInt("__current_pos__")
            currentPosition?.let {
                if (trackingEnabled) {
                    // Remove any existing pending runnable
                    pendingRunnable?.let { mainHandler.removeCallbacks(it) }

                    // Create a new task with the current position
                    val task = ImpressionTask(it)
                    pendingRunnable = task

                    // Schedule the new task with a 1 second delay
                    mainHandler.postDelayed(task, 1000)
                }

            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

    /**
     * Uses the same one-second debounce as scheduleCurrentImpression, but with a position supplied
     * by the caller.
     */
    fun scheduleImpression(position: Int) {
        if (!trackingEnabled) {
            // Skip scheduling if disabled
            return
        }

        // Remove any existing pending runnable
        pendingRunnable?.let { mainHandler.removeCallbacks(it) }

        // Create a new task with the given position
        val task = ImpressionTask(position)
        // Removing the old task before storing the new one keeps at most one ImpressionTask posted
        // at a time.
        pendingRunnable = task

        // Schedule the new task with a 1 second delay
        mainHandler.postDelayed(task, 1000)
    }

    /**
     * Order matters: findBannerView and the listener removal both go through tangramEngine, so the
     * engine is dropped last. Clearing trackedBannerIds lets the same ids be reported again by
     * later tasks.
     */
    fun release() {
        val bannerView = findBannerView()
        if (bannerView is BannerView) {
            bannerView.stopScroll()
        }
        // Disable tracking so no further impressions are scheduled
        trackingEnabled = false
        try {
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }
            pendingRunnable = null
            trackedBannerIds.clear()
        } catch (e: Exception) {
            Logger.logException(e)
        }
        tangramEngine?.contentView?.removeOnScrollListener(scrollListener)
        tangramEngine = null
    }
}
