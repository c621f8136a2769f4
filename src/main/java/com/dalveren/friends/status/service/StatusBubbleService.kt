/*
 * Keeps the state behind a friends-status label and a timed bubble. It asks the backend for badge
 * and bubble data, downloads up to two avatars and combines them into one drawable. It pushes that
 * drawable and the bubble text into views it holds only through weak references. Data flows from
 * updateBubbleDisplayInfo on a background executor into handleBadgeData and handleBubbleData; the
 * badge path runs through startsToDownloadDrawables, the per-image callbacks and drawablesLoaded,
 * which updates the label on the main thread. Show flags and the last avatar, uid and text data
 * are kept in Preference delegates, so init can rebuild the label from them. Views must be created
 * through getBubbleWindow and getImageRedDotView before updates can reach them.
 */
package com.dalveren.friends.status.service

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.View
import com.google.gson.JsonArray
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.core.imageloader.target.ImageTarget
import com.dalveren.friends.R
import com.dalveren.friends.SDKContactModule
import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.config.FriendInitializer
import com.dalveren.friends.base.env.env
import com.dalveren.friends.base.listener.JobListener
import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.status.FriendStatusHelper
import com.dalveren.friends.status.net.bean.AvatarData
import com.dalveren.friends.status.net.bean.GetRedDotInfoResponse
import com.dalveren.friends.status.net.bean.RedDotEventSourceType
import com.dalveren.friends.status.net.service.FriendStatusService
import com.dalveren.friends.status.service.interactor.FriendsStatusTabBadgeHelper
import com.dalveren.friends.status.sp.FriendPreference
import com.dalveren.friends.status.ui.view.ImageRedDotLabelView
import com.dalveren.friends.status.ui.window.TimedBubbleWindow
import com.dalveren.friends.util.UiUtils
import com.dalveren.friends.util.combineDrawablesRow
import com.dalveren.friends.util.withInnerShadow
import com.dalveren.friends.util.withRoundedBorder
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.bizcommon.AppContext
import com.dalveren.sz.bizcommon.concurrent.runOnMainThreadSafely
import com.dalveren.sz.bizcommon.concurrent.runOnPrimaryExecutor
import com.dalveren.sz.bizcommon.concurrent.runOnSecondaryExecutor
import com.dalveren.sz.bizcommon.concurrent.runOnTertiaryExecutor
import com.dalveren.sz.bizcommon.logger.AppLogger
import com.dalveren.sz.bizcommon.utils.CircleCropTransformation
import java.lang.ref.WeakReference
import java.util.UUID

object StatusBubbleService {
    const val TAG = "FriendCampaign"
    /**
     * Passed unchanged to combineDrawablesRow when the avatars are merged.
     */
    private const val DRAWABLE_DISPLAY_FRACTION = 0.6666667f
    /**
     * Bubble duration used when neither the stored value nor the response gives one.
     */
    private const val DISPLAY_TIME_MILLIS = 5000L
    /**
     * Pixel size of one avatar, converted from 20 dp; downloads and the fallback image are both
     * sized to it, so every slot in the combined row has the same size.
     */
    private val ICON_SIZE = UiUtils.dpToPx(20f)
    /**
     * Views are held weakly so this object does not keep a closed Activity or its views alive;
     * each use checks get() for null.
     */
    private var weakReferenceWindow: WeakReference<TimedBubbleWindow>? = null
    private var weakReferenceActivity: WeakReference<Activity>? = null
    private var weakReferenceLabel: WeakReference<ImageRedDotLabelView>? = null
    /**
     * Flags and last response data are read and written through Preference delegates with
     * relatedWithAccount set, which lets init and onChatListTabShow reuse them without a new
     * request.
     */
    private var isNeedShowStatusBubble by Preference("is_need_show_status_bubble", false, relatedWithAccount = true)
    var isNeedShowStatusLabel by Preference("is_need_show_status_label", false, relatedWithAccount = true)
        private set
    internal var lastInvitationUpdatedTimestamp by Preference("last_invitation_update_time", 0L, relatedWithAccount = true)
    private var lastGetAvatarsJson by Preference("last_get_avatars_json", "", relatedWithAccount = true)
    var lastGetUidListJson by Preference("last_get_uid_lsit_json", "", relatedWithAccount = true)
    private var text by Preference("last_get_display_text", "", relatedWithAccount = true)
    private var displayTime by Preference("bubble_display_time", DISPLAY_TIME_MILLIS, relatedWithAccount = true)
    /**
     * In-memory only; set by other code when the views are actually shown and cleared here only by
     * resetStates.
     */
    var isStatusLabelShowing: Boolean = false
        internal set
    var isStatusBubbleShowing: Boolean = false
        internal set
    /**
     * Number of download callbacks, success or failure, received for the current batch;
     * drawablesLoaded runs when it reaches drawables.size.
     */
    private var drawablesCount = 0

