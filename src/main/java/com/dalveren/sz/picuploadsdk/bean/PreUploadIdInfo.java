package com.dalveren.sz.picuploadsdk.bean;

import java.io.Serializable;

/**
 * The "data" of the USS prepare answer (UploadNetworkWorker.getPreuploadId): the upload id that
 * the slice uploads go under.
 */
public class PreUploadIdInfo implements Serializable {
  public String uploadId;
}
