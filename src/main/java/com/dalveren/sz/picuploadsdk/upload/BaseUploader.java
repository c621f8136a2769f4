/*
 * Base type for uploaders, holding the signature for an upload and declaring the listener, start,
 * cancel and upload steps that subclasses provide.
 */
package com.dalveren.sz.picuploadsdk.upload;

import com.dalveren.sz.picuploadsdk.bean.SignatureBean;

public abstract class BaseUploader {

    public SignatureBean signatureBean;

    public abstract void setListener(UploadErrors.UploadListener videoUploadListener);

    public abstract void start();

    public abstract void cancel();

    public abstract void startUpload(String filePath, String requestId, SignatureBean signatureBean, int retryCount,boolean isCompress);

    /**
     * Subclasses that don't override this report a null endpoint.
     */
    public String getEndpoint() {
        return null;
    }

}
