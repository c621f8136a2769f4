package com.dalveren.leego.vaf.virtualview.view.text;

import android.content.Context;
import android.widget.TextView;

import com.dalveren.leego.vaf.virtualview.core.IView;

/** The android TextView that a {@link NativeText} draws through. */
public class NativeTextImp extends TextView implements IView {

    public NativeTextImp(Context context) {
        super(context);
    }

    @Override
    public void measureComponent(int widthMeasureSpec, int heightMeasureSpec) {
        measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void comLayout(int l, int t, int r, int b) {
        layout(l, t, r, b);
    }

    @Override
    public void onComMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onComLayout(boolean changed, int l, int t, int r, int b) {
        onLayout(changed, l, t, r, b);
    }

    @Override
    public int getComMeasuredWidth() {
        return getMeasuredWidth();
    }

    @Override
    public int getComMeasuredHeight() {
        return getMeasuredHeight();
    }

    public void destroy() {
    }
}
