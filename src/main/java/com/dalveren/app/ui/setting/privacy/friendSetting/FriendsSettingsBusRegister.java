/*
 * Listens on the network bus for the result of a friends-settings fetch and applies it to the
 * presenter's view. On success it copies the server values into presenter.lastSettings. It then
 * narrows the shown values to what the device allows: contacts permission for contacts, and for
 * Facebook the feature flag plus a logged-in session. Only after that does it set the toggles. On
 * failure it hides the dialog and shows a snackbar with a network or generic error. Both listeners
 * read presenter.data, so the view must be assigned before register runs; unregister removes the
 * same listener instances that register added.
 */
package com.dalveren.app.ui.setting.privacy.friendSetting;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.ixtefen.android.appkit.eventbus.EventListener2;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.facebook.FacebookManager;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.ar.R;

public final class FriendsSettingsBusRegister implements EventHandler {
    public final EventListener2 onFetchFailedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            // The payload must be a non-null Integer error code, since it is cast and unboxed
            // here.
            int errorCode = (Integer) event.data;
            FriendsSettingsPresenter presenter = FriendsSettingsBusRegister.this.presenter;
            presenter.data.settingsDialogHelper.hide();
            // -100 marks a network failure
            AppUtils.showSnackbar(presenter.data,
                    errorCode != -100 ? AppKitTools.getString(R.string.sp_unknown_error)
                            : AppKitTools.getString(R.string.sp_network_error), -1);
        }
    };
    public final EventListener2 onFetchSucceedListener = new EventListener2() {
        @Override
        public void onEvent(BusEvent event) {
            UserFriendsSettings settings = (UserFriendsSettings) event.data;
            FriendsSettingsPresenter presenter = FriendsSettingsBusRegister.this.presenter;
            presenter.data.settingsDialogHelper.hide();
            // lastSettings receives the raw server values, copied before the lines below overwrite
            // the same fields on settings.
            boolean autoAddFromContacts = settings.isAutoAddFriendsFromContacts();
            presenter.lastSettings.setAutoAddFriendsFromContacts(autoAddFromContacts);
            boolean autoAddFromFacebook = settings.isAutoAddFriendsFromFacebook();
            presenter.lastSettings.setAutoAddFriendsFromFacebook(autoAddFromFacebook);
            // Contacts stays on only if the server has it on and contacts permission is granted;
            // for example, server true without permission gives false.
            settings.setAutoAddFriendsFromContacts(settings.isAutoAddFriendsFromContacts() && AppUtils.hasContactsPermission());
            // Facebook is shown on only when the feature flag, the server value and a logged-in
            // session all hold; any one false gives false.
            boolean facebookSetting = settings.isAutoAddFriendsFromFacebook();
            FriendsManager friendsManager = FriendsManager.instance;
            settings.setAutoAddFriendsFromFacebook(friendsManager.isFriendsFBEnabled2() && facebookSetting
                    && FacebookManager.getInstance().isLoggedIn());
            FriendsSettingView view = presenter.data;
            // Detach listeners so updating the toggles does not trigger them
            view.contactsToggle.setOnClickListener(null);
            // The Facebook toggle is detached and set only while the Facebook feature flag is on;
            // otherwise it is left untouched.
            if (friendsManager.isFriendsFBEnabled2()) {
                view.facebookToggle.setOnClickListener(null);
            }
            view.contactsToggle.setChecked(settings.isAutoAddFriendsFromContacts());
            if (friendsManager.isFriendsFBEnabled2()) {
                view.facebookToggle.setChecked(settings.isAutoAddFriendsFromFacebook());
            }
            // Reattaches the click listeners now that both toggles hold the fetched state.
            view.bindListeners();
        }
    };
    /**
     * Owner whose data view and lastSettings both listeners read and write at event time.
     */
    public final FriendsSettingsPresenter presenter;

    public FriendsSettingsBusRegister(FriendsSettingsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void register() {
        // Called from presenter.onStop, which the layout invokes once presenter.data is set.
        EventBus.subscribe("USER_FRIENDS_SETTINGS_FETCH_SUCCEED", this.onFetchSucceedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.subscribe("USER_FRIENDS_SETTINGS_FETCH_FAILED", this.onFetchFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregister() {
        EventBus.unsubscribe("USER_FRIENDS_SETTINGS_FETCH_SUCCEED", this.onFetchSucceedListener, EventBus.BusType.NETWORK_BUS);
        EventBus.unsubscribe("USER_FRIENDS_SETTINGS_FETCH_FAILED", this.onFetchFailedListener, EventBus.BusType.NETWORK_BUS);
    }

    /**
     * Nothing is subscribed on the UI bus; only network-bus events are handled.
     */
    @Override
    public void registerUI() {
    }

    @Override
    public void unregisterUI() {
    }
}
