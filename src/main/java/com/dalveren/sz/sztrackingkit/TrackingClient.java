package com.dalveren.sz.sztrackingkit;

import android.content.Context;

import com.dalveren.sz.log.Logger2;
import com.dalveren.sz.sztrackingkit.entity.Event;
import com.dalveren.sz.sztrackingkit.entity.TrackingConfig;
import com.squareup.wire.Message;

import okhttp3.OkHttpClient;

/**
 * Entry of the tracking kit: events handed to track are buffered in the "dbName" database and
 * posted to url by the uploader.
 */
public class TrackingClient {
    public Context context;
    public String url;
    public OkHttpClient client;
    public String dbName;
    public TrackingConfig config;
    public EventUploader uploader;

    public TrackingClient(TrackingConfig config) {
        this.config = config != null ? config : new TrackingConfig();
    }

    public void applyConfig(TrackingConfig config) {
        if (config != null) this.config = config;
        if (uploader != null) uploader.applyConfig(this.config);
    }

    /** Queues an event; other messages are not events of this kit and are dropped. */
    public void track(Message message) {
        if (uploader == null) {
            Logger2.error("sz tracking client has no uploader, event dropped");
            return;
        }
        if (!(message instanceof Event)) {
            Logger2.error("sz tracking only takes Event messages, got " + message.getClass().getName());
            return;
        }
        uploader.save((Event) message);
    }
}
