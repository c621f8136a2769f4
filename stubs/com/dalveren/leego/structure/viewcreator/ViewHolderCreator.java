// Stand-in for the card-layout engine's view creator (the engine is not served by any registry): builds the view of a
// cell type, by default inflated from a layout, and hands it to a holder.
package com.dalveren.leego.structure.viewcreator;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/** Creates views of one cell type; a subclass may build the view itself by overriding {@link #create}. */
public class ViewHolderCreator<T extends ViewHolderCreator.ViewHolder, V extends View> {

    public final int mLayoutResId;
    public final Class<T> viewHolderClass;
    public final Class<V> viewClz;

    public ViewHolderCreator(int layoutResId, Class<T> viewHolderClass, Class<V> viewClz) {
        this.mLayoutResId = layoutResId;
        this.viewHolderClass = viewHolderClass;
        this.viewClz = viewClz;
    }

    public V create(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(mLayoutResId, parent, false);
        try {
            Constructor<T> constructor = viewHolderClass.getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            constructor.newInstance(context).onRootViewCreated(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create holder " + viewHolderClass.getName(), e);
        }
        return viewClz.cast(view);
    }

    /** Holds the views of one created root view. */
    public abstract static class ViewHolder {

        protected final Context mContext;

        public ViewHolder(Context context) {
            this.mContext = context;
        }

        public abstract void onRootViewCreated(View view);
    }
}
