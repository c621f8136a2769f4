package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

/**
 * Runnable that, when run, shows the library low-resolution toast using the album picker
 * fragment's context.
 */
public final class LowResolutionToastRunnable implements Runnable {

    public final AlbumPickerFragment fragment;

    public LowResolutionToastRunnable(AlbumPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_library_low_resolution);
    }
}
