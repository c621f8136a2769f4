package com.dalveren.xmltransform.x2c;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.ar.R;

/**
 * Inflates a layout through its generated creator class (layouts.X2C127_&lt;Layout_Name&gt;, 127 being
 * the app's resource package id) and falls back to the LayoutInflater when a layout has none. The
 * creator stores the root's intended size in the x2c_rootview_width / _height tags; they become
 * its layout params when it is attached to a parent.
 */
public final class X2C {

    private static final SparseArray<IViewCreator> sCreators = new SparseArray<>();
    private static final IViewCreator NONE = context -> null;

    private X2C() {
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent) {
        return inflate(context, layoutId, parent, parent != null);
    }

    public static View inflate(Context context, int layoutId, ViewGroup parent, boolean attach) {
        View view = getView(context, layoutId);
        if (view == null) {
            return LayoutInflater.from(context).inflate(layoutId, parent, attach);
        }
        if (parent != null) {
            Object width = view.getTag(R.id.x2c_rootview_width);
            Object height = view.getTag(R.id.x2c_rootview_height);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    width instanceof Integer ? (Integer) width : ViewGroup.LayoutParams.MATCH_PARENT,
                    height instanceof Integer ? (Integer) height : ViewGroup.LayoutParams.WRAP_CONTENT);
            if (attach) {
                parent.addView(view, params);
                return parent;
            }
            view.setLayoutParams(params);
        }
        return view;
    }

    /** The layout's view built by its creator, or null when it has none. */
    public static View getView(Context context, int layoutId) {
        IViewCreator creator = sCreators.get(layoutId);
        if (creator == null) {
            creator = NONE;
            try {
                String name = context.getResources().getResourceEntryName(layoutId);
                StringBuilder className = new StringBuilder(X2C.class.getPackage().getName())
                        .append(".layouts.X2C127");
                for (String part : name.split("_")) {
                    if (!part.isEmpty()) {
                        className.append('_').append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
                    }
                }
                creator = (IViewCreator) Class.forName(className.toString()).getDeclaredConstructor().newInstance();
            } catch (Exception e) {
                // no creator for this layout: the LayoutInflater builds it
            }
            sCreators.put(layoutId, creator);
        }
        return creator.createView(context);
    }
}
