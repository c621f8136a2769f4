/*
 * Keeps a registry of media jobs and is the entry point callers use to create jobs, attach
 * callbacks, open the media, duet and stitch-trim pages, start compression and clear cache
 * folders. Each job's SSZMediaGlobalConfig sits in jobMap. The page-opening methods look it up,
 * adjust it and pass it to SSZMediaActivity or the trimmer. Preloading of camera functions, magic,
 * music and templates goes through FunctionManager, keyed by the model object, so the matching
 * cancel call must pass that same object. The duet and stitch routes share MediaSdkConfig.duration
 * and localMedia as scratch state while probing a video, and set OpenPageState.canOpen to false
 * once a page is started. Jobs must exist before observers are registered or pages opened, because
 * those calls silently do nothing for an unknown jobId.
 */
package com.dalveren.sz.mediasdk

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.TextUtils
import bolts.Task
import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMagicModel
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel
import com.dalveren.sz.mediasdk.config.SSZSameMusicConfig
import com.dalveren.sz.mediasdk.cover.CoverChooser
import com.dalveren.sz.mediasdk.cover.DefaultCoverChooser
import com.dalveren.sz.mediasdk.data.SSZMediaSDKDeviceInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVideoInfo
import com.dalveren.sz.mediasdk.data.SSZTrimEntranceBean
import com.dalveren.sz.mediasdk.draftbox.ISSZMediaDraftBoxFunction
import com.dalveren.sz.mediasdk.draftbox.SSZMediaDraftBoxFunction
import com.dalveren.sz.mediasdk.duet.DuetPrepareTask
import com.dalveren.sz.mediasdk.editpage.EditPageDataHolder
import com.dalveren.sz.mediasdk.event.MediaActivityFinishEvent
import com.dalveren.sz.mediasdk.export.factory.ExportTaskFactory
import com.dalveren.sz.mediasdk.function.FunctionManager
import com.dalveren.sz.mediasdk.function.MainThreadTask
import com.dalveren.sz.mediasdk.function.PreloadFunction
import com.dalveren.sz.mediasdk.function.base.FunctionListener
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID
import com.dalveren.sz.mediasdk.function.detect.BaseDetectKit
import com.dalveren.sz.mediasdk.function.magic.MagicDownloadFunction
import com.dalveren.sz.mediasdk.function.music.MusicDownloadFunction
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager
import com.dalveren.sz.mediasdk.mediautils.cache.io.CacheFileUtils
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.view.OpenPageState
import com.dalveren.sz.mediasdk.stitch.PrepareMediaTask
import com.dalveren.sz.mediasdk.sticker.StickerUtils
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity
import com.dalveren.sz.mediasdk.ui.iview.IEditView
import com.dalveren.sz.mediasdk.ui.iview.ViewRectProvider
import com.dalveren.sz.mediasdk.ui.uti.compress.CompressStep
import com.dalveren.sz.mediasdk.ui.uti.compress.SSZMediaCompressManager
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity
import com.dalveren.sz.mediasdk.util.BusinessFeaturesUtils
import com.dalveren.sz.mediasdk.util.track.EmptyTrackEvent
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder
import com.dalveren.sz.mediasdk.util.track.DurationRecord
import com.dalveren.sz.videoengine.consts.VideoConstants
import org.greenrobot.eventbus.EventBus
import java.io.File
import java.io.IOException
import java.util.UUID
import java.util.concurrent.Callable

/**
 * Subclassable (open), but getInstance always builds an SSZMediaJobManager, so the singleton's
 * runtime type is that subtype.
 */
open class SSZMediaManager {
    /**
     * Assigned once in init to a DefaultCoverChooser and handed out unchanged by getCoverChooser.
     */
    private val mCoverChooser: CoverChooser
    private val mediaDraftBoxFunction: ISSZMediaDraftBoxFunction
    @JvmField
    var jobMap: HashMap<String, SSZMediaJob>

    /**
     * Appends exactly one engine id to the list it is given and returns that same list. A
     * cameraConfig whose effectEngine is 2 adds CAMERA_MMC. Any other engine value, a null config
     * or a null cameraConfig adds MMS_MODEL. For example, effectEngine = 1 gives the preload ids
     * followed by MMS_MODEL.
     */
    private fun addCameraEngineFunctionId(
        config: SSZMediaGlobalConfig?,
        preloadIds: MutableList<SSZFunctionID>,
    ): List<SSZFunctionID> {
        if (null == config || null == config.cameraConfig) {
            preloadIds.add(SSZFunctionID.MMS_MODEL)
            return preloadIds
        }
        val cameraConfig = config.cameraConfig
        if (2 == cameraConfig!!.effectEngine) {
            preloadIds.add(SSZFunctionID.CAMERA_MMC)
        } else {
            preloadIds.add(SSZFunctionID.MMS_MODEL)
        }

        return preloadIds
    }

    /**
     * Builds a compose-mode prepare config from FunctionManager's preload ids plus one camera
     * engine id. toMutableList makes a new list, so FunctionManager's own preload list is not
     * extended. The MainThreadTask returned by startPrepare is discarded, and this method always
     * returns null.
     */
    fun prepareCameraFunctions(config: SSZMediaGlobalConfig?): Any? {
        val prepareConfig = FunctionPrepareConfig().apply {
            isCompose = true
            functionIds = addCameraEngineFunctionId(config, FunctionManager.getPreloadIds().toMutableList())
        }
        startPrepare(prepareConfig)
        return null
    }

