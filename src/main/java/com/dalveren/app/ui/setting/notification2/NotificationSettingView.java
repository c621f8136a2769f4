/*
 * Push-notification settings view whose fields are injected from the SettingComponent its context
 * provides. refreshToggles copies the loaded UserInfo into the toggles: when all notifications are
 * off, only the content container is hidden; when they are on, the container and most toggles are
 * shown and each listed toggle's checked state is set. updateSelectionSection decides on the
 * push-sound toggle and the sound-choice row using the caller's flag, a feature flag, the device
 * notification setting and the sound store. onSoundToggled keeps the sound-choice row tied to the
 * sound switch.
 */
package com.dalveren.app.ui.setting.notification2;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.store.NotificationSoundStore;
import com.dalveren.app.data.store.RegionConfig;
import com.dalveren.app.data.store.SettingConfigStore;
import com.dalveren.app.pushnotification.ShopeeNotificationSound;
import com.dalveren.app.ui.base.DestroyableController;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.ui.setting.SettingComponent;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.FeatureToggleManager;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.client.ClientApiFactory;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;

public class NotificationSettingView extends LinearLayout implements DestroyableController {
    public Activity activity;
    public FeatureToggleManager appPrefs;
    public SettingCellView allNotiToggle;
    public SettingCellView chatToggle;
    public View contentView;
    public SettingCellView feedCommentToggle;
    public SettingCellView feedLikedToggle;
    public SettingCellView feedMentionedToggle;
    public ActivityScope helper;
    public NotificationSoundStore notificationSoundStore;
    public SettingCellView otherToggle;
    public SettingCellView outOfStockToggle;
    public SettingCellView personalContentToggle;
    public LoadingOverlay progressDialog;
    public SettingCellView promotionToggle;
    public SettingCellView pushNotiToggle;
    public SettingCellView ratingToggle;
    public RegionConfig regionConfig;
    public TextView sectionTitleView;
    public SettingCellView serviceToggle;
    public SettingWithSelectionItemView settingItem;
    public SettingConfigStore settingStore;
    public SettingCellView shopAccessoryToggle;
    public SettingCellView smartNotiToggle;
    public SettingCellView walletToggle;
    public NotificationSettingPresenter presenter;
    public boolean loaded = false;
    /**
     * Filled in by the presenter from a matching SET_USER_INFO event; refreshToggles reads it and
     * fails if it is still null.
     */
    public UserInfo userInfo;

    @Override
    public void onDestroy() {
    }

    public void updateSelectionSection(boolean visible) {
        boolean pushEnabled;
        // Visibility for pushNotiToggle: 8 is GONE, and it becomes 0 (VISIBLE) only when push is
        // enabled.
        int i = 8;
        if (visible) {
            boolean isNotificationEnabled = AppUtils.isNotificationEnabled();
            // Push counts as enabled only when the feature flag is on and AppUtils reports that
            // notifications are enabled.
            if (!this.appPrefs.isEnabledWithDefault("10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90", null) || !isNotificationEnabled) {
                pushEnabled = false;
            } else {
                pushEnabled = true;
            }
            // Example: flag on, notifications on and sound store off give pushEnabled true and
            // visible false, so the sound row is hidden but the toggle is shown.
            if (!pushEnabled || !this.notificationSoundStore.isNotificationSoundEnabled()) {
                visible = false;
            }
            this.settingItem.setVisibility(visible ? 0 : 8);
            ShopeeNotificationSound sound = AppKitTools.getDefaultNotification();
            // With no default sound, or a sound without a display name, the selection text is left
            // empty.
            String displayNameForLocale = sound != null ? sound.getDisplayNameForLocale() : null;
            if (displayNameForLocale == null) {
                displayNameForLocale = "";
            }
            this.settingItem.setSelectionText(displayNameForLocale);
            SettingCellView toggle = this.pushNotiToggle;
            if (pushEnabled) {
                i = 0;
            }
            toggle.setVisibility(i);
            return;
        }
        // The caller asked to hide the section, so both the toggle and the sound row are hidden.
        this.pushNotiToggle.setVisibility(8);
        this.settingItem.setVisibility(8);
    }

    /** The sound switch was flipped: the sound choice shows only while sound is on. */
    public void onSoundToggled() {
        this.settingItem.setVisibility(this.pushNotiToggle.isChecked() ? 0 : 8);
    }

    public void dismissProgress() {
        // Passes a null message to the overlay's showWithMessage.
        this.progressDialog.showWithMessage(null);
    }

    @Override
    public void onAttach() {
        // Re-evaluates the sound section through the presenter's config check each time the view
        // is attached.
        this.presenter.updateSwitchVisibility();
    }

    @Override
    public void onDetach() {
    }

    public void refreshToggles() {
        this.allNotiToggle.setChecked(this.userInfo.isAllNotiOn());
        if (this.allNotiToggle.isChecked()) {
            this.contentView.setVisibility(0);
            // The sound section's visibility is recomputed whenever the container is shown.
            this.presenter.updateSwitchVisibility();
            // Reads the shared instance; the value itself is not used.
            ClientApiFactory.BusinessAccountInfo businessAccountInfo = ClientApiFactory.BusinessAccountInfo.INSTANCE;
            this.chatToggle.setVisibility(0);
            this.serviceToggle.setVisibility(0);
            this.shopAccessoryToggle.setVisibility(0);
            this.outOfStockToggle.setVisibility(0);
            this.promotionToggle.setVisibility(0);
            this.personalContentToggle.setVisibility(0);
            this.ratingToggle.setVisibility(0);
            this.feedCommentToggle.setVisibility(0);
            this.feedLikedToggle.setVisibility(0);
            this.feedMentionedToggle.setVisibility(0);
            this.sectionTitleView.setVisibility(0);
            this.chatToggle.setChecked(this.userInfo.isChatNotiOn());
            this.serviceToggle.setChecked(this.userInfo.isActionRequiredNotiOn());
            this.shopAccessoryToggle.setChecked(this.userInfo.isActivityNotiOn());
            this.outOfStockToggle.setChecked(this.userInfo.isOOSNotiOn());
            // smartNotiToggle and walletToggle get their checked state here, but this method
            // leaves their visibility unchanged.
            this.smartNotiToggle.setChecked(this.userInfo.isSmartNotiOn());
            this.promotionToggle.setChecked(this.userInfo.isShopeePromotionNotiOn());
            this.personalContentToggle.setChecked(this.userInfo.isPersonalContentNotiOn());
            this.ratingToggle.setChecked(this.userInfo.isNotiRatingOn());
            this.walletToggle.setChecked(this.userInfo.isWalletNotiOn());
            this.feedCommentToggle.setChecked(this.userInfo.isFeedCommentNotiOn());
            this.feedLikedToggle.setChecked(this.userInfo.isFeedLikedNotiOn());
            this.feedMentionedToggle.setChecked(this.userInfo.isFeedMentionedNotiOn());
            return;
        }
        // With all notifications off, the individual toggles keep their previous checked states;
        // only the container is hidden.
        this.contentView.setVisibility(8);
    }

    public NotificationSettingView(Context context) {
        super(context);
        ((SettingComponent) ((ValueProvider) context).get()).injectNotificationSettingView(this);
        setOrientation(1);
    }
}
