// Plain stand-in for the cloud VOD upload engine the video uploader drives (a third-party SDK that is not served by
// any registry). It takes the calls VideoUploader makes; the upload itself is not available in this build.
package com.dalveren.video.feedvideolibrary.videoupload.impl;

import java.io.File;

public class VideoUploadParams {
    public final String fileKey;
    public final String filePath;
    public final String coverKey;
    public final String coverPath;
    public final String fileName;
    /** The file's extension, e.g. "mp4". */
    public final String fileType;

    public VideoUploadParams(String fileKey, String filePath, String coverKey, String coverPath, String fileName) {
        this.fileKey = fileKey;
        this.filePath = filePath;
        this.coverKey = coverKey;
        this.coverPath = coverPath;
        this.fileName = fileName;
        int dot = filePath == null ? -1 : filePath.lastIndexOf('.');
        this.fileType = dot < 0 ? "" : filePath.substring(dot + 1);
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return filePath == null ? 0L : new File(filePath).length();
    }
}
