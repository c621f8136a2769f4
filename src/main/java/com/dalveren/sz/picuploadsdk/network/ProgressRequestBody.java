/*
 * Streams an in-memory byte array as an OkHttp request body. It copies the array to the sink in
 * reads of at most 2048 bytes and records the running total in task.uploadedBytes. Calls to the
 * progress callback are throttled to roughly one per tenth of the segments, plus one for the final
 * segment.
 */
package com.dalveren.sz.picuploadsdk.network;

import com.dalveren.sz.common.ussupload.callback.ProgressCallback;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class ProgressRequestBody extends RequestBody {

    public String mediaType;
    public byte[] data;
    public long contentSize;
    public NetworkRequest task;

    public ProgressCallback callback;

    /**
     * Static count of constructed bodies, incremented once per constructor call and never
     * decremented here.
     */
    public static int instanceCount = 0;

    public ProgressRequestBody(NetworkRequest task, byte[] data, String mediaType, ProgressCallback callback) {
        this.data = data;
        this.task = task;
        this.mediaType = mediaType;
        // The length is fixed at construction, so a null data array fails here with a
        // NullPointerException.
        this.contentSize = data.length;
        this.callback = callback;
        instanceCount++;
    }

    @Override
    public long contentLength() throws IOException {
        return contentSize;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(this.mediaType);
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = null;
        if (data != null) {
            source = Okio.source(new ByteArrayInputStream(data));
        }
        long total = 0;
        long read;
        long SEGMENT_SIZE = 2048;
        long callback_width = 1;
        long callback_times = 0;
        if (callback != null) {
            // number of segments; progress is reported about once every tenth of them
            callback_times = this.contentSize / SEGMENT_SIZE + (this.contentSize % SEGMENT_SIZE == 0 ? 0 : 1);
            callback_times = callback_times / 10;
            // Example: 50000 bytes gives 24 full segments plus one of 848, 25 in all, and 25 / 10
            // = 2, so progress fires every second read. Under 20480 bytes the quotient is 0 and
            // the width falls back to 1, so progress fires on every read.
            callback_width = (callback_times>0) ? callback_times : 1;
        }

        long int_callback_width = callback_width;
        long int_callback_times = 0;
        long readed_for_upload = 0;
        // Each read asks for the smaller of the remaining bytes and 2048, so total never passes
        // contentSize.
        while ((total < contentSize) && (read = source.read(sink.buffer(), Math.min(this.contentSize - total, SEGMENT_SIZE))) != -1) {
            total += read;
            readed_for_upload += read;
            task.uploadedBytes = total;
            sink.flush();
            if (callback != null) {
                int_callback_times++;
                // also report when this read was the last segment
                if (int_callback_times==int_callback_width || (this.contentSize - (total - read) <= SEGMENT_SIZE)) {
                        // Reports the bytes read since the previous report, not the running total,
                        // then resets both counters.
                        callback.onProgress(task, readed_for_upload, this.contentSize);
                    int_callback_times = 0;
                    readed_for_upload = 0;
                }
            }
        }
        // Set to the full size after the loop, even if the source ended early.
        task.uploadedBytes = contentSize;
        if (source != null) {
            source.close();
        }

    }

}
