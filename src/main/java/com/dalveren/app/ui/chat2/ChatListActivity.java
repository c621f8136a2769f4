/*
 * Hosts the chat list screen: a tabbed ChatListView backed by a React page host, plus a contact
 * button in the action bar. Lifecycle, result and permission callbacks go to the React host and to
 * the current tab view, and the React holder methods also delegate to that host. Tab-view tracking
 * uses pendingTabIndex and needsTabApply: setTabIndex records the tab, every activity launch
 * re-arms the flag, and the next onStart logs one view. Contact screens opened from the action bar
 * return with request code 32414, which can switch back to the first tab.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.google.gson.JsonObject;
import com.dalveren.app.activity.ShopeeActivityComponent;
import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.ScreenTrackingActivity;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.bridge.react.PermissionsReactBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.ar.R;
import com.dalveren.friendcommon.external.decouple_api.ContactDecoupleApi;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.sdk.modules.ui.react.ReactUiBridge;

import java.util.Objects;

public class ChatListActivity extends ScreenTrackingActivity implements ValueProvider, ActivityHolder, PermissionsReactBridge, ChatTabListener {

    /**
     * Starts true so the first onStart tracks a view; it is cleared there and set again whenever
     * another activity is launched.
     */
    public boolean needsTabApply = true;
    /**
     * Read in onStart when a tab view is tracked, so it must be non-null by the first onStart that
     * logs a view.
     */
    public UserInfo userInfo;
    /**
     * Tab to report in onStart; -1 turns tracking off, and 0 is used until setTabIndex is called.
     */
    public int pendingTabIndex = 0;

    public ChatListTabView tabHost;

    /**
     * Passed to ChatListView in onCreateContent, so it only takes effect if set before then.
     */
    public String initialPage = "";

    /**
     * Tab selected right after the view is built in onCreateContent; it is 0 unless set earlier.
     */
    public int initialTabIndex;
    public ReactUiBridge reactDelegate;

    /**
     * Used only when a result with request code 331 arrives, to flush a pending user id.
     */
    public LivestreamStatusResyncManager syncManager;

    @Override
    public void setTabIndex(int index) {
        pendingTabIndex = index;
    }

    @Override
    public String getPageType() {
        return "chat";
    }

    @Override
    public String getPageName() {
        return "ChatAllScreen";
    }


    public ChatActivityComponent chatComponent;

    @Override
    public Object get() {
        // Returns the chat component built in initComponent, or null if that has not run yet.
        return chatComponent;
    }

    @Override
    public void initComponent(UserComponent component) {
        // Builds the chat component from the app-wide component and an activity component that
        // wraps this activity, then injects this activity's fields from it.
        ChatComponentImpl.Builder builder = ChatComponentImpl.newBuilder();
        ReactAppComponent appComponent = ReactApplication.get().component;
        // Throws NullPointerException at once if the application's component is not set yet,
        // rather than building a component without it.
        Objects.requireNonNull(appComponent);
        builder.appComponent = appComponent;
        builder.activityComponent = new ShopeeActivityComponent(this);
        chatComponent = builder.build();
        chatComponent.inject(this);
    }

    @Override
    public void onFeaturesInstalled() {
        // Tells listeners on the network bus that the chat list's extra features are ready; the
        // event carries no data.
        EventBus.post("ON_CHAT_LIST_DYNAMIC_FEATURE_READY", new BusEvent(), EventBus.BusType.NETWORK_BUS);
    }


    /**
     * reactDelegate is only assigned in onCreateContent, so these delegating methods must not run
     * before it.
     */
    @Override
    public Activity getContext() {
        return reactDelegate.getContext();
    }

    @Override
    public BaseHelper getHelper(String key) {
        return (BaseHelper) reactDelegate.getHelper(key);
    }

    @Override
    public int getReactTag() {
        return reactDelegate.getReactTag();
    }

    @Override
    public Object getShopeeHost() {
        return reactDelegate.getShopeeHost();
    }

    @Override
    public void putHelper(String key, BaseHelper helper) {
        reactDelegate.putHelper(key, helper);
    }

    @Override
    public void requestPermission(PermissionRequest3 permissionRequest3, PermissionsService.PermissionResultCallback permissionResultCallback) {
        reactDelegate.requestPermissions(permissionRequest3.getPermissionList(), permissionRequest3.getPopupText(), permissionResultCallback);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The React host receives every result first, including the ones handled below.
        reactDelegate.onActivityResult(this, requestCode, resultCode, data);
        // 32414 is the request code the contact action uses in configureActionBar; only an OK
        // result whose page extra equals CHAT selects the first tab.
        if (FriendsManager.instance.isFriendsStatusEnabled2() && requestCode == 32414 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("page");
                if ("CHAT".equals(result)) {
                    tabHost.setSelectedTabIndex(0);
                }
            }
        }
        // Runs for request code 331 whatever the result code is.
        if (requestCode == 331) {
            syncManager.flushPendingUserId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        reactDelegate.onDestroy();
        tabHost.release();
    }

    @Override
    public void onPause() {
        super.onPause();

        reactDelegate.onPause();
        // Only the tab view currently shown, if any, is paused; onResume applies the same null
        // guard.
        if (tabHost.getTabView() != null) tabHost.getTabView().onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        reactDelegate.onResume();
        if (tabHost.getTabView() != null) tabHost.getTabView().onResume();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Turns off the drawer page's shadow for this screen.
        drawerPageView.getShadowContainer().setShadowVisible(false, false);

        // Created before the tab host because ChatListView takes it as its page host.
        reactDelegate = new ReactPageHost(this);
        tabHost = new ChatListView(this, (ReactPageHost) reactDelegate, initialPage);
        ((ChatListView) tabHost).onFinishInflate();
        setContentLayout(tabHost);

        tabHost.setSelectedTabIndex(initialTabIndex);
    }

    @Override
    public void startActivity(Intent intent, Bundle options) {
        super.startActivity(intent, options);
        // Re-arms tab tracking, so returning from the launched screen logs the tab view again in
        // onStart.
        needsTabApply = true;
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        // Does the same for launches that expect a result, including the contact screens.
        needsTabApply = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: with pendingTabIndex 1, returning from another screen logs tab 1 once; with -1
        // nothing is logged and the flag stays set.
        if (needsTabApply && pendingTabIndex != -1) {
            needsTabApply = false;
            ChatTracker.INSTANCE.trackTabView(pendingTabIndex, userInfo.isSeller());
        }
    }

    @Override
    public void configureActionBar(ActionBar.ActionBarBuilder builder) {
        builder.setType(1);
        builder.titleRes = R.string.sp_label_chats;
        builder.style = 0;
        FriendsManager friendsManager = FriendsManager.instance;
        // The contact button is added only when the contact list feature is on; the by-account
        // flag picks the friend or contact icon here and the target screen in onClick.
        if (friendsManager.isFriendsContactListEnabled2()) {
            int icon = friendsManager.isFriendsContactsByAccountEnabled2() ? R.drawable.ic_friend : R.drawable.ic_contact;
            builder.actions.add(new ActionBar.ActionBarItem("CONTACT", icon) {
                @Override
                public void onClick() {
                    // Taps are ignored while the activity is finishing.
                    if (ChatListActivity.this.isFinishing()) {
                        return;
                    }
                    JsonObject data = new JsonObject();
                    // Reports 1 or 0 for whether the contacts permission is granted at the moment
                    // of the tap.
                    data.addProperty("if_grant_permission", AppUtils.hasContactsPermission() ? 1 : 0);
                    ChatTracker.INSTANCE.sendChatWindowClick(
                            "click",
                            null,
                            "contact_list",
                            data
                    );
                    FriendsManager friendsManager = FriendsManager.instance;
                    // With the new SDK the click goes to the contact service, and is skipped if
                    // that service is null; otherwise it goes to the legacy friends module.
                    if (friendsManager.isNewFriendSdkEnabledCached()) {
                        ContactDecoupleApi contactService = friendsManager.getContactService();
                        if (null != contactService) {
                            contactService.clickOfChatContactList();
                        }
                    } else {
                        friendsManager.getFriendsModule().clickOfChatContactList();
                    }

                    // Both targets are started with request code 32414 so onActivityResult can act
                    // when they return; the friends list screen also gets enterType 1.
                    if (friendsManager.isFriendsContactsByAccountEnabled2()) {
                        ChatListActivity activity = ChatListActivity.this;
                        Intent intent = new Intent(activity, ReactActivity_.class);
                        intent.putExtra("moduleName", "@shopee-rn/friends/FRIENDS_LIST");
                        intent.putExtra("enterType", 1);
                        if (activity instanceof Activity) {
                            activity.startActivityForResult(intent, 32414, null);
                        } else {
                            activity.startActivity(intent, null);
                        }
                    } else {
                        ChatListActivity activity = ChatListActivity.this;
                        Intent intent = new Intent(activity, ReactTransparentActivity_.class);
                        intent.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER");
                        if (activity instanceof Activity) {
                            activity.startActivityForResult(intent, 32414, null);
                        } else {
                            activity.startActivity(intent, null);
                        }
                    }
                }
            });
        }
    }
}
