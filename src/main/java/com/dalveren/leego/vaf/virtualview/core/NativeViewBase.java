package com.dalveren.leego.vaf.virtualview.core;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.dalveren.leego.vaf.framework.VafContext;

/**
 * A virtual view backed by a real android view ({@link #__mNative}, set by the subclass): measure,
 * layout, padding and background go to that view.
 */
public class NativeViewBase extends ViewBase {

    protected View __mNative;

    public NativeViewBase(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
    }

    @Override
    public void reset() {
        super.reset();
    }

    @Override
    public void onParseValueFinished() {
        super.onParseValueFinished();
        if (__mNative != null) {
            __mNative.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        if (__mNative != null) {
            __mNative.setBackgroundColor(color);
        }
    }

    protected void setBackgroundImage(Bitmap bitmap) {
        if (__mNative != null) {
            __mNative.setBackground(new BitmapDrawable(__mNative.getResources(), bitmap));
        }
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (__mNative instanceof IView) {
            ((IView) __mNative).onComMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            measureComponent(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        if (__mNative instanceof IView) {
            ((IView) __mNative).onComLayout(changed, l, t, r, b);
        } else if (__mNative != null) {
            __mNative.layout(l, t, r, b);
        }
    }

    @Override
    public int getComMeasuredWidth() {
        if (__mNative instanceof IView) {
            return ((IView) __mNative).getComMeasuredWidth();
        }
        return __mNative != null ? __mNative.getMeasuredWidth() : super.getComMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        if (__mNative instanceof IView) {
            return ((IView) __mNative).getComMeasuredHeight();
        }
        return __mNative != null ? __mNative.getMeasuredHeight() : super.getComMeasuredHeight();
    }

    /** Measures the native view; an exact ratio (autoDim) turns one side into the other. */
    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        if (mAutoDimDirection == 1 && View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.EXACTLY) {
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (View.MeasureSpec.getSize(widthMeasureSpec) * mAutoDimY / mAutoDimX), View.MeasureSpec.EXACTLY);
        } else if (mAutoDimDirection == 2 && View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                    (int) (View.MeasureSpec.getSize(heightMeasureSpec) * mAutoDimX / mAutoDimY), View.MeasureSpec.EXACTLY);
        }
        if (__mNative instanceof IView) {
            ((IView) __mNative).measureComponent(widthMeasureSpec, heightMeasureSpec);
        } else if (__mNative != null) {
            __mNative.measure(widthMeasureSpec, heightMeasureSpec);
        } else {
            super.onComMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        setLTRB(l, t, r, b);
        if (__mNative instanceof IView) {
            ((IView) __mNative).comLayout(l, t, r, b);
        } else if (__mNative != null) {
            __mNative.layout(l, t, r, b);
        }
    }

    @Override
    public View getNativeView() {
        return __mNative;
    }
}
