/*
 * Forwards camera results and errors to an optional delegate and drops both callbacks while no
 * delegate is set. The cameraApi given to the constructor is only stored.
 */
package com.dalveren.sz.mediasdk.camera;

import com.dalveren.sz.mediacamera.contracts.camera.ICameraCallback;

public class CameraCallbackProxy implements ICameraCallback {
    public com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi cameraApi;
    /**
     * Can be set at any time; it is read again on each callback.
     */
    public ICameraCallback delegate;

    public CameraCallbackProxy(final com.dalveren.sz.mediacamera.contracts.camera.CameraCapturerApi cameraApi) {
        this.cameraApi = cameraApi;
    }

    @Override
    public void onResult(final boolean sync) {
        if (this.delegate != null) {
            this.delegate.onResult(sync);
        }
    }

    @Override
    public void onError(final String reason) {
        if (this.delegate != null) {
            this.delegate.onError(reason);
        }
    }
}
