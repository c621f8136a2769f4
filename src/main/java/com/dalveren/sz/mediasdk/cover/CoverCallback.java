package com.dalveren.sz.mediasdk.cover;

/**
 * Told by the cover-choosing page when the user saves a cover (mediaDidChooseCover), and when the
 * compressed cover file has been written (onComplete).
 */
public interface CoverCallback {

    void mediaDidChooseCover();

    void onComplete();
}
