package com.dalveren.sz.common.ussupload.slice;

/**
 * One slice of a file (FileSlicer): where it lies, its bytes and SHA-1 once loaded, and what the
 * server answered for it.
 */
public class FileSlice {
    public long offset;
    public int length;
    public int state;
    public byte[] bytes;
    public String etag;
    public String fid;
    public int retryCount;
}
