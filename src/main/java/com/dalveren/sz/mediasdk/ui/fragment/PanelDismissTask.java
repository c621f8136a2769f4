/*
 * Runnable that dismisses the loading indicator on the take fragment's toast dialog; it does
 * nothing when the fragment has no toast controller.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class PanelDismissTask implements Runnable {

    public final SSZMediaTakeFragment.TakeFragmentInner inner;

    public PanelDismissTask(SSZMediaTakeFragment.TakeFragmentInner takeFragmentInner) {
        this.inner = takeFragmentInner;
    }

    @Override
    public final void run() {
        CameraToastController cameraToastController = this.inner.this$0.toastController;
        if (cameraToastController != null) {
            cameraToastController.toastDialog.dismissLoading();
        }
    }
}
