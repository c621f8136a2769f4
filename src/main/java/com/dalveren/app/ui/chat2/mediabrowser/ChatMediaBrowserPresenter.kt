/*
 * Loads and pages the media messages around one chat message for the browser view.
 * setupBrowserData stores the ids, posts a local lookup, and, when the ids are valid, posts
 * GetMediaMessageInteractor for the current older/newer window. onNeedOlder and onNeedNewer later
 * widen that window by 10 on one side at a time. Saving an image goes through a permission request
 * with code 64, reached either through the helper's callback or through the activity's
 * onRequestPermissionsResult; both end in saveSelectedImage. Every request carries requestId, and
 * the event binder registrations are switched with the lifecycle.
 */
package com.dalveren.app.ui.chat2.mediabrowser

import android.Manifest
import android.graphics.Bitmap
import android.os.Build
import android.view.View
import android.widget.ImageButton
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.google.gson.JsonObject
import com.dalveren.app.domain.interactor.SaveImageToGalleryInteractor
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor.GetMediaMessageParams
import com.dalveren.app.domain.interactor.chat.GetMediaMessageInteractor.TriggerSource
import com.dalveren.app.domain.interactor.chat.GetMediaMessagesInteractor
import com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageInteractor
import com.dalveren.app.domain.interactor.chat.GetRequestingMediaMessageInteractor.GetRequestingMediaMessageData
import com.dalveren.app.helper.PermissionHelper
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState.LoadState
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaImageData
import com.dalveren.ar.R
import com.dalveren.core.imageloader.target.ImageTarget

