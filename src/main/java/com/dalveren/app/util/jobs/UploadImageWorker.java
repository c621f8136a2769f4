package com.dalveren.app.util.jobs;

import com.dalveren.app.util.file.FileUploader;
import com.dalveren.app.util.file.UserFileProvider;

/**
 * The app's image upload worker. It is created outside the graph, and the user component
 * (injectUploadImageWorker) hands it the user's file provider and the uploader that sends the image.
 */
public class UploadImageWorker {
    public UserFileProvider userFileProvider;
    public FileUploader fileUploader;
}
