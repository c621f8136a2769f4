/*
 * Wraps one string value given at construction; only value is kept.
 */
package com.dalveren.sz.mediasdk.util.track.trackv2;

public class TrackInfo {

    public String value;

    public TrackInfo(String key, String value) {
        this.value = value;
    }
}
