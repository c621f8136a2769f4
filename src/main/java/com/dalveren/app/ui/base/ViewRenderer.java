package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

/**
 * Creates and binds views of type V for data of type T.
 */
public abstract class ViewRenderer<V extends View, T> {

    /**
     * Both fields are public and unset until assigned. bindView receives its data as a parameter.
     */
    public T data;
    public Object tag;

    public abstract int getLayoutId();

    /**
     * Return the view to be used
     */
    public abstract V createView(Context context, T eventLite, int viewType);

    /**
     * Bind the view with data
     */
    public abstract void bindView(V view, T data);
}
