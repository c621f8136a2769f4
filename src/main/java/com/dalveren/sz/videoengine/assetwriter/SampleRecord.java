package com.dalveren.sz.videoengine.assetwriter;

/**
 * Where one written sample sits in the file: its byte offset and size.
 */
public class SampleRecord {
    public final long offset;
    public final long size;

    public SampleRecord(long offset, long size) {
        this.offset = offset;
        this.size = size;
    }
}
