package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;

import java.util.Map;

/**
 * One slice or merge request of the USS picture upload: what NetworkClient sends, and what the
 * result and progress callbacks get back (sliceIndex tells which slice it was).
 */
public class NetworkRequest {
    public int sliceIndex;
    public String method;
    public String url;
    public byte[] body;
    public Map headers;
    public ProgressCallback progressCallback;
    /** Bytes of body written so far; ProgressRequestBody keeps it current. */
    public long uploadedBytes;
}
