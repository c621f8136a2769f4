/*
 * Fetches one friends-status campaign and decides whether a coin bubble or a coin label should
 * appear. On app foreground, the fetch runs only when the user is logged in, the feature is
 * enabled and the one-hour throttle has passed. A background task then reads the A/B group,
 * requests campaign info, checks it with preCheckData, and stores the id, time window, icon URL
 * and text in Preference-backed fields. The icon loads asynchronously into an in-memory drawable
 * that the badge and drawable getters hand out. Created views are held weakly so
 * doOnClickStatusTab can hide them on the main thread and clear the flags and cache.
 */
package com.dalveren.friends.status.service

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.dalveren.app.util.AppConstants
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.target.ImageTargetBase
import com.dalveren.friendcommon.base.net.BaseDataResponse
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.net.bean.Campaign
import com.dalveren.friends.status.net.bean.FriendCampaignResponse
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.ui.view.CoinLabelView
import com.dalveren.friends.status.ui.window.RedBubbleWindow
import com.dalveren.friends.util.UiUtils
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.concurrent.runOnMainThreadSafely
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/**
The service for campaign.
This is a singleton.
 */
object FriendCampaignService {
    /**
     * Computed once when the object is first used, and passed as both width and height to the
     * image request.
     */
    private val ICON_SIZE = UiUtils.dpToPx(13.14f)
    /**
     * Holds only the most recent window from getRedBubbleWindow; each call replaces it, so
     * resetView can dismiss only that one.
     */
    private var weakReference: WeakReference<RedBubbleWindow>? = null
    private var weakReferenceBadgeView: WeakReference<CoinLabelView>? = null
    private var weakReferenceActivity: WeakReference<Activity>? = null
    var isCoinBubbleViewShowing: Boolean = false
    /**
     * Kept in memory only. It stays null until an icon load succeeds, and is cleared on load
     * failure, on an empty icon URL and on reset.
     */
    private var campaignDrawable: Drawable? = null
    private const val AB_TEST_KEY = "friends_status.activation_campaign"
    private const val CAMPAIGN_GROUP = "campaign_group"
    const val TAG = "FriendCampaign"
    /**
     * A value of 0 means no campaign has been recorded, which makes isNeedGetCampaignInfo request
     * immediately; recordCampaignUpdateInfo sets it.
     */
    private var lastUpdateTime by Preference<Long>(name = "last_get_campaign_info_time", default = 0L, relatedWithAccount = true)
    /**
     * Epoch milliseconds. Both default to 0, which gives an empty window, so isCampaignTimeValid
     * is false until preCheckData writes real times.
     */
    var startTime by Preference<Long>(name = "campaign_start_time", default = 0L, relatedWithAccount = true)
    var endTime by Preference<Long>(name = "campaign_end_time", default = 0L, relatedWithAccount = true)
    /**
     * Defaults to -1 so the first fetched id, including the fallback 0, is treated as a new
     * campaign.
     */
    var lastCampaignId: Long by Preference<Long>(name = "last_get_campaign_id", default = -1L, relatedWithAccount = true)
    var lastCampaignIconUrl: String by Preference<String>(name = "last_get_campaign_url", default = "", relatedWithAccount = true)
    var lastCampaignText: String by Preference<String>(name = "last_get_campaign_text", default = "", relatedWithAccount = true)
    var isNeedShowCoinBubble:Boolean by Preference<Boolean>(name = "is_need_show_coin_bubble", default = false, relatedWithAccount = true)
    var isNeedShowCoinLabel:Boolean by Preference<Boolean>(name = "is_need_show_coin_label", default = false, relatedWithAccount = true)

    private fun getIconUrl(iconUrlLast: String): String {
        // The icon id is appended directly to the base image URL with no separator added.
        return AppConstants.imageUrl() + iconUrlLast
    }

    /**
     * downloadDrawable runs synchronously with the URL already stored, while updateCampaignInfo
     * only schedules the fetch; a newly fetched icon is loaded later from prepareCampaign.
     */
    internal fun doUpdateCampaignInfo() {
        try {
            updateCampaignInfo()
            downloadDrawable()
        } catch (e: Throwable) {
            AppLogger.e(TAG, "error in doUpdateCampaignInfo()")
        }
    }

    fun onAppForeground() {
        doUpdateCampaignInfo()
    }

    fun onAppBackground()
    {
    }

    /**
     * Start is inclusive and end is exclusive: with start=1000 and end=2000, time 1000 is valid
     * and time 2000 is not.
     */
    private fun isCampaignTimeValid():Boolean
    {
        val curTime = System.currentTimeMillis()
        val startTime = startTime
        val endTime= endTime
        val isValid = startTime <= curTime && endTime > curTime
        return isValid
    }

