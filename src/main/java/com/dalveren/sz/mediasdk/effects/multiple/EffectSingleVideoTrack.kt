/*
 * Sends analytics events for the media effect page. Each EffectTrack override passes one user
 * action or page event to the MediaTrackReporter singleton, tagged with the same businessId,
 * PAGE_NAME, prePage and jobId. The class keeps only its constructor values, so its methods can be
 * called in any order. entity is read only by doEnter.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils

class EffectSingleVideoTrack(
    private val entity: EditPageDataSource,
    private val businessId: String,
    private val prePage: String,
    private val jobId: String
) : EffectTrack {
    /**
     * triggerMode is passed through unchanged, and businessId goes out as the raw string.
     */
    override fun videoClick(triggerMode: String) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .trackCreationVideoClick(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                triggerMode
            )
    }

    /**
     * Unlike videoClick, this event takes businessId as an Int parsed by
     * TrackPageUtils.parseIntSafe.
     */
    override fun clickBack() {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportBackButtonClick(
                TrackPageUtils.parseIntSafe(businessId),
                PAGE_NAME,
                prePage,
                jobId
            )
    }

    override fun loadComplete() {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .trackMediaEffectPageView(
                TrackPageUtils.parseIntSafe(businessId),
                PAGE_NAME,
                prePage,
                jobId
            )
    }

    /**
     * The flag is "0" when entity.transitionEffects is empty and "1" otherwise. For example, two
     * existing effects give "1". The list is read at call time, so it reflects the data source as
     * it is now.
     */
    override fun doEnter(visibleEffectList: String) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportEnterMediaEffectPage(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                (if (entity.transitionEffects.size == 0) "0" else "1"),
                visibleEffectList
            )
    }

    /**
     * Both times are narrowed with toInt(). The reporter takes actionType before endTime, so the
     * argument order differs from this method's parameters.
     */
    override fun effectInfo(effectId: String, startTime: Long, endTime: Long, actionType: String, index: Int) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportEffectInfo(
                TrackPageUtils.parseIntSafe(businessId),
                PAGE_NAME,
                prePage,
                jobId,
                effectId,
                startTime.toInt(),
                actionType,
                endTime.toInt(),
                index
            )
    }

    /**
     * The action is always the fixed label "click_save_button".
     */
    override fun saveEffect(newVisibleEffectList: String) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportSaveEffect(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                "click_save_button",
                newVisibleEffectList
            )
    }

    /**
     * The times and duration are sent as decimal strings, so 1500L becomes "1500". addEffect
     * builds the same argument list for its own event.
     */
    override fun cancelAddEffect(effectId: String, startTime: Long, endTime: Long, duration: Long) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportCancelAddEffect(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                effectId,
                startTime.toString(),
                endTime.toString(),
                duration.toString()
            )
    }

    override fun addEffect(effectId: String, startTime: Long, endTime: Long, duration: Long) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportAddEffect(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                effectId,
                startTime.toString(),
                endTime.toString(),
                duration.toString()
            )
    }

    override fun cursorSlide(startTime: Long) {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .reportEffectCursorSlide(
                businessId,
                PAGE_NAME,
                prePage,
                jobId,
                startTime.toString()
            )
    }

    /**
     * Undo and clean both go through trackFunctionButtonClick and differ only in the label.
     */
    override fun clickUndo() {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .trackFunctionButtonClick(TrackPageUtils.parseIntSafe(businessId), PAGE_NAME, prePage, jobId, "undo")
    }

    override fun clickClean() {
        MediaTrackReporter.SingletonHolder.INSTANCE
            .trackFunctionButtonClick(TrackPageUtils.parseIntSafe(businessId), PAGE_NAME, prePage, jobId, "clean")
    }

    companion object {
        /**
         * Every event from this class carries this page name.
         */
        private const val PAGE_NAME = "media_effect_page"
    }
}
