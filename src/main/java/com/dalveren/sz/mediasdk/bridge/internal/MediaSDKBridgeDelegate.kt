/*
 * Shared handlers behind the media SDK bridge calls: creating a media job, and adding or removing
 * a job observer. Each handler takes optional reply channels (a BridgeModule, plus either a React
 * Native Promise or a ReactApplicationContext) and answers on whichever are non-null, so one code
 * path serves both kinds of caller. createMediaSDKJob gets a job id from SSZMediaManager, then
 * rewrites the same config object in place. Values outside the sets in BridgeConfigFilter fall
 * back to defaults, while an unsupported video mode or camera facing marks the result as failed.
 * The jobId in the create reply is the key the observer handlers pass to SSZMediaManager.
 */
package com.dalveren.sz.mediasdk.bridge.internal

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import com.dalveren.sdk.util.GsonUtil
import com.dalveren.sz.mediasdk.SSZMediaManager
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeConfig
import com.dalveren.sz.mediasdk.bridge.entity.SSZMediaBridgeResponse
import com.dalveren.sz.mediasdk.bridge.utils.BridgeConfigFilter
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMagicConfig
import com.dalveren.sz.mediasdk.config.SSZMediaMusicConfig
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils

object MediaSDKBridgeDelegate {

    /**
     * 创建视频任务
     * @param config 任务参数
     * @param bridgeModule RN 容器回调（端 - 端 桥调用，App 桥调用）
     * @param promise RN 容器回调（RN 桥调用）
     */
    fun createMediaSDKJob(
        config: SSZMediaBridgeConfig?,
        bridgeModule: BridgeModule<*>? = null,
        promise: Promise? = null
    ) {
        MediaUtils.logInfo(
            "SSZMediaManager",
            " SSZMediaSDKBridgeDelegate - createMediaSDKJob - config:$config"
        )
        // A null config and a config with a null jobConfig both take the else branch, which
        // replies with a failure and creates no job.
        if (config?.jobConfig != null) {
            val finallyJobConfig: SSZMediaGlobalConfig = config.jobConfig
            // The job is created before any filtering below, and the returned jobId goes into the
            // reply data whether or not the config later turns out valid.
            val jobId = SSZMediaManager.getInstance().createMediaJob(finallyJobConfig)
            val result = JsonObject().apply { addProperty("jobId", jobId) }
            // Only the video mode and camera facing checks set this to false. Once it is false,
            // the album, edit, export, music and magic sections are left untouched, and the reply
            // carries code -1 with message fail.
            var isVaild = true
            // 过滤桥调用不支持的配置项，相机模式或朝向不支持时任务视为失败
            if (finallyJobConfig != null) {
                val geneConfig: SSZMediaGeneralConfig = finallyJobConfig.generalConfig
                // Most checks below follow one pattern: log the rejected value, then overwrite it
                // with the first entry of the allowed set, so the order of each BridgeConfigFilter
                // list decides the fallback.
                if (geneConfig.integrationType !in BridgeConfigFilter.integrationTypes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "GeneralConfig integrationType: ${geneConfig.integrationType}"
                    )
                    geneConfig.integrationType = BridgeConfigFilter.integrationTypes.first()
                }
                // Item detect type is forced to 0 on every call, whatever the caller sent.
                geneConfig.setItemDetectType(0)
                if (geneConfig.trackType !in BridgeConfigFilter.trackTypes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "GeneralConfig trackType: ${geneConfig.trackType}"
                    )
                    geneConfig.trackType = BridgeConfigFilter.trackTypes.first()
                }

                val cameraConfig: SSZMediaCameraConfig = finallyJobConfig.cameraConfig
                if (cameraConfig.cameraType !in BridgeConfigFilter.cameraTypes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig cameraType: ${cameraConfig.cameraType}"
                    )
                    // Two rejected camera types have explicit substitutes: 5 becomes 1 and 6
                    // becomes 2. Any other rejected value takes the first allowed camera type.
                    cameraConfig.cameraType = when (cameraConfig.cameraType) {
                        5 -> 1
                        6 -> 2
                        else -> BridgeConfigFilter.cameraTypes.first()
                    }
                }
                if (cameraConfig.cameraSelectedMode !in BridgeConfigFilter.cameraSelectedModes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig cameraSelectedMode: ${cameraConfig.cameraSelectedMode}"
                    )
                    cameraConfig.cameraSelectedMode = BridgeConfigFilter.cameraSelectedModes.first()
                }
                // Unlike the fields above, an unsupported video mode or camera facing is not
                // replaced. It only clears isVaild, and both checks always run, so both values get
                // logged.
                if (cameraConfig.videoMode !in BridgeConfigFilter.videoModes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig videoMode: ${cameraConfig.videoMode}"
                    )
                    isVaild = false
                }
                if (cameraConfig.cameraFacing !in BridgeConfigFilter.cameraFacings) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig cameraFacing: ${cameraConfig.cameraFacing}"
                    )
                    isVaild = false
                }
                // This runs before the range checks. For example, min 10 with max 5, or two equal
                // values, resets both ends to the defaults, and each end is then clamped to
                // durationRange on its own.
                if (cameraConfig.maxDuration <= cameraConfig.minDuration) {
                    cameraConfig.minDuration = BridgeConfigFilter.defaultMinDuration
                    MediaUtils.logInfo("SSZMediaSdkBridgeConfigFliter", "CameraConfig minDuration > maxDuration")
                    cameraConfig.maxDuration = BridgeConfigFilter.defaultMaxDuration
                }
                if (cameraConfig.minDuration !in BridgeConfigFilter.durationRange) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig minDuration: ${cameraConfig.minDuration}"
                    )
                    cameraConfig.minDuration = BridgeConfigFilter.defaultMinDuration
                }
                if (cameraConfig.maxDuration !in BridgeConfigFilter.durationRange) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig maxDuration: ${cameraConfig.maxDuration}"
                    )
                    cameraConfig.maxDuration = BridgeConfigFilter.defaultMaxDuration
                }
                if (cameraConfig.leftToolType !in BridgeConfigFilter.leftToolTypes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig leftToolType: ${cameraConfig.leftToolType}"
                    )
                    cameraConfig.leftToolType = BridgeConfigFilter.leftToolTypes.first()
                }
                if (cameraConfig.leftToolSupportMode !in BridgeConfigFilter.leftToolSupportModes) {
                    MediaUtils.logInfo(
                        "SSZMediaSdkBridgeConfigFliter",
                        "CameraConfig leftToolSupportMode: ${cameraConfig.leftToolSupportMode}"
                    )
                    cameraConfig.leftToolSupportMode = BridgeConfigFilter.leftToolSupportModes.first()
                }
                // 工具与支持模式需一一对应，否则全部禁用
                if (cameraConfig.toolArrays?.size == cameraConfig.toolsSupportModes?.size &&
                    cameraConfig.toolArrays != null && cameraConfig.toolsSupportModes != null
                ) {
                    val toolArrays = cameraConfig.toolArrays
                    if (toolArrays != null) {
                        for (index in toolArrays.indices) {
                            // Entries are checked in pairs by index. If either the tool or its
                            // mode is not allowed, both slots become -1 in place, so the arrays
                            // keep their length and stay aligned.
                            if (toolArrays[index] !in BridgeConfigFilter.toolTypes ||
                                cameraConfig.toolsSupportModes[index] !in BridgeConfigFilter.toolSupportModes
                            ) {
                                cameraConfig.toolArrays[index] = -1
                                cameraConfig.toolsSupportModes[index] = -1
                            }
                        }
                    }
                } else {
                    // Reached when the lengths differ or either array is null, including both
                    // null. For example, tools of length 2 with modes of length 1 are both
                    // replaced by the single-element array [-1].
                    cameraConfig.toolArrays = intArrayOf(-1)
                    cameraConfig.toolsSupportModes = intArrayOf(-1)
                }

                if (isVaild) {
                    val albumConfig: SSZMediaAlbumConfig = finallyJobConfig.albumConfig
                    if (albumConfig.mediaType !in BridgeConfigFilter.albumMediaTypes) {
                        MediaUtils.logInfo(
                            "SSZMediaSdkBridgeConfigFliter",
                            "AlbumConfig mediaType: ${albumConfig.mediaType}"
                        )
                        albumConfig.mediaType = BridgeConfigFilter.albumMediaTypes.first()
                    }
                    // The album count falls back to defaultAlbumMaxCount rather than to a list
                    // entry, in the same way the range-checked durations use their named defaults.
                    if (albumConfig.maxCount !in BridgeConfigFilter.albumMaxCountRange) {
                        MediaUtils.logInfo(
                            "SSZMediaSdkBridgeConfigFliter",
                            "AlbumConfig maxCount: ${albumConfig.maxCount}"
                        )
                        albumConfig.maxCount = BridgeConfigFilter.defaultAlbumMaxCount
                    }
                    // Album durations are Long, so the Int defaults are widened with toLong. The
                    // same reset-then-clamp order as for the camera applies: a max not above min
                    // resets both, then each end is range-checked.
                    if (albumConfig.maxDuration <= albumConfig.minDuration) {
                        MediaUtils.logInfo("SSZMediaSdkBridgeConfigFliter", "AlbumConfig maxDuration <= minDuration")
                        albumConfig.minDuration = BridgeConfigFilter.defaultMinDuration.toLong()
                        albumConfig.maxDuration = BridgeConfigFilter.defaultMaxDuration.toLong()
                    }
                    if (albumConfig.minDuration !in BridgeConfigFilter.durationRange) {
                        MediaUtils.logInfo(
                            "SSZMediaSdkBridgeConfigFliter",
                            "AlbumConfig minDuration: ${albumConfig.minDuration}"
                        )
                        albumConfig.minDuration = BridgeConfigFilter.defaultMinDuration.toLong()
                    }
                    if (albumConfig.maxDuration !in BridgeConfigFilter.durationRange) {
                        MediaUtils.logInfo(
                            "SSZMediaSdkBridgeConfigFliter",
                            "AlbumConfig maxDuration: ${albumConfig.maxDuration}"
                        )
                        albumConfig.maxDuration = BridgeConfigFilter.defaultMaxDuration.toLong()
                    }

                    val editConfig: SSZMediaEditConfig = finallyJobConfig.editConfig
                    // An unsupported post button text is replaced by the first allowed text
                    // without being logged.
                    if (editConfig.postButtonTxt !in BridgeConfigFilter.postButtonTexts) {
                        editConfig.postButtonTxt = BridgeConfigFilter.postButtonTexts.first()
                    }
                    // Disallowed menu entries are set to -1 in place rather than removed, and a
                    // null videoMenus is left as it is.
                    val videoMenus = editConfig.videoMenus
                    if (videoMenus != null) {
                        for (index in videoMenus.indices) {
                            if (videoMenus[index] !in BridgeConfigFilter.editVideoMenus) {
                                videoMenus[index] = -1
                            }
                        }
                    }
                    // From here on, fields are overwritten unconditionally whatever the caller
                    // sent: image menus collapse to [-1] and both sticker URLs are cleared.
                    editConfig.setImageMenus(intArrayOf(-1))
                    editConfig.setStickerConfigUrl(null)
                    editConfig.setStickerIconUrl(null)

                    val exportConfig: SSZMediaExportConfig = finallyJobConfig.exportConfig
                    // Both maximum widths are set to 0 on every call that reaches this point.
                    exportConfig.setPictureMaxWidth(0)
                    exportConfig.setVideoMaxWidth(0)

                    val musicConfig: SSZMediaMusicConfig = finallyJobConfig.musicConfig
                    // Music tabs are pinned to the single value 1 and audio splitting is turned
                    // off. Local music duration limits come from BridgeConfigFilter, and the two
                    // URLs and the same-music config are cleared.
                    musicConfig.setTabTypes(intArrayOf(1))
                    musicConfig.setSupportSpliteAudio(false)
                    musicConfig.setLocalMusicMinDuration(BridgeConfigFilter.localMusicMinDuration)
                    musicConfig.setLocalMusicMaxDuration(BridgeConfigFilter.localMusicMaxDuration)
                    musicConfig.setAuthorizationProtocolUrl(null)
                    musicConfig.setCommunityGuidelinesUrl(null)
                    musicConfig.setSameMusicConfig(null)

                    val magicConfig: SSZMediaMagicConfig = finallyJobConfig.magicConfig
                    magicConfig.setMagicModel(null)
                }
            }
            // The failure built here keeps the jobId in its data, unlike the null-config branch,
            // which uses SSZMediaBridgeResponse.failure with a message.
            val response = if (isVaild) {
                SSZMediaBridgeResponse.success(result)
            } else {
                SSZMediaBridgeResponse(-1, "fail", result)
            }
            // Both channels may be given, and each non-null one receives the same response.
            bridgeModule?.sendResponse(response)
            // The promise is resolved in both outcomes, never rejected, so the caller must read
            // the serialized response to tell success from failure.
            promise?.resolve(GsonUtil.GSON.toJson(response))
        } else {
            val errorMsg = "createMediaSDKJob failed, because the configuration is null"
            val response = SSZMediaBridgeResponse.failure(errorMsg)
            bridgeModule?.sendResponse(response)
            promise?.resolve(GsonUtil.GSON.toJson(response))
            MediaUtils.logError("MediaSDKBridge", errorMsg, null)
        }
    }

    /**
     * 添加任务监听
     * @param jobId 任务ID
     * @param bridgeModule RN 容器回调（端 - 端 桥调用，App 桥调用）
     * @param reactApplicationContext RN 容器回调（RN 桥调用）
     *
     */
    fun addMediaSDKObserver(
        jobId: String?,
        mergeProgressEnable: Boolean?,
        bridgeModule: BridgeModule<*>? = null,
        reactApplicationContext: ReactApplicationContext? = null
    ) {
        MediaUtils.logInfo(
            "SSZMediaManager",
            " SSZMediaSDKBridgeDelegate - addMediaSDKObserver - jobId : $jobId"
        )
        if (jobId != null) {
            MediaUtils.logInfo("MediaSDKBridge", "AddObserver: $jobId")
            // The BridgeMediaCallback is built from both channels and registered under jobId, so
            // later job events reach whichever channel is present.
            SSZMediaManager.getInstance()
                .registerObserver(jobId, BridgeMediaCallback(bridgeModule, reactApplicationContext))
        } else {
            // With no promise available, the failure is pushed as a MediaSDKCompressEvent event on
            // the available channels instead of being returned as a reply.
            val errorMsg = "addMediaSDKObserver failed, because the jobJd is null"
            val response = SSZMediaBridgeResponse.failure(errorMsg)
            if (bridgeModule != null) {
                bridgeModule.emitEvent("MediaSDKCompressEvent", response)
            }
            if (reactApplicationContext != null) {
                // The React Native path emits the response serialized to a JSON string, while the
                // bridge module is handed the response object.
                val rctDeviceEventEmitter =
                    reactApplicationContext.getJSModule(
                        DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                    )
                rctDeviceEventEmitter?.emit(
                    "MediaSDKCompressEvent",
                    GsonUtil.GSON.toJson(response)
                )
            }
            MediaUtils.logError(
                "MediaSDKBridge",
                errorMsg, null
            )
        }
    }

    /**
     * 移除任务监听
     * @param jobId 任务ID
     * @param bridgeModule RN 容器回调（端 - 端 桥调用，App 桥调用）
     * @param promise RN 容器回调（RN 桥调用）
     *
     */
    fun removeMediaSDKObserver(
        jobId: String?,
        bridgeModule: BridgeModule<*>? = null,
        promise: Promise? = null
    ) {
        MediaUtils.logInfo(
            "SSZMediaManager",
            " SSZMediaSDKBridgeDelegate - removeMediaSDKObserver - jobid: $jobId"
        )
        if (jobId != null) {
            // Unregisters the observer for jobId and always answers success with null data.
            SSZMediaManager.getInstance().unregisterObserver(jobId)
            val response = SSZMediaBridgeResponse.success(null)
            MediaUtils.logInfo("MediaSDKBridge", "removeMediaSDKObserver")
            bridgeModule?.sendResponse(response)
            promise?.resolve(GsonUtil.GSON.toJson(response))
        } else {
            // A null jobId sends its failure back through the same reply channels as success,
            // unlike addMediaSDKObserver, which emits an event.
            val errorMsg = "removeMediaSDKObserver failed, because the jobJd is null"
            val response = SSZMediaBridgeResponse.failure(errorMsg)
            MediaUtils.logError("MediaSDKBridge", "removeMediaSDKObserver: $errorMsg", null)
            bridgeModule?.sendResponse(response)
            promise?.resolve(GsonUtil.GSON.toJson(response))
        }
    }
}
