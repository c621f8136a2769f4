/*
 * Groups a root view with its icon and label, set once in the constructor. Callers find the views
 * themselves, since this binding has no inflate method.
 */
package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class SimpleItemBinding {
    public final ImageView icon;
    public final TextView label;
    public final View rootView;

    public SimpleItemBinding(View rootView, ImageView icon, TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }
}
