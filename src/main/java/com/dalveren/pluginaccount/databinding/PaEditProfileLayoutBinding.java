package com.dalveren.pluginaccount.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalveren.ar.R;
import com.dalveren.pluginaccount.ui.editprofile.EditProfileItemView;

/**
 * Holds the views of the profile edit screen. The root is a ScrollView.
 */
public final class PaEditProfileLayoutBinding {
    /**
     * Arguments bind by position. The items are interleaved with image, divider and
     * container views. Most share the type EditProfileItemView, so passing two items in the wrong
     * order still compiles and binds the wrong view. Match the parameter order exactly.
     */
    public PaEditProfileLayoutBinding(ScrollView rootView, EditProfileItemView authorizedAccountItem, ImageView avatar, EditProfileItemView bioItem, EditProfileItemView birthdayItem, EditProfileItemView changePasswordItem, ImageView coverView, EditProfileItemView cpfItem, View dividerChangePassword, EditProfileItemView dniItem, LinearLayout dummy, TextView textView, EditProfileItemView emailItem, EditProfileItemView genderItem, EditProfileItemView nickNameItem, EditProfileItemView phoneItem, EditProfileItemView socialItem, EditProfileItemView userNameItem, EditProfileItemView fullNameItem, EditProfileItemView paypalItem) {
        this.root = rootView;
        this.authorizedAccountItem = authorizedAccountItem;
        this.avatar = avatar;
        this.bioItem = bioItem;
        this.birthdayItem = birthdayItem;
        this.changePasswordItem = changePasswordItem;
        this.coverView = coverView;
        this.cpfItem = cpfItem;
        this.dividerChangePassword = dividerChangePassword;
        this.dniItem = dniItem;
        this.dummy = dummy;
        this.emailItem = emailItem;
        this.genderItem = genderItem;
        this.nickNameItem = nickNameItem;
        this.phoneItem = phoneItem;
        this.socialItem = socialItem;
        this.userNameItem = userNameItem;
        this.fullNameItem = fullNameItem;
        this.paypalItem = paypalItem;
    }

    public final ScrollView root;

    public final EditProfileItemView authorizedAccountItem;

    public final ImageView avatar;

    public final EditProfileItemView bioItem;

    public final EditProfileItemView birthdayItem;

    public final EditProfileItemView changePasswordItem;

    public final ImageView coverView;

    public final EditProfileItemView cpfItem;

    public final View dividerChangePassword;

    public final EditProfileItemView dniItem;

    public final LinearLayout dummy;

    public final EditProfileItemView emailItem;

    public final EditProfileItemView genderItem;

    public final EditProfileItemView nickNameItem;

    public final EditProfileItemView phoneItem;

    public final EditProfileItemView socialItem;

    public final EditProfileItemView userNameItem;

    public final EditProfileItemView fullNameItem;

    public final EditProfileItemView paypalItem;

    public static PaEditProfileLayoutBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.pa_edit_profile_layout, null, false);
        return new PaEditProfileLayoutBinding((ScrollView) view,
                view.findViewById(R.id.authorized_account_item), view.findViewById(R.id.avatar),
                view.findViewById(R.id.bio_item), view.findViewById(R.id.birthday_item),
                view.findViewById(R.id.change_password_item), view.findViewById(R.id.cover_view),
                view.findViewById(R.id.cpf_item), view.findViewById(R.id.divider_change_password),
                view.findViewById(R.id.dni_item), view.findViewById(R.id.dummy), null,
                view.findViewById(R.id.email_item), view.findViewById(R.id.gender_item),
                view.findViewById(R.id.nick_name_item), view.findViewById(R.id.phone_item),
                view.findViewById(R.id.social_item), view.findViewById(R.id.user_name_item),
                view.findViewById(R.id.full_name_item), view.findViewById(R.id.paypal_item));
    }
}
