/*
 * Keeps the music list for an edit panel and drives its loading, downloading, audio analysis and
 * event reporting. loadMusicData installs a callback on a MusicHelper and fetches the list. The
 * result fills hot with an "all music" header entry at index 0, and resetData copies hot into the
 * working list, exposed read-only as musicLibDataSource. Download progress, failure and completion
 * arrive by position and are mapped onto each entry's numeric state before being passed to
 * libCallback, so every position must index the current working list. handleMusicPanelHide
 * compares the selection with tempMusicInfo to choose between an add, edit or cancel report.
 */
package com.dalveren.sz.mediasdk.editpage.panel.music

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixtefen.android.appkit.tools.AppKitTools
import com.google.gson.JsonObject
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bgm.MusicHelper
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMusicResponse
import com.dalveren.sz.mediasdk.editpage.BaseEditViewModel
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.util.track.EventTracker
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter
import com.dalveren.sz.mediasdk.util.track.TrackHelper
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils

/**
 * The list, helper and flags here are per view model; jobId, businessId, subPageName and
 * globalConfig used below come from BaseEditViewModel.
 */
class SSZMusicPanelViewModel(subPageName: String, globalConfig: SSZMediaGlobalConfig) : BaseEditViewModel(subPageName, globalConfig) {

    /****************************************接口及回调***************************************************/

    interface LibCallback {
        /**
         * Called after hot has been filled; the working list stays unchanged until resetData is
         * called.
         */
        fun onMusicListLoaded()
        /**
         * Forwarded from onProgress2 after the entry's state has been set to 2.
         */
        fun onDownloadProgress(read: Long, total: Long, position: Int)
        fun onError(code: Int, message: String?)
        /**
         * Forwarded from onResult after the entry's state has been set to 6, whatever code the
         * helper passed.
         */
        fun onDownloadFailed(position: Int)
        /**
         * Receives the helper's raw state; when it is 4, the entry already has its path, state 5
         * and an analysis request before this runs.
         */
        fun onDownloadSuccess(state: Int, position: Int)
    }

    /****************************************外部变量***************************************************/

    var curUsedMusicInfo: MusicInfo? = null
    /**
     * Baseline that checkMusicChange and handleMusicPanelHide compare the selection against; null
     * is treated as having no earlier music.
     */
    var tempMusicInfo: MusicInfo? = null
    var libCallback: LibCallback? = null

    /****************************************内部变量***************************************************/

    private val tag = "SSZMusicLibViewModel"

    /**
     * Filled only by handleMusicListSuccess, with the header entry first, and used as the source
     * for resetData.
     */
    private val hot = arrayListOf<MusicInfo>()

    private var tabId: String = "hot"

    /**
     * Set when the list callback arrives, even with a null response, and gates
     * handleMusicPanelShow.
     */
    private var dataHasLoad = false

    /**
     * musicLibDataSource below is the same list object typed as List, so it reflects every later
     * change made here.
     */
    private val _musicLibDataSource = mutableListOf<MusicInfo>()
    val musicLibDataSource: List<MusicInfo> = _musicLibDataSource

    /**
     * Starts false and is only ever set to true here.
     */
    private val _panelShow = MutableLiveData<Boolean>(false)
    val panelShow: LiveData<Boolean> = _panelShow

    private val musicHelper: MusicHelper = MusicHelper()

    private val biTrack: EventTracker = TrackHelper.tracker

    /**
     * Fixed at 1 and passed to every biTrack report in this class.
     */
    private val pageIndex = 1
    /**
     * Trim flag reported with music changes; reset on each new selection and updated in
     * reportMusicTrim.
     */
    var musicTrim = false

    /****************************************外部调用***************************************************/

    /**
     * 从面板中移除音乐
     * */
    fun removeMusic(position: Int) {
        // Out-of-range positions are ignored.
        if (checkPosValidate(position)) {
            _musicLibDataSource.removeAt(position)
        }
    }

    /**
     * 重置数据源
     * */
    fun resetData() {
        // Clearing first keeps repeated calls from duplicating entries; before the list loads,
        // this leaves the working list empty.
        _musicLibDataSource.clear()
        _musicLibDataSource.addAll(hot)
    }

