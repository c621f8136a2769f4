package com.dalveren.sdk.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout that paints a shadow drawable over its content, starting shadowTopOffset pixels
 * below its top (under an action bar or a tab strip), as tall as the drawable is.
 */
public class DrawShadowFrameLayout extends FrameLayout {
    public Drawable shadowDrawable;
    public NinePatchDrawable shadowNinePatchDrawable;
    public boolean shadowVisible;
    private int shadowTopOffset;

    public DrawShadowFrameLayout(Context context) {
        this(context, null, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawShadowFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowTopOffset(int offset) {
        shadowTopOffset = offset;
        updateShadowBounds();
        invalidate();
    }

    public void setShadowVisible(boolean visible) {
        shadowVisible = visible;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateShadowBounds();
    }

    private void updateShadowBounds() {
        Drawable shadow = shadowNinePatchDrawable != null ? shadowNinePatchDrawable : shadowDrawable;
        if (shadow != null) {
            shadow.setBounds(0, shadowTopOffset, getWidth(), shadowTopOffset + shadow.getIntrinsicHeight());
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Drawable shadow = shadowNinePatchDrawable != null ? shadowNinePatchDrawable : shadowDrawable;
        if (shadow != null && shadowVisible) {
            updateShadowBounds();
            shadow.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == shadowDrawable || who == shadowNinePatchDrawable || super.verifyDrawable(who);
    }
}
