/*
 * Forwards close and next clicks to the callback that the wrapped trim view currently holds, and
 * drops the click when none is set.
 */
package com.dalveren.sz.mediasdk.editpage.trim;

public final class TrimViewListener implements TrimTopViewCallback {
    public final SSZMultipleTrimView trimView;

    public TrimViewListener(SSZMultipleTrimView trimView) {
        this.trimView = trimView;
    }

    @Override
    public void onCloseClick() {
        // The callback is fetched on each click rather than cached, so a callback set on the view
        // later still receives the click.
        TrimTopViewCallback listener = trimView.getTrimTopViewCallback();
        if (listener != null) {
            listener.onCloseClick();
        }
    }

    @Override
    public void onNextClick() {
        TrimTopViewCallback listener = trimView.getTrimTopViewCallback();
        if (listener != null) {
            listener.onNextClick();
        }
    }
}
