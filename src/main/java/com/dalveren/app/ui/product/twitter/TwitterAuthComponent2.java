package com.dalveren.app.ui.product.twitter;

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
 * The Twitter sign-in page's graph as its views see it: the shared view injections plus the
 * page's navigator, permissions and in-app update add-on. TwitterAuthComponent implements it.
 */
public interface TwitterAuthComponent2 extends AvatarView.Component, ActionBarView.Component,
        MaterialTabView.Component, ScamPopupContainer.ScamPopupHost, OptionRow.Component {
    Navigator getAppUtil();

    void injectFilePreview(FilePreviewActivity activity);

    void injectFilePreviewView(FilePreviewView view);

    ShopeeInAppUpdateProvider inAppUpdateAddon();

    PermissionsService getPermissionManager();
}
