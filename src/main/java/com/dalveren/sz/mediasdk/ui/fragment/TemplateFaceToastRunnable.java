/*
 * Runs on the album picker when a chosen template has a face-related issue: it closes the progress
 * dialog, then shows the face toast in the fragment's context.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;

public final class TemplateFaceToastRunnable
        implements Runnable {
    public final AlbumPickerFragment fragment;

    public TemplateFaceToastRunnable(AlbumPickerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        AlbumPickerFragment fragment = this.fragment;
        // The dialog is dismissed first, so the toast is not shown over a still-running progress
        // indicator.
        fragment.dismissProgressDialog();
        ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_template_face);
    }
}
