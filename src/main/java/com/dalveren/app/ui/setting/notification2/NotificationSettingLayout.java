/*
 * Drives a notification settings screen whose views come from AndroidAnnotations: the constructor
 * registers this view on its own notifier, onFinishInflate inflates the layout and fires the
 * notifier, and onViewChanged binds every child view, wires click handlers, connects the presenter
 * and sets the initial visibility. Most toggles follow one path: read the cell's checked state,
 * copy the user id and pnOption from the stored userInfo into a fresh UserInfo, set one flag,
 * store a NotificationSettingRequest on the presenter and send it. The sound toggle schedules an
 * interactor request instead, and the sound-type row opens NotificationSoundsActivity_. The
 * inherited loaded flag makes every handler a no-op until binding has finished.
 */
package com.dalveren.app.ui.setting.notification2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.dalveren.app.domain.interactor.base.BaseInteractor;
import com.dalveren.app.domain.interactor.setting.SoundNotificationSettingInteractor;
import com.dalveren.app.network.request.NotificationSettingRequest;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.app.ui.setting.notificationsound.NotificationSoundsActivity_;
import com.dalveren.ar.R;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.ixtefen.android.appkit.tools.AppKitTools;

import java.util.Objects;

/**
 * Concrete view for the notification settings screen; the state it reads (presenter, userInfo,
 * loaded, helper, settingStore, regionConfig, activity and the cell fields) belongs to
 * NotificationSettingView, and this class only inflates the layout and binds it.
 */
