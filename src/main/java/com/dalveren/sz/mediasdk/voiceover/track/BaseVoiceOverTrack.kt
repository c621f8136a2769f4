/*
 * Forwards voiceover editing events to an analytics tracker, implementing VoiceoverTrackReporter.
 * Most methods pass entity.audioPath and entity.maxTrackCount to one tracker method from
 * TrackHelper, adding a media type, a flag or a segment list where the event has one. trackEnter
 * and trackExit also build a page event for the MediaTrackReporter singleton. That event uses a
 * business id derived from audioPath and the previous activity's page name. The class holds no
 * state of its own beyond the entity and the tracker, which is obtained lazily.
 */
package com.dalveren.sz.mediasdk.voiceover.track

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.mediasdk.util.track.VoiceoverPageViewTracker
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment
import com.dalveren.sz.mediasdk.voiceover.compat.VoiceoverInfo

open class BaseVoiceOverTrack(
    val entity: VoiceoverInfo
) : VoiceoverTrackReporter {
    /**
     * The tracker is looked up on first use, so TrackHelper.tracker is read when the first event
     * is reported rather than at construction.
     */
    val biTrack by lazy { TrackHelper.tracker }

    /**
     * Builds one JSON array with one object per segment, in list order; an empty list sends an
     * empty array.
     */
    override fun reportVoiceover(dataList: List<VoiceOverSegment>, actionType: JsonObject) {
        biTrack.reportObjectPosition(
            entity.audioPath,
            actionType,
            entity.maxTrackCount,
            JsonArray().apply {
                dataList.forEach {
                    add(
                        JsonObject().apply {
                            // Both times are shifted by entity.trimEnd. For example, a segment at
                            // 5000 to 8000 with trimEnd 2000 is sent as 3000 to 6000.
                            addProperty("start_time", (it.trimInfo.startMillTime - entity.trimEnd))
                            addProperty("end_time", (it.trimInfo.endMillTime - entity.trimEnd))
                            addProperty("is_undo", it.isSelected)
                            addProperty("in_video", it.isInTimeRange)
                        }
                    )
                }
            }
        )
    }

    override fun trackOpen(mediaType: String) {
        biTrack.reportNamedIntC(entity.audioPath, mediaType, entity.maxTrackCount)
    }

    override fun trackSelect(mediaType: String) {
        biTrack.reportNamedIntH(entity.audioPath, mediaType, entity.maxTrackCount)
    }

    override fun clickBack() {
        biTrack.reportVoiceoverBackClick(entity.audioPath, entity.maxTrackCount)
    }

    override fun trackSwitch() {
        biTrack.reportStateEvent(entity.audioPath, entity.maxTrackCount)
    }

    override fun trackToggle(isOpen: Boolean) {
        biTrack.reportFlagStatus(entity.audioPath, entity.maxTrackCount, isOpen)
    }

    override fun trackEnter() {
        // The business id is passed through parseIntSafe before it is sent as the page type.
        val sourcePage = StickerUtils.getBusinessId(entity.audioPath)
        val prePageName = TrackPageUtils.getPreActivityPageName()
        MediaTrackReporter.SingletonHolder.INSTANCE.reportBackButtonClick(
            TrackPageUtils.parseIntSafe(sourcePage),
            "voiceover_edit_page",
            prePageName,
            entity.audioPath
        )
    }

    override fun trackPanel(open: Boolean) {
        biTrack.reportFlagEvent(entity.audioPath, entity.maxTrackCount, open)
    }

    override fun trackSave() {
        biTrack.reportIntOnlyL(entity.audioPath, entity.maxTrackCount)
    }

    override fun trackError(mediaType: String) {
        biTrack.reportNamedIntD(entity.audioPath, mediaType, entity.maxTrackCount)
    }

    override fun trackExit() {
        // trimStart is narrowed to Int before it is reported.
        biTrack.reportViewState(entity.audioPath, entity.trimStart.toInt(), entity.maxTrackCount, true)
        val sourcePage = StickerUtils.getBusinessId(entity.audioPath)
        val prePageName = TrackPageUtils.getPreActivityPageName()
        val reporter = MediaTrackReporter.SingletonHolder.INSTANCE
        val pageType = TrackPageUtils.parseIntSafe(sourcePage)
        val reportPageView = VoiceoverPageViewTracker(
            reporter,
            pageType,
            "voiceover_edit_page",
            prePageName,
            entity.audioPath
        )
        SSZTrackTypeUtils.isSupportV1(reporter.trackType)
        // the page view is only reported for the v2 track type
        if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
            reportPageView.invoke()
        }
    }
}
