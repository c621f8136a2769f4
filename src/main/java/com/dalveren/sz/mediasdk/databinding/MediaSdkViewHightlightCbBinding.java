package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.dalveren.ar.R;

/** Hand-written binding of media_sdk_view_hightlight_cb. */
public final class MediaSdkViewHightlightCbBinding {
    public final FrameLayout root;
    public final CheckBox rbCheckHighLight;

    public MediaSdkViewHightlightCbBinding(FrameLayout root, CheckBox rbCheckHighLight) {
        this.root = root;
        this.rbCheckHighLight = rbCheckHighLight;
    }

    /** Binds the views of media_sdk_view_hightlight_cb, inflated as root. */
    public static MediaSdkViewHightlightCbBinding bind(View root) {
        return new MediaSdkViewHightlightCbBinding((FrameLayout) root,
            (CheckBox) root.findViewById(R.id.rb_check_high_light));
    }
}