    /**
     * 将当前使用的音乐添加至列表第2个位置
     * */
    fun addCurrentMusic() {
        // Inserting at index 1 keeps the header entry at index 0; on an empty list nothing is
        // added, which also avoids an out-of-range insert.
        if (curUsedMusicInfo != null) {
            if (_musicLibDataSource.size > 0) {
                _musicLibDataSource.add(1, curUsedMusicInfo!!)
            }
        }
    }

    /**
     * 将当前使用的音乐从列表中移除
     * */
    fun removeCurrentMusic() {
        // Removes the first entry equal to the current music, if any.
        curUsedMusicInfo?.run { _musicLibDataSource.remove(this) }
    }

    /**
     * 记录上报所需的rank字段
     * */
    fun addRankForInfo(position: Int) {
        if (checkPosValidate(position)) {
            val musicInfo: MusicInfo = _musicLibDataSource[position]
            if (musicInfo.isLocalMusic) {
                return
            }
            // The rank is assigned once; later selections of the same entry keep it.
            if (-1 == musicInfo.rank) {
                MediaUtils.logInfo(tag, "handleMusicSelect: rank = $position")
                // Subtracts one because the header occupies index 0, so position 3 gives rank 2,
                // while the log above prints the raw position.
                musicInfo.rank = position - 1
            }
        }
    }

    /**
     * 判断 trim compose visible 状态
     * */
    fun checkTrimVisibleState(position: Int): Boolean {
        val musicInfo: MusicInfo?

        return if (!checkPosValidate(position)) {
            MediaUtils.logInfo(tag, " checkTrimVisibleState: musicInfo == null 隐藏trim")
            false
        } else {
            musicInfo = _musicLibDataSource[position]
            // The duration is compared directly with trimMinDuration, so 30000 against 15000 shows
            // trim and equal values hide it.
            val durationMillSeconds = MediaUtils.getAudioDuration(musicInfo.musicPath)
            MediaUtils.logInfo(tag, "handleMusicSelect: durationSeconds = ${durationMillSeconds / 1000} trimMinDuration = $trimMinDuration")
            durationMillSeconds > trimMinDuration
        }
    }

    /**
     * 分析音频
     * */
    fun analyzeMusic(position: Int) {
        if (checkPosValidate(position)) {
            val musicInfo: MusicInfo = _musicLibDataSource[position]
            // The position travels with the request so helper callbacks can be matched back to
            // this entry.
            musicHelper.analyzeMusic(musicInfo, position)
        }
    }

    /**
     * 检测音乐是否存在
     * */
    fun checkIsExist(musicInfo: MusicInfo): Boolean {
        return musicHelper.isMusicExist(musicInfo)
    }

    /**
     * 检查音乐路径是否缺失
     * */
    fun checkMusicPath(position: Int) {
        if (!checkPosValidate(position)) {
            return
        }

        val musicInfo: MusicInfo = _musicLibDataSource[position]

        // An existing path is kept; only a missing or empty one is looked up from the helper.
        if (musicInfo.musicPath.isNullOrEmpty()) {
            musicInfo.musicPath = musicHelper.getMusicPath(musicInfo)
        }
    }

    /**
     * 下载音乐
     * */
    fun downloadMusic(position: Int) {
        if (checkPosValidate(position)) {
            val musicInfo: MusicInfo = _musicLibDataSource[position]
            // Progress and results come back through the callback installed by loadMusicData.
            musicHelper.download(musicInfo, position)
        }
    }

    /**
     * 位置有效性判断
     * */
    fun checkPosValidate(pos: Int): Boolean {
        // Valid positions run from 0 to size minus one; an empty list accepts none.
        return (pos >= 0 && pos < _musicLibDataSource.size)
    }

