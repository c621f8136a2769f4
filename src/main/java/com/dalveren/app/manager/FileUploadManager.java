package com.dalveren.app.manager;

/**
 * The app's file upload manager, that the user graph hands to each UserFileProvider. Its callers (the user and app graphs) only build it and hand it on; none calls a member yet, so it keeps what the graph gives it and nothing more.
 */
public class FileUploadManager {
}
