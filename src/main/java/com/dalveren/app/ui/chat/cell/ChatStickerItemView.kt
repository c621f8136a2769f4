/*
 * Displays a video chat message as a square, rounded thumbnail with its duration, loaded at a size
 * taken from ThumbnailSizes. A tap opens the video either as a single item in
 * ImageBrowserActivity_ or in the chat media browser, and then logs a click tracking event. The
 * bound ChatVideoMessage is kept in videoMessage, which bind, onEvent and onClick all read; when
 * nothing is bound, both event handlers do nothing. An overlay view is tinted while pressed and
 * can also be colored through setContentColor.
 */
package com.dalveren.app.ui.chat.cell

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.app.ActivityOptionsCompat
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.google.gson.JsonObject
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatVideoMessage
import com.dalveren.app.manager.BBPathManager
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.base.Bindable
import com.dalveren.app.ui.base.ContentColorable
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity_
import com.dalveren.app.ui.chat2.mediabrowser.ChatMediaBrowserActivity
import com.dalveren.app.ui.chat2.utils.ChatMediaUtils
import com.dalveren.app.ui.chat2.utils.ThumbnailSizes
import com.dalveren.app.ui.common.RoundedFrameLayout
import com.dalveren.app.ui.image.ImageBrowserActivity_
import com.dalveren.app.ui.image.MediaData
import com.dalveren.app.util.DebounceClickListener
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.TimeUtil
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.imageloader.ScaleType
import javax.inject.Inject

class ChatStickerItemView : RoundedFrameLayout, Bindable<ChatMessage>, View.OnClickListener, ItemViewCallback, ContentColorable {
    /**
     * Read only in onClick; if it has not been set by then, Kotlin throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var fileStorage: FileStorage
    private var actionListener: ContentBackgroundSetter? = null
    /**
     * Null whenever the last bound data was not a ChatVideoMessage.
     */
    private var videoMessage: ChatVideoMessage? = null
    private var isSender = false

    /**
     * The context must expose a ChatComponent through ValueProvider, or the cast throws. The
     * bubble is a chat_media_bubble_size square with bubbleMargin on every side and 6 dp corners,
     * and clicks reach onClick only through DebounceClickListener.
     */
    constructor(context: Context, actionListener: ContentBackgroundSetter?, isSender: Boolean) : super(context) {
        ((context as ValueProvider<*>).get() as ChatComponent).injectChatStickerItemViewHandler(this)
        this.actionListener = actionListener
        this.isSender = isSender
        val bubbleSize = AppKitTools.getDimensionPixelOffset(R.dimen.chat_media_bubble_size)
        val params = FrameLayout.LayoutParams(bubbleSize, bubbleSize)
        val bubblePadding = ScreenSize.bubbleMargin
        params.setMargins(bubblePadding, bubblePadding, bubblePadding, bubblePadding)
        layoutParams = params
        cornerRadius = AppUtils.dpToPx(6, getContext())
        inflate(context, R.layout.chat_video_item_layout, this)
        setOnClickListener(DebounceClickListener(this,  this, 1000))
    }

    override fun onEvent() {
        // The resend menu, anchored on the thumbnail, is offered only when sendStatus equals 2.
        if (videoMessage != null && videoMessage!!.sendStatus == 2) {
            ChatMessageActions.showResendMenu(findViewById<ImageView>(R.id.imvVideoThumbnail), videoMessage)
        }
    }

    override fun bind(data: ChatMessage?) {
        // This is a safe cast, so other message types leave videoMessage null and keep the
        // previous thumbnail and duration on screen.
        videoMessage = data as? ChatVideoMessage
        if (videoMessage != null) {
            val (width, height) = ThumbnailSizes.calculateThumbnailSize(
                this,
                videoMessage!!.thumbWidth,
                videoMessage!!.thumbHeight,
                0
            )
            findViewById<TextView>(R.id.tvVideoDuration).text = TimeUtil.formatDuration(videoMessage!!.durationSecs.toLong())

            val request = ImageLoaderFactory.imageLoader
                .with(context)
                .newRequest()
            request.url = ChatMediaUtils.getVideoThumbUri(videoMessage!!)
            request.override(width, height)
            request.scaleType = ScaleType.CENTER_CROP
            request.into(findViewById<ImageView>(R.id.imvVideoThumbnail))
        }
    }

