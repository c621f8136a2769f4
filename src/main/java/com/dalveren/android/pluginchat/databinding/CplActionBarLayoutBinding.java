package com.dalveren.android.pluginchat.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.dalveren.android.pluginchat.ui.common.ChatSearchView;
import com.dalveren.ar.R;

/**
 * The views of cpl_action_bar_layout, which ActionBarView inflates into itself.
 */
public final class CplActionBarLayoutBinding {
    public final View rootView;
    public final ImageButton homeBtn;
    public final View leadingSpace;
    public final LinearLayout titleBox;
    public final TextView titleText;
    public final ChatSearchView searchView;
    public final LinearLayout actionContainer;
    public final View trailingSpace;

    public CplActionBarLayoutBinding(View rootView, ImageButton homeBtn, View leadingSpace, LinearLayout titleBox,
            TextView titleText, ChatSearchView searchView, LinearLayout actionContainer, View trailingSpace) {
        this.rootView = rootView;
        this.homeBtn = homeBtn;
        this.leadingSpace = leadingSpace;
        this.titleBox = titleBox;
        this.titleText = titleText;
        this.searchView = searchView;
        this.actionContainer = actionContainer;
        this.trailingSpace = trailingSpace;
    }

    /**
     * Finds the layout's views under root; a missing one throws NullPointerException naming its id.
     */
    public static CplActionBarLayoutBinding bind(View root) {
        int[] ids = {R.id.home_btn, R.id.leading_space, R.id.title_box, R.id.title_text, R.id.search_view,
                R.id.action_container, R.id.trailing_space};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = root.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(ids[i])));
            }
        }
        return new CplActionBarLayoutBinding(root, (ImageButton) views[0], views[1], (LinearLayout) views[2],
                (TextView) views[3], (ChatSearchView) views[4], (LinearLayout) views[5], views[6]);
    }
}
