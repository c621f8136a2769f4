/*
 * Shared constants: string names for page-level events and integer result codes for exports, all
 * implicitly public static final as interface fields. Success is 0 and every failure code is
 * negative, so a sign check separates them.
 */
package com.dalveren.sz.mediasdk;

public interface SSZMediaEventConst {
    //页面级别事件
    /*Camera 返回资源数据为空*/
    String EVENT_CAMERA_DATA_EMPTY = "event_camera_data_empty";
    /*相机界面View创建完成*/
    String EVENT_CAMERA_VIEW_CREATED = "event_camera_view_created";
    /*camera切换摄像头*/
    String EVENT_CAMERA_CHANGE = "event_camera_change";
    /*相机开始拍照*/
    String EVENT_CAMERA_CAPTURED_START = "event_camera_capture_start";
    /*相机开始录制*/
    String EVENT_CAMERA_RECORD_START = "event_camera_record_start";
    /*编辑界面资源处理拍回调*/
    String EVENT_EDIT_START_DETECT = "event_edit_start_detect";
    /*编辑界面资源处理回调*/
    String EVENT_DETECT_RESULT = "event_frame_detected";
    /*编辑界面负责向前页跳转事件*/
    String EVENT_BACK_EDIT_PAGE = "event_back_edit_page";
    /*编辑界面负责向前完成媒体处理*/
    String EVENT_COMPRESS_COMPLETED = "event_compress_completed";
    /*编辑界面负责向前触发上传*/
    String EVENT_UPLOAD_COMPLETED = "event_upload_completed";

    //资源处理级别事件
    /*发布，编辑页面视频导出成功*/
    int EVENT_EXPORT_OK = 0;
    /*发布，编辑页面视频导出取消*/
    int EVENT_EXPORT_CANCEL = -2;
    /*发布，编辑页面视频导出失败*/
    int EVENT_EXPORT_FAILED = -1;
    /*发布，视频导出无法知道原因的失败*/
    int EVENT_EXPORT_UNKNOWN_ERR = -3;
    /*编辑页面视频导出进度*/
    String EVENT_EXPORT_PROGRESS = "event_export_progress";

    /*编辑页面Bitmap错误*/
    int CODE_BITMAP_ERROR = -1002;
    /**
     * The missing-file codes continue the -100x range after CODE_BITMAP_ERROR, apart from the
     * small export codes 0 to -3.
     */
    int EVENT_EXPORT_COVER_NOT_EXIST = -1003;
    int EVENT_EXPORT_VIDEO_NOT_EXIST = -1004;
}
