package com.dalveren.sz.mediasdk.ui.uti.compress;

/**
 * One running step of a compress job (a video compression) that the job's cancel can stop.
 */
public interface CancelableTask {
    void cancel();
}
