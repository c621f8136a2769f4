/*
 * Gives the media SDK callback interface a base class, so a subclass overrides only the callbacks
 * it cares about. Five callbacks hand their arguments, plus this adapter, to the matching static
 * method of SSZMediaCallBackDefaults. The three upload and event callbacks do nothing.
 */
package com.dalveren.app.mediasdk;

import android.content.Context;

import com.dalveren.sz.mediasdk.SSZMediaCallBack;
import com.dalveren.sz.mediasdk.SSZMediaCallBackDefaults;
import com.dalveren.sz.mediasdk.SSZMediaComposeModel;
import com.dalveren.sz.mediasdk.external.event.SSZMediaBaseTrackEvent;

/**
 * Adapter for MediaSDK's callback
 */
public abstract class MediaSdkCallbackAdapter implements SSZMediaCallBack {
    @Override
    public boolean shouldInterceptMediaOperation(Context context, int operation, String data, Object newData) {
        // The result comes straight from the shared default, so the operation is intercepted only
        // if that default says so or a subclass overrides this.
        return SSZMediaCallBackDefaults.shouldInterceptMediaOperation(this, context, operation, data, newData);
    }

    /**
     * Completed uploads are ignored unless a subclass overrides this.
     */
    @Override
    public void mediaDidCompleteUpload(String id, SSZMediaComposeModel composeModel) {

    }

    @Override
    public void mediaDidCompressFirstFrame(String id, int code, boolean flag, String value, long time) {
        // Passing this lets the shared default act on behalf of whichever subclass instance
        // received the callback.
        SSZMediaCallBackDefaults.mediaDidCompressFirstFrame(this, id, code, flag, value, time);
    }

    /**
     * Generic SDK events are dropped by default.
     */
    @Override
    public void mediaDidReceiveEvent(String id, String eventName, Object data) {

    }

    @Override
    public void mediaDidReceivePageTrackEvent(int pageType, String id, SSZMediaBaseTrackEvent event) {
        SSZMediaCallBackDefaults.mediaDidReceivePageTrackEvent(this, pageType, id, event);
    }

    /**
     * Progress updates are dropped by default, so a subclass must override this to show upload
     * progress.
     */
    @Override
    public void mediaDidReceiveUploadProcess(String id, String path, float progress) {

    }

    @Override
    public void mediaOpenDuetFail(Context context, String id, int code) {
        // Duet and stitch open failures both go to their shared defaults rather than being
        // swallowed like the upload callbacks.
        SSZMediaCallBackDefaults.mediaOpenDuetFail(this, context, id, code);
    }

    @Override
    public void mediaOpenStitchFail(Context context, String id, int code) {
        SSZMediaCallBackDefaults.mediaOpenStitchFail(this, context, id, code);
    }
}
