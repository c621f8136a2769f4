package com.dalveren.sz.mediasdk.bridge.utils

/**
 * What a media job created over the web or RN bridge may ask for (MediaSDKBridgeDelegate checks
 * each config value against these lists). In each list the first entry is the fallback for a
 * value outside it, so it is the config's own default. Durations are in seconds, as the configs
 * take them before SSZMediaGlobalConfig.checkParams() turns them into milliseconds.
 */
object BridgeConfigFilter {

    /** 0 the full flow, 1 capture and pick only (2, the sticker flow, needs sticker URLs the bridge clears). */
    val integrationTypes = listOf(0, 1)

    /** Tracking flags (SSZTrackTypeUtils): V1, V2 or both. */
    val trackTypes = listOf(1, 2, 3)

    /** 3 camera and album (SSZMediaCameraConfig's default), 1 camera only, 2 album only. */
    val cameraTypes = listOf(3, 1, 2)

    val cameraSelectedModes = listOf(0, 1)

    val videoModes = listOf(0, 1)

    /** 0 back, 1 front. */
    val cameraFacings = listOf(0, 1)

    val leftToolTypes = listOf(0, 1)

    val leftToolSupportModes = listOf(0, 1, 2)

    /** The camera tool panel's icons (SSZMediaToolPanel). */
    val toolTypes = (0..7).toList()

    val toolSupportModes = listOf(0, 1, 2)

    const val defaultMinDuration = 3

    const val defaultMaxDuration = 60

    val durationRange = 1..60

    /** 3 pictures and videos (SSZMediaAlbumConfig's default), 1 pictures, 2 videos. */
    val albumMediaTypes = listOf(3, 1, 2)

    /** SSZMediaAlbumConfig's default count. */
    const val defaultAlbumMaxCount = 9

    val albumMaxCountRange = 1..9

    val postButtonTexts = listOf("Next", "Post", "Send")

    /** Edit menus (BaseEditMenu.getMenuType): 1 mute, 2 trim, 7 music. */
    val editVideoMenus = listOf(1, 2, 7)

    const val localMusicMinDuration = 3

    const val localMusicMaxDuration = 300
}
