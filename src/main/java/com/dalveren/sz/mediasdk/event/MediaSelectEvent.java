package com.dalveren.sz.mediasdk.event;

import android.app.Activity;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;

/**
 * Posted on the EventBus when a media is picked in the single-choice album. valid is false when
 * the media failed the album's checks; activity is the page that showed the album.
 */
public class MediaSelectEvent {

    public SSZLocalMedia media;
    public int position;
    public int fromSource;
    public boolean valid;
    public Activity activity;
}
