/*
 * Binds the account settings screen's rows to their actions through the Android Annotations
 * notifier pattern. The constructor registers this view as a view-changed listener,
 * onFinishInflate fires the notifier once, and onViewChanged looks up each row by id and attaches
 * a click listener. Most rows navigate through the view's Navigator, by path, by activity class or
 * by a dedicated Navigator method. Many rows then log a click event with page type account_setting
 * and their own target type. Logout and account deletion open confirmation dialogs whose callbacks
 * carry the flow on.
 */
package com.dalveren.app.ui.myaccount.v3;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.tracking.trackingv3.model.Info;
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent;
import com.dalveren.app.tracking.trackingv3.model.UserActionV3;
import com.dalveren.app.ui.setting.SettingsHelper;
import com.dalveren.app.ui.setting.about.AboutActivity;
import com.dalveren.app.ui.switchaccount.SwitchAccountActivity_;
import com.dalveren.app.ui.webview.simpleweb.SimpleWebPageActivity_;
import com.dalveren.app.util.AppConstants;
import com.dalveren.android.pluginchat.constant.CommunityRulesConstants;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.RouteConstants;
import com.dalveren.app.util.product.ProductUploadCallback;
import com.dalveren.app.util.product.ProductUploadItem;
import com.dalveren.app.util.product.ProductUploader;
import com.dalveren.app.web.WebRegister;
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage;
import com.dalveren.ar.R;
import com.dalveren.navigator.Destination;
import com.dalveren.navigator.ActivityNavigatorHandler;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;
import java.util.Objects;

public final class MyAccountViewInjected extends AccountSettingsView implements HasViews, OnViewChangedListener {
    /**
     * Makes the binding in onFinishInflate run at most once per instance.
     */
    public boolean viewInjected = false;
    /**
     * This instance's own notifier, which receives the registration made in the constructor, so
     * notifyViewChanged reaches this object's onViewChanged.
     */
    public final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

