package com.dalveren.app.ui.product.add;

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
 * The add-product (page selection) screens' graph as BaseProductAddActivity hands it to its views:
 * the shared view injections plus navigator, permissions and in-app update. DaggerAddProductComponent
 * implements it.
 */
public interface AddProductComponent extends AvatarView.Component, ActionBarView.Component,
        MaterialTabView.Component, ScamPopupContainer.ScamPopupHost, OptionRow.Component {
    Navigator getAppUtil();

    void injectFilePreview(FilePreviewActivity activity);

    void injectFilePreviewView(FilePreviewView view);

    ShopeeInAppUpdateProvider getInAppUpdateManager();

    PermissionsService getPermissionManager();
}
