package com.dalveren.design.common.databinding;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

/**
 * The views of sp_action_bar_layout, looked up once by ActionBarView.
 */
public final class SpActionBarLayoutBinding {
    public final LinearLayout rootView;
    public final LinearLayout actionContainer;
    public final ImageButton homeBtn;
    public final Space leadingSpace;
    public final RelativeLayout mainContainer;
    public final ImageView searchIcon;
    public final TextView subTitleText;
    public final LinearLayout titleBox;
    public final RelativeLayout titleContainer;
    public final LinearLayout titleHeadingContainer;
    public final ImageView titleIcon;
    public final TextView titleText;
    public final LinearLayout titleTextContainer;
    public final Space trailingSpace;

    public SpActionBarLayoutBinding(LinearLayout rootView, LinearLayout actionContainer, ImageButton homeBtn,
            Space leadingSpace, RelativeLayout mainContainer, ImageView searchIcon, TextView subTitleText,
            LinearLayout titleBox, RelativeLayout titleContainer, LinearLayout titleHeadingContainer,
            ImageView titleIcon, TextView titleText, LinearLayout titleTextContainer, Space trailingSpace) {
        this.rootView = rootView;
        this.actionContainer = actionContainer;
        this.homeBtn = homeBtn;
        this.leadingSpace = leadingSpace;
        this.mainContainer = mainContainer;
        this.searchIcon = searchIcon;
        this.subTitleText = subTitleText;
        this.titleBox = titleBox;
        this.titleContainer = titleContainer;
        this.titleHeadingContainer = titleHeadingContainer;
        this.titleIcon = titleIcon;
        this.titleText = titleText;
        this.titleTextContainer = titleTextContainer;
        this.trailingSpace = trailingSpace;
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
