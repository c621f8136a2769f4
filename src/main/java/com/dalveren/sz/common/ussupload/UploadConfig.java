package com.dalveren.sz.common.ussupload;

/**
 * The slice upload settings: the slice size in bytes and how many slices go at once.
 */
public class UploadConfig {
    public int sliceSize = 1024 * 1024;
    public int concurrency = 2;
}
