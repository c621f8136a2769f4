/*
 * Inflates the friends settings layout into this view and wires it to its presenter through the
 * androidannotations view-change notifier. The constructor registers this view with its own
 * notifier. The first onFinishInflate inflates the layout and fires that notifier, which calls
 * onViewChanged. onViewChanged looks up the three items and shows or hides them by feature flags.
 * It then hands the view to the presenter, subscribes its bus listeners, binds click listeners and
 * creates the Facebook connection handler.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.app.ui.facebookconnection.FacebookConnectionHandler;
import com.dalveren.app.ui.setting.cell.SettingCellView;
import com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FriendsSettingsLayout extends FriendsSettingView implements HasViews, OnViewChangedListener {
    public boolean isInflated;
    public final OnViewChangedNotifier viewChangedNotifier;

    public FriendsSettingsLayout(Context context) {
        super(context);
        this.isInflated = false;
        this.viewChangedNotifier = new OnViewChangedNotifier();
        // The own notifier is swapped in only for the registration call and the previous one is
        // restored after, so this view is registered with its own notifier rather than whichever
        // was current.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // isInflated makes the inflate and notify happen once even if onFinishInflate runs again;
        // the super call still runs every time.
        if (!this.isInflated) {
            this.isInflated = true;
            LinearLayout.inflate(getContext(), R.layout.friends_settings_layout, this);
            this.viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.contactsToggle = (SettingCellView) hasViews.internalFindViewById(R.id.auto_add_friends_from_contacts);
        this.facebookToggle = (SettingCellView) hasViews.internalFindViewById(R.id.auto_add_friends_from_facebook);
        this.blockItem = (SettingWithSelectionItemView) hasViews.internalFindViewById(R.id.block_shopee_friends);
        FriendsManager friendsManager = FriendsManager.instance;
        // Visibility values are View constants: 0 is VISIBLE and 8 is GONE, the default here.
        int visibility = 8;
        // The contacts toggle and the block item show only when both contact flags are on.
        if (friendsManager.isFriendsContactListEnabled2() && friendsManager.isFriendsContactsByAccountEnabled2()) {
            this.contactsToggle.setVisibility(0);
            this.blockItem.setVisibility(0);
        } else {
            this.contactsToggle.setVisibility(8);
            this.blockItem.setVisibility(8);
        }
        // The Facebook toggle also needs the Facebook flag; for example, both contact flags on but
        // Facebook off leaves it at 8.
        if (friendsManager.isFriendsContactListEnabled2() && friendsManager.isFriendsContactsByAccountEnabled2() && friendsManager.isFriendsFBEnabled2()) {
            visibility = 0;
        }
        this.facebookToggle.setVisibility(visibility);
        this.activityScope.register(this.controller);
        FriendsSettingsPresenter presenter = this.controller;
        // The view must be set before onStop, because onStop subscribes the bus listeners, which
        // read presenter.data.
        presenter.data = this;
        presenter.onStop();
        bindListeners();
        // Facebook results go to a handler holding this view, which updates facebookToggle.
        this.facebookConnectionHandler = new FacebookConnectionHandler(this.lifecycleDispatcher, this.eventBus, new FriendsSettingsFbConnectHandler(this));
    }
}