    /**
     * 比较与临时音乐的差异
     * */
    private fun checkMusicChange(position: Int): Boolean {
        var result = false
        // The local copy shadows the field; it is overwritten with the selected entry, so
        // this.tempMusicInfo is the baseline and the local is the selection.
        var tempMusicInfo = tempMusicInfo

        if (position < 0) {
            MediaUtils.logWarning(tag, " checkMusicChange: 没有音乐选中 return")
            // With nothing selected, it counts as a change only when there was baseline music,
            // i.e. the music was cancelled.
            return (tempMusicInfo != null)
        } else {
            tempMusicInfo = _musicLibDataSource[position]
            // Same non-empty id means the same track, and it counts as changed only if its trim
            // start or end moved; for example id "a" trimmed 0 to 10000 in both gives false.
            if (this.tempMusicInfo != null && !this.tempMusicInfo!!.musicId.isNullOrEmpty() && !tempMusicInfo.musicId.isNullOrEmpty() && this.tempMusicInfo!!.musicId == tempMusicInfo.musicId) {
                if (this.tempMusicInfo!!.trimEndTime != tempMusicInfo.trimEndTime || this.tempMusicInfo!!.trimStartTime != tempMusicInfo.trimStartTime) {
                    result = true
                }
                MediaUtils.logInfo(tag, " checkMusicChange music has trim -----")
            } else {
                // A different track, a missing id or no baseline counts as a change.
                result = true
            }
        }

        MediaUtils.logInfo(tag, " checkMusicChange: result = $result")

        return result
    }

    /**
     * Read from the camera config on every access, so config changes apply immediately.
     */
    val trimMinDuration: Long
        get() {
            return globalConfig.cameraConfig.minDuration.toLong()
        }

    /**
     * 下载状态检测
     * */
    fun checkMusicDownloadState(position: Int): MusicInfo? {
        var musicInfo: MusicInfo? = null

        if (checkPosValidate(position)) {
            musicInfo = _musicLibDataSource[position]

            // Local music is on the device already, so its state is raised to at least 4 and never
            // lowered.
            if (musicInfo.isLocalMusic) {
                var state = musicInfo.state
                if (state < 4) {
                    state = 4
                }
                musicInfo.state = state
            } else {
                var state = musicInfo.state
                val newState = musicHelper.getMusicFileState(musicInfo)
                // The state only moves forward: stored 2 with helper 4 becomes 4, while stored 5
                // with helper 0 stays 5.
                if (state < newState) {
                    state = newState
                }
                musicInfo.state = state
            }
        }

        // Null for an invalid position.
        return musicInfo
    }

    /**
     * 加载数据
     * */
    fun loadMusicData() {
        // Each call replaces the previous callback, so only the latest one receives results.
        musicHelper.callback = object : MusicHelper.MusicCallback {
            override fun onError3(code: Int, message: String?) {
                if (libCallback != null) {
                    libCallback!!.onError(code, message)
                }
            }

            override fun onProgress2(current: Long, total: Long, position: Int) {
                if (!checkPosValidate(position)) {
                    return
                }

                // Any progress marks the entry as downloading with state 2.
                if (2 != _musicLibDataSource[position].state) {
                    _musicLibDataSource[position].state = 2
                }

                if (libCallback != null) {
                    libCallback!!.onDownloadProgress(current, total, position)
                }
            }

            override fun onResult(code: Int, position: Int) {
                if (!checkPosValidate(position)) {
                    return
                }

                // The result code is not checked; every call here marks the entry failed with
                // state 6.
                _musicLibDataSource[position].state = 6

                if (libCallback != null) {
                    libCallback!!.onDownloadFailed(position)
                }
            }

            override fun onDownloadStatus(state: Int, position: Int) {
                if (!checkPosValidate(position)) {
                    return
                }

                // On state 4 the path is resolved, the state becomes 5 and analysis starts before
                // libCallback is told, so the listener sees the updated entry.
                if (4 == state) {
                    val music = _musicLibDataSource[position]
                    music.musicPath = musicHelper.getMusicPath(music)
                    music.state = 5
                    musicHelper.analyzeMusic(music, position)
                }

                if (libCallback != null) {
                    libCallback!!.onDownloadSuccess(state, position)
                }
            }

            override fun onMusicListLoaded(responseData: SSZMusicResponse.MusicItem?) {
                // Set before the response is checked, so a null response still lets the panel
                // show.
                dataHasLoad = true
                handleMusicListSuccess(responseData)
            }

        }

        // Fetches for this jobId with an empty second argument.
        musicHelper.fetchMusicList(jobId, "")
    }

