package com.dalveren.sz.mediasdk.editpage.trim;

/**
 * Passes trim events on to the trim view's current listener. When no listener is set, events are
 * dropped.
 */
public final class TrimViewListener implements TrimActionListener {
    public final SSZMultipleTrimView trimView;

    public TrimViewListener(SSZMultipleTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onTrimStart() {
        // The field is read once, so the null check and the call use the same listener.
        TrimActionListener listener = trimView.listener;
        if (listener != null) {
            listener.onTrimStart();
        }
    }

    @Override
    public void onTrimEnd() {
        TrimActionListener listener = trimView.listener;
        if (listener != null) {
            listener.onTrimEnd();
        }
    }
}
