/*
 * Vertical "next" button built in code, made of a 40×40 image above a small white RobotoTextView
 * label, both centered. All sizes go through MediaUtils.dpToPx. setChecked stores the flag and
 * dims the whole button to 60% opacity when it is unchecked. It changes only alpha, not the
 * enabled or clickable state.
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

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

public class CameraNextBtn extends LinearLayout {

    /**
     * Only stored here; the visible feedback comes from the alpha set in setChecked.
     */
    public boolean checked;

    public ImageView imageView;
    public TextView labelView;

    public CameraNextBtn(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        Context ctx = getContext();

        AppCompatImageView image = new AppCompatImageView(ctx);
        // With CENTER_CROP, the one-unit padding on every side keeps the icon inset inside its
        // 40-unit box.
        image.setPadding(MediaUtils.dpToPx(ctx, 1), MediaUtils.dpToPx(ctx, 1), MediaUtils.dpToPx(ctx, 1), MediaUtils.dpToPx(ctx, 1));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        image.setImageResource(R.drawable.media_sdk_ic_next);
        imageView = image;
        addView(image, new LayoutParams(MediaUtils.dpToPx(getContext(), 40), MediaUtils.dpToPx(getContext(), 40)));

        ctx = getContext();
        RobotoTextView view = new RobotoTextView(ctx, null);
        view.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        view.setTextColor(Color.WHITE);
        labelView = view;
        Context ctx1 = getContext();
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // A 3-unit gap separates the label from the image above it.
        layoutParams.topMargin = MediaUtils.dpToPx(ctx1, 3);
        addView(labelView, layoutParams);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Alpha is set on the parent, so it dims the image and the label together.
        setAlpha(checked ? 1f : 0.6f);
    }
}
