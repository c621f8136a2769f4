package com.dalveren.sz.loguploader.net;

/**
 * Receiver of the log config list request; its results are handled by UploadConfigSuccessTask and
 * UploadConfigFailureTask.
 */
public interface UploadCallback {
}
