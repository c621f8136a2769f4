package com.dalveren.leego.vaf.virtualview.view.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.dalveren.leego.vaf.framework.VafContext;
import com.dalveren.leego.vaf.virtualview.core.ViewCache;

/** An image view backed by an android ImageView. */
public class NativeImage extends ImageBase {

    protected final ImageView mNative;

    public NativeImage(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        mNative = new ImageView(context.forViewConstruction());
        mNative.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @Override
    public View getNativeView() {
        return mNative;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        mNative.setImageBitmap(bitmap);
    }

    @Override
    public void setImageDrawable(Drawable drawable, boolean refresh) {
        mNative.setImageDrawable(drawable);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        mNative.measure(widthMeasureSpec, heightMeasureSpec);
        setComMeasuredDimension(mNative.getMeasuredWidth(), mNative.getMeasuredHeight());
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        super.comLayout(l, t, r, b);
        mNative.layout(l, t, r, b);
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        mNative.setBackgroundColor(color);
    }

    public static class Builder implements IBuilder {
        @Override
        public NativeImage build(VafContext context, ViewCache viewCache) {
            return new NativeImage(context, viewCache);
        }
    }
}
