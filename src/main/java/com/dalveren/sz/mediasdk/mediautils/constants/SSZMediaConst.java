/*
 * Holds shared constants for the media SDK: activity request and result codes, string keys,
 * directory and file names, default limits for compression, durations and selection counts, source
 * identifiers and download states. Interface fields are implicitly public static final, and
 * primitive or String constants are inlined into classes that use them, so changing a value needs
 * those classes recompiled.
 */
package com.dalveren.sz.mediasdk.mediautils.constants;

public interface SSZMediaConst {

    /**
     * Aspect ratio labels written as two numbers joined by "x"; code comparing them must match
     * this exact spelling.
     */
    String SCALE_9_16 = "9x16";
    String SCALE_16_9 = "16x9";
    String SCALE_1_1 = "1x1";

    /**
     * Request codes take values 100 to 113, 110 excepted.
     */
    int PREVIEW_REQUEST_CODE = 100;
    /**
     * TRIM_REQUEST_CODE and RESULT_EDIT_RESEEK both equal 101; only context, request code versus
     * result code, tells them apart.
     */
    int TRIM_REQUEST_CODE = 101;
    int RESULT_EDIT_RESEEK = 101;
    int TRIM_EDIT_PAGE_REQUEST_CODE = 102;
    int TEMPLATE_ALBUM_PAGE_REQUEST_CODE = 103;
    int TEMPLATE_PREVIEW_REQUEST_CODE = 104;
    int EDIT_PAGE_REQUEST_CODE = 105;
    int MAGIC_EDIT_REQUEST_CODE = 106;

    int VOICE_OVER_REQUEST_CODE = 108;
    int STICKER_DURATION_REQUEST_CODE = 107;
    int EFFECT_REQUEST_CODE = 109;
    int MUSIC_LIBRARY_REQUEST_CODE = 111;
    int MUSIC_LIST_REQUEST_CODE = 112;
    int MUSIC_CATEGORY_REQUEST_CODE = 113;

    //test env
    int TEST_ENV = 1;
    String KEY = "media_sdk_param";
    int RESULT_FILE_NOT_EXIST = 100;

    //资源文件夹
    String DIR_TMP = "tmp";
    String DIR_PRD = "prd";
    String EFFECT_JSON_FILE = "data.json";

    String MEDIA_SELECT_RESULT_DATA = "media_select_result_data";

    String TAG = "media_sdk";

    String EXTERNAL_INTERNAL_TAG = "SSZMediaManager";

    int SCENDID = 11;

    //需要压缩:最大码率
    int DEFAULT_VIDEO_BITRATE = 1500;
    /**
     * 60 * 1000 evaluates to 60000, one tenth of VIDEO_MAX_DURATION.
     */
    int DEFAULT_VIDEO_MAX_DURATION = 60 * 1000;
    //需要压缩:视频最小时长
    int DEFAULT_VIDEO_MIN_DURATION = 3 * 1000;
    //需要压缩:图片质量
    int DEFAULT_PICTURE_QUALITY = 80;
    //需要压缩:图片最大边
    float PICTURE_MAX_LENGTH = 800;
    //草稿箱最大数量
    int DEFAULT_DRAFTBOX_MAX_COUNT = 1000;
    //魔法道具文件类型
    String MAGIC = "magic";
    //贴图
    String IMAGE = "image";
    //最大视频选择
    int MEDIA_MAX_COUNT = 15;
    int DEFAULT_MEDIA_COUNT = 6;

    int VIDEO_MAX_DURATION = 600000;
    int VIDEO_MIN_DURATION = 1000;
    int VIDEO_MAX_LENGTH = 1280;

    float MAX_VIDEO_BITRATEFACTOR = 2.5f;
    float MIN_VIDEO_BITRATEFACTOR = 0.5f;
    int DEFAULT_COMPRESS_FPS = 24;
    int DEFAULT_RENDER_HEIGHT = 1280;
    int DEFAULT_RENDER_WIDTH = 720;

    int MEDIA_SDK_VIDEO_UPLOAD_BIZ = 103;

    int KEY_TRUE_INT = 1;

    //from input
    int TRIMMER_FROM_SOURCE_EDIT = 0;
    int TRIMMER_FROM_SOURCE_ALBUM = 1;
    int TRIMMER_FROM_SOURCE_TEMPLATE = 2;
    int TRIMMER_FROM_SOURCE_CAMERA_MAGIC = 3;
    int TRIMMER_FROM_VIDEO = 4;

    //from track
    int TRACK_TRIMMER_FROM_SOURCE_MAGIC_WIDGET = 9;
    /**
     * Tracking sources continue at 9 and 10, apart from the input sources 0 to 4.
     */
    int TRACK_TRIMMER_FROM_SOURCE_VIDEO_LIBRARY = 10;


    String MEDIA_SDK_ALBUM_LOAD_TAG = "media_sdk_photo_tag";
    String MEDIA_SDK_CORE_LOG = "mediaSdkCoreLog";

    String KEY_MEDIA_CREATE = "media_create";
    String KEY_MEDIA_EDIT = "media_edit";
    String KEY_MEDIA_EDIT_WITH_TRIM = "media_edit_with_trim";
    String KEY_MEDIA_EDIT_BACK = "media_edit_back";
    String KEY_MEDIA_LIBRARY = "media_library";
    String KEY_MEDIA_TEMPLATE_PREVIEW = "media_template_preview";
    String KEY_EXCEED_SELECTION = "exceed_selection";
    String KEY_CANCEL_SELECTION = "cancel_selection";

    String KEY_HOT = "hot";
    String KEY_LOCAL = "local";

    String KEY_TRUE = "true";

    String KEY_NETWORK_ERROR = "network_error";
    String KEY_LOADING_FAILED = "loading_failed";

    int MEDIA_MAX_SIZE = 60;
    int MEDIA_MIN_COUNT = 1;

    String VIDEO = "video";
    String PHOTO = "photo";
    String TEMPLATE = "template";
    String KEY_SAVE_LOCAL = "save_local";


    int NET_ERROR_CODE = -100400;


    /**
     * Download states: 0 before any download, 1 to 6 for start, progress, pause, completion,
     * analyzing and analyzed, and negative values for error and cancel.
     */
    int DOWNLOAD_STATE_NOT_DOWNLOAD = 0;
    int DOWNLOAD_STATE_START = 0x01;
    int DOWNLOAD_STATE_PROGRESS = 0x02;
    int DOWNLOAD_STATE_PAUSE = 0x03;
    int DOWNLOAD_STATE_COMPLETED = 0x04;
    int DOWNLOAD_STATE_ANALYZING = 0x05;
    int DOWNLOAD_STATE_ANALYZED = 0x06;
    int DOWNLOAD_STATE_ERROR = -1;
    int DOWNLOAD_STATE_CANCEL = -2;

    int MSG_TYPE_ST_MAGIC = 1;

    // edit page
    int FLAG_EDIT_MUSIC = 1;


    int MUSIC_TYPE_USERSLOCAL = 2;
    int MUSIC_TYPE_USERSSOUNDTRACK = 3;



    // 默认时长
    int DEFAULT_MUSIC_MIN_DURATION = 3;
    /**
     * 60 * 60 evaluates to 3600, in the same unit as DEFAULT_MUSIC_MIN_DURATION's 3.
     */
    int DEFAULT_MUSIC_MAX_DURATION = 60 * 60;
    int DEFAULT_STICKER_MIN_DURATION = 1000;
}
