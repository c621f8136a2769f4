package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.LinearLayout;
import com.dalveren.ar.R;

/**
 * The views of cpl_action_drop_down_layout, the content of ActionDropDown's popup window.
 */
public final class CplActionDropDownLayoutBinding {
    public final View rootView;
    public final LinearLayout container;

    public CplActionDropDownLayoutBinding(View rootView, LinearLayout container) {
        this.rootView = rootView;
        this.container = container;
    }

    public View getRoot() {
        return rootView;
    }

    /**
     * Finds the layout's views under root; a missing one throws NullPointerException naming its id.
     */
    public static CplActionDropDownLayoutBinding bind(View root) {
        View container = root.findViewById(R.id.container);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.container)));
        }
        return new CplActionDropDownLayoutBinding(root, (LinearLayout) container);
    }
}
