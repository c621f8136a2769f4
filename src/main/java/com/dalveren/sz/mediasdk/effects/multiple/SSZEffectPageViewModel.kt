/*
 * Holds the state of the effect editing page. init reads a Bundle and an EditPageDataSource to set
 * the trim window, the first media's path, start time and picture type, and the EffectTrack. The
 * selected effects in mSelectEffectsList are compared with mLastSelectEffectList to detect edits.
 * They are also turned into an ID string for saving, and into a render list of template entries
 * for the video engine. The seek fields are written by VoiceoverSeekListener while the user drags.
 * init must succeed before startPosition, endPosition or the width and height of mTrimVideoParams
 * are useful.
 */
package com.dalveren.sz.mediasdk.effects.multiple

import android.os.Bundle
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.editpage.BaseEditViewModel
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageComposeEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZSingleMediaTrimEntity
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.effects.SSZTransitionEffectData
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils
import com.dalveren.sz.mediasdk.util.PlayerUtils
import com.dalveren.sz.szthreadkit.MediaHelper
import com.dalveren.sz.videoengine.extension.TextureCache
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo

class SSZEffectPageViewModel
    (subPageName: String, globalConfig: SSZMediaGlobalConfig) :
    BaseEditViewModel(subPageName, globalConfig) {
    var mSnapshotComponent: SnapshotComponent? = null
    // Marked volatile so a position written by the seek listener is visible to other threads that
    // read it.
    @Volatile
    var mVideoProgress: Long = 0L
    var mTrimVideoParams: TrimVideoParams? = null

    var mNeedStopAtEnd: Boolean = false
    val mSelectEffectsList: ArrayList<SSZTransitionEffectData> = ArrayList()
    var mLastSelectEffectList: ArrayList<SSZTransitionEffectData> = ArrayList()
    // -1 means no seek has happened since the last drag ended. VoiceoverSeekListener sets this on
    // each progress change and resets it to -1 in onDragEnd.
    var mLastSeekPos: Long = -1L
    // One texture cache is shared as the extension of every render entry this view model builds.
    private val mTextureCreator = TextureCache()
    var firstMediaPath: String = ""
    var firstMediaPictureType: String = ""
    var firstMediaStartTime: Long = 0
    var effectType: Int = 1
    var lastSavedTransitionEffectList: String? = null
        private set
    var track: EffectTrack? = null
        private set
    var lastSelectEffectPos = 0

    // Returns true when the two lists differ in size or in any element by equals at the same
    // index. For example, [A, B] against [A, C] gives true, and two empty lists give false.
    fun hasOperated(): Boolean {
        if (mSelectEffectsList.size != mLastSelectEffectList.size) return true
        for (index in 0 until mSelectEffectsList.size) {
            if (mSelectEffectsList[index]!=mLastSelectEffectList[index]) return true
        }
        return false
    }

    // Returns false when the render entity is of an unknown type, when a compose entity has no
    // media or a null first media, or when the chosen window is empty or reversed. track and
    // mTrimVideoParams are already set even when the result is false.
    fun init(bundle: Bundle, adapter: EditPageDataSource):Boolean {
        MediaUtils.logInfo("SSZEffectPageViewModel","init, isMultipleVideoFeatures: ${BusinessFeaturesUtils.isMultipleVideoEnabled(jobId)}")
        effectType = bundle.getInt("effect_magictype", 1)
        track = EffectSingleVideoTrack(adapter, businessId, subPageName, jobId)
        // The window's left edge comes from recordDuration and its right edge from audioDuration.
        // The final check rejects the window when left >= right, for example 5000 and 3000.
        val startTime: Long = adapter.recordDuration
        val endTime: Long = adapter.audioDuration
        mTrimVideoParams = TrimVideoParams()
        mTrimVideoParams?.run {
            width = adapter.getEffectIndex(jobId)
            height = adapter.indexOfPath(jobId)
            chooseLeftTime = startTime
            chooseRightTime = endTime
        }
        // 获取视频第一帧
        val renderEntity = adapter.renderEntity
        if (renderEntity is MediaEditBottomBarEntity) {
            firstMediaPath = renderEntity.path
            firstMediaStartTime = startTime
            firstMediaPictureType = renderEntity.pictureType
        } else if (renderEntity is SSZEditPageComposeEntity) {
            if (renderEntity.medias.size <= 0) {
                return false
            }
            val videoMedia: SSZEditPageMediaEntity? = renderEntity.medias!![0]
            if (videoMedia == null) return false

            firstMediaPath = videoMedia.path
            // Stays 0 when the first media has no trim entity. Otherwise it is clipLeftTime passed
            // through PlayerUtils.secondsToMillis.
            var clipLeftTime: Long = 0
            if (renderEntity.medias!![0]?.singleMediaTrimEntity != null) {
                val singleMediaTrimEntity: SSZSingleMediaTrimEntity =
                    renderEntity.medias!![0]?.singleMediaTrimEntity!!
                clipLeftTime = PlayerUtils.secondsToMillis(singleMediaTrimEntity.clipLeftTime)
            }
            firstMediaStartTime = clipLeftTime
            firstMediaPictureType = renderEntity.medias!![0].pictureType
        } else {
            return false
        }
        if (startPosition >= endPosition) {
            MediaUtils.logInfo(
                "SSZEffectPageViewModel",
                "finish: getChooseLeftTime(): " + startPosition
            )
            MediaUtils.logInfo(
                "SSZEffectPageViewModel",
                "finish: getChooseRightTime(): " + endPosition
            )
            return false
        }

        return true
    }

    // Both positions read 0 while mTrimVideoParams is null, so before init they compare equal.
    val startPosition: Long
        get() = mTrimVideoParams?.chooseLeftTime ?: 0

    val endPosition: Long
        get() = mTrimVideoParams?.chooseRightTime ?: 0

    fun calculateLastSavedEffectList() {
        // The result can only be set here, because the setter is private.
        lastSavedTransitionEffectList = TransitionEffectUtils.buildEffectIdString(mSelectEffectsList, mTrimVideoParams)
    }

    // A bottom-bar entity gives a one-element list from StickerUtils.buildCameraAudioSegment. A
    // compose entity is passed to MultiDataConverter. Any other type gives null.
    fun buildMediaSource(modelAdapter: EditPageDataSource): List<MediaSegment?>? {
        var mediaSegment: MediaSegment?
        if (modelAdapter.renderEntity is MediaEditBottomBarEntity) {
            MediaUtils.logInfo("SSZEffectPageViewModel", "buildMediaSource MediaEditBottomBarEntity")
            mediaSegment = StickerUtils.buildCameraAudioSegment(modelAdapter.renderEntity as MediaEditBottomBarEntity)
            return listOf(mediaSegment)
        } else if (modelAdapter.renderEntity is SSZEditPageComposeEntity) {
            MediaUtils.logInfo("SSZEffectPageViewModel", "buildMediaSource SSZEditPageComposeEntity")
            return MultiDataConverter.buildMediaDataList((modelAdapter.renderEntity as SSZEditPageComposeEntity).medias)
        } else {
            MediaUtils.logWarning("SSZEffectPageViewModel", "buildMediaSource by unknown Type")
            return null
        }
    }

    fun generateTransitionEffectListAbleInfo(
        transitionEffectList: ArrayList<SSZTransitionEffectData>?,
        modelAdapter: EditPageDataSource
    ): SSZTemplateListRenderAbleInfo {
        // Falls back to the adapter's values when mTrimVideoParams yields null.
        val width = mTrimVideoParams?.width ?: modelAdapter.getEffectIndex(jobId)
        val height = mTrimVideoParams?.height ?: modelAdapter.indexOfPath(jobId)
        MediaUtils.logInfo(
            "SSZEffectPageViewModel",
            "generateTransitionEffectListAbleInfo by width: $width, height: $height"
        )

        val effectRenderAbleInfoList = mutableListOf<SSZTemplateRenderAbleInfo>()
        val transitionEffectTemplateListRenderAbleInfo =
            SSZTemplateListRenderAbleInfo(effectRenderAbleInfoList)

        // The render size is set even for an empty or null effect list, so the caller always gets
        // dimensions, possibly with no entries.
        val targetSize = MediaHelper.computeScaledSize(
            MediaSDKSupportLibrary.get().applicationContext,
            width,
            height
        )
        transitionEffectTemplateListRenderAbleInfo.renderWidth = targetSize.first
        transitionEffectTemplateListRenderAbleInfo.renderHeight = targetSize.second

        if (transitionEffectList.isNullOrEmpty()) return transitionEffectTemplateListRenderAbleInfo

        // Effect paths are resolved with the unscaled width and height, not the computed render
        // size. Entries are added to the same list object that was given to the constructor above.
        transitionEffectList.forEach {
            val jsonPath = it.effectEntity.getEffectJsonPath(width, height)
            val resPath = it.effectEntity.getEffectResPath(width, height)

            SSZTemplateRenderAbleInfo(
                resPath,
                jsonPath,
                it.videoStartMillTime,
                it.videoEndMillTime
            ).apply {
                // The gap between startMillTime and videoStartMillTime, never negative. For
                // example, 3000 - 2000 gives 1000, while 3000 - 3500 clamps to 0.
                durationMillis = Math.max(0L, it.videoStartMillTime - it.startMillTime)
                muted = true
                extension = mTextureCreator
                effectRenderAbleInfoList.add(this)
                MediaUtils.logInfo("SSZTransitionEffectUtils", "SSZTransitionEffectUtils jsonPath=$jsonPath")
            }
        }
        return transitionEffectTemplateListRenderAbleInfo
    }
}