    /**
     * The model must be the same object passed to prepareMagic, because FunctionManager keys tasks
     * by it. A null model is only logged.
     */
    fun cancelPrepareMagic(magicModel: SSZMediaMagicModel?) {
        MediaUtils.logInfo(TAG, "cancelPrepareMagic : magicModel = $magicModel")
        if (magicModel == null) {
            return
        }
        FunctionManager.cancelTask(magicModel)
    }

    /**
     * Cancels the task that prepareMusic registered under this config object. Null is ignored
     * after logging.
     */
    fun cancelPrepareMusic(config: SSZSameMusicConfig?) {
        MediaUtils.logInfo(TAG, "cancelPrepareMusic : sameMusicConfig = $config")
        if (config == null) {
            return
        }
        FunctionManager.cancelTask(config)
    }

    /**
     * Counterpart of prepareTemplate. The template model object is the task key, and null does
     * nothing.
     */
    fun cancelTemplate(templateModel: SSZMediaTemplateModel?) {
        MediaUtils.logInfo(TAG, "cancelTemplate : templateModel = $templateModel")
        if (templateModel == null) {
            return
        }
        FunctionManager.cancelTask(templateModel)
    }

    /**
     * Deletes the whole cache folder for businessId/jobId on a bolts background thread and returns
     * at once. The delete result is only logged, so callers cannot tell whether it succeeded. If
     * either id is null or empty, nothing is scheduled.
     */
    fun clearJobAllResources(businessId: String?, jobId: String?) {
        MediaUtils.logInfo(TAG, "clearJobAllResources : businessId = $businessId; jobId = $jobId")
        if (TextUtils.isEmpty(jobId) || TextUtils.isEmpty(businessId)) {
            return
        }
        Task.callInBackground(Callable<Any?> {
            val controller = SSZMediaCacheManager.getInstance().controller
            MediaUtils.logDebug("SSZMediaCacheCommonCont", "clearJobAllResource: businessID: $businessId jobID: $jobId")
            val helper = controller.pathHelper
            val deleted = CacheFileUtils.deleteFile(File(helper.generatePath(businessId, jobId)))
            MediaUtils.logDebug(
                "SSZMediaCacheBusinessRe",
                "clearJobAllResource: delete result = $deleted businessID = $businessId jobID = $jobId"
            )
            null
        })

    }

    /**
     * Same as clearJobAllResources, but the path gets an extra "tmp" segment, so only that job's
     * temporary subfolder is deleted and the rest of its folder stays.
     */
    fun clearJobTempResources(businessId: String?, jobId: String?) {
        MediaUtils.logInfo(TAG, "clearJobTempResources : businessId = $businessId ; jobId = $jobId")
        if (TextUtils.isEmpty(jobId) || TextUtils.isEmpty(businessId)) {
            return
        }
        Task.callInBackground(Callable<Any?> {
            val controller = SSZMediaCacheManager.getInstance().controller
            MediaUtils.logDebug("SSZMediaCacheCommonCont", "clearJobTmpResource: businessID: $businessId jobID: $jobId")
            val helper = controller.pathHelper
            val deleted = CacheFileUtils.deleteFile(File(helper.generatePath(businessId, jobId, "tmp")))
            MediaUtils.logDebug(
                "SSZMediaCacheBusinessRe",
                "clearJobTmpResource: delete result = $deleted businessID = $businessId jobID = $jobId"
            )
            null
        })
    }

    /**
     * Only posts a MediaActivityFinishEvent for this jobId on the default EventBus; closing the
     * page is up to whichever subscriber receives it. An empty or null id posts nothing.
     */
    fun closePageAfterJobFinished(jobId: String?) {
        MediaUtils.logInfo(TAG, "closePageAfterJobFinished : jobId = $jobId")
        if (!TextUtils.isEmpty(jobId)) {
            EventBus.getDefault().post(MediaActivityFinishEvent(jobId))
        }
    }

    /**
     * The id is a random UUID with its four dashes removed and lowercased, so it is always 32 hex
     * characters. It is written back into globalConfig as well as the job, so config and job share
     * the same id. The job is registered under it.
     */
    fun createMediaJob(
        globalConfig: SSZMediaGlobalConfig,
    ): String {
        MediaUtils.logInfo(TAG, "createMediaJob : globalConfig = $globalConfig")
        val jobId = UUID.randomUUID().toString().replace("-", "").lowercase()
        globalConfig.jobId = jobId
        val mediaJob = SSZMediaJob()
        TimeStatisticsRecorder.Holder.INSTANCE.recordJobCreateTime(jobId, System.currentTimeMillis())
        mediaJob.jobId = jobId
        mediaJob.globalConfig = globalConfig
        jobMap[jobId] = mediaJob
        MediaUtils.logInfo(TAG, "createMediaJob : crate job success, job = $jobId")
        return jobId
    }

