/*
 * IOException that carries the HTTP status code of a failed download response.
 */
package com.dalveren.sz.mediasdk.mediautils.download.core;

import java.io.IOException;

public class DownloadException extends IOException {

    public final int statusCode;

    public DownloadException(int statusCode, Exception exception) {
        super(exception);
        this.statusCode = statusCode;
    }
}
