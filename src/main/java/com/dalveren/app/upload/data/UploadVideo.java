package com.dalveren.app.upload.data;

/**
 * A picked video on its way to upload: the source file's path, its length in milliseconds, and the
 * path of the trimmed or transcoded file once one is written (null until then).
 */
public class UploadVideo {
    public String path;
    public String outPath;
    public long duration;
}
