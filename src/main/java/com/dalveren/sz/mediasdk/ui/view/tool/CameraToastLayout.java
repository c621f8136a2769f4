/*
 * Toast-style block with an icon above a message line, centered horizontally in a vertical
 * LinearLayout. The icon shows a fixed drawable as its background, and the message is a white
 * RobotoTextView whose width is kept between a minimum and a maximum. setText is the only update
 * method, and it replaces only the message text while the icon stays the same.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraToastLayout extends LinearLayout {
    public ImageView iconView;
    public TextView messageView;

    public CameraToastLayout(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        Context ctx = getContext();
        AppCompatImageView imageView = new AppCompatImageView(ctx);
        // The height uses dpToPxFloat so the fractional value 40.5 can be passed in, while the
        // width uses the integer form.
        LayoutParams layoutParams = new LayoutParams(MediaUtils.dpToPx(ctx, 36), MediaUtils.dpToPxFloat(ctx, 40.5f));
        // A 6-unit gap separates the icon from the message below it.
        layoutParams.bottomMargin = MediaUtils.dpToPx(ctx, 6);
        imageView.setBackgroundResource(R.drawable.media_sdk_ic_toast_import);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(layoutParams);
        iconView = imageView;
        addView(imageView);

        ctx = getContext();
        RobotoTextView robotoTextView = new RobotoTextView(ctx, null);
        robotoTextView.setGravity(Gravity.CENTER);
        // Minimum 120 and maximum 300 units bound the width. Text wider than the maximum wraps
        // onto more lines because no line limit is set.
        robotoTextView.setMinWidth(MediaUtils.dpToPx(ctx, 120));
        robotoTextView.setMaxWidth(MediaUtils.dpToPx(ctx, 300));
        robotoTextView.setMinHeight(MediaUtils.dpToPx(ctx, 16));
        // The 12-unit padding on each side falls inside those width bounds, so it narrows the text
        // area rather than widening the view.
        robotoTextView.setPadding(MediaUtils.dpToPx(ctx, 12), 0, MediaUtils.dpToPx(ctx, 12), 0);
        robotoTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        robotoTextView.setTextColor(Color.WHITE);
        robotoTextView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = robotoTextView;
        addView(robotoTextView);
    }

    public void setText(String text) {
        messageView.setText(text);
    }
}