public final class NotificationSettingLayout extends NotificationSettingView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {
    /**
     * Latch set on the first onFinishInflate; if it were missing, a second call would inflate the
     * layout into this view again and add a second set of children.
     */
    public boolean inflated = false;
    /**
     * Per-instance notifier whose only listener is this view, registered in the constructor;
     * notifyViewChanged on it calls onViewChanged with this view as the HasViews source.
     */
    public final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public NotificationSettingLayout(Context context) {
        super(context);
        // replaceNotifier swaps the shared current notifier and returns the old one, so the
        // register call below adds this view to viewNotifier alone rather than to whatever
        // notifier an enclosing component is filling.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Restoring the previous notifier must follow registration; without it, later
        // registrations made by other components would land in this view's notifier.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup hook required by HasViews; since onViewChanged receives this view, every lookup
        // searches only this layout's subtree and yields null for an id it does not contain.
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Inflation must come before viewNotifier.notifyViewChanged(this), so the child views exist when the
        // notifier runs. super.onFinishInflate still runs on every call, not only the first.
        if (!this.inflated) {
            this.inflated = true;
            // Inflating with this as root attaches the layout's children directly under this
            // LinearLayout, so the id lookups in onViewChanged can find them.
            LinearLayout.inflate(getContext(), R.layout.notification_setting_layout2, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        // Each lookup is cast to the type the field expects; an id present in the layout with a
        // different view type throws ClassCastException here, while an absent id leaves the field
        // null.
        this.contentView = hasViews.internalFindViewById(R.id.container);
        this.allNotiToggle = (SettingCellView) hasViews.internalFindViewById(R.id.allow_setting);
        this.pushNotiToggle = (SettingCellView) hasViews.internalFindViewById(R.id.sound_setting);
        this.settingItem = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.sound_type);
        this.smartNotiToggle = (SettingCellView) hasViews.internalFindViewById(R.id.grouped_notification_setting);
        this.serviceToggle = (SettingCellView) hasViews.internalFindViewById(R.id.order_update_notification);
        this.outOfStockToggle = (SettingCellView) hasViews.internalFindViewById(R.id.list_update_notification);
        this.chatToggle = (SettingCellView) hasViews.internalFindViewById(R.id.chat_notification);
        this.shopAccessoryToggle = (SettingCellView) hasViews.internalFindViewById(R.id.activity_notification);
        this.promotionToggle = (SettingCellView) hasViews.internalFindViewById(R.id.shopee_promotion_notification);
        this.personalContentToggle = (SettingCellView) hasViews.internalFindViewById(R.id.personalised_content);
        this.ratingToggle = (SettingCellView) hasViews.internalFindViewById(R.id.rating);
        this.walletToggle = (SettingCellView) hasViews.internalFindViewById(R.id.wallet);
        this.otherToggle = (SettingCellView) hasViews.internalFindViewById(R.id.shopee_food);
        LinearLayout pnSettingTooltip = (LinearLayout) hasViews.internalFindViewById(R.id.pn_setting_tooltip);
        this.sectionTitleView = (TextView) hasViews.internalFindViewById(R.id.feeds_view);
        this.feedCommentToggle = (SettingCellView) hasViews.internalFindViewById(R.id.feed_comment);
        this.feedLikedToggle = (SettingCellView) hasViews.internalFindViewById(R.id.feed_like);
        this.feedMentionedToggle = (SettingCellView) hasViews.internalFindViewById(R.id.feed_mention);
        SettingCellView settingCellView = this.pushNotiToggle;
        // Null checks guard only the listener wiring, so a layout that lacks a cell simply gets no
        // handler for it.
        if (settingCellView != null) {
            settingCellView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    // Handlers read presenter and userInfo, and loaded only becomes true as the
                    // final step of onViewChanged, so any click that arrives before binding
                    // completes is dropped.
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        // Worked case: a checked cell gives enabled true, so a
                        // SoundNotificationRequest built with 1 and true is scheduled and a
                        // "notification_sound" event is tracked with toggle_status true.
                        boolean enabled = notificationSettingView.pushNotiToggle.isChecked();
                        // presenter.data is this view, assigned during binding further down, so
                        // the presenter's callback lands back on this screen.
                        notificationSettingPresenter.data.onSoundToggled();
                        BaseInteractor baseInteractor = notificationSettingPresenter.settingInteractor;
                        // Fails fast with NullPointerException when the presenter has no
                        // interactor, before any request object is built.
                        Objects.requireNonNull(baseInteractor);
                        SoundNotificationSettingInteractor.SoundNotificationRequest soundNotificationRequest = new SoundNotificationSettingInteractor.SoundNotificationRequest(1, enabled);
                        baseInteractor.schedule(soundNotificationRequest);
                        JsonObject jsonObject = new JsonObject();
                        // Boolean.valueOf selects the addProperty overload for Boolean, so the
                        // event payload carries a JSON boolean such as {"toggle_status": false}
                        // rather than a string.
                        jsonObject.addProperty("toggle_status", Boolean.valueOf(enabled));
                        notificationSettingPresenter.tracker.track("notification_sound", jsonObject);
                    }
                }
            });
        }
        LinearLayout linearLayout = this.settingItem;
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the sound picker only after binding, because activity is one of the
                    // fields that must be set by then.
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        Activity activity = notificationSettingView.activity;
                        // Static reads keep the classes initialized before the launch
                        int initFlag = NotificationSoundsActivity_.INITIAL_STATE;
                        // Explicit intent naming the AndroidAnnotations-generated activity class,
                        // which is the class that must be launched for its injected members to be
                        // set up.
                        Intent intent = new Intent(activity, NotificationSoundsActivity_.class);
                        if (activity instanceof Activity) {
                            // Android treats a negative request code as a plain start, so no
                            // result comes back to onActivityResult; the return stops the fallback
                            // start below from running as well.
                            activity.startActivityForResult(intent, -1, null);
                            return;
                        }
                        activity.startActivity(intent, null);
                    }
                }
            });
        }
        // Master switch for all notifications; it is the only flag toggle here that also records a
        // tracking event.
        SettingCellView allNotiToggle = this.allNotiToggle;
        if (allNotiToggle != null) {
            allNotiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        // The stored userInfo is only read here; the handler builds a new object
                        // and leaves the view's copy unchanged.
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.allNotiToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        // Only the user id, pnOption and the one changed flag are set on the new
                        // object; every other field keeps whatever value the UserInfo constructor
                        // gives it.
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        // The presenter keeps the most recent request, so each tap replaces the
                        // reference to the one before it.
                        notificationSettingPresenter.userRequest = request;
                        // Worked case: unchecking this cell gives enabled false, so the request
                        // carries the user id, the copied pnOption and an all-notifications flag
                        // of false.
                        newInfo.setAllNotiOn(enabled);
                        // Assigned after the setter, so the payload holds the updated flag.
                        request.userInfo = newInfo;
                        // Sending comes last, once userInfo is attached, so the request goes out
                        // with the complete payload.
                        request.send();
                        JsonObject jsonObject = new JsonObject();
                        jsonObject.addProperty("toggle_status", Boolean.valueOf(enabled));
                        // Tracked after send, so the event is recorded whether or not the request
                        // later succeeds; for a checked cell the payload is {"toggle_status":
                        // true}.
                        notificationSettingPresenter.tracker.track("push_notification", jsonObject);
                    }
                }
            });
        }
        // Chat cell: same request path as the master switch, but it writes the chat flag and
        // records no tracking event.
        SettingCellView chatToggle = this.chatToggle;
        if (chatToggle != null) {
            chatToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.chatToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setChatNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Found under the order_update_notification id, this cell writes the ActionRequired flag,
        // so its request path is the only link between that id and that flag.
        SettingCellView serviceToggle = this.serviceToggle;
        if (serviceToggle != null) {
            serviceToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.serviceToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setActionRequiredNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Found under the activity_notification id, this cell writes the Activity flag; the field
        // name and the flag name differ, so the setter call below is what decides which setting
        // changes.
        SettingCellView shopAccessoryToggle = this.shopAccessoryToggle;
        if (shopAccessoryToggle != null) {
            shopAccessoryToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.shopAccessoryToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setActivityNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Rating cell: its handler writes the NotiRating flag, and it is shown only to sellers
        // when buyer rating is enabled, as set during binding below.
        SettingCellView ratingToggle = this.ratingToggle;
        if (ratingToggle != null) {
            ratingToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.ratingToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setNotiRatingOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Wallet cell: its handler writes the wallet flag; the cell is hidden unless userInfo
        // reports the wallet feature as on.
        SettingCellView walletToggle = this.walletToggle;
        if (walletToggle != null) {
            walletToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.walletToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setWalletNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Personalised content cell: it writes the PersonalContent flag through the same fresh
        // UserInfo path, carrying only the id and pnOption as unchanged values.
        SettingCellView personalContentToggle = this.personalContentToggle;
        if (personalContentToggle != null) {
            personalContentToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.personalContentToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setPersonalContentNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Found under the list_update_notification id, this cell writes the OOS flag and is hidden
        // when the region config does not report a full build.
        SettingCellView outOfStockToggle = this.outOfStockToggle;
        if (outOfStockToggle != null) {
            outOfStockToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.outOfStockToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setOOSNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Found under the grouped_notification_setting id, this cell writes the Smart flag and
        // shares the full-build visibility rule with the OOS cell.
        SettingCellView smartNotiToggle = this.smartNotiToggle;
        if (smartNotiToggle != null) {
            smartNotiToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.smartNotiToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setSmartNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Promotion cell: its handler writes the promotion flag through the setter called below,
        // with no tracking event.
        SettingCellView promotionToggle = this.promotionToggle;
        if (promotionToggle != null) {
            promotionToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.promotionToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setShopeePromotionNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Feed comment cell: one of three feed cells that appear together under the feeds section
        // title, each writing its own feed flag.
        SettingCellView feedCommentToggle = this.feedCommentToggle;
        if (feedCommentToggle != null) {
            feedCommentToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.feedCommentToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setFeedCommentNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Feed like cell: writes the FeedLiked flag, again with only the id and pnOption copied
        // from the stored userInfo.
        SettingCellView feedLikedToggle = this.feedLikedToggle;
        if (feedLikedToggle != null) {
            feedLikedToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.feedLikedToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setFeedLikedNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Feed mention cell: writes the FeedMentioned flag and, like the other feed cells, is
        // always shown.
        SettingCellView feedMentionedToggle = this.feedMentionedToggle;
        if (feedMentionedToggle != null) {
            feedMentionedToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.feedMentionedToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setFeedMentionedNotiOn(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Whatever its field name suggests, this cell writes the flag named by the setter called
        // in its handler, and that call decides which setting it changes.
        SettingCellView otherToggle = this.otherToggle;
        if (otherToggle != null) {
            otherToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NotificationSettingView notificationSettingView = NotificationSettingLayout.this;
                    if (notificationSettingView.loaded) {
                        NotificationSettingPresenter notificationSettingPresenter = notificationSettingView.presenter;
                        UserInfo userInfo = notificationSettingView.userInfo;
                        boolean enabled = notificationSettingView.otherToggle.isChecked();
                        notificationSettingPresenter.data.dismissProgress();
                        UserInfo newInfo = new UserInfo();
                        newInfo.setUserId(userInfo.getUserId());
                        newInfo.setPnOption(userInfo.getPnOption());
                        NotificationSettingRequest request = new NotificationSettingRequest();
                        notificationSettingPresenter.userRequest = request;
                        newInfo.setNotiShopeeFood(enabled);
                        request.userInfo = newInfo;
                        request.send();
                    }
                }
            });
        }
        // Binding order matters: the presenter is registered with the helper and given this view
        // as data before onStop is called, so any callback from that call can already reach the
        // view.
        this.helper.register(this.presenter);
        this.presenter.data = this;
        this.presenter.onStop();
        // 0 and 8 are View.VISIBLE and View.GONE; these calls are not null-guarded, so the layout
        // must contain each cell used from here on.
        this.outOfStockToggle.setVisibility(regionConfig.isFullBuild() ? 0 : 8);
        this.smartNotiToggle.setVisibility(regionConfig.isFullBuild() ? 0 : 8);
        // Both conditions must hold: for a seller with buyerRatingEnabled false, the expression
        // gives 8 and the cell is hidden; userInfo must already be set here or this line throws.
        this.ratingToggle.setVisibility(this.settingStore.buyerRatingEnabled() && this.userInfo.isSeller() ? 0 : 8);
        this.walletToggle.setVisibility(this.userInfo.isWalletFeatureOn() ? 0 : 8);
        // The label comes from the sp_wallet_updates string resource and is set in code, so any
        // primary text given to this cell in the layout is replaced.
        this.walletToggle.setTextPrimary(AppKitTools.getString(R.string.sp_wallet_updates));
        // Runs while loaded is still false, so a click that arrives during this call is ignored by
        // every handler.
        refreshToggles();
        // Set last, after every field, listener and visibility is in place; this is what opens all
        // the click handlers above.
        this.loaded = true;
    }
}