    /**
     * 音乐面板显示
     * */
    fun handleMusicPanelShow() {
        // The view event is sent on every call; showing the panel and the tab impression wait for
        // the list.
        biTrack.reportMusicEditView(jobId, pageIndex, true)
        if (dataHasLoad) {
            _panelShow.setValue(true)
            reportMusicTabImpression()
        }
    }

    /**
     * 音乐面板隐藏
     * */
    fun handleMusicPanelHide(position: Int) {
        // With no change nothing is reported.
        val changed = checkMusicChange(position)

        if (!changed) {
            return
        }

        var stateOfCompose = ""
        var musicInfo: MusicInfo? = null

        // A null baseline reaches here only with a position of 0 or more, because checkMusicChange
        // returns false for a negative position without a baseline.
        if (tempMusicInfo == null) {
            stateOfCompose = "add"
            musicInfo = _musicLibDataSource[position]
        } else {
            // Negative position with a baseline means the music was removed, so the baseline
            // itself is reported.
            if (position < 0) {
                stateOfCompose = "cancel"
                musicInfo = tempMusicInfo
            } else {
                stateOfCompose = "edit"
                musicInfo = _musicLibDataSource[position]
            }

        }

        // With trim parameters, the trimmed flag is 1 and the end is selectionStart plus
        // trimDuration, e.g. 2000 + 15000 gives 17000; without them the full duration and a start
        // of 0 are sent.
        musicInfo?.run {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicLibraryCompose(businessId, "music_library_page", TrackPageUtils.getPrePageTag(jobId, subPageName)
                    , jobId, musicInfo.musicId, if (null == musicInfo.trimAudioParams) 0 else 1
                    , if (null == musicInfo.trimAudioParams) musicInfo.duration else {
                (musicInfo.trimAudioParams.selectionStart + musicInfo.trimAudioParams.trimDuration).toInt()
            }
                    , if (null == musicInfo.trimAudioParams) 0 else musicInfo.trimAudioParams.selectionStart.toInt()
                    , MediaUtils.getFileMd5(musicInfo.musicPath), stateOfCompose, "")

        }
    }

    /**
     * 音乐Tab曝光
     * */
    fun reportMusicTabImpression() {
        biTrack.reportIndexOnly(jobId, pageIndex)
    }

    fun reportMusicTabImpressionMusicUse(id: Int) {
        // Sends the id of the music currently in use, or null if none.
        biTrack.reportPairSizes(jobId, curUsedMusicInfo?.musicId, id, pageIndex)
    }

    fun reportMusicTabImpressionMusicClickUse(id: Int) {
        biTrack.reportIntPairE(jobId, curUsedMusicInfo?.musicId, id, pageIndex)
    }

