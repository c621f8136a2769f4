/*
 * Shows the human-head template toast with the album picker fragment's context; because it is a
 * Runnable, the caller chooses the thread it runs on.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadToastTask2 implements Runnable {
    public final AlbumPickerFragment fragment;


    public HumanHeadToastTask2(AlbumPickerFragment albumPickerFragment) {
        this.fragment = albumPickerFragment;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(this.fragment.getContext(), R.string.media_sdk_toast_template_humanhead);
    }
}
