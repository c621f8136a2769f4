/*
 * Image view that recolours its drawable with a single tint colour, which defaults to the primary
 * colour. The colour comes from init, then from an optional XML attribute. setColor stores a new
 * colour and reapplies it. Images set through setImageResource are loaded via AppKitTools but are
 * not tinted until applyTint or setColor runs.
 */
package com.dalveren.app.ui.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.StyleableIds;
import com.dalveren.ar.R;

public class TintedImageView extends ImageView {

    public int tintColor;

    public TintedImageView(Context context) {
        super(context);
        init();
    }

    public TintedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ATTRS_7F0402BB);
        final int N = a.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 0:
                    tintColor = a.getColor(
                            attr,
                            getResources().getColor(R.color.primary));
                    break;
                default:
                    break;
            }
        }
        a.recycle();
    }

    public final void init() {
        // In the layout editor the default colour is not read, so tintColor stays 0 unless the
        // attribute supplies one.
        if (isInEditMode()) {
            return;
        }

        tintColor = AppKitTools.getColor(R.color.primary);
    }

    public final void applyTint() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // mutate gives this view its own drawable state, so tinting does not change other
            // users of the same resource.
            Drawable tintDrawable = drawable.mutate();
            tintDrawable = androidx.core.graphics.drawable.DrawableCompat.wrap(tintDrawable);
            androidx.core.graphics.drawable.DrawableCompat.setTint(tintDrawable,
                    tintColor);
            setImageDrawable(tintDrawable);
            invalidate();
        }
    }

    public void setColor(int color) {
        tintColor = color;
        applyTint();
    }

    @Override
    public void setImageResource(int resId) {
        setImageDrawable(AppKitTools.getDrawable(resId));
    }
}
