/*
 * Network-bus subscriber for the privacy settings screen. Each EventListener2 field handles one
 * named event, and register and unregister attach or detach all ten as a matched set. Handlers act
 * through the presenter passed to the constructor, casting presenter.data to PrivacySettingView to
 * hide the loading dialog, show error snackbars or set rows. A user-info load chains into a
 * one-time shop-info request. A fetched shop, a user-info error and a set-user-info error each
 * call presenter.requestUserInfo again. Row updates detach click listeners before setChecked and
 * reattach them afterwards.
 */
package com.dalveren.app.ui.setting.privacy;

import android.text.TextUtils;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.data.viewmodel.ShopDetail;
import com.dalveren.app.network.http.data.user.Consent;
import com.dalveren.app.network.http.data.user.GetPdpaConsentResponse;
import com.dalveren.app.network.http.data.user.PdpaConsentType;
import com.dalveren.app.network.http.data.user.SetPdpaConsentResponse;
import com.dalveren.app.network.processors.data.ResponseCommonData;
import com.dalveren.app.network.request.GetShopInfoRequest;
import com.dalveren.app.util.friends.FriendsManager;

import java.util.List;
import java.util.Objects;

public final class PrivacyEventSubscriber implements EventHandler {
    public final PrivacyPresenter presenter;
    /**
     * Set by the first GET_USER_INFO_LOAD event and never cleared, so later load events on this
     * instance send no further shop-info request.
     */
    private boolean shopInfoRequested;
    public final EventListener2 privacyFetchFailedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The payload must be an Integer error code: a null payload throws on unboxing and
            // another type throws on the cast. getErrorMessage picks the text, so -100 gives the
            // network error string.
            int intValue = ((Integer) busEvent.data).intValue();
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            AppUtils.showSnackbar((PrivacySettingView) privacyPresenter.data, privacyPresenter.getErrorMessage(intValue), -1);
        }
    };
    public final EventListener2 userInfoLoadListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // Whatever the payload holds, the first user info load triggers a shop-info request
            // for the current shop.
            List list = (List) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            Objects.requireNonNull(privacyPresenter);
            if (PrivacyEventSubscriber.this.shopInfoRequested) {
                return;
            }
            PrivacyEventSubscriber.this.shopInfoRequested = true;
            // The shop id comes from the presenter's UserInfo and not from the event list, which
            // is only cast.
            new GetShopInfoRequest().send(privacyPresenter.userInfo.getShopId());
        }
    };
    public final EventListener2 shopInfoListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The ShopDetail payload is only cast. Any successful shop fetch leads to a new
            // user-info request, which hides the loading state and runs the friend-info
            // interactor.
            ShopDetail shopDetail = (ShopDetail) busEvent.data;
            PrivacyEventSubscriber.this.presenter.requestUserInfo();
        }
    };
    public final EventListener2 userInfoErrorListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // Shows the mapped error, then requests the user info again. Each further
            // GET_USER_INFO_ERROR event triggers another request.
            int intValue = ((Integer) busEvent.data).intValue();
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            AppUtils.showSnackbar((PrivacySettingView) privacyPresenter.data, privacyPresenter.getErrorMessage(intValue), -1);
            privacyPresenter.requestUserInfo();
        }
    };
    public final EventListener2 privacyFetchSucceededListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            UserPrivacySetting userPrivacySetting = (UserPrivacySetting) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            PrivacySettingView privacySettingView = (PrivacySettingView) privacyPresenter.data;
            // All four rows lose their click listeners before the server values are applied, so
            // the setChecked calls run with no click listener attached. bindClickListeners at the
            // end puts the listeners back.
            privacySettingView.activitySetting.setOnClickListener(null);
            privacySettingView.likesSetting.setOnClickListener(null);
            privacySettingView.invisibleToContactsSetting.setOnClickListener(null);
            privacySettingView.phoneSetting.setOnClickListener(null);
            privacySettingView.activitySetting.setChecked(userPrivacySetting.isFeedsPrivate);
            privacySettingView.likesSetting.setChecked(userPrivacySetting.isLikesPrivate);
            privacySettingView.invisibleToContactsSetting.setChecked(userPrivacySetting.isInvisibleToContact);
            // The phone row takes the server value only when the contact-list flag is on.
            // Otherwise it keeps its current checked state.
            if (FriendsManager.instance.isFriendsContactListEnabled2()) {
                privacySettingView.phoneSetting.setChecked(userPrivacySetting.isPhonePrivate);
            }
            privacySettingView.bindClickListeners();
        }
    };
    public final EventListener2 pdpaSetSucceededListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            // The payload is the Boolean consent value that was just saved. It becomes the
            // share-affiliates row state, with shareAffiliatesListener detached around setChecked
            // in the same way as the privacy rows.
            boolean booleanValue = ((Boolean) busEvent.data).booleanValue();
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            PrivacySettingView privacySettingView = (PrivacySettingView) privacyPresenter.data;
            privacySettingView.shareAffiliatesSetting.setOnClickListener(null);
            privacySettingView.shareAffiliatesSetting.setChecked(booleanValue);
            privacySettingView.shareAffiliatesSetting.setOnClickListener(privacySettingView.shareAffiliatesListener);
        }
    };
    public final EventListener2 pdpaSetFailedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            SetPdpaConsentResponse setPdpaConsentResponse = (SetPdpaConsentResponse) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            int i = -1;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            // A non-empty errorMsg is used as is. Otherwise errorCode goes through
            // getErrorMessage, with -1 when errorCode is null. For example, an empty errorMsg with
            // errorCode -100 shows the network error, and with both missing the unknown error is
            // shown.
            String str = setPdpaConsentResponse.errorMsg;
            if (!TextUtils.isEmpty(str)) {
                str = setPdpaConsentResponse.errorMsg;
            } else {
                Integer num = setPdpaConsentResponse.errorCode;
                if (num != null) {
                    i = num.intValue();
                }
                str = privacyPresenter.getErrorMessage(i);
            }
            AppUtils.showSnackbar((PrivacySettingView) privacyPresenter.data, str, -1);
        }
    };
    public final EventListener2 pdpaGetSucceededListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            GetPdpaConsentResponse getPdpaConsentResponse = (GetPdpaConsentResponse) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            // Only a consent whose type equals TYPE_TH_CONSENT updates the row. A null consent or
            // any other type leaves the row untouched; only the loading dialog is hidden.
            if (getPdpaConsentResponse.getPdpaConsent().getConsent() != null) {
                Consent consent = getPdpaConsentResponse.getPdpaConsent().getConsent();
                if (consent.getType().intValue() == PdpaConsentType.TYPE_TH_CONSENT.getValue()) {
                    // Visibility 0 is View.VISIBLE and 8 is View.GONE, so the share-affiliates row
                    // shows only when isArRegion returns true. Its checked state is set in either
                    // case.
                    if (((PrivacySettingView) privacyPresenter.data).isArRegion()) {
                        ((PrivacySettingView) privacyPresenter.data).shareAffiliatesSetting.setVisibility(0);
                    } else {
                        ((PrivacySettingView) privacyPresenter.data).shareAffiliatesSetting.setVisibility(8);
                    }
                    PrivacySettingView privacySettingView = (PrivacySettingView) privacyPresenter.data;
                    boolean status = consent.getStatus();
                    privacySettingView.shareAffiliatesSetting.setOnClickListener(null);
                    privacySettingView.shareAffiliatesSetting.setChecked(status);
                    privacySettingView.shareAffiliatesSetting.setOnClickListener(privacySettingView.shareAffiliatesListener);
                }
            }
        }
    };
    public final EventListener2 pdpaGetFailedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            GetPdpaConsentResponse getPdpaConsentResponse = (GetPdpaConsentResponse) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            int i = -1;
            ((PrivacySettingView) privacyPresenter.data).loadingDialog.hide();
            // Uses the same message rule as pdpaSetFailedListener, applied to the
            // GetPdpaConsentResponse payload: errorMsg first, then the mapped errorCode, with -1
            // when it is null.
            String str = getPdpaConsentResponse.errorMsg;
            if (!TextUtils.isEmpty(str)) {
                str = getPdpaConsentResponse.errorMsg;
            } else {
                Integer num = getPdpaConsentResponse.errorCode;
                if (num != null) {
                    i = num.intValue();
                }
                str = privacyPresenter.getErrorMessage(i);
            }
            AppUtils.showSnackbar((PrivacySettingView) privacyPresenter.data, str, -1);
        }
    };
    public final EventListener2 setUserInfoErrorListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent busEvent) {
            ResponseCommonData responseCommonData = (ResponseCommonData) busEvent.data;
            PrivacyPresenter privacyPresenter = PrivacyEventSubscriber.this.presenter;
            Objects.requireNonNull(privacyPresenter);
            // A non-empty errorMessage is used first. Otherwise errorCode goes straight to
            // getErrorMessage, with no null default as in the PDPA handlers. After the snackbar,
            // requestUserInfo runs the friend-info interactor again.
            String str = !TextUtils.isEmpty(responseCommonData.errorMessage) ? responseCommonData.errorMessage : privacyPresenter.getErrorMessage(responseCommonData.errorCode);
            AppUtils.showSnackbar((PrivacySettingView) privacyPresenter.data, str, -1);
            privacyPresenter.requestUserInfo();
        }
    };

    public PrivacyEventSubscriber(PrivacyPresenter privacyPresenter) {
        this.presenter = privacyPresenter;
    }

    @Override
    public void register() {
        // All ten listeners go on NETWORK_BUS under fixed event names. unregister must repeat each
        // name, listener and bus exactly, so any listener added here needs a matching line there.
        EventBus.register("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SHOP_INFO_FETCHED", this.shopInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_PRIVACY_FETCH_SUCCEEDED", this.privacyFetchSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("USER_PRIVACY_FETCH_FAILED", this.privacyFetchFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PDPA_SET_SUCCESS", this.pdpaSetSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PDPA_SET_FAILED", this.pdpaSetFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PDPA_GET_SUCCESS", this.pdpaGetSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("PDPA_GET_FAILED", this.pdpaGetFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.register("SET_USER_INFO_ERROR", this.setUserInfoErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unregister("GET_USER_INFO_LOAD", this.userInfoLoadListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SHOP_INFO_FETCHED", this.shopInfoListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("GET_USER_INFO_ERROR", this.userInfoErrorListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_PRIVACY_FETCH_SUCCEEDED", this.privacyFetchSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("USER_PRIVACY_FETCH_FAILED", this.privacyFetchFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PDPA_SET_SUCCESS", this.pdpaSetSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PDPA_SET_FAILED", this.pdpaSetFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PDPA_GET_SUCCESS", this.pdpaGetSucceededListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("PDPA_GET_FAILED", this.pdpaGetFailedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("SET_USER_INFO_ERROR", this.setUserInfoErrorListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * The UI-bus hooks are empty, so this subscriber does nothing on the UI bus.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
