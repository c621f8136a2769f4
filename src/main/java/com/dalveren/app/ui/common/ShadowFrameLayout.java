/*
 * A FrameLayout that paints a shadow drawable over its children as a strip
 * ScreenSize.SHADOW_HEIGHT tall, starting at shadowTopOffset and spanning the full width. The
 * shadow can be switched on and off at once or faded through the SHADOW_ALPHA property, whose
 * setter stores the alpha and asks for a redraw. draw applies that alpha only when the drawable is
 * a nine-patch.
 */
package com.dalveren.app.ui.common;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Property;
import android.widget.FrameLayout;

import com.ixtefen.android.appkit.tools.helper.ScreenSize;
import com.dalveren.app.StyleableIds;
import com.dalveren.ar.R;

public class ShadowFrameLayout extends FrameLayout {
    public Drawable shadowDrawable;
    public NinePatchDrawable ninePatchShadow;

    public ObjectAnimator shadowAnimator;
    public boolean shadowEnabled;

    public float shadowAlpha = 1f;
    public int shadowTopOffset;
    public int shadowWidth;

    public static Property<ShadowFrameLayout, Float> SHADOW_ALPHA = new Property<ShadowFrameLayout, Float>(Float.class, "shadowAlpha") {
        @Override
        public Float get(ShadowFrameLayout object) {
            return object.shadowAlpha;
        }

        @Override
        public void set(ShadowFrameLayout object, Float value) {
            object.shadowAlpha = value;
            object.postInvalidateOnAnimation();
        }
    };

    public ShadowFrameLayout(Context context) {
        super(context, null, 0);
        // Style attributes are read first, then the fixed bottom_shadow2 drawable is loaded and
        // the shadow is turned on, so the final state does not depend on the attribute values.
        TypedArray a = context.obtainStyledAttributes(null, StyleableIds.ATTRS_7F040500, 0, 0);
        shadowDrawable = a.getDrawable(0);
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        shadowEnabled = a.getBoolean(1, true);
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
        a.recycle();

        shadowDrawable = context.getResources().getDrawable(R.drawable.bottom_shadow2);
        if (shadowDrawable != null) {
            shadowDrawable.setCallback(this);
            if (shadowDrawable instanceof NinePatchDrawable) {
                ninePatchShadow = (NinePatchDrawable) shadowDrawable;
            }
        }
        shadowEnabled = true;
        setWillNotDraw(shadowDrawable == null);
    }

    public void setShadowVisible(boolean visible, boolean animated) {
        shadowEnabled = visible;
        if (shadowAnimator != null) {
            shadowAnimator.cancel();
            shadowAnimator = null;
        }
        if (animated && shadowDrawable != null) {
            // Fades the alpha from 0 to 1 when showing, or from 1 to 0 when hiding, over one
            // second.
            shadowAnimator = ObjectAnimator.ofFloat(this, SHADOW_ALPHA, visible ? 0f : 1f, visible ? 1f : 0f);
            shadowAnimator.setDuration(1000);
            shadowAnimator.start();
        }
        postInvalidateOnAnimation();
        // A view marked will-not-draw skips its own draw pass, so the flag is cleared only while a
        // shadow can be painted.
        setWillNotDraw(!shadowEnabled || shadowDrawable == null);
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw paints the children first, so the shadow lands on top of them.
        super.draw(canvas);
        if (shadowDrawable != null && shadowEnabled) {
            if (ninePatchShadow != null) {
                // The alpha is scaled to 0..255; for example, 0.5 becomes 127.
                ninePatchShadow.getPaint().setAlpha((int) (shadowAlpha * 255));
            }
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The width is kept so setShadowTopOffset can rebuild the bounds later; before the first
        // size change it is 0.
        shadowWidth = w;
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, shadowTopOffset, w, ScreenSize.SHADOW_HEIGHT + shadowTopOffset);
        }
    }

    public void setShadowTopOffset(int shadowTopOffset) {
        this.shadowTopOffset = shadowTopOffset;
        if (shadowDrawable != null) {
            shadowDrawable.setBounds(0, shadowTopOffset, shadowWidth, ScreenSize.SHADOW_HEIGHT + shadowTopOffset);
        }
        postInvalidateOnAnimation();
    }
}
