/*
 * Declares what an activity-level component offers. By extending five view component interfaces it
 * can inject avatar, action bar, tab, scam popup and option row views. Its own methods add
 * injection for file preview screens and getters for shared services.
 */
package com.dalveren.app.activity;

import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.app.inappupdate.addon.ShopeeInAppUpdateProvider;
import com.dalveren.app.ui.actionbar.ActionBarView;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.ui.filepreview.FilePreviewActivity;
import com.dalveren.app.ui.filepreview.FilePreviewView;
import com.dalveren.app.ui.home.activity.ActivityItemBannerView;
import com.dalveren.app.ui.home.me.v3.OptionRow;
import com.dalveren.app.ui.product.scam.ScamPopupContainer;
import com.dalveren.app.util.Navigator;

/**
 * Component for Activity.
 */
public interface ActivityComponent extends AvatarView.Component,
                                           ActionBarView.Component,
                                           MaterialTabView.Component,
ScamPopupContainer.ScamPopupHost, OptionRow.Component {
    Navigator getAppUtil();

    /**
     * Inject methods fill the fields of an object that already exists rather than creating one.
     */
    void injectFilePreview(FilePreviewActivity activity);

    void injectFilePreviewView(FilePreviewView activity);

    void injectHomeActivity(ActivityItemBannerView view);

    ShopeeInAppUpdateProvider getInAppUpdateManager();

    PermissionsService getPermissionManager();
}
