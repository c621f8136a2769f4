/*
 * Passes the trim top bar's callbacks to the editor view held by the UI object: confirm calls
 * confirmEdit and then broadcasts a resource-change event, and close calls dismissView.
 */
package com.dalveren.sz.mediasdk.magicedit.mvp;

import com.dalveren.sz.mediasdk.trim.MediaTrimTopView;

public final class TrimTopViewListener implements MediaTrimTopView.Callback2 {
    public final MagicEffectEditBaseUI presenter;

    @Override
    public void onConfirm() {
        MagicEditView presenter = this.presenter.presenter;
        if (presenter != null) {
            presenter.confirmEdit();
        }
        // This is posted even when no view is attached, so subscribers hear of the change either
        // way.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.dalveren.sz.mediasdk.event.MediaEditResourceChangeEvent());

    }

    @Override
    public void close() {
        MagicEditView presenter = this.presenter.presenter;
        if (presenter != null) {
            presenter.dismissView();
        }

    }

    public TrimTopViewListener(MagicEffectEditBaseUI ui) {
        presenter = ui;
    }
}
