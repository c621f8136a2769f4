/*
 * Holds the LinearLayout that is the root of one view binding.
 */
package com.dalveren.pluginaccount.databinding;

import android.widget.LinearLayout;

public final class ContainerBinding {
    public ContainerBinding(LinearLayout rootView) {
        this.root = rootView;
    }

    public final LinearLayout root;

}
