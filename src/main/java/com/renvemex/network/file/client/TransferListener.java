/*
 * Receives upload progress as (total, sent) bytes, completion, and error codes.
 */
package com.renvemex.network.file.client;

public interface TransferListener {
    public void onProgress(int totalBytes, int sentBytes);

    public void onFinish();

    public void onError(int errorCode);
}
