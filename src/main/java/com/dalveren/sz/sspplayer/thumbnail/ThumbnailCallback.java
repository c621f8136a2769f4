/*
 * Callback contract for thumbnail generation: a start signal, a bitmap or an error per frame keyed
 * by its start time in milliseconds, and completion; onCancel is optional to implement.
 */
package com.dalveren.sz.sspplayer.thumbnail;

import android.graphics.Bitmap;

import com.dalveren.sz.sspeditor.SSPEditorClip;

public interface ThumbnailCallback {
    void onStart();

    void onThumbnailReady(long startMs, int errorCode, SSPEditorClip clip, Bitmap bitmap);

    void onThumbnailError(long startMs, int state, int errorCode, String errorMsg);

    void onComplete();

    /**
     * The generation was cancelled; onComplete does not follow.
     */
    default void onCancel() {
    }
}
