package com.dalveren.app.ui.chat2.mediabrowser.pageview

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.FrameLayout
import com.google.gson.JsonObject
import com.dalveren.app.tracking.trackingv3.model.ImpressionData
import com.dalveren.app.ui.chat.ChatComponent
import com.dalveren.app.ui.chat2.mediabrowser.base.BaseMediaPageView
import com.dalveren.app.ui.chat2.mediabrowser.base.MediaPageLifecycle
import com.dalveren.app.ui.chat2.mediabrowser.base.MediaStateSaver
import com.dalveren.app.ui.chat2.mediabrowser.data.MediaBrowserState
import com.dalveren.app.ui.chat2.mediabrowser.tracking.MediaBrowserTracker
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaData
import com.dalveren.app.ui.chat2.mediabrowser.viewmodel.ChatMediaVideoData
import com.dalveren.app.ui.video.TopBarStatusListener
import com.dalveren.app.ui.video.VideoPlayerView
import com.dalveren.app.ui.video.VideoViewerView_
import com.dalveren.app.util.UiEventBus
import com.dalveren.app.util.ValueProvider
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.app.manager.BBPathManager

class VideoItemView constructor(context: Context) : BaseMediaPageView(context), MediaStateSaver,
        MediaPageLifecycle {

    private val videoView: VideoPlayerView
    /**
     * Set by restoreState and cleared by the next onPageShown, which then skips auto-start and the
     * impression log.
     */
    private var savedVideoState: Parcelable? = null
    /**
     * True only after pauseForBackground paused a video that had not reached its end, and cleared
     * by resumeAfterBackground.
     */
    private var resumeOnShow = false

    /**
     * These are filled by injectVideoItemView in init, and reading one before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var stateData: MediaBrowserState
    lateinit var trackingSession: MediaBrowserTracker
    lateinit var fileStorage: FileStorage
    lateinit var uiEventBus : UiEventBus

    init {
        val viewerView = VideoViewerView_(context)
        // The viewer is built in code rather than by an inflater, so its finish-inflate step is
        // called by hand before use.
        viewerView.onFinishInflate()
        videoView = viewerView
        ((context as ValueProvider<*>).get() as ChatComponent).injectVideoItemView(this)
        addView(videoView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT))
    }

    override fun resumeAfterBackground() {
        if (resumeOnShow) {
            // Clearing the flag first means a second resume call does not restart a video the user
            // paused since.
            resumeOnShow = false
            videoView.start()
            videoView.showController(10)
        }
    }

    override fun pauseForBackground() {
        if (videoView.isPlaying()) {
            // A video sitting at its end is not marked for resume, so returning from background
            // does not replay a finished clip.
            if (videoView.currentPosition < videoView.duration) {
                resumeOnShow = true
                videoView.pause()
            }
        }
    }

    override fun isFullScreen(): Boolean {
        return videoView.isFullScreen
    }

    override fun onBind(data: ChatMediaData) {
        super.onBind(data)
        if (data !is ChatMediaVideoData) return
        val videoSource = if (data.thumbnailUrl.startsWith("file://")) data.thumbnailUrl
        else {
            val key = BBPathManager.getRelativePathForVideo(data.thumbnailUrl)
            // The local path is used only when storage reports the file under the external write
            // type.
            if (fileStorage.hasFile(key, BBPathManager.EXTERNAL_WRITE_TYPE)) {
                fileStorage.getLocalFile(key, BBPathManager.EXTERNAL_WRITE_TYPE).path
            } else {
                "http://media.example/file/${data.thumbnailUrl}?type=mp4"
            }
        }
        videoView.setVideoSource(videoSource, false)
        // Each callback builds a fresh tracking object from the bound item, so properties added
        // for one event do not leak into another.
        videoView.setVideoStateListener(object : VideoPlayerView.VideoStateListener {
            override fun onRestart() {
                trackingSession.logEvent("chat_window", "click", "video_play_thumbnail_expand", "restart_video",
                        buildVideoTrackingData(data))
            }

            override fun onReplay() {
                trackingSession.logEvent("chat_window", "click", "video_play_thumbnail_expand", "replay_video",
                        buildVideoTrackingData(data))
            }

            override fun onStop(position: Long, duration: Long) {
                // Integer division drops the remainder, so 90500 becomes 90.
                val stopDuration = (duration / 1000).toInt()
                val trackingData = buildVideoTrackingData(data)
                trackingData.addProperty("video_stop_duration", stopDuration)
                trackingSession.logEvent("chat_window", "click", "video_play_thumbnail_expand", "stop_video",
                        trackingData)
            }

            override fun onSlideBar() {
                trackingSession.logEvent("chat_window", "click", "video_play_thumbnail_expand", "slide_bar",
                        buildVideoTrackingData(data))
            }

            override fun onFinish() {
                trackingSession.logEvent("chat_window", "action_finish_video", "video_play_thumbnail_expand",
                        "video_end", buildVideoTrackingData(data))
            }
        })
        videoView.setTopBarStatusListener(object : TopBarStatusListener {
            override fun onTopBarStatusChanged(isShow: Boolean) {
                // The isShow argument is not read, and the value sent depends only on the viewer's
                // full-screen state.
                val event = uiEventBus.events().topBarStatusEvent
                // The event carries whether the controls, and with them the top bar, are shown.
                event.data = !videoView.isFullScreen
                event.send()
            }
        })
    }

    override fun unbind() {
        videoView.release()
    }

    override fun resetPlayback() {
        // This clears the shown flag that onPageShown sets, then pauses the player.
        isPageShown = false
        videoView.player.t(videoView.player.i(), 0)
        videoView.pause()
    }

    override fun restoreState(bundle: Bundle) {
        // The restored state is kept so the next onPageShown knows this page came back from saved
        // state.
        savedVideoState = bundle.getParcelable("video_state")
        videoView.onRestoreInstanceState(savedVideoState)
        // The base state is nested under "super" by saveState, and a missing entry is skipped.
        bundle.getParcelable<Bundle>("super")?.let { super.restoreState(it) }
    }

    override fun saveState(): Bundle {
        val bundle = Bundle()
        if (resumeOnShow) {
            // A video paused for background is started before the snapshot, so the saved player
            // state is taken while playing.
            videoView.start()
        }
        bundle.putParcelable("video_state", videoView.onSaveInstanceState())
        bundle.putParcelable("super", super.saveState())
        return bundle
    }

    override fun onPageShown() {
        isPageShown = true
        // The player is prepared on every show, with 0 as the message id when no data is bound.
        videoView.prepare(true, mediaData?.messageId ?: 0L, VideoLoadCallback(this))
        // After a restore the saved state is consumed once, without starting playback or logging
        // an impression.
        if (savedVideoState != null) {
            savedVideoState = null
        } else {
            videoView.start()
            videoView.showController(10)
            val videoData = mediaData as? ChatMediaVideoData
            if (videoData != null) {
                trackingSession.logEvent("chat_window", "impression", "video_play_thumbnail_expand",
                        null, ImpressionData(listOf(buildVideoTrackingData(videoData))))
            }
        }
    }

    override fun pausePlayback() {
        videoView.pause()
    }

    // Common tracking fields shared by all video events
    private fun buildVideoTrackingData(data: ChatMediaVideoData): JsonObject {
        // is_sender is the inverse of isIncoming, and a new object is returned on each call so
        // callers can add event-specific fields.
        val trackingData = JsonObject()
        trackingData.addProperty("business_id", "1002")
        trackingData.addProperty("is_sender", !data.isIncoming)
        trackingData.addProperty("message_id", data.messageId)
        trackingData.addProperty("video_original_duration", data.duration)
        return trackingData
    }
}