    /**
     * Registers a job under a caller-chosen id. An existing job with that id is first removed
     * through removeJob, which also resets every FunctionManager function and clears that id's
     * compress, draft-box and edit-page data. Returns false, with nothing changed, for an empty id
     * or a null config.
     */
    fun createMediaJob(
        jobId: String?,
        globalConfig: SSZMediaGlobalConfig?,
    ): Boolean {
        MediaUtils.logInfo(TAG, "createMediaJob : jobId = $jobId ; globalConfig = $globalConfig")
        if (!TextUtils.isEmpty(jobId) && null != globalConfig) {
            val job = getJob(jobId!!)
            if (null != job) {
                removeJob(jobId)
            }
            globalConfig.jobId = jobId
            val mediaJob = SSZMediaJob()
            TimeStatisticsRecorder.Holder.INSTANCE.recordJobCreateTime(jobId, System.currentTimeMillis())
            mediaJob.jobId = jobId
            mediaJob.globalConfig = globalConfig
            jobMap[jobId] = mediaJob
            MediaUtils.logInfo(TAG, "createMediaJob : crate job success, job = $jobId")
            return true
        }
        MediaUtils.logInfo(TAG, "createMediaJob : crate job fail")
        return false
    }

    /**
     * Returns a fresh SSZMediaSDKDeviceInfo on each call; nothing is cached.
     */
    fun getAndroidDeviceInfo(): SSZMediaSDKDeviceInfo {
        return SSZMediaSDKDeviceInfo()
    }

