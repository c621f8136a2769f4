/*
 * Gathers the preview screen's views, including two nested bindings for a text group and an
 * image-text group, a ViewPager, two progress bars and a loading view. Every constructor argument
 * is stored in the field at the same position, with one renamed.
 */
package com.dalveren.sz.mediasdk.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaCircleProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public final class MediaPreviewBinding {
    public final FrameLayout root;
    public final ConstraintLayout topLayout;
    public final ConstraintLayout bottomLayout;
    public final GradientProgressBar progressBar;
    public final SSZMediaCircleProgressBar circleProgressBar;
    /**
     * Receives the constructor's backBtn argument; the field name does not show this, so look here
     * when tracing the back button.
     */
    public final ImageView imageView;
    public final SSZMediaLoadingView loadingView;
    /**
     * textGroup and imageTextGroup are whole bindings, so their views are reached through them,
     * for example textGroup.text1, which is a different field from this class's own text1.
     */
    public final TextGroupBinding textGroup;
    public final RobotoTextView text1;
    public final RobotoTextView text2;
    public final RobotoTextView text3;
    public final ImageTextGroupBinding imageTextGroup;
    public final ViewPager viewPager;

    public MediaPreviewBinding(FrameLayout root, ConstraintLayout topLayout,
        ConstraintLayout bottomLayout, GradientProgressBar progressBar,
        SSZMediaCircleProgressBar circleProgressBar, ImageView backBtn,
        SSZMediaLoadingView loadingView, TextGroupBinding textGroup, RobotoTextView text1,
        RobotoTextView text2, RobotoTextView text3, ImageTextGroupBinding imageTextGroup,
        ViewPager viewPager) {
        this.root = root;
        this.topLayout = topLayout;
        this.bottomLayout = bottomLayout;
        this.progressBar = progressBar;
        this.circleProgressBar = circleProgressBar;
        this.imageView = backBtn;
        this.loadingView = loadingView;
        this.textGroup = textGroup;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.imageTextGroup = imageTextGroup;
        this.viewPager = viewPager;
    }

}