    public MyAccountViewInjected(Context context) {
        super(context);
        // Registers this view with its own notifier, then restores the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
        // The static register call adds the listener to whichever notifier is current, which is
        // why the constructor swaps this instance's notifier in first. Restoring the previous
        // notifier afterwards keeps later registrations out of this instance's notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The listeners are attached before the superclass's onFinishInflate runs.
        if (!this.viewInjected) {
            this.viewInjected = true;
            this.viewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override // org.androidannotations.api.view.OnViewChangedListener
    public void onViewChanged(HasViews hasViews) {
        // All rows are looked up first and each is bound only if found, so a layout that lacks a
        // row leaves that row without a listener rather than failing.
        View btnProfile = hasViews.internalFindViewById(R.id.btnProfile);
        View btnEditAddress = hasViews.internalFindViewById(R.id.btnEditAddress);
        View btnBankAndCard = hasViews.internalFindViewById(R.id.btnBankAndCard);
        View myEReceipt = hasViews.internalFindViewById(R.id.myEReceipt);
        View btnChatSetting = hasViews.internalFindViewById(R.id.btnChatSetting);
        View btnNotificationBatchSettings = hasViews.internalFindViewById(R.id.btnNotificationBatchSettings);
        View btnPrivacySettings = hasViews.internalFindViewById(R.id.btnPrivacySettings);
        View btnCookiePrefsSettings = hasViews.internalFindViewById(R.id.btnCookiePrefsSettings);
        View btnBlockedUser = hasViews.internalFindViewById(R.id.btnBlockedUser);
        View btnLanguageSettings = hasViews.internalFindViewById(R.id.btnLanguageSettings);
        View btnHelperCenter = hasViews.internalFindViewById(R.id.btnHelperCenter);
        View btnTipsAndTricks = hasViews.internalFindViewById(R.id.btnTipsAndTricks);
        View btnCommunityRules = hasViews.internalFindViewById(R.id.btnCommunityRules);
        View btnShopeePolicies = hasViews.internalFindViewById(R.id.btnShopeePolicies);
        View btnGooglePlay = hasViews.internalFindViewById(R.id.btnGooglePlay);
        View btnSwitchAccount = hasViews.internalFindViewById(R.id.btnSwitchAccount);
        View btnLogout = hasViews.internalFindViewById(R.id.btnLogout);
        View btnRequestAccountDeletion = hasViews.internalFindViewById(R.id.btnRequestAccountDeletion);
        View btnAbout = hasViews.internalFindViewById(R.id.btnAbout);
        if (btnProfile != null) {
            btnProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSettingsView accountSettingsView = MyAccountViewInjected.this;
                    // The React Native account-security module opens only when React Native is
                    // enabled and the feature toggle is on. If either check is false, the native
                    // edit-profile screen opens instead.
                    if (accountSettingsView.getRnConfigProvider().isRnEnabled() && accountSettingsView.getFeatureToggleManager().isEnabled("31f4a3475ca21613dca11c2af4d5eec4cd29f924d23595a81c796c67ab768e0a", null)) {
                        accountSettingsView.getMNavigator().openReactModule("@shopee-rn/account-security/ACCOUNT_SECURITY", 0, null, "native", 0);
                    } else {
                        accountSettingsView.getMNavigator().openEditProfile();
                    }
                }
            });
        }
        if (btnEditAddress != null) {
            btnEditAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    // Address, e-receipt, chat, notification, blocked-user and language rows all
                    // use the same handler.prepare call with a path string. Destination.fromPath
                    // turns each string into the destination.
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("rn/@shopee-rn/address/TRANSFER"));
                }
            });
        }
        if (btnBankAndCard != null) {
            btnBankAndCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    ActivityNavigatorHandler handler = mNavigator.handler;
                    Activity activity = mNavigator.activity;
                    List<String> routes = RouteConstants.ROUTES;
                    // The bank and card row is sent to a web address instead of an in-app route,
                    // through the same prepare call.
                    handler.prepare(activity, Destination.fromPath("https://mall.shop.example/buyer/wallet/"));
                }
            });
        }
        if (myEReceipt != null) {
            myEReceipt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("rn/E_RECEIPT_SETTINGS"));
                }
            });
        }
        if (btnChatSetting != null) {
            btnChatSetting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("n/CHAT_SETTINGS"));
                }
            });
        }
        if (btnNotificationBatchSettings != null) {
            btnNotificationBatchSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("n/NOTIFICATION_SETTINGS"));
                }
            });
        }
        if (btnPrivacySettings != null) {
            btnPrivacySettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Privacy settings uses a dedicated Navigator method instead of a path.
                    MyAccountViewInjected.this.getMNavigator().goToPrivacySettings();
                }
            });
        }
        if (btnCookiePrefsSettings != null) {
            btnCookiePrefsSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cookie preferences page is the React Native COOKIE_SETTING module.
                    MyAccountViewInjected.this.getMNavigator().openReactNativePage("@shopee-rn/gdpr-cookie-setting/COOKIE_SETTING", null, "account_settings");
                }
            });
        }
        if (btnBlockedUser != null) {
            btnBlockedUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("n/BLOCKED_USERS"));
                }
            });
        }
        if (btnLanguageSettings != null) {
            btnLanguageSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromPath("n/PLUGIN_LANGUAGE_SETTING_PAGE"));
                    // Navigation starts before the click is logged. The event has page type
                    // account_setting, operation click and target type language, and the help,
                    // tips, community, policies, rate and about rows follow the same pattern with
                    // their own target types.
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("language" != null) {
                        builder.withTargetType("language");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnHelperCenter != null) {
            btnHelperCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The help center is told that it was opened from account_setting.
                    MyAccountViewInjected.this.getMNavigator().openHelpCenter("account_setting");
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("help_center" != null) {
                        builder.withTargetType("help_center");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnTipsAndTricks != null) {
            btnTipsAndTricks.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    Objects.requireNonNull(mNavigator);
                    // The tips page opens in the simple web page activity with a JSON object as
                    // data. Its navbar property holds the NavbarMessage serialized to a JSON
                    // string and titled from the tips-and-tricks string resource. Its url property
                    // holds the tips URL.
                    NavbarMessage message = new NavbarMessage();
                    message.setTitle(AppKitTools.getString(R.string.sp_tip_n_trick));
                    JsonObject object = new JsonObject();
                    object.addProperty("navbar", WebRegister.GSON.toJson(message));
                    object.addProperty("url", AppConstants.TIPS_AND_TRICKS_URL);
                    mNavigator.handler.navigateWithData(mNavigator.activity, Destination.fromActivity(SimpleWebPageActivity_.class), object);
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("tips_and_tricks" != null) {
                        builder.withTargetType("tips_and_tricks");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnCommunityRules != null) {
            btnCommunityRules.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountViewInjected.this.getMNavigator().goToWebPage(CommunityRulesConstants.communityRulesUrl);
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("community_rules" != null) {
                        builder.withTargetType("community_rules");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnShopeePolicies != null) {
            btnShopeePolicies.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    Objects.requireNonNull(mNavigator);
                    NavbarMessage message = new NavbarMessage();
                    message.setTitle(AppKitTools.getString(R.string.sp_help_centre));
                    String helpUrl = AppConstants.HELP_URL;
                    JsonObject object = new JsonObject();
                    // Unlike the tips row, the navbar message is added as a JSON tree under the
                    // key navBar with a capital B, and no url property is set, because the
                    // destination path itself is the page.
                    JsonElement element = WebRegister.GSON.toJsonTree(message);
                    object.add("navBar", element);
                    mNavigator.handler.navigateWithData(mNavigator.activity,
                            Destination.fromPath("https://help.shop.example/portal/category/79-General/363-Politicas-Tienda?page=1"),
                            object);
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("shopee_policies" != null) {
                        builder.withTargetType("shopee_policies");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnGooglePlay != null) {
            btnGooglePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSettingsView accountSettingsView = MyAccountViewInjected.this;
                    // Rating needs the hosting activity, so it is passed along with the call.
                    accountSettingsView.getMNavigator().rateApp(accountSettingsView.getMActivity());
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("rate_shopee" != null) {
                        builder.withTargetType("rate_shopee");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
        if (btnSwitchAccount != null) {
            btnSwitchAccount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountSettingsView accountSettingsView = MyAccountViewInjected.this;
                    Objects.requireNonNull(accountSettingsView);
                    // This event sets only target and page type, and Info.Companion.click builds
                    // the final Info. Here tracking is logged before navigation, the reverse of
                    // the other tracked rows.
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder()
                            .withTargetType("switch_account_button").withPageType("account_setting");
                    UserActionV3.Companion.create(new TrackingEvent(Info.Companion.click(builder, null))).log();
                    Navigator mNavigator = accountSettingsView.getMNavigator();
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromActivity(SwitchAccountActivity_.class));
                }
            });
        }
        if (btnLogout != null) {
            btnLogout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountViewInjected myAccountViewInjected = MyAccountViewInjected.this;
                    Objects.requireNonNull(myAccountViewInjected);
                    // The click event uses the same target type as the impression logged by
                    // ImpressionTrackingListener, with operation click.
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting");
                    builder.withOperation("click");
                    builder.withTargetType("logout_button");
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                    ProductUploader mUploader = myAccountViewInjected.getMUploader();
                    Pair pair;
                    // The current item and its uploads entry are read under the uploader's lock,
                    // so both come from one state of the uploader. The pair stays null when no
                    // item is current.
                    synchronized (mUploader) {
                        ProductUploadItem currentItem = mUploader.getCurrentItem();
                        if (currentItem != null) {
                            pair = mUploader.uploads.get(currentItem.id);
                        } else {
                            pair = null;
                        }
                    }
                    if (pair != null) {
                        Objects.requireNonNull((ProductUploadCallback) pair.second);
                    }
                    // The dialog-shown event is recorded before the dialog opens.
                    // LogoutCancelListener or LogoutDialogCallback later reports the cancel or the
                    // confirmation.
                    SettingsHelper.onLogoutDialogShown();
                    // The titled dialog shows the logout confirmation text with no and yes labels.
                    // LogoutDialogCallback receives this view so it can show progress and call
                    // logout.
                    AppUtils.showTitledDialog(myAccountViewInjected.getContext(), R.string.sp_logout_confirmation, R.string.sp_label_no, R.string.sp_label_yes, new LogoutDialogCallback(myAccountViewInjected), new LogoutCancelListener());
                }
            });
        }
        if (btnRequestAccountDeletion != null) {
            btnRequestAccountDeletion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MyAccountViewInjected myAccountViewInjected = MyAccountViewInjected.this;
                    // A warning dialog with cancel and OK labels is shown, and
                    // DeleteAccountDialogCallback, built with this view, continues the deletion
                    // flow. Unlike most rows, no tracking event is logged.
                    AppUtils.createDialogFromResIdsFull(myAccountViewInjected.getContext(), 0, R.string.sp_account_deletion_warning, R.string.sp_label_cancel, R.string.sp_label_ok, new DeleteAccountDialogCallback(myAccountViewInjected), false);
                }
            });
        }
        if (btnAbout != null) {
            btnAbout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Navigator mNavigator = MyAccountViewInjected.this.getMNavigator();
                    // About opens its activity by class. UpdateBadgeListener marks this same row
                    // when an update is available.
                    mNavigator.handler.prepare(mNavigator.activity, Destination.fromActivity(AboutActivity.class));
                    Info.InfoBuilder builder = Info.InfoBuilder.Companion.builder().withPageType("account_setting").withOperation("click");
                    if ("about" != null) {
                        builder.withTargetType("about");
                    }
                    UserActionV3.Companion.create(new TrackingEvent(builder.build())).log();
                }
            });
        }
    }
}
