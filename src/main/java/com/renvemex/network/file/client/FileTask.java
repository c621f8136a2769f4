package com.renvemex.network.file.client;

/**
 * A transfer waiting for a file session: an upload or a download.
 */
public interface FileTask {

    /** 1 for an upload, 2 for a download. */
    int getType();
}
