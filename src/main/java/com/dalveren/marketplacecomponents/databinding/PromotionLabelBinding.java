package com.dalveren.marketplacecomponents.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of layout_promotion_label, as PromotionLabel looks them up in itself. */
public final class PromotionLabelBinding {
    public final View root;
    public final ImageView ivLeft;
    public final TextView tvLeft;
    public final TextView tvRight;

    public PromotionLabelBinding(View root, ImageView ivLeft, TextView tvLeft, TextView tvRight) {
        this.root = root;
        this.ivLeft = ivLeft;
        this.tvLeft = tvLeft;
        this.tvRight = tvRight;
    }
}
