package com.dalveren.app.ui.home.me.editprofile;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.editprofile.bio.BioEditActivity;
import com.dalveren.app.ui.home.me.editprofile.bio.BioEditView;
import com.dalveren.app.ui.home.me.editprofile.biov2.EditProfileBioView;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameActivity;
import com.dalveren.app.ui.home.me.editprofile.username.UsernameView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.Navigator;

/**
 * The edit-profile screens' component (EditProfileComponentImpl): injects the profile, username
 * and bio screens and the views they host, for one activity.
 */
public interface EditProfileComponent {

    void injectEditProfileView(EditProfileBaseActivity view);

    void injectUsernameView(UsernameActivity activity);

    void injectUsernamePresenter(UsernameView usernameView);

    void injectFilePreviewPresenter(FilePreviewView filePreviewView);

    Navigator getToastHelper();

    PermissionsService permissionManager();

    ShopeeInAppUpdateProvider inAppUpdateAddon();

    void injectFilePreviewView(FilePreviewActivity activity);

    void injectEditProfileFragment(EditProfileFragment editProfileFragment);

    void injectAvatarView(AvatarView avatarView);

    void injectOptionRow(OptionRow optionRow);

    void injectMaterialTabView(MaterialTabView materialTabView);

    void injectBioView(BioEditActivity activity);

    void injectBioEditView(BioEditView bioEditView);

    void injectBioV2View(EditProfileBioView editProfileBioView);

    void injectActionBar(ActionBarView actionBarView);

    void injectScamView(ScamPopupContainer scamPopupContainer);
}
