package com.dalveren.feeds.mediapick.rn.data;

import java.io.Serializable;

/**
 * Options of the RN upload call, filled by Gson: the file to upload, its type ("video") and
 * upload provider ("tencent"), and the page's upload session, which is tracked and may be a retry.
 */
public class RnUploadParam implements Serializable {
    public String type;
    public String provider;
    public String filePath;
    public String sessionId;
    public boolean isRetry;
}
