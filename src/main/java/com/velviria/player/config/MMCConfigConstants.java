/*
 * String keys under which core player settings sit in MMCConfigManager's cache, grouped as async
 * operation switches, logging options and player capability settings.
 */
package com.velviria.player.config;

/**
 * 配置文件相关key
 */
public class MMCConfigConstants {
    //////////////////////////////////////////////////////////////////////
    // android 同步异步开关常量、视频硬解编解码开关
    //////////////////////////////////////////////////////////////////////

    public static final String KEY_ANDROID_CREATE_ASYNC = "mmc_android_create_async";
    /**
     * Keys match top-level config fields by exact string; none of the async switch keys has a
     * fallback default, so getBooleanForKey reads them as false unless the config JSON supplies
     * them.
     */
    public static final String KEY_ANDROID_RELEASE_ASYNC = "mmc_android_release_async";
    public static final String KEY_ANDROID_PLAY_ASYNC = "mmc_android_play_async";
    public static final String KEY_ANDROID_PAUSE_ASYNC = "mmc_android_pause_async";
    public static final String KEY_ANDROID_RESUME_ASYNC = "mmc_android_resume_async";
    public static final String KEY_ANDROID_SEEK_ASYNC = "mmc_android_seek_async";
    public static final String KEY_ANDROID_SET_SURFACE_ASYNC = "mmc_android_set_surface_async";
    public static final String KEY_ANDROID_ENABLE_SYNC = "mmc_android_enable_sync";

    public static final String KEY_TOGGLE_ = "";

    //////////////////////////////////////////////////////////////////////
    // 日志相关常量
    //////////////////////////////////////////////////////////////////////
    public static final String KEY_ENABLE_DEBUG = "mmc_enable_debug";
    /**
     * Fallback defaults set this to 4.
     */
    public static final String XLOG_SUPPORT_LEVEL = "mmc_xlog_support_level";

    //////////////////////////////////////////////////////////////////////
    // 调整播放器能力相关常量
    //////////////////////////////////////////////////////////////////////
    public static final String ENABLE_AUDIO_HARDWARE = "mmc_enable_audio_hardware";
    /**
     * Fallback defaults set this flag to true, while the audio and mute flags default to false.
     */
    public static final String ENABLE_VIDEO_HARDWARE = "mmc_enable_video_hardware";
    /**
     * This key and the progress key have no fallback default, so they are absent from the cache
     * unless the JSON carries them.
     */
    public static final String VIDEO_DECODE_TYPE = "mmc_video_decode_type";
    public static final String IS_MUTED = "mmc_is_muted";
    public static final String PROGRESS_INTERNAL = "mmc_progress_internal";
}
