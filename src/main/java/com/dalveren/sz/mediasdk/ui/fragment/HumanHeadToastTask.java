/*
 * Runnable that shows the template human-head toast using the host picker fragment's context when
 * it runs.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class HumanHeadToastTask implements Runnable {
    public final AlbumPickerFragment host;

    @Override
    public final void run() {
        ToastUtils.showToast(this.host.getContext(), R.string.media_sdk_toast_template_humanhead);
    }

    public HumanHeadToastTask(AlbumPickerFragment albumPickerFragment) {
        this.host = albumPickerFragment;
    }
}
