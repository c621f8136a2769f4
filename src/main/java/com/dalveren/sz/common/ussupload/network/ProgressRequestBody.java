/*
 * OkHttp request body that writes a byte array in slices of up to 2 KB, records the bytes written
 * so far in the RequestInfo's progress field and reports progress deltas to the callback roughly
 * ten times per body. ApiCallTask uses that progress field to take back reported bytes before a
 * retry.
 */
package com.dalveren.sz.common.ussupload.network;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;

public class ProgressRequestBody extends RequestBody {
    public static int instanceCount;
    public byte[] data;
    public RequestInfo task;
    public String mediaType;
    public long contentLength;
    public ProgressCallback listener;

    /**
     * 上传时数据大小分片
     */
    private final static long MAX_SLICE_SIZE = 2 * 1024;

    /**
     * 通知进度发送的间隔次数
     */
    private final static long FLUSH_SIZE_INTERVAL = 10;

    public ProgressRequestBody(RequestInfo task, byte[] data, String mediaType, ProgressCallback listener) {
        this.data = data;
        this.task = task;
        this.mediaType = mediaType;
        contentLength = data.length;
        this.listener = listener;
        instanceCount++;
    }

    @Override
    public long contentLength() throws IOException {
        return contentLength;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        if (data != null) {
            source = Okio.source(new ByteArrayInputStream(data));
        }
        long read = 0;
        // 通知进度的间隔
        long interval = 0;
        // 每一次上传数据的大小
        long sliceSize = 0;
        if (listener != null) {
            // 上传长度为：byte长度/slice大小。通知进度与上传进度的间隔为：上传长度/比例大小。
            long count = contentLength / MAX_SLICE_SIZE + (contentLength % MAX_SLICE_SIZE != 0 ? 1 : 0);
            interval = count / FLUSH_SIZE_INTERVAL;
            if (interval <= 0) {
                interval = 1;
            }
        }
        // 自上次通知以来写出的字节数
        long unreportedBytes = 0;
        int intervalCount = 0;
        while (read < contentLength) {
            long remain = contentLength - read;
            sliceSize = Math.min(remain, MAX_SLICE_SIZE);
            Buffer temp = sink.buffer();
            // A read may return fewer bytes than requested; the loop keeps going until
            // contentLength is reached or the source ends.
            long rLen = source.read(temp, sliceSize);
            if (rLen == -1) {
                break;
            }
            read += rLen;
            unreportedBytes += rLen;
            task.progress = read;
            // Flushing each slice pushes it toward the network before its progress is reported.
            sink.flush();
            if (listener != null) {
                // 通知上传过程
                if (++intervalCount == interval || remain <= MAX_SLICE_SIZE) {
                    listener.onProgress(task, unreportedBytes, contentLength);
                    unreportedBytes = 0;
                    intervalCount = 0;
                }
            }
        }


        // Progress is set to the full length after the loop, even when the source ended early.
        task.progress = contentLength;
        if (source != null) {
            source.close();
        }
    }


}
