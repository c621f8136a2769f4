package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.pluginaccount.ui.editprofile.EditProfileItemView;

/**
 * Holds the views of the profile edit screen. The root is a ScrollView.
 */
public final class ProfileEditBinding {
    /**
     * Arguments bind by position. The numbered items are interleaved with image, divider and
     * container views. Most share the type EditProfileItemView, so passing two items in the wrong
     * order still compiles and binds the wrong view. Match the parameter order exactly.
     */
    public ProfileEditBinding(ScrollView rootView, EditProfileItemView item1, ImageView avatarImage, EditProfileItemView item2, EditProfileItemView item3, EditProfileItemView item4, ImageView coverImage, EditProfileItemView item5, View divider, EditProfileItemView item6, LinearLayout container, TextView textView, EditProfileItemView item7, EditProfileItemView item8, EditProfileItemView item9, EditProfileItemView item10, EditProfileItemView item11, EditProfileItemView item12) {
        this.root = rootView;
        this.item1 = item1;
        this.avatarImage = avatarImage;
        this.item2 = item2;
        this.item3 = item3;
        this.item4 = item4;
        this.coverImage = coverImage;
        this.item5 = item5;
        this.divider = divider;
        this.item6 = item6;
        this.container = container;
        this.item7 = item7;
        this.item8 = item8;
        this.item9 = item9;
        this.item10 = item10;
        this.item11 = item11;
        this.item12 = item12;
    }

    public final ScrollView root;

    public final EditProfileItemView item1;

    public final ImageView avatarImage;

    public final EditProfileItemView item2;

    public final EditProfileItemView item3;

    public final EditProfileItemView item4;

    public final ImageView coverImage;

    public final EditProfileItemView item5;

    public final View divider;

    public final EditProfileItemView item6;

    public final LinearLayout container;

    public final EditProfileItemView item7;

    public final EditProfileItemView item8;

    public final EditProfileItemView item9;

    public final EditProfileItemView item10;

    public final EditProfileItemView item11;

    public final EditProfileItemView item12;

}