    /**
     * 音乐条目曝光
     * */
    fun reportMusicItemPercentImpression(musicInfo: MusicInfo, position: Int) {
        // The business id string is parsed with parseIntSafe before being sent.
        MediaTrackReporter.SingletonHolder.INSTANCE.trackMusicItemImpression(
            TrackPageUtils.parseIntSafe(businessId),
            "video_edit_page",
            TrackPageUtils.getPrePageTag(jobId, subPageName),
            jobId,
            musicInfo.musicId,
            TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic),
            position
        )
    }

    /**
     * 音乐面板Tab选中
     * */
    fun reportMusicPanelSelected(tabIndex: Int) {
        // This local businessId is fetched from SSZMediaManager and shadows the base class value
        // in this method.
        val businessId = SSZMediaManager.getInstance().getBusinessId(jobId)

        // Tab 0 reports music and tab 1 reports volume; any other index reports nothing.
        if (0 == tabIndex) {
            biTrack.reportVolumeTabMusicClick(jobId, pageIndex)
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(
                TrackPageUtils.parseIntSafe(businessId),
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                "music"
            )
        } else if (1 == tabIndex) {
            biTrack.reportCountEvent(jobId, pageIndex)
            biTrack.reportIntOnlyK(jobId, pageIndex)
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(
                TrackPageUtils.parseIntSafe(businessId),
                "video_edit_page",
                TrackPageUtils.getPrePageTag(jobId, subPageName),
                jobId,
                "volume"
            )
        }
    }

    /**
     * 音乐选中
     * */
    fun reportMusicSelected(isAdd: Boolean, musicInfo: MusicInfo) {
        musicInfo.run {
            if (isAdd) {
                // A new selection starts with the trim flag cleared.
                musicTrim = false
                // Local music reports "0" as its author id.
                MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicUse(businessId, "video_edit_page", TrackPageUtils.getPrePageTag(jobId, subPageName)
                        , jobId, ""
                        , musicInfo.musicId
                        , musicInfo.title
                        , if (isLocalMusic) "0" else musicInfo.authorId
                        , musicInfo.rank.toString()
                        , TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic))

            } else {
                // Unlike the use report, the cancel report also carries the track duration.
                MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicCancelSelect(businessId, "video_edit_page", TrackPageUtils.getPrePageTag(jobId, subPageName)
                        , jobId, ""
                        , musicInfo.musicId
                        , musicInfo.title,
                        if (isLocalMusic) "0" else musicInfo.authorId,
                        musicInfo.rank.toString(),
                        TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic), musicInfo.duration.toString()
                )
            }
        }
    }

    /**
     * 裁剪音乐
     * */
    fun reportMusicTrim(musicInfo: MusicInfo, cutByFeed: Boolean, cutByCancel: Boolean, cutByChange: Boolean) {
        // The flag accumulates across trims through selectFlag, using
        // needResetSelectionStartTime, the previous flag and cutByChange.
        musicTrim = StickerUtils.selectFlag(musicInfo.trimAudioParams?.needResetSelectionStartTime ?: false, musicTrim, cutByChange)
        // Both flags can be true, in which case confirm and cancel are both reported.
        if (cutByFeed) {
            reportMusicChanged("music_trim_confirm", musicInfo, musicTrim)
            reportMusicTrim(true, musicInfo)
        }
        if (cutByCancel) {
            reportMusicChanged("music_trim_cancel", musicInfo, musicTrim)
            reportMusicTrim(false, musicInfo)
        }
    }

    /**
     * 音乐裁剪打点
     * */
    private fun reportMusicTrim(isTrim: Boolean, musicInfo: MusicInfo) {
        // Without trim parameters the start is 0 and the end is the full duration; with them,
        // start 3000 and trimDuration 10000 give an end of 13000.
        var duration = musicInfo.duration.toLong()
        var startTime = 0L

        musicInfo.trimAudioParams?.run {
            startTime = this.selectionStart
            duration = (startTime + this.trimDuration)
        }

        if (isTrim) {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicTrimConfirm(
                    businessId, "video_edit_page", TrackPageUtils.getPrePageTag(jobId, subPageName),
                    jobId, "", musicInfo.musicId, musicInfo.title,
                    if (musicInfo.isLocalMusic) "0" else musicInfo.authorId,
                    musicInfo.rank.toString(),
                    TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic), "$startTime",
                    "$duration", musicInfo.musicId,
                    musicInfo.duration,
                    "media_edit_music", MediaUtils.getFileMd5(musicInfo.musicPath),
                    pageIndex
            )
        } else {
            MediaTrackReporter.SingletonHolder.INSTANCE.reportMusicTrimCancel(
                    businessId, "video_edit_page", TrackPageUtils.getPrePageTag(jobId, subPageName),
                    jobId, "", musicInfo.musicId, musicInfo.title,
                    if (musicInfo.isLocalMusic) "0" else musicInfo.authorId,
                    musicInfo.rank.toString(),
                    TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic),
                    musicInfo.duration,
                    "media_edit_music", MediaUtils.getFileMd5(musicInfo.musicPath),
                    pageIndex
            )
        }
    }

    /**
     * 音乐裁剪变化
     * */
    private fun reportMusicChanged(action: String, cur: MusicInfo, isTrim: Boolean) {
        // Nothing is reported if no compose entity exists for this jobId.
        EditPageDataHolder.getInstance().getComposeEntity(jobId)?.run {
            var startTime: Long? = null
            var endTime: Long? = null
            val editDuration = this.videoMillisecondDuration
            var offSetTime = 0L

            val id = cur.musicId
            val name = cur.title
            val musicDuration = cur.durationMs

            cur.trimAudioParams?.run {
                offSetTime = this.musicPlayTimeOffsetVideo
            }

            val musicPathHash = MediaUtils.getFileMd5(cur.musicPath)

            val extraParams = JsonObject()
            extraParams.addProperty("is_trimmed", isTrim)


            // Music left after the trim start, e.g. 60000 minus 10000 gives 50000.
            val diff = musicDuration - cur.trimStartTime

            // Capped by the video time left after the music's offset: with editDuration 30000 and
            // offset 5000 the cap is 25000, so audioDuration is 25000.
            val audioDuration = if (diff > (editDuration - offSetTime)) {
                (editDuration - offSetTime)
            } else {
                diff
            }

            // startTime holds the audible length, not a start point; it is sent in seconds below,
            // 25 in the example.
            startTime = (audioDuration)
            // Same cap plus the trim start: min(50000, 25000) + 10000 gives 35000, sent as
            // trim_end 35 with trim_start 10.
            endTime = ((cur.durationMs - cur.trimStartTime).coerceAtMost(editDuration - offSetTime) + cur.trimStartTime)

            extraParams.addProperty("trim_start", cur.trimStartTime / 1000)
            extraParams.addProperty("trim_end", endTime / 1000)

            var originalVolume: Int
            val originalVolumeChanged = this.audioAttribute.isOriginalVolumeChanged
            val musicVolume: Int = (this.audioAttribute.bgmVolume * 100).toInt()
            val musicVolumeChanged = this.audioAttribute.isBgmVolumeChanged

            // The original volume is scaled by 100, e.g. 0.8 gives 80, and reported as 0 when the
            // video sound is not kept.
            if (this.audioAttribute.isKeepVideoSound) {
                originalVolume = (this.audioAttribute.originalVolume * 100).toInt()
            } else {
                originalVolume = 0
            }

            // trimStart stays 0, so the reported start becomes the offset in seconds and the end
            // is the remaining video time in seconds.
            var trimStart = 0
            var trimEnd = editDuration - offSetTime

            var trimStartTime = 0
            var trimEndTime = 0

            trimStartTime = (trimStart / 1000).toInt()
            trimEndTime = (trimEnd / 1000).toInt()

            // With editDuration 30000 and offset 5000 the end is 25 and the start becomes 5.
            trimStartTime = Math.max(trimStartTime.toLong(), offSetTime / 1000).toInt()

            // With offset 20000 and editDuration 30000 the start of 20 passes the end of 10, so
            // both are reported as 0.
            if (trimStartTime > trimEndTime || offSetTime / 1000 > trimEndTime) {
                trimStartTime = 0
                trimEndTime = 0
            }

            biTrack.reportMusicChanged(jobId, "video", id, name, (startTime / 1000).toInt(),
                    action, extraParams, musicPathHash,
                    pageIndex, originalVolumeChanged, originalVolume, musicVolumeChanged,
                    musicVolume, trimStartTime, trimEndTime)
        }
    }

    /**
     * 清除数据的各种引用
     * */
    override fun onCleared() {
        // The base class is cleared first; the lists are then emptied and the helper released, so
        // this view model should not be used afterwards.
        super.onCleared()
        hot.clear()
        _musicLibDataSource.clear()
        musicHelper.release()
    }


    /**
     * 音乐分类查询结果回调
     * */
    private fun handleMusicListSuccess(responseData: SSZMusicResponse.MusicItem?) {
        responseData?.run {
            MediaUtils.logInfo(tag, "handleOnGetMusicListSuccess: " + this)
            val musicAll = MusicInfo()
            // Item type 0 marks the header entry, which gets the localized "all music" title.
            musicAll.itemType = 0
            musicAll.title = AppKitTools.getString(R.string.media_sdk_music_allmusic)
            hot.add(0, musicAll)
            // Fetched items follow the header, keeping the index offset that addRankForInfo and
            // addCurrentMusic rely on.
            hot.addAll(this.list)
            libCallback?.run { this.onMusicListLoaded() }
        } ?: let {
            // A null response is only logged, and libCallback is not notified.
            MediaUtils.logInfo(tag, "handleOnGetMusicListSuccess: null")
        }
    }
}
