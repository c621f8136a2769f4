package com.dalveren.sdk.modules.chat;

/** The app's address of the file server that holds chat images of one file store. */
public interface ImageUrlResolver {
    String resolveFileServerUrl(int fileStoreId);
}
