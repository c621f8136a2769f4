package com.ixtefen.android.appkit.btmsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * A dialog that shows its content across the bottom of the screen, full width, set up through a
 * {@link Builder}.
 */
public class BottomSheetDialog extends Dialog {
    /** The view inside the content that scrolls, if any; the sheet's own view does not scroll. */
    public final View scrollingView;

    public BottomSheetDialog(Builder builder) {
        super(builder.context, builder.theme);
        scrollingView = builder.scrollingView;
        FrameLayout container = new FrameLayout(builder.context);
        if (builder.customView != null) {
            ViewGroup parent = (ViewGroup) builder.customView.getParent();
            if (parent != null) {
                parent.removeView(builder.customView);
            }
            container.addView(builder.customView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        if (builder.hasCornerBackground) {
            float radius = 12 * builder.context.getResources().getDisplayMetrics().density;
            background.setCornerRadii(new float[] {radius, radius, radius, radius, 0, 0, 0, 0});
        }
        container.setBackground(background);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(container);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable && builder.canceledOnTouchOutside);
        if (builder.showListener != null) {
            setOnShowListener(builder.showListener);
        }
        if (builder.dismissListener != null) {
            setOnDismissListener(builder.dismissListener);
        }
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /** Collects a sheet's parts; set the fields, then {@link #build()}. */
    public static class Builder {
        public final Context context;
        public int theme;
        public View customView;
        public View scrollingView;
        public boolean hasCornerBackground;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnShowListener showListener;
        public DialogInterface.OnDismissListener dismissListener;

        public Builder(Context context, int theme) {
            this.context = context;
            this.theme = theme;
        }

        public BottomSheetDialog build() {
            return new BottomSheetDialog(this);
        }
    }
}