    private fun downloadDrawable() {
        val tmpIconUrl = lastCampaignIconUrl
        // Skips the load when there is no icon URL or the base context is not ready, so any
        // previous drawable is kept.
        if (tmpIconUrl.isNotEmpty() && FriendInitializer.isBaseContextInit()) {
            val request = ImageLoaderManager.get(FriendInitializer.baseContext)
                    .with(AppContext.context.applicationContext)
                    .load(tmpIconUrl)
            request.diskCacheStrategy(DiskCacheStrategy.ALL)
            request.override(ICON_SIZE, ICON_SIZE)
            request.intoTarget(object : ImageTargetBase<Drawable>() {
                        override fun onLoadStarted(placeholder: Drawable?) {
                            AppLogger.e(TAG, "onLoadStarted")
                        }

                        // Clearing on failure stops an earlier campaign's icon from appearing on a
                        // new badge.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            AppLogger.e(TAG, "onLoadFailed")
                            campaignDrawable = null
                            AppLogger.e(TAG, "onLoadCleared")
                        }

                        override fun onResourceReady(resource: Drawable) {
                            AppLogger.e(TAG, "onResourceReady")
                            // Arrives asynchronously, so badges created before this point are
                            // built without the icon.
                            campaignDrawable = resource
                        }
                    })
        }
    }

    /**
     * Returns true only when data and campaignData exist and the current time is inside the
     * window. A null response or null data leaves all stored state untouched.
     */
    fun preCheckData(response: BaseDataResponse<FriendCampaignResponse>?): Boolean {
        if (response?.data == null) {
            return false
        }
        if (response?.data?.campaignData == null) {
            // A response with data but no campaign turns off both indicators.
            isNeedShowCoinLabel = false
            isNeedShowCoinBubble = false
            AppLogger.e(TAG, "updateCampaignInfo#  campaignData is null or response.data.privacyToggle.activated: ${response?.data?.privacyToggle?.activated}")
            return false
        }

        /****2.check the campaign time****/
        startTime = response?.data?.campaignData?.startTime ?: 0
        // Missing times become 0, and an endTime of 0 always fails the check below. The times are
        // saved even when the check then returns false.
        endTime = response?.data?.campaignData?.endTime ?: 0
        val curTime = System.currentTimeMillis()
        // Example: with start=1000 and end=2000, time 999 or 2000 is rejected and time 1500
        // passes.
        if (curTime < startTime || curTime >= endTime) {
            AppLogger.e(TAG, "not in campaign period, no need attend campaign, " +"startTime:${startTime}, " +
                    "endTime:$endTime" +
                    "curTime:$curTime")
            return false
        }
        return true
    }

    /**
     * Always overwrites the stored URL and text with the new values.
     */
    fun prepareCampaign(campaignData: Campaign?) {
        // A null iconId or copyWriting is stored as an empty string, not as the text "null".
        lastCampaignIconUrl = campaignData?.iconId?.let { getIconUrl(it.toString()) } ?: ""
        lastCampaignText = campaignData?.copyWriting?.toString() ?: ""
        // With no URL, downloadDrawable will not run, so the stale drawable is dropped here
        // instead.
        if (lastCampaignIconUrl.isEmpty()) campaignDrawable = null
        downloadDrawable()
    }

    /**
     * Updating lastUpdateTime restarts the one-hour throttle in isNeedGetCampaignInfo.
     */
    fun recordCampaignUpdateInfo(newCampaignId: Long) {
        lastCampaignId = newCampaignId
        lastUpdateTime = System.currentTimeMillis()
    }

    private fun updateCampaignInfo() {
        if (env.isLoggedIn() &&
                FriendFeatureEnabled.isFriendsStatusEnabled() &&
                isNeedGetCampaignInfo()) {
            // The network call runs off the caller's thread. The return@runOnTertiaryExecutor
            // below leaves only this lambda.
            runOnTertiaryExecutor {
                AppLogger.e(TAG, "check last update time and need updateCampaignInfo#")
                try {
                    val campaignGroup = env.getABTestResult(AB_TEST_KEY)
                    AppLogger.e(TAG, "campaignGroup:$campaignGroup")
                    // Only users whose A/B result equals CAMPAIGN_GROUP make the request; everyone
                    // else keeps their stored state.
                    if (campaignGroup == CAMPAIGN_GROUP) {
                        val response = FriendStatusService.INSTANCE.getCampaignInfo()
                        // Read before validation; a missing id becomes 0.
                        val newCampaignId = response?.data?.campaignData?.campaignId?:0L

                        /****1.check privacy toggle info****/
                        if (!preCheckData(response))
                            return@runOnTertiaryExecutor

                        /****3.record campaign id and check whether new campaign****/
                        if (newCampaignId == lastCampaignId) {
                            // For the same campaign, the icon and text are refreshed without
                            // raising the bubble again and without updating lastUpdateTime.
                            AppLogger.e(TAG, "campaign id == lastCampaignId")
                            prepareCampaign(response?.data?.campaignData)
                        } else {
                            AppLogger.e(TAG, "updateCampaignInfo# new campaign, need attend")
                            // A new id raises the bubble flag before the id is recorded.
                            isNeedShowCoinBubble = true
                            recordCampaignUpdateInfo(newCampaignId)
                            prepareCampaign(response?.data?.campaignData)
                            AppLogger.e(TAG, "updateCampaignInfo# response success, isStatusEnable:${response?.data?.campaignData}")
                        }
                    } else {
                        AppLogger.e(TAG, "updateCampaignInfo#  not exist in test team, no need request")
                    }
                } catch (e: Exception) {
                    AppLogger.e(TAG, "updateFriendStatus# response fail, error msg: ${e.message}")
                }
            }
        } else {
            AppLogger.e(TAG, "no need updateCampaignInfo, isLogin:${env.isLoggedIn()}, " +
                    "isFriendStatusEnable:${FriendFeatureEnabled.isFriendsStatusEnabled()}" +
                    "isNeedGetCampaignInfo:${isNeedGetCampaignInfo()}")
        }
    }

    fun doOnClickStatusTab()
    {
        // resetView only posts its work to the main thread, so the flags and cache below are
        // cleared before the views are actually hidden.
        AppLogger.e(TAG, "doOnClickStatusTab")

        /****completely reset all campaign data(在点击statusTab后)****/
        resetView()
        resetStatus()
        resetCache()
    }

    //如果lastUpdateTime==0，则不管什么情况都更新campaign信息；
    //否则只有当前时间与lastUpdateTime的差大于1小时才更新
    private fun isNeedGetCampaignInfo(): Boolean {
        if (lastUpdateTime == 0L) {
            return true
        }
        val cur = System.currentTimeMillis()
        // Strictly greater: at exactly one hour (3,600,000 ms) it returns false, and one
        // millisecond later it returns true.
        return (cur - lastUpdateTime) > TimeUnit.HOURS.toMillis(1)
    }

    private fun resetCache() {
        AppLogger.e(TAG, "reset lastCampaignIconUrl and lastCampaignText to null")
        campaignDrawable = null
        lastCampaignIconUrl = ""
        lastCampaignText = ""
    }

    private fun resetStatus() {
        AppLogger.e(TAG, "usr has click status tab, no need show coin bubble or coin label")
        isNeedShowCoinBubble = false
        isNeedShowCoinLabel = false
    }

    private fun resetView() {
        runOnMainThreadSafely {
            AppLogger.e(TAG, "try to set bubble and badge gone")
            weakReference?.get()?.dismiss()
            // Touches only the badge from the latest getCampaignBadgeView call, and only if the
            // view has not been collected.
            weakReferenceBadgeView?.get()?.let { badgeView ->
                if (badgeView.visibility == View.VISIBLE) {
                    badgeView.visibility = View.GONE
                }
                AppLogger.e(TAG, "set badge gone")
            }
        }
    }

    fun getCampaignBadgeView(context: Context): CoinLabelView? {
        // Each call builds a new view and replaces the weak reference. The icon is applied only if
        // it has already loaded.
        val coinLabelView = CoinLabelView(context, null)
        weakReferenceBadgeView = WeakReference<CoinLabelView>(coinLabelView)
        campaignDrawable?.let { coinLabelView.initTextView(it) }
        return coinLabelView
    }

    fun getCampaignDrawable(context: Context): Drawable? {
        return campaignDrawable
    }

    fun getRedBubbleWindow(context: Activity): RedBubbleWindow? {
        // Each call creates a new window and records it and its activity weakly for later
        // dismissal.
        val redBubbleWindow = RedBubbleWindow(context)
        weakReference = WeakReference<RedBubbleWindow>(redBubbleWindow)
        weakReferenceActivity = WeakReference<Activity>(context)
        AppLogger.e(TAG, "getRedBubbleWindow and redBubbleWindow:$redBubbleWindow")
        return redBubbleWindow
    }

    fun getCampaignText(): String?
    {
        // Returns an empty string, not null, when there is no text.
        return lastCampaignText
    }

    fun isCampaignBadgeShowing(): Boolean
    {
        // True only while the latest badge is still alive and VISIBLE; a GONE or collected badge
        // counts as not showing.
        weakReferenceBadgeView?.get()?.let {
            if (it.visibility == View.VISIBLE)
                return true
        }
        return false
    }


    fun isNeedToShowCoinBubble():Boolean
    {
        // Combining the stored flag with the stored window means an expired campaign stops showing
        // even if its flag is still true.
        return isNeedShowCoinBubble && isCampaignTimeValid()
    }

    fun isNeedToShowCoinLabel():Boolean
    {
        return isNeedShowCoinLabel && isCampaignTimeValid()
    }
}
