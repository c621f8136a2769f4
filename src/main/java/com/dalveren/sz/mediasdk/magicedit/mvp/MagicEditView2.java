package com.dalveren.sz.mediasdk.magicedit.mvp;

import android.widget.FrameLayout;

/**
 * The view side of the magic edit page, as MagicEffectEditBasePresenter drives it through its
 * view field; MagicEffectEditBaseUI implements it.
 */
public interface MagicEditView2 {
    FrameLayout getContainer();

    void setupViews();

    void showCloseDialog();

    void onWindowFocusChanged(boolean hasFocus);

    void release();
}
