/*
 * Builds the media SDK settings that chat uses to capture, pick, edit and export photos and
 * videos. createMediaConfigBuilder fills in the camera, album, edit and export configs and returns
 * the builder without building it. Each public factory then adds a general config and calls build.
 * The two factories differ only in the integrationType they write. isGallery selects type 3 for
 * both camera and album, otherwise type 1.
 */
package com.dalveren.app.mediasdk

import com.dalveren.ar.R
import com.dalveren.sz.mediasdk.config.SSZMediaAlbumConfig
import com.dalveren.sz.mediasdk.config.SSZMediaCameraConfig
import com.dalveren.sz.mediasdk.config.SSZMediaEditConfig
import com.dalveren.sz.mediasdk.config.SSZMediaExportConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig

object ChatMediaConfigs {

    // create media sdk config for chat with integration type 0
    @JvmStatic
    fun createChatMediaConfig(isGallery: Boolean): SSZMediaGlobalConfig {
        // Both arguments always get the same value: isGallery=true passes (3, 3) and false passes
        // (1, 1).
        val builder = createMediaConfigBuilder(
            if (isGallery) 3 else 1,
            if (isGallery) 3 else 1
        )

        // general config
        val generalConfig = SSZMediaGeneralConfig()
        generalConfig.businessId = "1002"
        generalConfig.mediaFolderName = "medias"
        generalConfig.integrationType = 0
        builder.setGeneralConfig(generalConfig)

        // The builder from createMediaConfigBuilder never sets a general config, so it must be set
        // here before build.
        return builder.build()
    }

    // create media sdk config for chat with integration type 2
    @JvmStatic
    fun createChatMediaConfigIntegrated(isGallery: Boolean): SSZMediaGlobalConfig {
        val builder = createMediaConfigBuilder(
            if (isGallery) 3 else 1,
            if (isGallery) 3 else 1
        )

        // general config
        val generalConfig = SSZMediaGeneralConfig()
        generalConfig.businessId = "1002"
        generalConfig.mediaFolderName = "medias"
        generalConfig.integrationType = 2
        builder.setGeneralConfig(generalConfig)

        return builder.build()
    }


    /**
     * Returns the builder unbuilt so callers can still add the general config. cameraType and
     * albumType are copied unchanged into the camera and album configs.
     */
    @JvmStatic
    fun createMediaConfigBuilder(cameraType: Int, albumType: Int): SSZMediaGlobalConfig.Builder {
        val builder = SSZMediaGlobalConfig.Builder()

        // camera config
        val cameraConfig = SSZMediaCameraConfig()
        cameraConfig.cameraSelectedMode = 0
        cameraConfig.cameraType = cameraType
        cameraConfig.videoMode = 0
        cameraConfig.minDuration = 1
        // The camera uses the same 1–180 duration bounds as the album config below. Change both
        // together to keep them consistent.
        cameraConfig.maxDuration = 180
        cameraConfig.albumFolderName = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_chat_camera_gallery)
        builder.setCameraConfig(cameraConfig)

        // album config
        val albumConfig = SSZMediaAlbumConfig()
        albumConfig.mediaType = albumType
        albumConfig.maxCount = 9
        albumConfig.minDuration = 1
        albumConfig.maxDuration = 180
        albumConfig.videoMaxSize = 30
        // Camera and album read their folder name from the same string resource.
        albumConfig.albumFolderName = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_chat_camera_gallery)
        builder.setAlbumConfig(albumConfig)

        // edit config
        val editConfig = SSZMediaEditConfig()
        editConfig.postButtonTxt = com.ixtefen.android.appkit.tools.AppKitTools.getString(R.string.sp_chat_btn_media_sdk_name_send)

        // Only one menu entry is offered when editing video.
        editConfig.videoMenus = intArrayOf(
            1
        )
        builder.setEditConfig(editConfig)

        // export config
        val exportConfig = SSZMediaExportConfig()
        // Exported pictures and videos have separate width caps: 1080 for pictures and 640 for
        // videos.
        exportConfig.pictureMaxWidth = 1080
        exportConfig.pictureQuality = 80
        exportConfig.videoMaxWidth = 640
        exportConfig.videoFPS = 24
        builder.setExportConfig(exportConfig)

        return builder
    }

}
