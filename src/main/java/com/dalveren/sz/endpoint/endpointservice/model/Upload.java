/*
 * Serializable upload settings read by their field names: slice, retry_count, concurrency,
 * backoff_time and default_img_count. All five are ints that stay 0 until set, and toString prints
 * each of them.
 */
package com.dalveren.sz.endpoint.endpointservice.model;

import java.io.Serializable;

public class Upload implements Serializable {
    public int slice;
    public int retry_count;
    public int concurrency;
    public int backoff_time;
    public int default_img_count;

    @Override
    public String toString() {
        return "Upload{" +
                "slice=" + slice +
                ", retry_count=" + retry_count +
                ", concurrency=" + concurrency +
                ", backoff_time=" + backoff_time +
                ", default_img_count=" + default_img_count +
                '}';
    }
}
