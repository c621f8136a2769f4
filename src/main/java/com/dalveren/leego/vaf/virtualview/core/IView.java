package com.dalveren.leego.vaf.virtualview.core;

/** Measure and layout steps shared by virtual views and the native views that host them. */
public interface IView {
    void measureComponent(int widthMeasureSpec, int heightMeasureSpec);

    void comLayout(int l, int t, int r, int b);

    void onComMeasure(int widthMeasureSpec, int heightMeasureSpec);

    void onComLayout(boolean changed, int l, int t, int r, int b);

    int getComMeasuredWidth();

    int getComMeasuredHeight();
}
