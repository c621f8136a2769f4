package com.dalveren.sz.sspeditor;

/**
 * SSPEditorExporter calls these on the main thread and always passes null for task.
 */
public interface SSPEditorExportListener {

    /**
     * 导出开始
     */
    void onStart(String task);

    /**
     * 导出进度
     */
    void onProgress(float progress);

    /**
     * 导出失败
     * @param scene 错误场景
     * @param errorCode 错误码
     * @param delErrorDesc 错误异常
     */
    void onError(@SSPEditorExporterErrorScene int scene, int errorCode, String delErrorDesc);

    /**
     * 导出停止
     */
    void onStop(String task);

    /**
     * 导出完成
     * @param exportInfo 导出信息
     */
    void onComplete(SSPEditorExportInfo exportInfo , String task);
}
