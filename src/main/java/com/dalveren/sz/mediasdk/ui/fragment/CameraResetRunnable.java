package com.dalveren.sz.mediasdk.ui.fragment;

/**
 * Runnable that hides the take fragment's toast controller when run, and does nothing if no toast
 * controller exists.
 */
public final class CameraResetRunnable implements Runnable {

    public final SSZMediaTakeFragment takeFragment;

    public CameraResetRunnable(SSZMediaTakeFragment fragment) {
        this.takeFragment = fragment;
    }

    @Override
    public final void run() {
        if (takeFragment.toastController != null) {
            takeFragment.toastController.hide();
        }
    }
}
