/*
 * Drives a video edit page: it holds the page's menu list, tells the UI which panel to show, and
 * applies the user's audio, trim, effect and music edits to the shared compose entity and the
 * player. The menu list is built once in the constructor from config, feature toggles and the
 * compose entity. After that, entries are changed in place and pushed one at a time through
 * menuState. Almost every method looks the compose entity up again from EditPageDataHolder by
 * jobId, so it sees edits made elsewhere. Changes are then pushed to `player` and often announced
 * with a MediaEditResourceChangeEvent. Volume reports compare current values with snapshots taken
 * by recordMusicPanelValue or recordVolumePanelValue, so those calls must come before the matching
 * report call.
 */
package com.dalveren.sz.mediasdk.editpage

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import bolts.Task

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.bgm.trim.TrimAudioParams
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolTrack
import com.dalveren.sz.mediasdk.data.SSZMultiVideoToolTrack
import com.dalveren.sz.mediasdk.editpage.compress.CompressStateListener
import com.dalveren.sz.mediasdk.editpage.compress.CoverAndPathCompressCallback
import com.dalveren.sz.mediasdk.editpage.compress.CoverOnlyCompressCallback
import com.dalveren.sz.mediasdk.editpage.compress.MultipleEditCompressAction
import com.dalveren.sz.mediasdk.editpage.dataadapter.BottomBarEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.ComposeEntityAdapter
import com.dalveren.sz.mediasdk.editpage.dataadapter.EditPageDataSource
import com.dalveren.sz.mediasdk.editpage.entity.SSZEditPageMediaEntity
import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity
import com.dalveren.sz.mediasdk.editpage.menu.MenuEntityFactory
import com.dalveren.sz.mediasdk.editpage.utils.MultiDataConverter
import com.dalveren.sz.mediasdk.effects.TransitionEffectUtils
import com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent
import com.dalveren.sz.mediasdk.function.detect.task.BaseDetectTask
import com.dalveren.sz.mediasdk.mediautils.cache.CacheIoUtils
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent
import com.dalveren.sz.mediasdk.ui.uti.compress.adapter.EditPageCompressAdapter
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyContinuation
import com.dalveren.sz.mediasdk.ui.uti.compress.img.ImageCopyTask
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CoverGenerator
import com.dalveren.sz.mediasdk.ui.uti.compress.video.CoverSaveContinuation
import com.dalveren.sz.mediasdk.ui.uti.compress.video.VideoCoverTask
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.StickerCompressEntity
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils
import com.dalveren.sz.player.bean.MediaDuetEntity
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo

import org.greenrobot.eventbus.EventBus

import java.util.ArrayList
import java.util.HashSet

/**
 * Keeps little state of its own: a mute flag, volume snapshots, the menu list and a lazily built
 * snapshot component. All edit data is read from and written to the compose entity for jobId.
 */
class SSZEditPageViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) :
    BaseEditViewModel(subPageName, globalConfig) {

    /**
     * Holds one of the STATE_* constants. It starts at STATE_DEFAULT, which means no panel. It is
     * written with setValue, so the show and hide methods must run on the main thread.
     */
    private val _visibleState: MutableLiveData<Int> = MutableLiveData<Int>(STATE_DEFAULT)
    val visibleState: LiveData<Int> = _visibleState

    /**
     * Carries the single menu entry that changed last, as the same object that sits in menuArray,
     * so observers can redraw just that item. It can be null when the changed entry is not in the
     * menu list.
     */
    private val _menuState = MutableLiveData<SSZMenuEntity?>(null)
    val menuState: LiveData<SSZMenuEntity?> = _menuState

    /**
     * Read once from the edit config at construction.
     */
    val uploadBtnContent: String = globalConfig.editConfig.postButtonTxt
    /**
     * Set to true by doCompress before compression starts. The compress listener later writes it
     * with postValue, so that write may happen off the main thread.
     */
    private val _loadingState = MutableLiveData<Boolean>(false)
    var loadingState: LiveData<Boolean> = _loadingState

    /**
     * Receives the path of each saved snapshot, posted from the callback registered in
     * getOrCreateSnapshotComponent.
     */
    private val _coverUpdateState = MutableLiveData<String>("")
    val coverUpdateState: LiveData<String> = _coverUpdateState

    /**
     * Built once, during construction. Later code changes the entries' text, icon and usable flag
     * in place but never adds or removes entries.
     */
    val menuArray: List<SSZMenuEntity> = buildMenuArray(globalConfig)
    private val biTrack: EventTracker = TrackHelper.tracker
    /**
     * Passed as the page index in every tracker call made by this class.
     */
    val pageIndex: Int = 1
    var adaptRegion: AdaptRegion? = null
    var enableDeleteFile: Boolean? = null
    /**
     * While this is set and has no result, reportByAction returns before the algorithm report.
     * onCleared cancels it and clears it.
     */
    private var detectTask: BaseDetectTask<*>? = null
    /**
     * Created on first use by getOrCreateSnapshotComponent and reused after that; resetSnapshot
     * resets its flag.
     */
    private var snapshotComponent: SnapshotComponent? = null
    var hasResourceChange = false
    var videoWidth = 0
    var videoHeight = 0

    /**
     * Snapshots of the 0–100 volume values, taken when a volume or music panel opens. The report
     * methods compare them with the current values, so a report is sent only when the user changed
     * something.
     */
    private var curDuetRate = 0f
    private var curStitchRate = 0f
    private var curOriginRate = 0f
    private var curMusicRate = 0f

    /**
     * Local mirror of the mute switch. While it is true, the original, duet and stitch volume
     * getters return 0 whatever values are stored.
     */
    private var soundMute = false

    /**
     * Assigned from outside. Every playback call is null-safe, so before a player is set, edits
     * only reach the compose entity.
     */
    var player: SSZBusinessVideoPlayer? = null

    /**
     * Collects the ids this page supports into supportMenuList. It then walks the configured ids
     * and keeps only those that are also supported, appends the volume entry when needed, and
     * finally drops the sound switch if an audio menu is present.
     */
    private fun buildMenuArray(globalConfig: SSZMediaGlobalConfig): List<SSZMenuEntity> {
        val supportMenuList = ArrayList<Int>()
        // Sound is always a candidate; it may still be removed near the end.
        supportMenuList.add(MENU_SOUND)
        var isStitch = false
        var isDuet = false
        var isMusicDisabledByMagic = false
        var isTrimmerDisabledByMagic = false
        // With no jobId or no stored entity, every flag stays false, so only the feature toggles
        // decide the menus.
        val composeEntity =
            globalConfig.jobId?.let { EditPageDataHolder.getInstance().getComposeEntity(it) }
        if (composeEntity != null) {
            isStitch = !MediaUtils.isEmptyString(composeEntity.stitchAudioEntity?.stitchId)
            isDuet = !MediaUtils.isEmptyString(composeEntity.mediaDuetEntity?.videoId)
            val magicEditConfig =
                composeEntity.mediaToolUsage?.camera?.magicInfo?.magicConfig?.editConfig
            if (magicEditConfig != null) {
                // A magic edit config button state of 3 removes the music or trimmer menu.
                isMusicDisabledByMagic = magicEditConfig.musicBtnState == 3
                isTrimmerDisabledByMagic = magicEditConfig.trimmerBtnState == 3
            }
        }
        // Volume is shown only for stitch or duet content, and it is added after the config loop
        // rather than taken from the config list.
        val hasVolumeMenu = isStitch || isDuet
        MediaUtils.logInfo(
            "SSZMenuDataInitializer",
            "menu volume add =  (stitch $isStitch) || (duet $isDuet)"
        )
        // Trimmer needs its toggle to be on, no stitch content and no magic lock on the trimmer.
        if (!FeatureToggle2.isFeatureOff("2aaf1577aa00f95ea2b4bcc94de68ed9229fac61c61a014bb50271092b504626")
            && !isStitch && !isTrimmerDisabledByMagic
        ) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu trim add = true")
            supportMenuList.add(MENU_TRIMMER)
        }
        if (!FeatureToggle2.isFeatureOff("43cf4ec7a35536ec50c26ef59baf6d5bf624ad2272467840154a694c532a3c70")) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu magic add = true")
            supportMenuList.add(MENU_MAGIC)
        }
        if (!FeatureToggle2.isFeatureOff("ca86eb563fb089e022b62ceeb2c9c6af02b4f1b104333fc845731a8eb7ed716d")) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu sticker add = true")
            supportMenuList.add(MENU_STICKER)
        }
        if (!FeatureToggle2.isFeatureOff("dc4c0005ffcd1e2e0fbd69cb4e5659a0c8d8e08d05d2fde5175541c87380d43d")) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu text add = true")
            supportMenuList.add(MENU_TEXT)
        }
        // Music is left out for stitch and duet content, and when magic locks the music button.
        if (FeatureToggle2.isMusicEnabled() && !isStitch && !isDuet && !isMusicDisabledByMagic) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu music add = true")
            supportMenuList.add(MENU_MUSIC)
        }
        if (FeatureToggle2.isVoiceOverEnabled()) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu voice over add = true")
            supportMenuList.add(MENU_VOICE_OVER)
        }
        // Effect and voice effect each need both their enabled check and their hashed toggle to be
        // on.
        if (FeatureToggle2.isEffectEnabled()
            && !FeatureToggle2.isFeatureOff("122c75637d65734a5e27a8c8e06f572d6ddbee144987456a3e1ec001bc78a6a9")
        ) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu effect add = true")
            supportMenuList.add(MENU_EFFECT)
        }
        if (FeatureToggle2.isVoiceEffectEnabled()
            && !FeatureToggle2.isFeatureOff("18058e6ff2ca453d64c49cd73afae9570b2e52a44a4873f74fc18e2ad051792b")
        ) {
            MediaUtils.logInfo("SSZMenuDataInitializer", "menu voice effect add = true")
            supportMenuList.add(MENU_VOICE_EFFECT)
        }
        val menuConfig = StickerUtils.getMenuArrays(globalConfig.jobId)
        // toSet removes duplicate ids and keeps the order in which each id first appears, so the
        // menu follows the config order. For example, config [7, 1, 2, 7] with supported {1, 2, 7}
        // gives [7, 1, 2].
        val menuSet = menuConfig.toSet()
        MediaUtils.logInfo("SSZMenuDataInitializer", "config menu data =  ${menuConfig.toList()}")
        val result = ArrayList<SSZMenuEntity>()
        var hasAudioMenu = false
        for (menuId in menuSet) {
            // Configured ids that are not supported are dropped. Supported ids that are missing
            // from the config never appear.
            if (supportMenuList.contains(menuId)) {
                if (menuId == MENU_MUSIC || menuId == MENU_VOICE_OVER) {
                    hasAudioMenu = true
                }
                result.add(MenuEntityFactory.create(menuId))
            }
        }
        // Appended whatever the config says, so the volume entry always comes last. The config
        // loop can never add it, because MENU_VOLUME is never put in supportMenuList.
        if (hasVolumeMenu) {
            result.add(MenuEntityFactory.create(MENU_VOLUME))
        }
        // the sound switch gives way to the music, voice over and volume menus
        if (hasAudioMenu || hasVolumeMenu) {
            // Only the first sound entry is removed. Since the ids were deduplicated there is at
            // most one. Continuing the example above, [7, 1, 2] becomes [7, 2].
            val iterator = result.iterator()
            while (iterator.hasNext()) {
                if (iterator.next().id == MENU_SOUND) {
                    iterator.remove()
                    break
                }
            }
        }
        MediaUtils.logInfo("SSZMenuDataInitializer", "result menu data =  $result")
        return result
    }

    /**
     * Changes the usable flag of the matching menu entry in place and posts it. An unknown id
     * posts null to menuState.
     */
    private fun changeMenuUsable(menuId: Int, usable: Boolean) {
        MediaUtils.logInfo("SSZEditPageViewModel", "menuId = $menuId; usable = $usable")
        val menu = menuArray.find {
            it.id == menuId
        }
        menu?.usable = usable
        _menuState.setValue(menu)
    }

    /**
     * Builds a one-element array describing the video. Only the non-upload variant lists the tools
     * used, and only the upload variant may cap the duration at the album maximum.
     */
    private fun getProcessMediaJson(isUpload: Boolean): JsonArray {
        val n = JsonArray()
        val jo = JsonObject()
        jo.addProperty("media_type", "video")
        jo.addProperty("video_duration", getReportVideoDuration(isUpload))
        if (!isUpload) {
            jo.add("tools_used", getToolsUsed())
        }

        n.add(jo)
        return n
    }

    /**
     * Returns 0 when there is no entity. Trimmed content reports its trimmed length. Untrimmed
     * content reports its original length, except on upload when it is longer than the album
     * maximum. For example, an original of 70000 with maxDuration 60000 reports 60000 on upload
     * and 70000 otherwise.
     */
    private fun getReportVideoDuration(isUpload: Boolean): Long {
        val entity =
            EditPageDataHolder.getInstance().getComposeEntity(jobId) ?: return 0
        val videoDuration: Long = if (entity.isTrim() || entity.isAutoTrim()) {
            //裁切过则直接取裁切后数据为裁切视频时长
            entity.videoMillisecondDuration
        } else {
            if (entity.getVideoMillisecondOriginalDuration() > globalConfig.albumConfig.maxDuration && isUpload) {
                //有裁切训责按较小值
                globalConfig.albumConfig.maxDuration.toLong()
            } else entity.getVideoMillisecondOriginalDuration()
        }
        MediaUtils.logInfo("SSZEditPageViewModel", "getReportVideoDuration: videoDuration = $videoDuration")
        return videoDuration
    }

    /**
     * Returns tool codes in the order they are checked: 1 muted, 2 trimmed, 3 magic effect with a
     * uuid, 7 music chosen on this page, then 6 and 5 from the sticker list. Any code can be
     * missing. A missing entity skips every check except mute and music.
     */
    private fun getToolsUsed(): JsonArray {
        val array = JsonArray()
        if (soundMute) {
            array.add(1)
        }
        val composeEntity =
            EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (composeEntity?.isTrim() == true) {
            array.add(2)
        }
        var isAdded = false
        if (composeEntity?.magicEffectEntity?.uuid.isNullOrEmpty().not()) {
            array.add(3)
        }

        getSelectedMusic()?.let {
            // "media_edit" is the source tag that musicSelected writes onto music that had no
            // source.
            if (it.fromSource.isNullOrEmpty().not() && "media_edit" == it.fromSource) {
                array.add(7)
            }
        }
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaRenderEntity?.run {
            var isStickerAdded = false
            // Only the first entry with text adds 6. Every other entry, with or without text, goes
            // to the else branch, which adds 5 once. For example, [text, sticker, text] gives 6,
            // 5.
            for (data in stickerCompressEntityList) {
                if (!isAdded && !TextUtils.isEmpty(data.text)) {
                    array.add(6)
                    isAdded = true
                } else {
                    if (isStickerAdded.not()) {
                        array.add(5)
                        isStickerAdded = true
                    }
                }
            }
        }

        return array
    }

    /**
     * Reports one object per voice-over segment. A segment counts as in the video unless it ends
     * at or before 0 or starts at or after the video end. For example, with a 10000 ms video,
     * 9000–12000 is in and 10000–12000 is out.
     */
    private fun getVoiceOverSegments(): JsonArray {
        val array = JsonArray()
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (entity != null) {
            for (voiceoverData in entity.voiceoverList) {
                val jo = JsonObject()
                jo.addProperty("start_time", voiceoverData.startMillTime)
                jo.addProperty("end_time", voiceoverData.endMillTime)
                var inVideo = true
                if (voiceoverData.endMillTime <= 0L || voiceoverData.startMillTime >= entity.videoMillisecondDuration) {
                    inVideo = false
                }
                jo.addProperty("in_video", inVideo)
                array.add(jo)
            }
        }
        return array
    }

    /**
     * With detectOnly, the magic, duration and voice-over range reports are skipped and only the
     * detection report is attempted.
     */
    private fun reportByAction(action: String, detectOnly: Boolean = false) {
        if (detectOnly.not()) {
            val magicEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
                ?.magicEffectEntity

            // The magic report is sent only when the magic effect has a non-empty uuid.
            if (magicEntity?.uuid.isNullOrEmpty().not()) {
                biTrack.reportArrayEvent(
                    jobId,
                    "video",
                    arrayOf(magicEntity?.uuid),
                    action,
                    pageIndex
                )
            }

            // The duration is truncated to Int for the tracker.
            biTrack.reportTripleInts(jobId, action, 1, getVideoMsDuration().toInt(), pageIndex)
            val composeEntity =
                EditPageDataHolder.getInstance().getComposeEntity(jobId)
            if (composeEntity != null) {
                biTrack.reportRangeEntity(
                    jobId,
                    action,
                    composeEntity.videoMillisecondDuration.toInt(),
                    pageIndex,
                    getVoiceOverSegments(),
                    composeEntity.audioAttribute.isKeepVideoSound
                )
            }
        }

        // If a detect task exists but has no result yet, the method returns here and no algorithm
        // report is sent. With no task, nothing further happens either.
        detectTask?.let {
            if (it.hasResult().not()) {
                return
            }
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMediaItemAlgo(
                TrackPageUtils.getBusinessId(jobId),
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                "video",
                action,
                jobId,
                pageIndex,
                it.formatResults(),
                true
            )
        }
    }

    /**
     * Reports only when the original or duet volume moved since recordVolumePanelValue(2). It
     * sends -1 in the stitch slot and an empty string when there is no duet video id.
     */
    private fun reportDuetVolume() {
        if (curOriginRate != getOriginalVolume() || curDuetRate != getDuetVolume()) {
            val duet =
                EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity?.videoId
                    ?: ""
            MediaTrackReporter.SingletonHolder.INSTANCE.reportVolumeInfo(
                TrackPageUtils.parseIntSafe(businessId),
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                getOriginalVolume().toInt(),
                -1,
                getDuetVolume().toInt(),
                duet
            )
        }
    }

    /**
     * The save_local event is built with tools_used, then the full back_confirm report follows.
     */
    private fun reportEditGiveUpConfirm() {
        biTrack.reportEntityEvent(jobId, "save_local", getProcessMediaJson(false), pageIndex)
        reportByAction("back_confirm")
    }

    private fun reportPanelShow(panel: String) {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionPanelImpression(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            panel
        )
    }

    /**
     * Same check as reportDuetVolume but for stitch, compared with the recordVolumePanelValue(1)
     * snapshot. It sends -1 in the duet slot and an empty duet id.
     */
    private fun reportStitchVolume() {
        if (curOriginRate != getOriginalVolume() || curStitchRate != getStitchVolume()) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportVolumeInfo(
                TrackPageUtils.parseIntSafe(businessId),
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                getOriginalVolume().toInt(),
                getStitchVolume().toInt(),
                -1,
                ""
            )
        }
    }

    private fun reportVoiceEffectInfo(voiceEffectType: Int) {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportVoiceEffectInfo(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            voiceEffectType.toString()
        )
    }

    private fun showVoiceEffectPanel() {
        _visibleState.setValue(STATE_VOICE_EFFECT_PANEL)
        MediaUtils.logInfo("SSZEditPageViewModel", "voiceEffect panel show")
    }

    /**
     * The impression is reported before the checks. Duet content wins over stitch. With neither,
     * the visible state is left unchanged.
     */
    private fun showVolumePanel() {
        reportPanelShow("volume")
        if (EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity != null) {
            MediaUtils.logInfo("SSZEditPageViewModel", "duet volume panel show")
            _visibleState.setValue(STATE_DUET_VOLUME_PANEL)
            return
        }

        if (EditPageDataHolder.getInstance().getComposeEntity(jobId)?.stitchAudioEntity != null) {
            MediaUtils.logInfo("SSZEditPageViewModel", "stitch volume panel show")
            _visibleState.setValue(STATE_STITCH_VOLUME_PANEL)
        }

    }

    /**
     * Reads the entity through getDuetEntity rather than getComposeEntity. Layout types 0 to 3
     * send the clip window, with duration clipRightTime minus clipLeftTime. Any other type sends
     * an info with no path and zero times.
     */
    private fun updateDuet() {
        val entity = EditPageDataHolder.getInstance().getDuetEntity(jobId)
        if (entity != null) {
            player?.setEffectInfo(
                when (entity.duetLayoutType) {
                    0, 1, 2, 3 ->
                        SSZCoordinateRenderAbleInfo(
                            17,
                            0.0,
                            (entity.clipRightTime - entity.clipLeftTime),
                            entity.clipLeftTime,
                            entity.clipRightTime,
                            entity.duetVideoPath,
                            entity.duetVideoPosition,
                            entity.duetVideoRenderMode
                        )

                    else -> SSZCoordinateRenderAbleInfo(
                        17,
                        0L,
                        0L,
                        "",
                        null,
                        0
                    )
                }
            )
        }
        MediaUtils.logInfo("SSZEditPageViewModel", "updateDuet: duet = $entity")
    }

    /**
     * The three confirmation-pop reports share the same pop tag. They use the previous page name,
     * not the page tag used elsewhere.
     */
    fun confirmationPopButtonClick() {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationButtonClick(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageName(jobId),
            jobId,
            "edit_page_${"99game_give_up"}",
            "confirm"
        )
    }

    fun confirmationPopClose() {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportConfirmationPopClose(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageName(jobId),
            jobId,
            "edit_page_${"99game_give_up"}"
        )
    }

    fun confirmationPopImpression() {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackConfirmationPopImpression(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageName(jobId),
            jobId,
            "edit_page_${"99game_give_up"}"
        )
    }

    /**
     * Sends a detection-only back report first, then the save_local event and the full
     * back_confirm report.
     */
    fun doClosePage() {
        reportByAction("back", true)
        reportEditGiveUpConfirm()
    }

    /**
     * Shows loading, then starts an asynchronous copy or cover task that is picked by the first
     * media's type. The closing log line runs before any task finishes.
     */
    fun doCompress() {
        _loadingState.setValue(true)
        val action =
            MultipleEditCompressAction(jobId, object : CompressStateListener {

                // A false result shows a failure toast. Loading is cleared only through
                // setCompressed.
                override fun setCompressing(onResult: Boolean) {
                    MediaUtils.logInfo("SSZEditPageViewModel", "doCompress: onResult = $onResult")
                    if (!onResult) {
                        ToastUtils.showToast(
                            MediaSDKSupportLibrary.get().applicationContext,
                            AppKitTools.getString(R.string.media_sdk_toast_compress_fail),
                            0,
                            false
                        )
                    }
                }

                override fun setCompressed(isFinish: Boolean) {
                    _loadingState.postValue(isFinish)
                }

            })


        val compressEntity = EditPageDataHolder.getInstance().getComposeEntity(action.jobId)
        if (compressEntity != null) {
            // Only the first media decides which compress path runs.
            val media = compressEntity.medias[0]
            val configResult = StickerUtils.getMusicConfig(action.jobId)
            // A selected music's type takes priority. Without music, a config that supports split
            // audio sets musicType to 3.
            if (null != compressEntity.musicInfo) {
                compressEntity.audioAttribute.musicType = compressEntity.musicInfo!!.type
            } else if (configResult.isSupportSpliteAudio) {
                compressEntity.audioAttribute.musicType = 3
            }

            val img = media.pictureType
            // Image media are copied on a background thread, and their continuation runs on the UI
            // thread.
            if (img.startsWith("image")) {
                val task =
                    ImageCopyTask(
                        EditPageCompressAdapter(action.jobId, compressEntity),
                        MediaSDKSupportLibrary.get().applicationContext
                    )
                val continuation = CoverOnlyCompressCallback(action, media, compressEntity)
                Task.callInBackground(task)
                    .continueWith(ImageCopyContinuation(continuation, 0), Task.UI_THREAD_EXECUTOR, null)
            } else if (img.startsWith("video")) {
                // Video media get a cover generated on a background thread. CoverSaveContinuation
                // then saves it on the UI thread using the same generator instance.
                val coverGenerator = CoverGenerator.getInstance()

                val videoCoverTask = VideoCoverTask(
                    coverGenerator,
                    action.jobId,
                    EditPageCompressAdapter(action.jobId, compressEntity),
                    MediaSDKSupportLibrary.get().applicationContext
                )
                val coverAndPathCompressCallback =
                    CoverAndPathCompressCallback(action, media, compressEntity)
                Task.callInBackground(videoCoverTask)
                    .continueWith(
                        CoverSaveContinuation(
                            coverGenerator,
                            coverAndPathCompressCallback,
                            0
                        ),
                        Task.UI_THREAD_EXECUTOR,
                        null
                    )
            } else {
                MediaUtils.logWarning("SSZMultipleEditCompressAction", "压缩资源格式不支持")
                // Unsupported media types report failure at once; no task is started.
                action.reportResult(false)
                action.reportFailure()
            }
        }

        MediaUtils.logInfo("SSZEditPageViewModel", "doCompress: 开始执行压缩任务")
    }

    /**
     * Builds the background audio from the stitch audio and the selected music. A missing entity
     * passes nulls to the converter.
     */
    fun generateAudioProducerData(trimStart: Long? = null): SszAudioProducerData? {
        MediaUtils.logInfo(
            "SSZEditPageViewModel",
            "generateAudioProducerData: trimStart = $trimStart"
        )
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        return MultiDataConverter
            .buildBgmData(entity?.stitchAudioEntity, entity?.musicInfo, trimStart)

    }

    /**
     * Selects the whole video, from 0 to its duration. Without an entity, the TrimVideoParams
     * defaults are returned unchanged.
     */
    fun generateTrimVideoParams(): TrimVideoParams {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        val params = TrimVideoParams()
        if (entity != null) {
            params.chooseLeftTime = 0
            params.chooseRightTime =
                entity.videoMillisecondDuration
        }
        MediaUtils.logInfo(
            "SSZEditPageViewModel",
            "generateTrimVideoParams: params.chooseRightTime = ${params.chooseRightTime}"
        )
        return params
    }

    /**
     * Gives the music position relative to the music's offset in the video. For example, an offset
     * of 2000 at player position 5000 gives 3000, and any position at or before the offset gives
     * 0. Without trim params the raw position is returned, and without a player the result is 0.
     */
    fun getAudioProgress(musicInfo: MusicInfo): Long {
        var audioProgress: Long = 0
        player?.let {
            val currentPosition: Long = it.currentPosition
            if (musicInfo.trimAudioParams != null) {
                if (musicInfo.trimAudioParams.musicPlayTimeOffsetVideo < currentPosition) {
                    audioProgress = currentPosition - musicInfo.trimAudioParams.musicPlayTimeOffsetVideo
                }
            } else {
                audioProgress = currentPosition
            }
        }
        MediaUtils.logInfo("SSZEditPageViewModel", "getAudioProgress: audioProgress = $audioProgress")

        return audioProgress
    }

    fun getBgmDuration(musicInfo: MusicInfo): Long {
        return MediaUtils.getAudioDuration(musicInfo.musicPath)
    }

    fun getDataSource(): List<SSZEditPageMediaEntity> {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.medias ?: emptyList()
    }

    fun getDuetEntity(): MediaDuetEntity? {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity
    }

    /**
     * Mute wins and returns 0. Otherwise the stored value is scaled by 100, so 0.5 gives 50. With
     * no entity the result is 100.
     */
    fun getDuetVolume(): Float {
        if (soundMute) {
            return 0f
        }
        val audioAttribute = EditPageDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute
        if (audioAttribute != null) {
            MediaUtils.logInfo("SSZEditPageViewModel", "getDuetVolume: duetVolume = ${audioAttribute.duetVolume}")
            return audioAttribute.duetVolume * 100
        }

        MediaUtils.logInfo("SSZEditPageViewModel", "getDuetVolume: duetVolume = default")

        return 100f
    }

    /**
     * Same scaling as the other volume getters, but mute does not affect music volume.
     */
    fun getMusicVolume(): Float {
        val audioAttribute = EditPageDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute
        if (audioAttribute != null) {
            MediaUtils.logInfo("SSZEditPageViewModel", "geMusicVolume: musicVolume = ${audioAttribute.bgmVolume}")
            return audioAttribute.bgmVolume * 100
        }

        MediaUtils.logInfo("SSZEditPageViewModel", "geMusicVolume: musicVolume = default")

        return 100f
    }

    /**
     * The snapshot key is an MD5 of all media file paths joined with "-", so the same media set
     * gives the same key. A missing entity gives a null key.
     */
    fun getOrCreateSnapshotComponent(): SnapshotComponent {
        snapshotComponent?.let { return it }
        val component = SnapshotComponent(TAG)

        val key = EditPageDataHolder.getInstance().getComposeEntity(jobId)?.let {
            // The entity's runtime type picks the adapter that lists its file paths.
            when (val source: Any = it) {
                is EditPageDataSource -> source
                is MediaEditBottomBarEntity -> BottomBarEntityAdapter(source)
                else -> ComposeEntityAdapter(it)
            }
        }?.let {
            CacheIoUtils.toMd5Key(it.getFilePaths().joinToString(separator = "-", prefix = "", postfix = ""))
        }

        component.setSnapshotKey(key)
        component.setTargetPosition(0L)
        component.registerGlobalCallback(object : SnapshotComponent.SnapshotCallback {
            override fun onSnapshotSaved(
                coverFrom: String?,
                targetPosition: Long,
                snapshotFilePath: String?
            ) {
                MediaUtils.logWarning(
                    TAG, "update coverPath from: $coverFrom" +
                            ", snapshotFilePath: $snapshotFilePath"
                )
                // An empty snapshot path leaves the cover untouched. Otherwise the path is written
                // to the entity and posted with postValue, which allows a callback on any thread.
                if (snapshotFilePath.isNullOrEmpty().not()) {
                    EditPageDataHolder.getInstance().getComposeEntity(jobId)
                        ?.let {
                            // This mapping has no EditPageDataSource branch, so anything that is
                            // not a bottom bar entity goes through ComposeEntityAdapter.
                            when (val source: Any = it) {
                                is MediaEditBottomBarEntity -> BottomBarEntityAdapter(source)
                                else -> ComposeEntityAdapter(it)
                            }
                        }?.setFromSource(snapshotFilePath)
                    _coverUpdateState.postValue(snapshotFilePath)
                }
            }
        })

        snapshotComponent = component
        return component
    }

    /**
     * Returns 0 when muted or when video sound is not kept. Otherwise the stored value is scaled
     * by 100, so 0.8 gives 80. A missing entity gives 100.
     */
    fun getOriginalVolume(): Float {
        if (soundMute) {
            return 0f
        }
        var volume = 100f
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.run {
            MediaUtils.logInfo(
                "SSZEditPageViewModel",
                "getOriginalVolume: originalVolume = $originalVolume"
            )

            MediaUtils.logInfo(
                "SSZEditPageViewModel",
                "getOriginalVolume: keepVideoSound = $isKeepVideoSound"
            )
            volume = if (isKeepVideoSound) originalVolume * 100 else 0f
        }

        MediaUtils.logInfo("SSZEditPageViewModel", "getOriginalVolume: volume: $volume")

        return volume
    }

    /**
     * Returns 0 when there is no entity or no music selected.
     */
    fun getSelectMusicDurationMs(): Int {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo
            ?.run {
                MediaUtils.logInfo(
                    "SSZEditPageViewModel",
                    "getSelectMusicDurationMs: DurationMs = $durationMs"
                )
                durationMs
            } ?: run {
            MediaUtils.logInfo(
                "SSZEditPageViewModel",
                "getSelectMusicDurationMs: DurationMs = 0; musicInfo = null}"
            )
            0
        }
    }

    fun getSelectedMusic(): MusicInfo? {
        val musicInfo = EditPageDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo
        MediaUtils.logInfo("SSZEditPageViewModel", "getSelectedMusic: ${musicInfo?.title}")
        return musicInfo
    }

    fun getStickerEntities(): List<StickerCompressEntity>? {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaRenderEntity?.stickerCompressEntityList
    }

    /**
     * Same rules as getOriginalVolume, applied to the stitch volume.
     */
    fun getStitchVolume(): Float {
        if (soundMute) {
            return 0f
        }

        val volume =
            EditPageDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.run {
                MediaUtils.logInfo(
                    "SSZEditPageViewModel",
                    "getStitchVolume: stitchVolume = $stitchVolume"
                )
                if (isKeepVideoSound) {
                    stitchVolume * 100
                } else {
                    0f
                }

            } ?: 100f

        MediaUtils.logInfo("SSZEditPageViewModel", "getStitchVolume: stitchVolume = default")
        return volume
    }

    /**
     * The minimum duration is divided by 1000 and the fraction is dropped, so 3500 gives 3.
     */
    fun getTrimMinSecondDuration(): Long {
        val duration: Long = (globalConfig.cameraConfig.minDuration / 1000).toLong()
        MediaUtils.logInfo("SSZEditPageViewModel", "getTrimMinSecondDuration: minDuration = $duration")
        return duration
    }

    /**
     * Returns 0 when there is no entity.
     */
    fun getVideoMsDuration(): Long {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.run {
            MediaUtils.logInfo(
                "SSZEditPageViewModel",
                "getVideoMsDuration: durationMs = $videoMillisecondDuration"
            )
            videoMillisecondDuration
        } ?: 0
    }

    fun handlePause() {
        player?.play()
    }

    fun handleStart() {
        player?.pause()
    }

    /**
     * A null duet entity or loudness falls back to NO_VALUE_LOUDNESS and so yields false.
     */
    fun hasDuetVolume(): Boolean {
        val duetEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaDuetEntity
        return if (duetEntity?.duetLoudness ?: NO_VALUE_LOUDNESS.toFloat() > NO_VALUE_LOUDNESS) {
            MediaUtils.logInfo("SSZEditPageViewModel", "hasStitchVolume: true")
            true
        } else {
            MediaUtils.logInfo("SSZEditPageViewModel", "hasStitchVolume: false")
            false
        }
    }

    /**
     * Loudness must be strictly above NO_VALUE_LOUDNESS. A missing stitch entity or audio falls
     * back to that value and gives false, while a loudness of -20 gives true.
     */
    fun hasStitchVolume(): Boolean {
        val stitchAudioEntity =
            EditPageDataHolder.getInstance().getComposeEntity(jobId)?.stitchAudioEntity
        val stitchAudio = stitchAudioEntity?.stitchAudio
        val loudness = stitchAudio?.loudness ?: NO_VALUE_LOUDNESS.toFloat()

        return if ( loudness > NO_VALUE_LOUDNESS) {

            MediaUtils.logInfo("SSZEditPageViewModel", "hasStitchVolume: true")
            true
        } else {
            MediaUtils.logInfo("SSZEditPageViewModel", "hasStitchVolume: false")
            false
        }
    }

    /**
     * STATE_HIDE hides the whole menu container. hideShowingPanel uses the separate
     * STATE_NO_SHOWING, which closes only a panel.
     */
    fun hideMenuContainer() {
        _visibleState.setValue(STATE_HIDE)
        MediaUtils.logInfo("SSZEditPageViewModel", "menu container hide")
    }

    fun hideShowingPanel() {
        _visibleState.setValue(STATE_NO_SHOWING)
        MediaUtils.logInfo("SSZEditPageViewModel", "showing panel hide")
    }

    /**
     * With no entity this returns false, while isUseVideoSound returns true in the same case.
     */
    fun isKeepOriginalVideoSound(): Boolean {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.let {
            MediaUtils.logInfo(
                "SSZEditPageViewModel", "isKeepOriginalVideoSound: " +
                        "${it.audioAttribute.isKeepVideoSound}"
            )
            return it.audioAttribute.isKeepVideoSound
        }
        return false
    }

    fun isUseVideoSound(): Boolean {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.let {
            MediaUtils.logInfo(
                "SSZEditPageViewModel",
                "isUseVideoSound: ${it.audioAttribute.isUseVideoSound}"
            )
            return it.audioAttribute.isUseVideoSound
        }
        return true
    }

    /**
     * Updates the music menu entry first, then prepares the music's trim params and source tag,
     * stores the choice, rebuilds the player's background audio and may seek.
     */
    fun musicSelected(
        select: Boolean,
        musicInfo: MusicInfo?,
        isKeepMusicParams: Boolean = false,
        seek: Boolean = false
    ) {
        MediaUtils.logInfo("SSZEditPageViewModel", "musicSelected: select = : $select")
        menuArray.find {
            it.id == MENU_MUSIC
        }?.let {
            if (select) {
                // An empty title falls back to the original-sound label followed by the author
                // name.
                it.text =
                    if (!musicInfo?.title.isNullOrEmpty()) {
                        musicInfo?.title
                    } else {
                        "${AppKitTools.getString(R.string.media_sdk_sound_original_sound)} " +
                                "- ${musicInfo?.authorName}"
                    }
                it.iconResId = R.drawable.media_sdk_ic_music_selected
                MediaUtils.logInfo("SSZEditPageViewModel", "musicSelected: 选了music: ${musicInfo?.title}")
            } else {
                it.text = null
                it.iconResId = R.drawable.media_sdk_ic_music_unselected
                MediaUtils.logInfo("SSZEditPageViewModel", "musicSelected: 取消了music: ${musicInfo?.title}")
            }
            _menuState.setValue(it)

        }
        if (select && musicInfo != null) {
            // Missing trim params are created covering the whole music duration.
            if (musicInfo.trimAudioParams == null) {
                val builder = TrimAudioParams.Builder()
                builder.trimDuration = musicInfo.durationMs.toLong()
                musicInfo.trimAudioParams = TrimAudioParams(builder)
            }

            // Unless the caller asks to keep them, play offset and selection start go back to 0,
            // so a newly picked track plays from its start with the video.
            if (!isKeepMusicParams) {
                musicInfo.trimAudioParams.apply {
                    musicPlayTimeOffsetVideo = 0
                    selectionStartByTrimmerOffsetTime = 0
                    setNeedRestSelectionStartTime(false)
                    selectionStart = 0L
                }
            }

            if (musicInfo.fromSource.isNullOrEmpty()) {
                musicInfo.fromSource = "media_edit"
            }
        }

        // Writes through the composeEntities map directly. This must happen before
        // generateAudioProducerData, which reads the music back from the entity.
        EditPageDataHolder.getInstance().composeEntities[jobId]?.musicInfo =
            if (select) musicInfo else null
        player?.setBgmAudio(generateAudioProducerData())
        if (select) {
            // A new selection restarts playback from 0. When params are kept, playback restarts
            // only if seek is true.
            if (!isKeepMusicParams || seek) {
                player?.seekWithDelay(0, true)
            }
        }

        // Keeping params means re-applying music that is already stored, so no resource change is
        // announced.
        if (isKeepMusicParams.not()) {
            EventBus.getDefault().post(MediaEditResourceChangeEvent())
        }
    }

    /**
     * Cancels any pending detection before the view model goes away.
     */
    override fun onCleared() {
        super.onCleared()
        detectTask?.cancel()
        detectTask = null
        MediaUtils.logInfo("SSZEditPageViewModel", "onCleared")
    }

    /**
     * Snapshot that reportSwitchVolumeScore later compares against.
     */
    fun recordMusicPanelValue() {
        curOriginRate = getOriginalVolume()
        curMusicRate = getMusicVolume()
    }

    /**
     * Type 1 records stitch and type 2 records duet. Any other type records only the original
     * volume.
     */
    fun recordVolumePanelValue(volumeType: Int) {
        curOriginRate = getOriginalVolume()
        when (volumeType) {
            1 -> curStitchRate = getStitchVolume()
            2 -> curDuetRate = getDuetVolume()
        }
    }

    fun reportBackClick() {
        biTrack.reportEditBackClick(jobId, "video", pageIndex)
    }

    fun reportEditGiveUpCancel() {
        biTrack.reportEditGiveUpCancel(jobId, pageIndex)
        reportByAction("back_cancel")
    }

    fun reportEditGiveUpPopShow() {
        biTrack.reportEditGiveUpImpression(jobId, "save_local", getProcessMediaJson(false), pageIndex)
    }

    /**
     * The upload report uses the capped upload duration and leaves out tools_used.
     */
    fun reportEditUpload() {
        reportByAction("upload_click")

        val data = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        val templateId = data?.mediaToolUsage?.template?.templateId
        val processMediaJson = getProcessMediaJson(true)
        val fromSource = data?.fromSource ?: ""
        biTrack.reportPayloadPair(
            jobId,
            "save_local",
            processMediaJson,
            templateId ?: "",
            pageIndex,
            fromSource
        )
    }

    /**
     * Nothing is reported without an entity. isReEntry is sent both negated and as is, in two
     * separate fields.
     */
    fun reportEnterVideoEditPage(isReEntry: Boolean) {
        val data = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        data?.let {
            val templateId = it.mediaToolUsage?.template?.templateId ?: ""
            MediaTrackReporter.SingletonHolder.INSTANCE.reportEnterVideoEditPage(
                businessId,
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                TrackPageUtils.toSourceType(it.fromSource),
                !isReEntry,
                isReEntry,
                it.medias.size,
                it.fromSource,
                templateId
            )
        }


    }

    /**
     * Skipped when jobId is empty, as is reportResourceCompressDuration.
     */
    fun reportFullUseDuration() {
        if (TextUtils.isEmpty(jobId).not()) {
            TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadFullUseDuration(
                jobId,
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName)
            )
        }
    }

    fun reportJumpAllMusic() {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackMusicCreateEntranceClick(
            jobId,
            pageIndex,
            businessId,
            "video_edit_page",
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            "click_all_music"
        )
    }

    /**
     * Sends one impression per entry of the built menu, so removed menus are never reported.
     */
    fun reportMenuImpression() {
        menuArray.forEach {
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(
                TrackPageUtils.parseIntSafe(businessId),
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                it.funcName
            )
        }
    }

    /**
     * Local music reports "0" as the author id.
     */
    fun reportMusicCutClick(musicInfo: MusicInfo) {
        MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicTrimClick(
            businessId,
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            "",
            musicInfo.musicId,
            musicInfo.title,
            if (musicInfo.isLocalMusic) "0" else musicInfo.authorId,
            musicInfo.rank.toString(),
            TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic)
        )
    }

    fun reportNextButtonClick() {
        MediaTrackReporter.SingletonHolder.INSTANCE.trackRawEvent(
            businessId,
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId
        )

        // Every value falls back to 0, an empty string or null when the entity is missing.
        val data = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        val videoDuration = data?.videoMillisecondDuration ?: 0L

        val mediaToolUsage = data?.mediaToolUsage
        val musicId = data?.musicInfo?.musicId ?: ""
        val videoId = data?.mediaDuetEntity?.videoId ?: ""
        val composeId = data?.stitchAudioEntity?.stitchId ?: ""
        val magicId = data?.magicEffectEntity?.mediaMagicModel?.magicId ?: ""
        val transitionEffect =
            SSZMediaPageToolTrack.uploadEffectInfo(
                data?.transitionEffectList,
                jobId,
                0,
                videoDuration,
                null
            )
        // stickCount holds TrackPageUtils.getBusinessId(jobId) and is passed as the first argument
        // below.
        val stickCount = TrackPageUtils.getBusinessId(jobId)

        MediaTrackReporter.SingletonHolder.INSTANCE.trackCreationBasicInfo(
            stickCount,
            SUB_PAGE_NAME,
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            SSZMultiVideoToolTrack.getTemplateId(mediaToolUsage),
            musicId,
            SSZMultiVideoToolTrack.getCameraSegCount(data?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseBeautyState(data?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseTimerState(data?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseTrimmerStateInMultiVideo(data),
            SSZMultiVideoToolTrack.getUseEditMagicState(data),
            SSZMultiVideoToolTrack.getUseCameraMagicState(data?.cameraEditInfoEntity),
            data?.mediaRenderEntity?.useTextState ?: 0,
            data?.mediaRenderEntity?.useStickerState ?: 0,
            SSZMultiVideoToolTrack.getUseSpeedState(data?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getFromSource(data),
            SSZMultiVideoToolTrack.getVoiceEffectType(data).toString(),
            SSZMultiVideoToolTrack.getCameraMagicIds(data?.mediaToolUsage),
            composeId,
            magicId,
            transitionEffect,
            SSZMultiVideoToolTrack.isOriginalSoundVolumeChanged(data),
            if (transitionEffect.size() > 0) 1 else 0,
            SSZMultiVideoToolTrack.getUseTimerToPauseState(data?.cameraEditInfoEntity),
            SSZMultiVideoToolTrack.getUseVoiceoverStateToDB(
                data?.voiceoverList,
                0,
                videoDuration
            ),
            videoId,
            if ((data?.medias?.size ?: 0) > 1) 1 else 0,
            SSZMultiVideoToolTrack.getMultipleVideoSegCntDuration(data),
            SSZMultiVideoToolTrack.getMultipleVideoSegCnt(data)
        )
    }

    fun reportResourceCompressDuration() {
        if (TextUtils.isEmpty(jobId).not()) {
            TimeStatisticsRecorder.Holder.INSTANCE.stopAndUploadResourceCompressDuration(
                jobId,
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName)
            )
        }
    }

    /**
     * Reports only when a volume moved since the last snapshot, and then moves the snapshot
     * forward, so a second call without changes sends nothing. Music rate is sent as 0 when no
     * music is selected. For example, 100/80 changed to 60/80 with no music sends "60.0" and
     * "0.0".
     */
    fun reportSwitchVolumeScore() {
        if (curOriginRate != getOriginalVolume() || curMusicRate != getMusicVolume()) {
            curOriginRate = getOriginalVolume()
            curMusicRate = getMusicVolume()
            if (!hasMusic()) {
                curMusicRate = 0f
            }


            MediaTrackReporter.SingletonHolder.INSTANCE.reportEvent(
                businessId,
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                curOriginRate.toString(),
                curMusicRate.toString()
            )
        }
    }

    fun reportVideoEditPageView() {

        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        entity?.let {
            val mszId = it.musicInfo?.musicId ?: ""
            val templateId = it.mediaToolUsage?.template?.templateId ?: ""
            val useBeauty = SSZMediaPageToolTrack.isUseBeauty(it.mediaToolUsage?.camera)
            val useMusic = if (TextUtils.isEmpty(mszId).not()) 1 else 0
            // Empty magic ids are dropped and duplicates are skipped, keeping first-seen order. A
            // null list sends null.
            val magicIdList = it.mediaToolUsage?.camera?.magic?.let { list ->
                JsonArray().apply {
                    val set = HashSet<String>()
                    list.forEach { item ->
                        if (TextUtils.isEmpty(item).not() && set.contains(item).not()) {
                            set.add(item)
                            add(item)
                        }
                    }
                }
            }

            MediaTrackReporter.SingletonHolder.INSTANCE.trackVideoEditPageView(
                TrackPageUtils.parseIntSafe(businessId),
                SUB_PAGE_NAME,
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                mszId,
                magicIdList,
                templateId,
                useBeauty,
                useMusic
            )
        }
    }

    /**
     * Each type is reported only if that audio has real loudness; a clip can report both.
     */
    fun reportVolumeChanged() {
        if (hasStitchVolume()) {
            reportStitchVolume()
        }
        if (hasDuetVolume()) {
            reportDuetVolume()
        }

    }

    fun resetSnapshot() {
        MediaUtils.logInfo("SSZEditPageViewModel", "resetSnapshot")
        snapshotComponent?.resetFlag()
    }

    /**
     * Re-applies the stored music through musicSelected. With isKeepMusicParams true there is no
     * offset reset, no seek and no resource change event.
     */
    fun setSelectMusicForPlayer(isKeepMusicParams: Boolean = false) {
        val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        MediaUtils.logInfo("SSZEditPageViewModel", "setSelectMusicForPlayer: entity = $composeEntity")
        composeEntity?.let {
            if (null != it.musicInfo) {
                musicSelected(true, it.musicInfo, isKeepMusicParams)
            }
        }
    }

    /**
     * False when any link in the chain is missing.
     */
    fun shouldShowGameScoreExitDialog(): Boolean {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.mediaToolUsage?.camera?.magicInfo?.isMMCCoinGame
            ?: false
    }

    /**
     * All three switches must be on.
     */
    fun shouldShowSaveDraftDialog(): Boolean {
        val isEditExitSave = globalConfig.draftBoxConfig.isEditExitSave
        val isDraftFeatureOn = FeatureToggle2.isDraftFeatureOn()
        val isDraftSaveFeatureOn = FeatureToggle2.isDraftSaveFeatureOn()
        MediaUtils.logInfo(
            "SSZEditPageViewModel",
            "shouldShowSaveDraftDialog: isEditExitSave = $isEditExitSave " +
                    "isDraftFeatureOn = $isDraftFeatureOn " +
                    "isDraftSaveFeatureOn = $isDraftSaveFeatureOn"
        )
        return (isEditExitSave
                && isDraftFeatureOn
                && isDraftSaveFeatureOn)
    }

    fun showMenuContainer() {
        _visibleState.setValue(STATE_MENU)
        MediaUtils.logInfo("SSZEditPageViewModel", "menu container show")
    }

    fun showMusicPanel() {
        _visibleState.setValue(STATE_MUSIC_PANEL)
        MediaUtils.logInfo("SSZEditPageViewModel", "music panel show")
    }

    fun showStickerPanel() {
        _visibleState.setValue(STATE_STICKER_PANEL)
        MediaUtils.logInfo("SSZEditPageViewModel", "sticker panel show")
    }

    fun showTextPanel() {
        _visibleState.setValue(STATE_TEXT_PANEL)
        MediaUtils.logInfo("SSZEditPageViewModel", "text panel show")
    }

    /**
     * The usable flag comes from updateVoiceEffectUsable. A missing menu entry or an unusable one
     * shows a toast instead of the panel.
     */
    fun showVoiceEffectPanelOrToast(context: Context) {
        if (menuArray.find {
                it.id == MENU_VOICE_EFFECT
            }?.usable == true) {
            showVoiceEffectPanel()
            reportPanelShow("voice_effect")
        } else {
            ToastUtils.showToast(
                context,
                AppKitTools.getString(
                    R.string.media_sdk_toast_duet_voiceeffect_norecording
                ),
                0,
                false
            )
        }
    }

    /**
     * Same gate as the voice effect, but based on the volume entry and updateVolumeUsable.
     */
    fun showVolumePanelOrToast(context: Context) {
        if (menuArray.find {
                it.id == MENU_VOLUME
            }?.usable == true) {
            showVolumePanel()
        } else {
            ToastUtils.showToast(
                context,
                AppKitTools.getString(
                    R.string.media_sdk_toast_duet_volume_norecording
                ),
                0,
                false
            )
        }
    }

    /**
     * updateSoundMenu stores the flipped flag first, so setMute and the return value both see the
     * new state.
     */
    fun switchSoundMute(): Boolean {
        updateSoundMenu(!soundMute)
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.audioAttribute?.setMute(soundMute)
        EventBus.getDefault().post(MediaEditResourceChangeEvent())
        return soundMute
    }

    /**
     * A generic button click is always reported, then a menu-specific event. Ids with no branch
     * send only the generic click.
     */
    fun trackMenuClick(menuEntity: SSZMenuEntity) {
        MediaUtils.logInfo("SSZEditPageViewModel", "trackMenuClick: Menu name = ${menuEntity.text}")
        val prePageTag = TrackPageUtils.getPrePageTag(jobId, subPageName)
        val reportInstance = MediaTrackReporter.SingletonHolder.INSTANCE
        reportInstance.trackFunctionButtonClick(
            TrackPageUtils.parseIntSafe(businessId),
            SUB_PAGE_NAME,
            prePageTag,
            jobId,
            menuEntity.funcName
        )
        when (menuEntity.id) {
            // Reports soundMute as it is at the time of this call.
            MENU_SOUND -> {
                TrackHelper.tracker.reportMediaState(
                    jobId,
                    "video",
                    menuEntity.id,
                    soundMute,
                    hasMusic(),
                    pageIndex
                )
            }

            MENU_TRIMMER -> {
                reportInstance.reportTrimmerButtonClick(
                    businessId,
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    pageIndex
                )
            }

            MENU_MUSIC -> {
                reportInstance.trackMusicButtonClick(
                    jobId,
                    pageIndex,
                    businessId,
                    "video_edit_page",
                    prePageTag,
                    jobId,
                    menuEntity.id,
                    true,
                    hasMusic()
                )
            }

            MENU_VOICE_OVER -> {
                biTrack.reportMediaState(
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    pageIndex
                )
            }

            MENU_EFFECT -> {
                // The effect flag is "0" for no effects or a null list, otherwise "1". The id
                // string is built against a full-length trim selection.
                val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
                val currEffectList = composeEntity?.transitionEffectList

                val infoString =
                    TransitionEffectUtils.buildEffectIdString(currEffectList, generateTrimVideoParams())

                reportInstance.trackMediaEffectEntranceClick(
                    businessId,
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId,
                    "click_effect_button",
                    if (currEffectList.isNullOrEmpty()) "0" else "1",
                    infoString
                )

            }

            MENU_MAGIC -> {
                reportInstance.trackMagicEntranceClick(
                    businessId,
                    "video_edit_page",
                    prePageTag,
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    pageIndex
                )
            }

            MENU_STICKER -> {
                reportInstance.reportStickerButtonClick(
                    businessId,
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    1
                )
            }

            MENU_TEXT -> {
                reportInstance.reportTextButtonClick(
                    businessId,
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    pageIndex
                )
            }

            MENU_VOICE_EFFECT -> {
                reportInstance.reportVoiceEffectButtonClick(
                    TrackPageUtils.parseIntSafe(businessId),
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId,
                    "video",
                    menuEntity.id,
                    true,
                    hasMusic(),
                    pageIndex
                )
            }
            MENU_VOLUME  ->{
                reportInstance.reportVolumeButtonClick(
                    TrackPageUtils.parseIntSafe(businessId),
                    SUB_PAGE_NAME,
                    prePageTag,
                    jobId
                )
            }
        }
    }

    /**
     * Rebuilds the background audio from the stored music and restarts playback from 0.
     */
    fun trimMusicCanceled() {
        player?.setBgmAudio(generateAudioProducerData())
        player?.seekWithDelay(0, true)
    }

    /**
     * Rebuilds the whole render tree from stickers, duet, magic and transitions. updateMagic and
     * updateTransitionEffect both come through here.
     */
    fun updateAllEffect() {
        val composeEntity =
            EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (composeEntity != null) {
            player?.setEffectInfo(
                MultiDataConverter.buildRenderTree(
                    composeEntity.mediaRenderEntity,
                    composeEntity.mediaDuetEntity,
                    composeEntity.magicEffectEntity,
                    composeEntity.transitionEffectList,
                    true,
                    false,
                    composeEntity.getRenderSize()
                )
            )
        }
    }

    fun updateLoadingState(isLoading: Boolean) {
        _loadingState.setValue(isLoading)
    }

    fun updateMagic() {
        updateAllEffect()
    }

    /**
     * Also called on its own to sync the mute state. The menu entry is null when the sound switch
     * was removed, and null is then posted.
     */
    fun updateSoundMenu(soundMute: Boolean) {
        this.soundMute = soundMute
        val menuEntity = menuArray.find {
            it.id == MENU_SOUND
        }
        if (this.soundMute) {
            MediaUtils.logInfo("SSZEditPageViewModel", "switchSoundMute: 静音打开")
            menuEntity?.iconResId = R.drawable.media_sdk_ic_edit_no_sound
        } else {
            MediaUtils.logInfo("SSZEditPageViewModel", "switchSoundMute: 静音关闭")
            menuEntity?.iconResId = R.drawable.media_sdk_ic_edit_sound
        }
        _menuState.setValue(menuEntity)
    }

    fun updateTransitionEffect() {
        updateAllEffect()
    }

    /**
     * The media list is sent before the duet info, and updateDuet runs even when there is no
     * entity.
     */
    fun updateTrim() {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (entity != null) {
            player?.setMediaList(MultiDataConverter.buildMediaDataList(entity.medias))
        }
        updateDuet()
        MediaUtils.logInfo("SSZEditPageViewModel", "updateTrim: magic = $entity")
    }

    /**
     * Stores the type, applies it to the player, announces the change, then reports it.
     */
    fun updateVoiceEffect(voiceEffectType: Int) {
        val composeEntity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        composeEntity?.audioAttribute?.voiceEffectType = voiceEffectType
        player?.setVoiceEffectIndex(voiceEffectType)
        EventBus.getDefault().post(MediaEditResourceChangeEvent())

        reportVoiceEffectInfo(voiceEffectType)

        MediaUtils.logInfo("SSZEditPageViewModel", "updateVoiceEffect: voiceEffectType = $voiceEffectType")
    }

    /**
     * Runs only for duet content; other content keeps its current flag. Voice effect is disabled
     * when there are no voice-overs and video sound is not used.
     */
    fun updateVoiceEffectUsable() {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (entity?.mediaDuetEntity != null) {
            val voiceOverCount = entity.voiceoverList.size
            val isUseVideoSound = entity.audioAttribute.isUseVideoSound
            if (voiceOverCount == 0 && isUseVideoSound == false) {
                changeMenuUsable(MENU_VOICE_EFFECT, false)
                MediaUtils.logInfo("SSZEditPageViewModel", "voice effect usable = false")
            } else {
                changeMenuUsable(MENU_VOICE_EFFECT, true)
                MediaUtils.logInfo("SSZEditPageViewModel", "voice effect usable = true")
            }
        }
    }

    /**
     * Replaces all voice-over tracks at once. No entity or no segments sends an empty list.
     */
    fun updateVoiceOver() {
        val data = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        val voiceoverList = data?.voiceoverList

        player?.apply {
            val dataList = ArrayList<SszAudioProducerData>()
            if (voiceoverList != null) {
                for (voiceoverData in voiceoverList) {
                    dataList.add(
                        SszAudioProducerData(
                            voiceoverData.path,
                            voiceoverData.startMillTime,
                            voiceoverData.endMillTime,
                            voiceoverData.trimStartMillTime,
                            voiceoverData.trimEndMillTime
                        )
                    )
                    MediaUtils.logInfo(
                        "SSZMultDataConverter", " convert2VoiceOverDataList startTime" +
                                "${voiceoverData.startMillTime} endTime${voiceoverData.endMillTime}"
                    )
                }
            }
            setVoiceOverTracks(dataList)
        }
        // The player takes volumes on the stored scale, so a getter value of 80 is sent as 0.8.
        player?.setVolume("TRACK_VIDEO", getOriginalVolume() / 100)
        if (hasStitchVolume()) {
            player?.setVolume("TRACK_BGM", getStitchVolume() / 100)
        }

        MediaUtils.logInfo(
            "SSZEditPageViewModel", "updateVoiceOver: voiceoverDataList = ${voiceoverList}"
        )
    }

    /**
     * The original volume reaches the player only when video sound is kept, but it is stored and
     * flagged as changed either way. The value goes to the player as is, on the same scale the
     * getters later multiply by 100.
     */
    fun updateVolumeFromDuetPanel(isOriginalSound: Boolean, volume: Float) {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.apply {
            audioAttribute?.let {
                if (isOriginalSound) {
                    if(it.isKeepVideoSound){
                        player?.setVolume("TRACK_VIDEO", volume)
                    }

                    it.originalVolume = volume
                    it.setOriginalVolumeChanged(true)

                    MediaUtils.logInfo(
                        "SSZEditPageViewModel", "updateVolumeFromDuetPanel: originalVolume = $volume"
                    )
                } else {
                    it.duetVolume = volume
                    player?.setVolume("TRACK_OVER_LAY", volume)

                    MediaUtils.logInfo("SSZEditPageViewModel", "updateVolumeFromDuetPanel: duetVolume = $volume")
                }
            }
        }
    }

    /**
     * The music volume is also copied onto the selected music and flagged as changed.
     */
    fun updateVolumeFromMusicPanel(isOriginalSound: Boolean, volume: Float) {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.let { entity ->
            entity.audioAttribute?.let {
                if (isOriginalSound) {
                    if(it.isKeepVideoSound){
                        player?.setVolume("TRACK_VIDEO", volume)
                    }

                    it.originalVolume = volume
                    it.setOriginalVolumeChanged(true)

                    MediaUtils.logInfo(
                        "SSZEditPageViewModel",
                        "updateVolumeFromMusicPanel: originalVolume = $volume"
                    )
                } else {
                    it.bgmVolume = volume
                    it.setBgmVolumeChanged(true)

                    getSelectedMusic()?.let { music -> music.volume = volume }
                    player?.setVolume("TRACK_BGM", volume)

                    MediaUtils.logInfo("SSZEditPageViewModel", "updateVolumeFromMusicPanel: bgmVolume = $volume")
                }
            }
        }
    }

    /**
     * Same as the other panels, but the stitch volume sets no changed flag.
     */
    fun updateVolumeFromStitchPanel(isOriginalSound: Boolean, volume: Float) {
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.apply {
            audioAttribute?.let {
                if (isOriginalSound) {
                    if(it.isKeepVideoSound){
                        player?.setVolume("TRACK_VIDEO", volume)
                    }

                    it.originalVolume = volume
                    it.setOriginalVolumeChanged(true)

                    MediaUtils.logInfo(
                        "SSZEditPageViewModel", "updateVolumeFromStitchPanel: originalVolume = $volume"
                    )
                } else {
                    it.stitchVolume = volume
                    player?.setVolume("TRACK_BGM", volume)

                    MediaUtils.logInfo("SSZEditPageViewModel", "updateVolumeFromStitchPanel: stitchVolume = $volume")
                }
            }
        }
    }

    /**
     * Runs only for duet content. Volume stays usable if video sound is both kept and used, or if
     * the duet has loudness.
     */
    fun updateVolumeUsable() {
        val entity = EditPageDataHolder.getInstance().getComposeEntity(jobId)
        if (entity?.mediaDuetEntity != null) {
            val isVideoSoundUsable =
                entity.audioAttribute.isKeepVideoSound && entity.audioAttribute.isUseVideoSound
            val isDuetVolumeUsable = hasDuetVolume()
            // 原声可调或伴奏有声音 -> 音量入口可用
            if (isVideoSoundUsable || isDuetVolumeUsable) {
                changeMenuUsable(menuId = MENU_VOLUME, usable = true)
                MediaUtils.logInfo(
                    "SSZEditPageViewModel",
                    "volume usable = true"
                )
            } else {
                changeMenuUsable(menuId = MENU_VOLUME, usable = false)
                MediaUtils.logInfo("SSZEditPageViewModel", "volume usable = false")
            }

        }
    }

    private fun hasMusic(): Boolean {
        return EditPageDataHolder.getInstance().getComposeEntity(jobId)?.musicInfo != null
    }

    fun initDetectKit() {
    }

    /**
     * STATE_* values feed visibleState, and MENU_* ids are matched against the configured menu ids
     * and the entity ids.
     */
    companion object {

        /**
         * 关闭菜单
         */
        private const val STATE_HIDE: Int = 1

        /**
         * 显示菜单
         */
        private const val STATE_MENU: Int = 0

        /**
         * 声音调节面板
         */
        private const val STATE_VOICE_EFFECT_PANEL: Int = 2

        /**
         * 音乐选择面板
         */
        private const val STATE_MUSIC_PANEL: Int = 3

        /**
         * 文本编辑面板
         */
        private const val STATE_TEXT_PANEL: Int = 4

        /**
         * sticker选择面板
         */
        private const val STATE_STICKER_PANEL: Int = 5

        /**
         * 拼接原声音量面板
         */
        private const val STATE_STITCH_VOLUME_PANEL = 6

        /**
         * 合拍原声音量面板
         */
        private const val STATE_DUET_VOLUME_PANEL = 7

        /**
         * 默认无面板
         */
        private const val STATE_DEFAULT = -1

        /**
         * 主动关闭面板
         */
        private const val STATE_NO_SHOWING = 8

        private const val MENU_SOUND = 1
        private const val MENU_TRIMMER = 2
        private const val MENU_MAGIC = 3
        private const val MENU_STICKER = 5
        private const val MENU_TEXT = 6
        private const val MENU_MUSIC = 7
        private const val MENU_VOICE_OVER = 8
        private const val MENU_EFFECT = 9
        private const val MENU_VOICE_EFFECT = 10
        /**
         * Never added from the config list; only buildMenuArray's stitch and duet check adds it.
         */
        private const val MENU_VOLUME = 100

        private const val SUB_PAGE_NAME = "video_edit_page"

        /**
         * Loudness counts as present only when it is strictly greater than this value.
         */
        private const val NO_VALUE_LOUDNESS = -96L

        private const val TAG = "SSZEditPageViewModel"
    }
}