    override fun onClick(v: View) {
        if (videoMessage == null) return
        val requestId = videoMessage!!.requestId
        // A nonzero bizId or a non-blank requestId selects the image browser; otherwise the chat
        // media browser opens with pchatId, messageId and requestId.
        if (videoMessage!!.bizId != 0 || !requestId.isNullOrBlank()) {
            val data = JsonObject().apply {
                addProperty("pageType", "chat")
                addProperty("message_id", videoMessage!!.messageId)
                addProperty("is_sender", isSender)
            }
            // The serialized JSON, holding pageType, message_id and is_sender, is passed to
            // MediaData as its path argument.
            val path = data.toString()
            val thumbUrl = ChatMediaUtils.getVideoThumbUri(videoMessage!!)
            var videoUrl = videoMessage!!.videoUrl
            if (videoUrl == null) {
                videoUrl = ""
            } else if (!videoUrl.startsWith("file://")) {
                val relativePath = BBPathManager.getRelativePathForVideo(videoUrl)
                videoUrl = if (fileStorage.hasFile(relativePath, BBPathManager.EXTERNAL_WRITE_TYPE)) {
                    val file =
                        fileStorage.getLocalFile(relativePath, BBPathManager.EXTERNAL_WRITE_TYPE)
                    file.path
                } else {
                    DEFAULT_VIDEO_HOST + videoUrl + VIDEO_TYPE_EXTENSION
                }
            }
            val mediaData = MediaData.newVideoData(thumbUrl, videoUrl, videoMessage!!.durationSecs, 0.0, path)
            val mediaList = ArrayList<MediaData>(1)
            mediaList.add(mediaData)
            ImageBrowserActivity_
                .intent(context)
                .mediaList(mediaList)
                .singleMode(true)
                .isMuted(false)
                .backButtonTintColor(AppKitTools.getColor(R.color.white))
                .start()
        } else {
            // Messages without a business id or request id open in the chat media browser
            val launchContext = context
            val intent = Intent(launchContext, ChatMediaBrowserActivity_::class.java)
            intent.putExtra(
                "browser_data",
                ChatMediaBrowserActivity.BrowserData(videoMessage!!.pchatId, videoMessage!!.messageId, requestId)
            )
            // Scene-transition options are built only for an Activity context, with this view as
            // the shared element; for other contexts options stays null.
            val options = (launchContext as? Activity)?.let {
                ActivityOptionsCompat
                    .makeSceneTransitionAnimation(it, this, "SHARED_ELEMENT_PREVIEW")
                    .toBundle()
            }
            if (launchContext is Activity) {
                // With a negative request code Android delivers no result, so this acts as a plain
                // start that still applies the transition options.
                ActivityCompat.startActivityForResult(launchContext, intent, -1, options)
            } else {
                launchContext.startActivity(intent, options)
            }
        }
        // Tracking runs after either branch, so every click with a bound message logs one
        // chat_window click event for video_play_thumbnail.
        val messageId = videoMessage!!.messageId
        val videoRef = isSender
        val data = JsonObject().apply {
            addProperty("business_id", "1002")
            addProperty("is_sender", videoRef)
            addProperty("message_id", messageId)
        }
        val builder = Info.InfoBuilder.builder().withPageType("chat_window")
        builder.withOperation("click")
        builder.withPageSection("video_play_thumbnail")
        builder.withTargetType("play")
        builder.withData(data)
        UserActionV3.create(TrackingEvent(builder.build())).log()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The overlay is tinted on press and cleared to 0 on release or cancel; returning super
        // keeps normal click handling.
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                findViewById<View>(R.id.imvOverlay).setBackgroundColor(0x77000000)
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                findViewById<View>(R.id.imvOverlay).setBackgroundColor(0)
            }
        }
        return super.onTouchEvent(event)
    }

    override fun setContentColor(color: Int?) {
        // A null color clears the overlay to 0. Any color set here is replaced by the next touch
        // release or cancel.
        if (color != null) {
            findViewById<View>(R.id.imvOverlay).setBackgroundColor(color)
        } else {
            findViewById<View>(R.id.imvOverlay).setBackgroundColor(0)
        }
    }

    companion object {
        /**
         * Wrapped around a remote relative video path when no local copy exists.
         */
        private const val DEFAULT_VIDEO_HOST = "http://media.example/file/"
        private const val VIDEO_TYPE_EXTENSION = "?type=mp4"
    }
}
