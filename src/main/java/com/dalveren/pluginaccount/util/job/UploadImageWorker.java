package com.dalveren.pluginaccount.util.job;

import com.dalveren.commonbase.network.upload.UploadService;

/**
 * The account plug-in's image upload job. AccountFacadeComponent.injectUploadImageWorker hands it
 * the UploadService that sends the image.
 */
public class UploadImageWorker {
    public UploadService fileUploader;
}
