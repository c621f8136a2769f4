package com.renvemex.network.file.client;

/**
 * What a download reports to: the app's download task info implements it.
 */
public interface DownloadHandler {
}
