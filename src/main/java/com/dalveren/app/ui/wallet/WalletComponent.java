package com.dalveren.app.ui.wallet;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.Navigator;

/**
 * The activity-scoped graph of the wallet confirmation screen. Views built with the activity read
 * it through ValueProvider and inject themselves; the wallet view does so as an Injector.
 */
public interface WalletComponent extends ConfirmActiveWalletView.Injector {

  Navigator getAppUtil();

  PermissionsService getPermissions();

  ShopeeInAppUpdateProvider getInAppUpdateAddon();

  void injectAvatarView(AvatarView avatarView);

  void injectActionBar(ActionBarView actionBarView);

  void injectOptionRow(OptionRow optionRow);

  void injectFilePreview(FilePreviewActivity filePreviewActivity);

  void injectScamView(ScamPopupContainer scamView);

  void injectFilePreviewPresenter(FilePreviewView filePreviewView);

  void injectMaterialTabView(MaterialTabView materialTabView);

  void injectWalletView(ConfirmActiveWalletView confirmActiveWalletView);

  @Override
  default void inject(ConfirmActiveWalletView view) {
    injectWalletView(view);
  }
}