    /**
     * Returns "" when jobId is empty, when no job exists, or when the job has no general config.
     * It can still return null if generalConfig.businessId itself is null.
     */
    fun getBusinessId(jobId: String?): String? {
        MediaUtils.logInfo(TAG, "getBusinessId : jobId =  $jobId")
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logInfo(TAG, "getBusinessId : because jobId is empty,so return businessId is empty")
            return ""
        }
        var businessId: String? = ""
        val job = getJob(jobId!!)
        if (job != null) {
            val globalConfig = job.globalConfig
            val generalConfig = globalConfig?.generalConfig
            generalConfig?.let {
                businessId = it.businessId
            }
        }
        MediaUtils.logInfo(TAG, "getBusinessId : return businessId =  $businessId")
        return businessId
    }

    /**
     * Resolves the business folder through the cache controller's path helper and makes sure the
     * folder exists. It calls createDir first and then mkdirs if the folder is still missing.
     * Returns the File's path, or "" for a null or empty businessId without touching the disk.
     */
    fun getBusinessPathByFolderName(businessId: String?): String {
        MediaUtils.logInfo(TAG, "getBusinessPathByFolderName : businessId = $businessId")
        MediaSDKSupportLibrary.get().applicationContext
        return businessId?.takeIf { it.isNotEmpty() }?.let {
            val controller = SSZMediaCacheManager.getInstance().controller
            MediaUtils.logDebug("SSZMediaCacheCommonCont", "resourceBusinessPath: businessID: $it")
            val businessPath = controller.pathHelper.generatePath(it)
            CacheFileUtils.createDir(businessPath)
            MediaUtils.logDebug("SSZMediaCacheBusinessRe", "resourceBusinessPath: business path = $businessPath")
            val file = File(businessPath)
            if (!file.exists()) {
                file.mkdirs()
            }
            file.path
        } ?: ""
    }

    /**
     * The registry holds weak references, so this returns null both when no camera view was
     * registered for the id and when it has already been garbage-collected.
     */
    fun getCameraView(jobId: String?): ViewRectProvider? {
        MediaUtils.logInfo(TAG, "getCameraView : jobId =  $jobId")
        val providerWeakReference = EditViewRegistry.cameraViews[jobId]
        return providerWeakReference?.get()
    }

    /**
     * Never actually null, because init always assigns a DefaultCoverChooser; the nullable return
     * type is only the declared signature.
     */
    fun getCoverChooser(): CoverChooser? {
        MediaUtils.logDebug(TAG, "getCoverChooser")
        return mCoverChooser
    }

    /**
     * Same weak-reference lookup as getCameraView, against the edit-view map of EditViewRegistry.
     */
    fun getEditView(jobId: String?): IEditView? {
        MediaUtils.logInfo(TAG, "getEditView : jobId =  $jobId")
        val editViewWeakReference = EditViewRegistry.editViews[jobId]
        return editViewWeakReference?.get()
    }

    /**
     * Plain map lookup. A null or unknown jobId yields null.
     */
    fun getJob(jobId: String?): SSZMediaJob? {
        MediaUtils.logInfo(TAG, "getJob: jobId = $jobId")
        return jobMap[jobId]
    }

    fun getMediaDraftBoxFunction(): ISSZMediaDraftBoxFunction {
        return mediaDraftBoxFunction
    }

    /**
     * Counts the jobs currently registered: creates minus removals. Re-creating an existing id
     * does not grow it.
     */
    fun getMediaJobCount(): Int {
        MediaUtils.logInfo(TAG, "getMediaJobCount count = ${jobMap.size}")
        return jobMap.size
    }

    /**
     * Built from StickerUtils.createCompressAdapter for the job. Null when that adapter cannot be
     * created.
     */
    fun getVideoInfoParamsWithJobId(jobId: String?): SSZMediaVideoInfo? {
        MediaUtils.logDebug(TAG, "getVideoInfoParamsWithJobId jobId = $jobId")
        val videoCompressModel = StickerUtils.createCompressAdapter(jobId)
        return videoCompressModel?.mediaVideoInfo
    }

    /**
     * True only when FunctionManager.functionMap has a function for the id and that function
     * reports ready. A null id or a missing entry gives false.
     */
    fun isPrepared(functionID: SSZFunctionID?): Boolean {
        MediaUtils.logInfo(TAG, "isPrepared : functionID =  $functionID")
        val function = functionID?.let { FunctionManager.functionMap[it] }
        return function?.isReady() ?: false
    }

    /**
     * Validates the duet source video and either reports a failure code through
     * job.mediaOpenDuetFail or opens SSZMediaActivity in duet mode. The config is rewritten only
     * after every check has passed, so a failed attempt leaves it as it was.
     */
    @Throws(IOException::class)
    fun openMediaToDuetWithJobId(context: Activity, jobId: String?) {
        MediaUtils.logInfo(TAG, "openMediaToDuetWithJobId: jobId = $jobId")
        // A previous open set canOpen to false, so a second open is refused until something else
        // sets it back to true.
        if (!OpenPageState.canOpen) {
            MediaUtils.logInfo("SSZMediaDuetRouter", "jumpToMediaPage: cannot open job, jobId = ${jobId}")
            return
        }
        val job = getInstance().getJob(jobId)
        MediaUtils.logDebug("SSZMediaDuetRouter", "jumpToMediaPage: can open job, jobId = $jobId job != null? ${job != null}")
        if (job == null) {
            return
        }
        // 0 means accessible. The first check that fails in the chain below sets the code, and
        // later checks are skipped.
        var duetState = 0
        val globalConfig = job.globalConfig
        val duetConfig = globalConfig.duetConfig
        MediaUtils.logDebug("SSZMediaDuetRouter", "duet id = ${duetConfig.videoId}")
        MediaUtils.logDebug("SSZMediaDuetRouter", "duet video path = ${duetConfig.duetVideoPath}")
        if (FeatureToggle2.isFeatureOff("040cd9de30b7133ba1205ed641172f4ada4918f53847a803d3720a7dcdb944b0").not()){
            duetState = 301
            MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - feature toggle close")
        } else if (MediaUtils.isEmptyString(duetConfig.videoId)) {
            duetState = 302
            MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - duet id illegal")
        } else if (MediaUtils.isEmptyString(duetConfig.duetVideoPath)) {
            duetState = 303
            MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - duet video path illegal")
        } else if (!File(duetConfig.duetVideoPath).exists() || StickerUtils.detectMediaType(duetConfig.duetVideoPath) != 1) {
            duetState = 304
            MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - duet video illegal - may inexistence || not video || not support format ")
        } else {
            val duetVideoPath = duetConfig.duetVideoPath
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            var width = 0
            var height = 0
            // If setDataSource or extraction throws, the exception is only logged. Width and
            // height stay 0, and MediaSdkConfig.duration keeps whatever value it held before.
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(duetVideoPath)
                MediaSdkConfig.duration = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).toLong()
                width = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                height = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            } catch (e: Exception) {
                MediaUtils.logInfo("SSZMediaDuetRouter", "setVideoMessage  ex = ${e.message}")
            } finally {
                mediaMetadataRetriever?.release()
            }
            MediaSdkConfig.localMedia = SSZLocalMedia(duetVideoPath, MediaSdkConfig.duration, 2, "video", width, height)
            // Code 104 is shared by an aspect ratio out of range and a file larger than
            // albumConfig.videoMaxSize MB. The size check is skipped when videoMaxSize is 0 or
            // less. Example: limit 50 and a 60 MB file gives 104.
            if (StickerUtils.isAspectRatioOutOfRange(MediaSdkConfig.localMedia, globalConfig.jobId ) ||
                (globalConfig.albumConfig.videoMaxSize > 0 && MediaUtils.getFileSizeMb(duetConfig.duetVideoPath) > globalConfig.albumConfig.videoMaxSize)
            ) {
                duetState = 104
            } else if (MediaSdkConfig.duration < 1000) {
                duetState = 305
                MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - duet video duration = ${MediaSdkConfig.duration}")
                MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - duet videoMinTime = 1000")
            } else if (!BusinessFeaturesUtils.isMultipleVideoEnabled(globalConfig.jobId)) {
                duetState = 306
                MediaUtils.logDebug("SSZMediaDuetRouter", "duet inaccessible - not support multi")
            } else {
                MediaUtils.logDebug("SSZMediaDuetRouter", "duet accessible!")
            }
        }

        if (duetState != 0){
            MediaUtils.logDebug("SSZMediaDuetRouter", "duet state = fail , jumpToMediaPage faile")
            job.mediaOpenDuetFail(context, duetState)
            return
        }
        // From here the config is forced into duet form: camera type 2, selected mode 1,
        // integration type 1, and no same-music or magic music id, so those cannot conflict with
        // the duet video's audio.
        globalConfig.cameraConfig?.run {
            cameraType = 2
            cameraSelectedMode = 1
        }
        globalConfig.generalConfig.integrationType = 1
        globalConfig.musicConfig?.sameMusicConfig = null
        globalConfig.magicConfig?.magicModel?.musicId = ""


        // check params
        globalConfig.checkParams()

        // Both camera limits are capped at the source video length. With maxDuration 60000 and a
        // 15000 ms video, maxDuration becomes 15000; a minDuration of 3000 stays 3000.
        globalConfig.cameraConfig.minDuration = Math.min(globalConfig.cameraConfig.minDuration, MediaSdkConfig.duration.toInt())
        globalConfig.cameraConfig.maxDuration = Math.min(globalConfig.cameraConfig.maxDuration, MediaSdkConfig.duration.toInt())
        globalConfig.multipleVideoConfig.isSupportMultipleVideo = true

        // The shared scratch fields are cleared only after the clamp above has read duration.
        // Moving this reset earlier would clamp both limits to 0.
        MediaSdkConfig.duration = 0
        MediaSdkConfig.localMedia = null

        // Releases all detect kits before the page opens, while DuetPrepareTask runs in the
        // background at the same time as the activity starts.
        BaseDetectKit.releaseAll()
        Task.callInBackground(DuetPrepareTask())
        val intent = Intent(context, SSZMediaActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("global_config", globalConfig)
        // enter_mode 1 is set only on this duet route; openMediaWithJobId sends global_config
        // without it.
        bundle.putInt("enter_mode", 1)
        intent.putExtras(bundle)
        context.startActivity(intent)
        // canOpen is cleared after startActivity, so a concurrent second call can slip past the
        // check at the top until this line runs.
        OpenPageState.canOpen = false
        MediaUtils.logInfo("SSZMediaDuetRouter", "jumpToMediaPage : open MediaSDK success")

    }

    /**
     * Opens SSZMediaActivity for an existing job. It first releases the detect kits and starts
     * MediaConfigCallable in the background with this manager and the job's config. A null
     * activity, a null id, a missing job or canOpen being false returns without opening anything.
     */
    fun openMediaWithJobId(activity: Activity?, jobId: String?) {
        MediaUtils.logInfo(TAG, "openMediaWithJobId : activity = $activity ; jobId = $jobId")
        if (jobId == null || activity == null || !OpenPageState.canOpen) {
            MediaUtils.logInfo(TAG, "openMediaWithJobId : cannot open MediaSDK, jobId = null")
            return
        }
        val mediaJob = getJob(jobId)
        if (mediaJob == null) {
            MediaUtils.logInfo(TAG, "openMediaWithJobId : cannot open MediaSDK, job = null")
            return
        }
        VideoConstants.sdkVersion = "1.15.26"
        val globalConfig = mediaJob.globalConfig
        BaseDetectKit.releaseAll()
        Task.callInBackground(MediaConfigCallable(this, globalConfig))
        val intent = Intent(activity, SSZMediaActivity::class.java)
        val bundle = Bundle()
        bundle.putParcelable("global_config", globalConfig)
        intent.putExtras(bundle)
        // The open time is stored only when the recorder's current wrapper belongs to this same
        // jobId. That wrapper is created by setMediaTimeStatistics, so without that earlier call,
        // or with a wrapper for another job, nothing is recorded.
        val recorder = TimeStatisticsRecorder.Holder.INSTANCE
        val currentTimeMillis = System.currentTimeMillis()
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logDebug(
                "SSZMediaTimeStatisticsRecorder",
                "recordOpenMediaActivityStartTime: empty jobId, jobId = $jobId"
            )
        } else {
            val wrapper = recorder.currentTimeWrapper
            if (wrapper == null) {
                MediaUtils.logDebug(
                    "SSZMediaTimeStatisticsRecorder",
                    "recordOpenMediaActivityStartTime: currentTimeStatisticsWrapper == null, jobId = $jobId timeMillis = $currentTimeMillis"
                )
            } else if (jobId != wrapper.name) {
                MediaUtils.logDebug(
                    "SSZMediaTimeStatisticsRecorder",
                    "recordOpenMediaActivityStartTime: already has TimeStatisticsWrapper, new jobId = $jobId old jobId = ${recorder.currentTimeWrapper.name} timeMillis = $currentTimeMillis"
                )
            } else {
                MediaUtils.logDebug(
                    "SSZMediaTimeStatisticsRecorder",
                    "recordOpenMediaActivityStartTime: jobId = $jobId timeMillis = $currentTimeMillis"
                )
                recorder.currentTimeWrapper.lastRecordTime = currentTimeMillis
            }
        }
        // canOpen is set to false right after the start so repeated taps cannot open a second
        // page.
        activity.startActivity(intent)
        OpenPageState.canOpen = false
        MediaUtils.logInfo(TAG, "openMediaWithJobId : open MediaSDK success")
    }

    /**
     * Validates the stitch source video and opens the trimmer with an SSZTrimEntranceBean, or
     * reports a code through job.mediaOpenStitchFail. Unlike the duet route, the camera and music
     * settings are rewritten before validation, so they stay changed even when the checks fail.
     */
    @Throws(IOException::class)
    fun openTrimToStitchWithJobId(context: Activity, jobId: String?) {
        MediaUtils.logInfo(TAG, "openTrimPageWithJobID: jobId = $jobId")
        if (!OpenPageState.canOpen) {
            MediaUtils.logInfo("SSZStitchRouter", "openTrimPageWithJobID: cannot open job, jobId = ${jobId}")
            return
        }
        val job = getInstance().getJob(jobId)
        MediaUtils.logDebug("SSZStitchRouter", "openTrimPageWithJobID: can open job, jobId = $jobId job != null? ${job != null}")
        if (job == null){
            return
        }
        val stitchConfig = job.globalConfig.stitchConfig
        val globalConfig = job.globalConfig
        globalConfig.cameraConfig?.run {
            cameraType = 2
            videoMode = 1
            cameraSelectedMode = 1
        }
        globalConfig.generalConfig.integrationType = 1
        globalConfig.musicConfig?.sameMusicConfig = null
        globalConfig.magicConfig?.magicModel?.musicId = ""
        val jobs = getInstance().getJob(globalConfig.jobId)
        // checkParams runs at most once per job; the isHasCheckConfigParams flag stops later
        // stitch attempts from validating the config again.
        if (jobs != null && !jobs.isHasCheckConfigParams) {
            globalConfig.checkParams()
            jobs.isHasCheckConfigParams = true
        }
        val globalConfig1 = job.globalConfig

        // The codes follow the same first-failure chain as duet: 101 toggle, 102 empty stitch id,
        // 103 empty path, 104 missing file or not video. After probing come 104 for aspect ratio
        // or size and 204 for under 1000 ms. There is no multiple-video check here.
        var stitchState = 0
        MediaUtils.logDebug("SSZStitchRouter", "stitch id = ${stitchConfig.stitchId}")
        MediaUtils.logDebug("SSZStitchRouter", "stitch video path = ${stitchConfig.stitchVideoPath}")
        if (FeatureToggle2.isFeatureOff("0633bb52134b6e094abc399280da5eef9dae58a620d328204b6af46fb2b0022f").not()){
            stitchState = 101
            MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - feature toggle close")
        } else if (MediaUtils.isEmptyString(stitchConfig.stitchId)) {
            stitchState = 102
            MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - stitch id illegal")
        } else if (MediaUtils.isEmptyString(stitchConfig.stitchVideoPath)) {
            stitchState = 103
            MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - stitch video path illegal")
        } else if (!File(stitchConfig.stitchVideoPath).exists() || StickerUtils.detectMediaType(stitchConfig.stitchVideoPath) != 1) {
            stitchState = 104
            MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - stitch video illegal - may inexistence || not video || not support format ")
        } else {
            val stitchVideoPath = stitchConfig.stitchVideoPath
            var mediaMetadataRetriever: MediaMetadataRetriever? = null
            var width = 0
            var height = 0
            // On a metadata exception only a log is written; width and height remain 0 and
            // duration keeps its previous value.
            try {
                mediaMetadataRetriever = MediaMetadataRetriever()
                mediaMetadataRetriever.setDataSource(stitchVideoPath)
                MediaSdkConfig.duration = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)).toLong()
                width = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH))
                height = MediaUtils.parseIntSafe(mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT))
            } catch (e: Exception) {
                MediaUtils.logInfo("SSZStitchRouter", "goto trim page ex = ${e.message}")
            } finally {
                mediaMetadataRetriever?.release()
            }
            MediaSdkConfig.localMedia = SSZLocalMedia(stitchVideoPath, MediaSdkConfig.duration, 2, "video", width, height)
            // Shares code 104 with the missing-file case above. videoMaxSize is in MB and ignored
            // when 0 or less.
            if (StickerUtils.isAspectRatioOutOfRange(MediaSdkConfig.localMedia, globalConfig1.jobId ) ||
                (globalConfig1.albumConfig.videoMaxSize > 0 && MediaUtils.getFileSizeMb(stitchConfig.stitchVideoPath) > globalConfig1.albumConfig.videoMaxSize)
            ) {
                stitchState = 104
            } else if (MediaSdkConfig.duration < 1000) {
                stitchState = 204
                MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - stitch video duration = ${MediaSdkConfig.duration}")
                MediaUtils.logDebug("SSZStitchRouter", "stitch inaccessible - stitch videoMinTime = 1000")
            } else {
                MediaUtils.logDebug("SSZStitchRouter", "stitch accessible!")
            }
        }

        // Any nonzero state stops here and reports through the job; nothing below, including the
        // trimmer launch, runs.
        if (stitchState != 0){
            MediaUtils.logDebug("SSZStitchRouter", "stitch state = fail , jumpToTrimmerPage faile")
            job.mediaOpenStitchFail(context, stitchState)
            return
        }
        // The bean takes MediaSdkConfig.localMedia here. Clearing that field before building the
        // bean would pass null to the trim page.
        val sszTrimEntranceBean = SSZTrimEntranceBean().apply {
            stitchVideoId = stitchConfig.stitchId
            // The trim limits come from the stitch config, not the camera config, converted to
            // Long for the bean.
            minDuration = stitchConfig.stitchTrimMinTime.toLong()
            maxDuration = stitchConfig.stitchTrimMaxTime.toLong()
            trimDefaultTime = stitchConfig.stitchTrimDefaultTime
            localMedia = MediaSdkConfig.localMedia
            fromSource = 4
            trackFromSource = 50
            this.jobId = job.jobId
            leftResId = R.drawable.media_sdk_ic_library_back
        }
        // The scratch fields are cleared after the bean has copied localMedia, so the trimmer
        // still gets the probed media.
        MediaSdkConfig.localMedia = null
        MediaSdkConfig.duration = 0
        BaseDetectKit.releaseAll()
        // PrepareMediaTask runs in the background while the trimmer opens.
        Task.callInBackground(PrepareMediaTask())
        // canOpen is cleared before startTrimmer here, the reverse of the duet route, so the flag
        // is already false if startTrimmer throws.
        OpenPageState.canOpen = false
        StickerUtils.startTrimmer(context, sszTrimEntranceBean)

    }

    /**
     * Registers a MagicDownloadFunction in FunctionManager keyed by the model object and reports
     * progress to the listener. A null model does nothing, and the listener may be null.
     */
    fun prepareMagic(magicModel: SSZMediaMagicModel?, listener: FunctionListener?) {
        MediaUtils.logInfo(TAG, "prepareMagic : magicModel = $magicModel ; listener = $listener")
        if (magicModel == null) {
            return
        }
        val function = MagicDownloadFunction(magicModel)
        FunctionManager.createTask(magicModel, function, listener)
    }

    /**
     * Same pattern as prepareMagic with a MusicDownloadFunction. cancelPrepareMusic needs this
     * same config object to find the task.
     */
    fun prepareMusic(
        sameMusicConfig: SSZSameMusicConfig?,
        listener: FunctionListener?,
    ) {
        MediaUtils.logInfo(
            TAG,
            "SSZSameMusicConfig : sameMusicConfig = $sameMusicConfig ; listener = $listener"
        )
        if (sameMusicConfig == null) {
            return
        }
        val function = MusicDownloadFunction(sameMusicConfig)
        FunctionManager.createTask(sameMusicConfig, function, listener)
    }

    /**
     * Uses a PreloadFunction for the template and keys the task by the model, which cancelTemplate
     * must pass back.
     */
    fun prepareTemplate(
        templateModel: SSZMediaTemplateModel?,
        functionListener: FunctionListener?,
    ) {
        MediaUtils.logInfo(
            TAG,
            "prepareTemplate : templateModel = $templateModel ; listener = $functionListener"
        )
        if (templateModel == null) {
            return
        }
        val function = PreloadFunction(templateModel)
        FunctionManager.createTask(templateModel, function, functionListener)
    }

    /**
     * A job holds a single edit-page callback slot that this overwrites. Nothing happens when the
     * job does not exist.
     */
    @Deprecated("")
    fun registerEditPageObserver(jobId: String?, callBack: MediaEditPageCallBack?) {
        val job = getJob(jobId)
        MediaUtils.logInfo(TAG, "registerEditPageObserver: jobId = $jobId")
        job?.setMediaEditPageCallBack(callBack)
    }

    /**
     * Attaches the callback to an existing job. For an unknown id the callback is dropped without
     * notice.
     */
    fun registerObserver(jobId: String?, back: SSZMediaCallBack?) {
        val job = getJob(jobId)
        MediaUtils.logInfo(TAG, "registerObserver : jobId = $jobId ; callBackDelegate = $back")
        job?.addMediaCallBack(back)
    }

    /**
     * When the id is registered, every function in FunctionManager.functionMap is reset, not only
     * ones tied to this job, so preparation for other jobs is reset as well. The compress data,
     * draft-box job and edit-page holder entries for the id are cleared whether or not the job
     * existed.
     */
    fun removeJob(jobId: String?) {
        MediaUtils.logInfo(TAG, "removeJob: jobId = $jobId")
        if (jobMap.containsKey(jobId)) {
            MediaUtils.logInfo(TAG, "jobMap contains job: jobId = $jobId")
            val job = jobMap[jobId]

            val functionEntrySet = FunctionManager.functionMap.entries
            for (entry in functionEntrySet) {
                entry.value.reset()
            }
        }
        jobMap.remove(jobId)
        val compressDatas = SSZMediaCompressManager.compressDataMap
        MediaUtils.logDebug(
            "SSZMediaCompressManager",
            "removeCompressData jobId = $jobId , compressDatas.keys = ${compressDatas.keys}"
        )
        if (!TextUtils.isEmpty(jobId) && compressDatas.containsKey(jobId)) {
            compressDatas.remove(jobId)
        }
        // The draft-box function receives the id even when no job existed; how it handles an
        // unknown id is up to releaseJob.
        getMediaDraftBoxFunction().releaseJob(jobId)
        val dataHolder = EditPageDataHolder.getInstance()
        dataHolder.composeEntities.remove(jobId)
        dataHolder.composeEntities.remove(jobId)
        dataHolder.pickLayerMsgs.remove(jobId)
        dataHolder.durations.remove(jobId)
        dataHolder.detectTasks.remove(jobId)
    }

    /**
     * Creates the recorder's single DurationRecord for the first job that reports. While that
     * wrapper exists, a different jobId returns early and is not tracked. The same jobId only
     * logs. An empty id or a null timeStatistics returns before the recorder is touched.
     */
    fun setMediaTimeStatistics(jobId: String?, timeStatistics: EmptyTrackEvent?) {
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logDebug(TAG, "setMediaTimeStatistics: jobId is empty, jobId = $jobId")
            return
        }
        if (timeStatistics == null) {
            MediaUtils.logDebug(TAG, "setMediaTimeStatistics: timeStatistics == null")
            return
        }
        MediaUtils.logDebug(TAG, "setMediaTimeStatistics: record time statistics, jobId = $jobId")
        val recorder = TimeStatisticsRecorder.Holder.INSTANCE
        if (TextUtils.isEmpty(jobId)) {
            MediaUtils.logDebug("SSZMediaTimeStatisticsRecorder", "recordTimeStatistics: empty jobId, jobId = $jobId")
            return
        }
        val wrapper = recorder.currentTimeWrapper
        if (wrapper == null) {
            MediaUtils.logDebug(
                "SSZMediaTimeStatisticsRecorder",
                "recordTimeStatistics: create new TimeStatisticsWrapper"
            )
            recorder.currentTimeWrapper = DurationRecord(jobId)
        } else if (jobId != wrapper.name) {
            // only one wrapper is tracked at a time, a different job is ignored
            MediaUtils.logDebug(
                "SSZMediaTimeStatisticsRecorder",
                "recordTimeStatistics: already has TimeStatisticsWrapper, ignore new jobId, new jobId = $jobId old jobId = ${recorder.currentTimeWrapper.name} timeStatistics != null? true"
            )
            return
        }
        MediaUtils.logDebug(
            "SSZMediaTimeStatisticsRecorder",
            "recordTimeStatistics: jobId = $jobId timeStatistics != null? true"
        )
    }

    /**
     * Builds an export task from the bottom-bar entities through ExportTaskFactory and calls
     * execute before returning it. An empty jobId or a null list returns null.
     */
    @Deprecated("")
    fun startCompressTask(
        jobId: String?,
        list: List<MediaEditBottomBarEntity>?,
    ): CompressStep? {
        MediaUtils.logInfo(TAG, "startCompressTask : jobId = $jobId; list = $list")
        if (TextUtils.isEmpty(jobId) || list == null) {
            return null
        }
        val mediaCompressTask = ExportTaskFactory.create(jobId!!, list)
        mediaCompressTask.execute()
        return mediaCompressTask
    }

    /**
     * Hands the config to FunctionManager.prepareFunctions and returns its MainThreadTask. A null
     * config returns null without preparing anything.
     */
    fun startPrepare(prepareConfig: FunctionPrepareConfig?): MainThreadTask? {
        MediaUtils.logInfo(
            TAG,
            "startPrepare : thread : ${Thread.currentThread().name} config = $prepareConfig"
        )
        if (prepareConfig == null) {
            return null
        }
        return FunctionManager.prepareFunctions(prepareConfig)
    }

    /**
     * Clears the single edit-page callback slot that registerEditPageObserver filled.
     */
    @Deprecated("")
    fun unregisterEditPageObserver(jobId: String?) {
        val job = getJob(jobId)
        MediaUtils.logInfo(TAG, "unregisterEditPageObserver: jobId = $jobId")
        job?.setMediaEditPageCallBack(null)
    }

    /**
     * Removes the job's callbacks through clearMediaCallBack; the overload below passes one
     * callback to the job instead.
     */
    fun unregisterObserver(jobId: String?) {
        val job = getJob(jobId)
        MediaUtils.logInfo(TAG, "unregisterObserver : jobId = $jobId")
        job?.clearMediaCallBack()
    }

    fun unregisterObserver(jobId: String?, mediaCallBack: SSZMediaCallBack?) {
        val job = getJob(jobId)
        MediaUtils.logInfo(
            TAG,
            "unregisterObserver : jobId = $jobId ; mediaCallBack = $mediaCallBack"
        )
        job?.unregisterObserver(mediaCallBack)
    }

    /**
     * The task comes from SSZMediaCompressManager for this job and is executed only if one was
     * generated. A null result is returned as is, so callers must handle null for both an empty id
     * and no task.
     */
    fun startCompressTask(jobId: String?): CompressStep? {
        MediaUtils.logInfo(TAG, "startCompressTask : jobId = $jobId")
        if (TextUtils.isEmpty(jobId)) {
            return null
        }
        val mediaCompressTask = SSZMediaCompressManager.generateCompressTask(jobId)
        MediaUtils.logInfo(
            TAG,
            "startCompressTask : jobId = $jobId ,mediaCompressTask=$mediaCompressTask"
        )
        if (mediaCompressTask != null) {
            mediaCompressTask.execute()
        }
        return mediaCompressTask
    }

    /**
     * Holds the log tag and the lazily built singleton.
     */
    companion object {
        const val TAG = "SSZMediaManager"
        @Volatile
        private var instance: SSZMediaManager? = null

        @JvmStatic
        fun getInstance(): SSZMediaManager {
            if (instance == null) {
                synchronized(SSZMediaManager::class.java) {
                    if (instance == null) {
                        instance = SSZMediaJobManager()
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * Every instance, the singleton included, starts with an empty job map, a fresh draft-box
     * function and the default cover chooser.
     */
    init {
        mediaDraftBoxFunction = SSZMediaDraftBoxFunction()
        mCoverChooser = DefaultCoverChooser()
        jobMap = HashMap()
    }
}
