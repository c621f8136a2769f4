package com.dalveren.app.util.file;

import com.dalveren.app.manager.FileUploadManager;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

/**
 * The user's file provider for the image upload worker, over the app's upload manager and the user's info. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class UserFileProvider {
    public final FileUploadManager uploadManager;
    public final UserInfo info;

    public UserFileProvider(FileUploadManager uploadManager, UserInfo info) {
        this.uploadManager = uploadManager;
        this.info = info;
    }
}
