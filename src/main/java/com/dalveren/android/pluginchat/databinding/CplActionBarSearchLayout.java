package com.dalveren.android.pluginchat.databinding;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * The views of cpl_action_bar_search_layout, found by ChatSearchView, which builds this holder.
 */
public final class CplActionBarSearchLayout {
    public final LinearLayout rootView;
    public final ImageButton closeBtn;
    public final ProgressBar progress;
    public final MaterialEditText searchText;

    public CplActionBarSearchLayout(LinearLayout rootView, ImageButton closeBtn, ProgressBar progress,
            MaterialEditText searchText) {
        this.rootView = rootView;
        this.closeBtn = closeBtn;
        this.progress = progress;
        this.searchText = searchText;
    }
}
