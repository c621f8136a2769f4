package com.dalveren.app.ui.scanner;

/** Ends a scan that has found nothing in its time: the camera of the scanner view stops. */
public class ScanTimeoutRunnable implements Runnable {
    public final ScannerView view;

    public ScanTimeoutRunnable(ScannerView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.scannerView.stopCamera();
    }
}