class ChatMediaBrowserPresenter(
    val stateData: MediaBrowserState,
    private val getMediaMessageInteractor: GetMediaMessageInteractor,
    private val getMediaMessageLocalInteractor: GetMediaMessagesInteractor,
    private val getRequestingMediaMessageLocalInteractor: GetRequestingMediaMessageInteractor,
    private val saveImageToGalleryInteractor: SaveImageToGalleryInteractor,
    private val trackingSession: MediaBrowserTracker
) : ScreenPresenter<ChatMediaBrowserView>(), ChatMediaBrowserPageView.LoadMoreListener,
    ChatMediaBrowserPageView.UpdateUIListener {

    private val eventBus = ChatMediaBrowserEventBinder(this)

    /**
     * Computed once on first use, then reused as the id or index in every request this presenter
     * posts.
     */
    val requestId: Int by lazy { hashCode() }

    /**
     * Must be set by setupBrowserData before any fetch method runs, or the lateinit access throws.
     */
    lateinit var browserData: ChatMediaBrowserActivity.BrowserData
    var mediaList: List<ChatMediaData> = emptyList()

    override fun onNeedNewer() {
        stateData.apply {
            // Proceeds only when more newer media exist and the newer side is in IdleState. The
            // state is switched to IdleLoadState before the fetch is posted.
            if (moreNewer && newerLoadState is LoadState.IdleState) {
                setNewerLoadState(LoadState.IdleLoadState)
                // The whole window is requested again, not only the new items: with olderLimit 10
                // and newerLimit 20, the request asks for 10 older and 30 newer around msgId.
                newerLimit += 10
                fetchMediaMessages(
                    olderLimit,
                    newerLimit,
                    TriggerSource(
                        requestId = requestId,
                        source = "SOURCE_LOAD_MORE_NEWER"
                    )
                )
            }
        }
    }

    override fun onNeedOlder() {
        stateData.apply {
            // Same guard and growth as the newer side, applied to older media.
            if (moreOlder && olderLoadState is LoadState.IdleState) {
                setOlderLoadState(LoadState.IdleLoadState)
                olderLimit += 10
                fetchMediaMessages(
                    olderLimit,
                    newerLimit,
                    TriggerSource(
                        requestId = requestId,
                        source = "SOURCE_LOAD_MORE_OLDER"
                    )
                )
            }
        }
    }

    override fun onStart() {
        // The mapping is inverted: register runs in onStop and unregister in onStart, and likewise
        // registerUI in onPause and unregisterUI in onResume.
        eventBus.unregister()
    }

    override fun onResume() {
        eventBus.unregisterUI()
    }

    override fun onStop() {
        eventBus.register()
    }

    override fun onPause() {
        eventBus.registerUI()
    }

    /**
     * Holds the image between the permission request and the save; saveSelectedImage clears it
     * after each call.
     */
    var selectedMediaData: ChatMediaData? = null
    fun onSaveImageClicked(mediaData: ChatMediaData) {
        // Clicks on non-image media do nothing, including no tracking event.
        if (mediaData is ChatMediaImageData) {
            selectedMediaData = mediaData
            PermissionHelper.requestPermissionsIfNeeded(
                data.activity,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                } else {
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                },
                64,
                0,
                R.string.msg_permission_gallery,
                R.string.sp_no_storage_access,
                R.string.sp_to_allow_gallery_hint,
                object : PermissionHelper.PermissionCallback {
                    override fun onPopupNegative() {
                    }

                    override fun onPopupPositive() {
                    }

                    override fun permissionAction() {
                        saveSelectedImage()
                    }
                }
            )
            // Logged on every image save click, before any permission outcome is known; is_sender
            // is the inverse of isIncoming.
            JsonObject().apply {
                addProperty("business_id", "1002")
                addProperty("is_sender", !mediaData.isIncoming)
                addProperty("message_id", mediaData.chatId)
                trackingSession.logEvent(
                    "chat_window",
                    "click",
                    "image_thumbnail_expand",
                    "save_to_phone",
                    this
                )
            }
        }
    }

    fun saveSelectedImage() {
        // A second call without a new click finds null and does nothing, because selectedMediaData
        // is cleared at the end of each call.
        selectedMediaData?.let { mediaData ->
            if (mediaData is ChatMediaImageData) {
                val imageRequest =
                    mediaData.createImageRequest(data.context)
                // The bitmap arrives asynchronously. It is handed to the interactor's bitmap field
                // just before execute, so the interactor saves whichever bitmap was set last.
                imageRequest.intoTarget(object : ImageTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap) {
                        saveImageToGalleryInteractor.bitmap = resource
                        saveImageToGalleryInteractor.execute()
                    }
                })
            }
        }
        selectedMediaData = null
    }

    override fun onItemViewReady(target: View) {
        data.sharePreview(target)
    }

    override fun onMediaSelected(mediaData: ChatMediaData) {
        // The save button is shown only for images, which matches the image-only check in
        // onSaveImageClicked.
        data.findViewById<ImageButton>(R.id.saveButton).visibility =
            if (mediaData is ChatMediaImageData) View.VISIBLE else View.GONE
    }

    override fun onPlaybackControlsChanged(visible: Boolean) {
        data.setTopBarVisible(visible)
    }

    fun fetchMediaMessages(
        olderLimit: Int,
        newerLimit: Int,
        triggerSource: GetMediaMessageInteractor.TriggerSource
    ) {
        // With a zero or negative conversation or message id, nothing is requested.
        if (!browserData.isValid()) {
            return
        }
        getMediaMessageInteractor.post2(
            GetMediaMessageParams(
                conversationId = browserData.convId,
                messageId = browserData.msgId,
                olderCount = olderLimit,
                newerCount = newerLimit,
                triggerSource = triggerSource
            )
        )
    }

    fun fetchMessages(olderLimit: Int, newerLimit: Int) {
        // Without valid ids, the media are looked up by msgRequestId, with this presenter's
        // requestId as the index.
        if (!browserData.isValid()) {
            getRequestingMediaMessageLocalInteractor.post2(
                GetRequestingMediaMessageData(
                    requestId = browserData.msgRequestId,
                    index = requestId,
                )
            )
            return
        }
        getMediaMessageLocalInteractor.post2(
            GetMediaMessagesInteractor.GetMediaMessageData(
                browserData.msgId,
                olderLimit,
                newerLimit,
                requestId
            )
        )
    }

    fun setupBrowserData(browserData: ChatMediaBrowserActivity.BrowserData) {
        this.browserData = browserData
        stateData.apply {
            // The local lookup runs first and always, whether or not the ids are valid.
            fetchMessages(olderLimit, newerLimit)
            if (browserData.isValid()) {
                // If either side has more media and is idle, both sides are marked IdleLoadState,
                // even when only one of them qualified, and a single fetch is posted with source
                // FETCH_INIT.
                if ((moreOlder && olderLoadState is LoadState.IdleState) || (moreNewer && newerLoadState is LoadState.IdleState)) {
                    setOlderLoadState(LoadState.IdleLoadState)
                    setNewerLoadState(LoadState.IdleLoadState)
                    fetchMediaMessages(
                        olderLimit,
                        newerLimit,
                        TriggerSource(
                            requestId = requestId,
                            source = "FETCH_INIT"
                        )
                    )
                }
            } else {
                // With invalid ids, paging is turned off on both sides, so onNeedOlder and
                // onNeedNewer will not fetch.
                moreOlder = false
                moreNewer = false
            }
        }
    }
}
