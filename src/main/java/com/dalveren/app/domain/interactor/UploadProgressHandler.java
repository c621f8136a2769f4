package com.dalveren.app.domain.interactor;

import com.dalveren.app.util.file.FileUploader;

/**
 * The progress listener a FileUploader reports to: each progress step goes to progressReporter as
 * the percentage of the upload uploadId.
 */
public class UploadProgressHandler implements FileUploader.UploadProgressListener {
    public interface ProgressReporter {
        void updateProgress(String uploadId, int percent);
    }

    public final String uploadId;
    public final ProgressReporter progressReporter;

    public UploadProgressHandler(String uploadId, ProgressReporter progressReporter) {
        this.uploadId = uploadId;
        this.progressReporter = progressReporter;
    }
}