    // Identifies the latest download batch; callbacks from older batches are ignored.
    private var requestUUID = ""
    /**
     * One slot per avatar in request order, so the combined row keeps avatar order whatever order
     * the downloads finish in.
     */
    private var drawables: Array<Drawable?> = arrayOf()
    /**
     * Built once, on the first failed download: the default profile picture scaled to ICON_SIZE so
     * it fits in the row like a downloaded avatar.
     */
    private val fallbackDrawable by lazy {
        val bitmap = (AppContext.context.resources.getDrawable(R.drawable.ic_default_profile_picture) as BitmapDrawable).bitmap
        val scaledBitmap = Bitmap.createScaledBitmap(bitmap, ICON_SIZE, ICON_SIZE, false)
        BitmapDrawable(AppContext.context.resources, scaledBitmap)
    }

    /**
     * The last combined avatar row; non-null means the label has content, which getBubbleWindow,
     * getImageRedDotView, handleBadgeData and onChatListTabShow all check.
     */
    private var disPlayedDrawable: Drawable? = null
    /**
     * Time of the last accepted updateBubbleDisplayInfo call; dropped calls leave it unchanged.
     */
    private var lastCallTime = 0L

    init {
        // Reload the cached avatars so the label can be shown before the backend answers.
        runOnSecondaryExecutor {
            // Runs once, when the object is first used; nothing is loaded unless the label flag
            // was left on.
            if (isNeedShowStatusLabel) {
                val cachedAvatars = getAvatars()
                if (cachedAvatars.isNotEmpty()) {
                    AppLogger.e(TAG, "has cache, load from local")
                    startsToDownloadDrawables(cachedAvatars)
                } else {
                    AppLogger.e(TAG, "no cache, load from BE")
                }
            }
        }
    }

    /**
     * Stores the list as a JSON array of strings, read back by getAvatars.
     */
    private fun saveAvatars(avatars: List<String>) {
        lastGetAvatarsJson = GsonUtil.GSON.toJson(avatars)
    }

    private fun saveUids(uids: List<String>) {
        lastGetUidListJson = GsonUtil.GSON.toJson(uids)
    }

    /**
     * Rebuilds the uids saved by saveUids as a Gson JsonArray; an empty stored string makes Gson
     * return null, which yields an empty array.
     */
    fun getUidJsonArray(): JsonArray {
        val uidArray = JsonArray()
        val type = object : TypeToken<List<String>>() {}.type
        val strings: List<String>? = GsonUtil.GSON.fromJson<List<String>>(lastGetUidListJson, type)
        if (strings != null) {
            for (uid in strings) {
                uidArray.add(uid)
            }
        }
        return uidArray
    }

    /**
     * Empty storage returns an empty list without parsing, and malformed JSON is caught and also
     * yields an empty list, so init then waits for the backend.
     */
    private fun getAvatars(): List<String> {
        return if (lastGetAvatarsJson.isEmpty()) {
            listOf()
        } else {
            try {
                val type = object : TypeToken<List<String>>() {}.type
                GsonUtil.GSON.fromJson<List<String>>(lastGetAvatarsJson, type)
            } catch (e: JsonSyntaxException) {
                listOf()
            }
        }
    }

    /**
     * Null input gives an empty list; order follows the input, so avatars and uids stay paired by
     * index.
     */
    private fun getAvatarList(avatarDataList: List<AvatarData>?): List<String> {
        val avatarList = mutableListOf<String>()
        if (avatarDataList != null) {
            for (avatarData in avatarDataList) {
                avatarList.add(avatarData.avatar)
            }
        }
        return avatarList
    }

