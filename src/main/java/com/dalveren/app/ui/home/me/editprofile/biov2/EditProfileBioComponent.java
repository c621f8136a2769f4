package com.dalveren.app.ui.home.me.editprofile.biov2;

import android.content.res.Resources;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.domain.interactor.UpdateNickNameInteractor;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.Navigator;
import com.dalveren.navigator.ActivityNavigatorHandler;

/**
 * The graph of the profile field editor (EditNicknameFragment, started as
 * EditProfileBioActivityV2_): what the screen's presenter is built from, and the views it hosts.
 */
public interface EditProfileBioComponent extends MaterialTabView.Component, OptionRow.Component,
    AvatarView.Component, EditProfileBioView.BioViewInjector {

    Navigator getUtil();

    PermissionsService getPermissionsAddon();

    ShopeeInAppUpdateProvider getInAppUpdateAddon();

    void injectActionBar(ActionBarView actionBarView);

    void injectFilePreview(FilePreviewActivity filePreviewActivity);

    void injectFilePreviewDependencies(FilePreviewView filePreviewView);

    void injectScamView(ScamPopupContainer scamPopupContainer);

    UpdateNickNameInteractor nicknameInteractor();

    /** The editor's launch data (for the nickname, an EditNicknamePresenter.NicknameExtraData). */
    Parcelable extraData();

    ActivityNavigatorHandler navigator();

    Gson gson();

    Resources resource();

    SettingConfigStore settingConfigStore();

    void inject(EditNicknameFragment fragment);
}
