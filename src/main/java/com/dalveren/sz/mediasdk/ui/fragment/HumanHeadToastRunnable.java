/*
 * Runnable that shows the template's human-head toast message, using the album picker fragment's
 * context at the moment it runs rather than when it was created.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadToastRunnable implements Runnable {
    public final AlbumPickerFragment fragment;

    public HumanHeadToastRunnable(AlbumPickerFragment albumPickerFragment) {
        this.fragment = albumPickerFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ToastUtils.showToast(this.fragment.getContext(), R.string.media_sdk_toast_template_humanhead);
    }
}