    /**
     * The uid is turned into a string so it can be stored in the same JSON list format as the
     * avatars.
     */
    private fun getUidList(avatarDataList: List<AvatarData>?): List<String> {
        val uidList = mutableListOf<String>()
        if (avatarDataList != null) {
            for (avatarData in avatarDataList) {
                uidList.add(avatarData.uid.toString())
            }
        }
        return uidList
    }

    /**
     * Loads one avatar as a circle-cropped bitmap of ICON_SIZE and writes it into drawables[idx];
     * uuid ties the callback to the batch that started it.
     */
    private fun downloadDrawable(url: String, idx: Int, uuid: String) {
        AppLogger.e(TAG, "downloadDrawable() $uuid, $idx")
        val request = ImageLoaderManager.get(FriendInitializer.baseContext)
            .with(AppContext.context.applicationContext)
            .asBitmap()
        request.url = "https://images.example/file/$url"
        request.diskCacheStrategy(DiskCacheStrategy.ALL)
        request.override(ICON_SIZE, ICON_SIZE)
        request.transform(
            CircleCropTransformation(
                false
            )
        )
        request.intoTarget(object : ImageTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap) {
                AppLogger.e(TAG, "downloadDrawable() onResourceReady")
                // A callback from an older batch is dropped here, which also keeps its idx from
                // landing in a newer, possibly shorter array.
                if (uuid == requestUUID) {
                    try {
                        val withInnerShadow = resource.withInnerShadow()
                        val drawable = BitmapDrawable(
                            AppContext.context.applicationContext.resources,
                            withInnerShadow.withRoundedBorder()
                        )
                        // Example: with two avatars, whichever callback arrives second brings
                        // drawablesCount to 2 and triggers drawablesLoaded.
                        drawables[idx] = drawable
                        drawablesCount += 1
                        if (drawablesCount == drawables.size) {
                            drawablesLoaded()
                        }
                    } catch (e: Throwable) {
                        AppLogger.error(
                            e,
                            "Error in onResourceReady, " +
                                    "uuid: $uuid, requestUUID: $requestUUID, " +
                                    "idx: $idx, drawableSize: ${drawables.size}"
                        )
                    }
                }
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                AppLogger.e(TAG, "downloadDrawable() onLoadFailed")
                if (uuid == requestUUID) {
                    try {
                        // A failed download still fills its slot with the default picture and
                        // counts toward completion, so one bad image does not block the row.
                        drawables[idx] = fallbackDrawable
                        drawablesCount += 1
                        if (drawablesCount == drawables.size) {
                            drawablesLoaded()
                        }
                    } catch (e: Throwable) {
                        AppLogger.error(
                            e,
                            "Error in onLoadFailed, uuid: $uuid, requestUUID: " +
                                    "$requestUUID, idx: $idx, drawableSize: ${drawables.size}"
                        )
                    }
                }
            }
        })
    }

    /**
     * Merges the slots into one drawable on the primary executor; on success it stores the result,
     * updates the label on the main thread, sets the label flag and refreshes the tab badge and
     * chat count.
     */
    private fun drawablesLoaded() {
        AppLogger.e(TAG, "drawablesLoaded()")
        runOnPrimaryExecutor {
            // Copies the array into a new one for the merge, dropping any slot still null.
            val drawablesCopy = drawables.filterNotNull().toTypedArray()
            combineDrawablesRow(
                drawablesCopy,
                DRAWABLE_DISPLAY_FRACTION,
                object : JobListener<Drawable> {
                    override fun onError(errorMessage: String) {
                        AppLogger.e(TAG, "drawablesLoaded(), onError: $errorMessage")
                        // A failed merge turns the label flag off rather than leaving it on with
                        // no row to show.
                        updateIsNeedShowStatusLabel(false)
                    }

                    override fun onSuccess(value: Drawable) {
                        AppLogger.e(TAG, "drawablesLoaded(), onSuccess")
                        disPlayedDrawable = value
                        runOnMainThreadSafely {
                            weakReferenceLabel?.get()?.updateView(value)
                        }
                        updateIsNeedShowStatusLabel(true)
                        FriendsStatusTabBadgeHelper.execute()
                        SDKContactModule.getInstance().refreshChatCount()
                    }
                },
                false
            )
        }
    }

    /**
     * Hides the views and clears the show flags, but leaves the cached avatars, text and
     * disPlayedDrawable in place, so onChatListTabShow can restore them.
     */
    private fun resetAll() {
        AppLogger.e(TAG, "resetAll()")
        resetView()
        resetStates()
    }

    private fun resetStates() {
        AppLogger.e(TAG, "resetStates()")
        resetIsNeed()
        isStatusBubbleShowing = false
        isStatusLabelShowing = false
    }

    private fun resetIsNeed() {
        updateIsNeedShowStatusBubble(false)
        updateIsNeedShowStatusLabel(false)
    }

    /**
     * View changes must run on the main thread; each reference is checked because the window or
     * label may already be gone.
     */
    private fun resetView() {
        AppLogger.e(TAG, "resetView()")
        runOnMainThreadSafely {
            if (weakReferenceWindow?.get()?.isShowing == true) {
                weakReferenceWindow?.get()?.dismiss()
            }
            AppLogger.e(TAG, "label visibility: ${weakReferenceLabel?.get()?.visibility}")
            weakReferenceLabel?.get()?.let {
                if (it.visibility == View.VISIBLE) {
                    it.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Used when the response has no badge data: clears the cached avatars, uids and drawable, so
     * init and onChatListTabShow have nothing to restore.
     */
    private fun resetBadgeData() {
        lastGetAvatarsJson = ""
        lastGetUidListJson = ""
        disPlayedDrawable = null
        updateIsNeedShowStatusLabel(false)
    }

    /**
     * Used when the response has no bubble data; the empty text also keeps onChatListTabShow from
     * turning the bubble flag back on.
     */
    private fun resetBubbleData() {
        text = ""
        updateIsNeedShowStatusBubble(false)
    }

    /**
     * The uuid is replaced first, so callbacks still pending from an earlier batch are ignored.
     */
    private fun startsToDownloadDrawables(avatarList: List<String>) {
        requestUUID = UUID.randomUUID().toString()
        // For an empty list the array has size zero and no download starts, so drawablesLoaded is
        // not called.
        drawables = arrayOfNulls<Drawable>(avatarList.size)
        drawablesCount = 0
        for ((idx, avatar) in avatarList.withIndex()) {
            downloadDrawable(avatar, idx, requestUUID)
        }
    }

    internal fun cancelDisplay() {
        doOnClickStatusTab()
    }

    /**
     * The chat tab is marked seen only if the label was on screen; the views and flags are reset
     * either way.
     */
    internal fun doOnClickStatusTab() {
        AppLogger.e(TAG, "doOnClickStatusTab")
        if (isStatusLabelShowing) {
            FriendPreference.getInstance().setChatTabSeen(true)
        }
        resetAll()
    }

    internal fun getDisplayDrawable(): Drawable? {
        return disPlayedDrawable
    }

    internal fun getDisplayText(): String = text

    /**
     * Creates the bubble with the current displayTime and keeps weak references, so later
     * responses can update its text; the text is set here only when a drawable is already ready.
     */
    fun getBubbleWindow(context: Activity): TimedBubbleWindow {
        val bubble = TimedBubbleWindow(context, displayTime)
        weakReferenceWindow = WeakReference(bubble)
        weakReferenceActivity = WeakReference(context)
        disPlayedDrawable?.also {
            bubble.updateView(text, null)
        }
        return bubble
    }

    /**
     * Creates the label and keeps a weak reference so drawablesLoaded can update it later; if a
     * row is already combined it is shown right away.
     */
    fun getImageRedDotView(context: Context): ImageRedDotLabelView? {
        val imageRedDotLabelView = ImageRedDotLabelView(context)
        weakReferenceLabel = WeakReference(imageRedDotLabelView)
        disPlayedDrawable?.also {
            imageRedDotLabelView.updateView(it)
        }
        return imageRedDotLabelView
    }

    private fun handleBadgeData(response: GetRedDotInfoResponse) {
        // With no avatars, the flags are cleared only if nothing is displayed yet; an existing row
        // stays as it is.
        if (response.badgeData?.avatars == null || response.badgeData?.avatars.isNullOrEmpty()) {
            AppLogger.e(TAG, "response.badgeData?.avatars is null do nothing")
            if (disPlayedDrawable == null) {
                resetStates()
            }
        } else {
            // At most two avatars are shown in the label.
            val firstTwoData = response.badgeData?.avatars?.take(2)
            val avatarList = getAvatarList(firstTwoData)
            startsToDownloadDrawables(avatarList)
            saveAvatars(avatarList)
            saveUids(getUidList(firstTwoData))
        }
    }

    private fun handleBubbleData(response: GetRedDotInfoResponse) {
        // Missing text becomes empty and a missing duration becomes DISPLAY_TIME_MILLIS; the
        // window is updated only for non-blank text, and the bubble flag follows the same test.
        text = response.bubbleData?.text ?: ""
        displayTime = response.bubbleData?.displayDuration ?: DISPLAY_TIME_MILLIS
        runOnMainThreadSafely {
            if (text.isNotBlank()) {
                weakReferenceWindow?.get()?.updateView(text)
            }
        }
        updateIsNeedShowStatusBubble(text.isNotBlank())
    }

    /**
     * False when no label was created or it has been collected.
     */
    fun isBadgeShowing(): Boolean {
        return weakReferenceLabel?.get()?.visibility == View.VISIBLE
    }

    fun isNeedToShowStatusBubble(): Boolean {
        return isNeedShowStatusBubble
    }

    fun isNeedToShowStatusLabel(): Boolean = isNeedShowStatusLabel

    /**
     * When red dots remain, the flags are restored from what is still cached (the text and the
     * combined drawable), then a refresh is requested with NextPrepare.
     */
    fun onChatListTabShow() {
        AppLogger.e(TAG, "onChatListTabShow")
        if (FriendStatusHelper.getTotalRedDotCount() > 0) {
            AppLogger.e(TAG, "reddot count large than 0, reset status to true")
            updateIsNeedShowStatusBubble(text.isNotEmpty())
            updateIsNeedShowStatusLabel(disPlayedDrawable != null)
        }
        updateBubbleDisplayInfo(RedDotEventSourceType.NextPrepare)
    }

    internal fun updateBubbleDisplayInfo(eventSourceType: RedDotEventSourceType) {
        // Calls within one second of the previous one are dropped.
        val timeDiff = System.currentTimeMillis() - lastCallTime
        if (timeDiff < 1000) {
            AppLogger.e(TAG, "less than 1s after last call, just ignore")
            return
        } else {
            lastCallTime = System.currentTimeMillis()
        }
        val totalRedDotCount = FriendStatusHelper.getTotalRedDotCount()
        AppLogger.e(
            TAG, "updateBubbleDisplayInfo called and isLoggedIn: ${env.isLoggedIn()} " +
                    "isFriendStatusEnable: ${FriendFeatureEnabled.isFriendsStatusEnabled()}" +
                    "totalRedDotCount: $totalRedDotCount EventSourceType:${eventSourceType.value}"
        )
        // A request is made only for a logged-in user with the feature on and at least one red
        // dot; otherwise nothing changes.
        if (env.isLoggedIn() && FriendFeatureEnabled.isFriendsStatusEnabled() && totalRedDotCount > 0) {
            // The network call and its handling run on the tertiary executor, and any exception is
            // logged there.
            runOnTertiaryExecutor {
                try {
                    AppLogger.e(TAG, "updateBubbleDisplayInfo started")
                    val response =
                        FriendStatusService.INSTANCE.getStatusBubbleDisplayInfo(eventSourceType)?.data
                    // A null body changes nothing; otherwise badge and bubble are handled
                    // separately, and a missing part clears only its own cached data.
                    if (response == null) {
                        AppLogger.e(TAG, "getRedDotInfo() response: null")
                    } else {
                        AppLogger.e(TAG, "getRedDotInfo() response:$response")
                        if (response.badgeData == null) {
                            resetBadgeData()
                        } else {
                            handleBadgeData(response)
                        }
                        if (response.bubbleData == null) {
                            resetBubbleData()
                        } else {
                            handleBubbleData(response)
                        }
                    }
                } catch (t: Throwable) {
                    AppLogger.error(t, "updateBubbleDisplayInfo error: ${t.message}")
                }
            }
        }
    }

    /**
     * Only stores the flag; the views are not changed here.
     */
    fun updateIsNeedShowStatusBubble(isNeed: Boolean) {
        AppLogger.e(TAG, "updateIsNeedShowStatusBubble:$isNeed")
        isNeedShowStatusBubble = isNeed
    }

    fun updateIsNeedShowStatusLabel(isNeed: Boolean) {
        AppLogger.e(TAG, "updateIsNeedShowStatusLabel:$isNeed")
        isNeedShowStatusLabel = isNeed
    }
}
