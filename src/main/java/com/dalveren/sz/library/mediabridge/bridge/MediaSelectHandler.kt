/*
 * Bridge module that opens the media SDK's picker for a web request. It builds a global config
 * from fixed defaults, then overwrites the general, album and camera fields with the request's
 * values. It then creates a media job, registers a callback bound to this handler as the job's
 * observer, and opens the picker. No response is sent from this method; any answer comes through
 * that callback.
 */
package com.dalveren.sz.library.mediabridge.bridge

import android.app.Activity
import com.dalveren.sz.library.mediabridge.bridge.entity.MediaSelectRequest
import com.dalveren.sz.library.mediabridge.media.MediaCompressCallback
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

class MediaSelectHandler(mContext: Activity) :
    MediaBridgeHandler<MediaSelectRequest>(
        mContext,
        MediaSelectRequest::class.java
    ) {
    /**
     * Shared by every handler instance; MediaStartUploadHandler checks selectedIds to decide
     * whether an upload is only queued.
     */
    companion object {
        val mediaTimestamps = HashMap<String, Long>()
        val selectedIds = HashSet<String>()
        var mediaManager: MediaCompressCallback = MediaCompressCallback()
    }

    override fun handleRequest(request: MediaSelectRequest) {
        // The SDK is initialised with this activity before any config or job is built.
        MediaSDKSupportLibrary.initWith(activity)

        val builder = SSZMediaGlobalConfig.Builder()

        val generalConfig = SSZMediaGeneralConfig()
        generalConfig.integrationType = 0
        builder.setGeneralConfig(generalConfig)

        val cameraConfig = SSZMediaCameraConfig()
        cameraConfig.cameraType = 3
        cameraConfig.videoMode = 0
        cameraConfig.cameraSelectedMode = 0
        cameraConfig.minDuration = 1
        cameraConfig.maxDuration = 180
        builder.setCameraConfig(cameraConfig)

        val albumConfig = SSZMediaAlbumConfig()
        albumConfig.mediaType = 3
        albumConfig.maxCount = 9
        albumConfig.minDuration = 1
        albumConfig.maxDuration = 180
        albumConfig.videoMaxSize = 30
        builder.setAlbumConfig(albumConfig)

        val editConfig = SSZMediaEditConfig()
        editConfig.videoMenus = intArrayOf(1)
        builder.setEditConfig(editConfig)

        val exportConfig = SSZMediaExportConfig()
        exportConfig.pictureMaxWidth = 1080
        exportConfig.pictureQuality = 80
        exportConfig.videoMaxWidth = 640
        exportConfig.videoFPS = 24
        exportConfig.videoBitrate = 1500
        exportConfig.videoBiz = 103
        builder.setExportConfig(exportConfig)

        // The built config is then edited in place, so request values replace the defaults above.
        // Export settings are not touched and reach the job as set above.
        val config = builder.build()

        config.generalConfig.apply {
            integrationType = request.source
            businessId = request.bizIdForMediaSDK
            // The folder name carries the biz id, so each biz id keeps its media in a separate
            // folder.
            setMediaFolderName("media_select_addon_${request.bizIdForMediaSDK}")
        }

        config.albumConfig.apply {
            mediaType = request.mediaType
            maxCount = request.maxSelectCount
            // The album takes the durations as Long, while the camera takes them as given.
            minDuration = request.videoMiniDuration.toLong()
            maxDuration = request.videoMaxDuration.toLong()
            videoMaxSize = request.videoMaxSize
        }
        config.cameraConfig.apply {
            // A mediaType of 0 becomes camera type 3; any other value is copied, so 2 gives 2.
            cameraType = if (request.mediaType == 0) {
                3
            } else {
                request.mediaType
            }
            minDuration = request.videoMiniDuration
            maxDuration = request.videoMaxDuration
        }

        //config정보 set
        val jobId = SSZMediaManager.getInstance().createMediaJob(config)
        val callBack = MediaCompressCallback.MediaResponseCallback(this)
        // The observer is registered before the picker opens, so it is already attached to the job
        // when the picker starts.
        SSZMediaManager.getInstance().registerObserver(jobId, callBack)
        SSZMediaManager.getInstance().openMediaWithJobId(activity, jobId)
    }

    override fun getModuleName(): String {
        return "mediaSelect"
    }
}
