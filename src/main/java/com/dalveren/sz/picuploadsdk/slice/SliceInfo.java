package com.dalveren.sz.picuploadsdk.slice;

/**
 * One slice of an image file (FileSlicer): where it lies, its bytes and hash (the etag sent with
 * it) once read, and how often its upload was retried.
 */
public class SliceInfo {
    public int index;
    public long offset;
    public int length;
    public int status;
    public byte[] data;
    public String etag;
    public int retries;
}
