package com.dalveren.sz.mediasdk.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.dalveren.sz.mediasdk.ui.viewpager.DirectionalViewPager;
import com.dalveren.sz.mediasdk.widget.toast.SSZMediaToastView;

/**
 * The views of media_sdk_layout, the media page (SSZMediaActivity).
 */
public final class ActivityMediaBinding {
    public final FrameLayout root;
    public final FrameLayout mediaRoot;
    public final EditToolBinding fakeUi;
    public final DirectionalViewPager scrollViewpager;
    public final View vActionCover;
    public final SSZMediaToastView vToast;

    public ActivityMediaBinding(FrameLayout root, FrameLayout mediaRoot, EditToolBinding fakeUi,
        DirectionalViewPager scrollViewpager, View vActionCover, SSZMediaToastView vToast) {
        this.root = root;
        this.mediaRoot = mediaRoot;
        this.fakeUi = fakeUi;
        this.scrollViewpager = scrollViewpager;
        this.vActionCover = vActionCover;
        this.vToast = vToast;
    }

}
