/*
 * A circular colour swatch for the picker. Its constructor inflates the item layout and registers
 * a ColorItemClickListener. setColorId stores the colour and installs a two-state circle image
 * that grows and thickens its white ring while the view is selected. The item callback connects
 * the swatch to its page and is needed before a tap has any effect.
 */
package com.dalveren.sz.mediasdk.ui.view.colorpicker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class ColorItemView extends FrameLayout {

    public ImageView colorImage;
    public int colorId;
    /**
     * Stays null until setColorPickerItemCallback is called; ColorItemClickListener ignores taps
     * while it is null.
     */
    public @Nullable ColorItemCallback callback;

    /**
     * Builds an oval filled with the current colorId, outlined in white with stroke width sw, and
     * with the given intrinsic size. colorId must therefore be assigned before this is called.
     */
    public final Drawable createCircleDrawable(int width, int height, int sw) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setUseLevel(false);
        drawable.setColor(colorId);
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setStroke(sw, getResources().getColor(R.color.white));
        drawable.setSize(width, height);
        return drawable;
    }

    public interface ColorItemCallback {

    }

    public ColorItemView(Context context) {
        super(context, null, 0);
        colorImage = LayoutInflater.from(getContext()).inflate(R.layout.media_sdk_item_color_picker, this, true).findViewById(R.id.iv_color);
        setOnClickListener(new ColorItemClickListener(this));
    }

    public int getColorId() {
        return this.colorId;
    }

    /**
     * Pixel sizes come from dp: the normal circle is 22dp with a 2dp ring and the selected one is
     * 26dp with a 4dp ring. Calling setSelected on this FrameLayout passes the selected state down
     * to colorImage, and that state picks the drawable.
     */
    public void setColorId(int color) {
        this.colorId = color;
        int imageWidth = MediaUtils.dpToPx(getContext(), 22);
        int imageHeight = MediaUtils.dpToPx(getContext(), 22);
        int stokeWidht = MediaUtils.dpToPx(getContext(), 2);
        int selectImageWith = MediaUtils.dpToPx(getContext(), 26);
        int selectImageHeight = MediaUtils.dpToPx(getContext(), 26);
        int selectStrokeWidth = MediaUtils.dpToPx(getContext(), 4);
        Drawable drawable = createCircleDrawable(imageWidth, imageHeight, stokeWidht);
        Drawable selectDrawable = createCircleDrawable(selectImageWith, selectImageHeight, selectStrokeWidth);

        // A StateListDrawable uses the first state that matches, so the selected entry goes first
        // and the explicit not-selected entry covers every other case.
        StateListDrawable drawableContainer = new StateListDrawable();
        drawableContainer.addState(new int[]{android.R.attr.state_selected}, selectDrawable);
        drawableContainer.addState(new int[]{-android.R.attr.state_selected}, drawable);
        this.colorImage.setImageDrawable(drawableContainer);
    }

    public void setColorPickerItemCallback( ColorItemCallback callback) {
        this.callback = callback;
    }
}
