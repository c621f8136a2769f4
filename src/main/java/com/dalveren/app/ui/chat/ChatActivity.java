/*
 * Hosts one chat conversation in four stages. initComponent builds the dependency component.
 * onCreateContent then constructs the ChatView from public fields that must already be set. After
 * that, lifecycle, permission and activity-result calls go to that view and to the React page
 * host. A back press first leaves search mode or closes an open popup, and only then leaves the
 * screen, rebuilding the home and chat-list stack when the chat was opened from a list. Results
 * for request code 1021 carry either a chat payload, dispatched by its key, or pop data that
 * blocks or unblocks broadcasts. Many methods read chatView or reactDelegate without null checks,
 * so they assume onCreateContent has already run.
 */
package com.dalveren.app.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.ixtefen.android.appkit.logging.Logger;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.addon.permissions.PermissionsService;
import com.dalveren.addon.permissions.bridge.react.PermissionsReactBridge;
import com.dalveren.addon.permissions.proto.PermissionRequest3;
import com.dalveren.app.activity.ActivityModule;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.data.viewmodel.OrderDetail;
import com.dalveren.app.data.viewmodel.chat.ChatIntention;
import com.dalveren.app.domain.interactor.SendProductChatInteractor;
import com.dalveren.app.domain.interactor.chat.ExpiredMessageCleaner;
import com.dalveren.app.domain.interactor.chat.PushMessageFetcher;
import com.dalveren.app.manager.LivestreamStatusResyncManager;
import com.dalveren.app.network.http.data.chat.BlockBroadcastReason;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.react.modules.app.appmanager.AppUtils;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.sdk.ReactPageHost;
import com.dalveren.app.sdk.modules.ReactTabFactory;
import com.dalveren.app.tracking.trackingv3.BiTracker;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.actionbar.ActionBarItem;
import com.dalveren.app.ui.base.FeatureAwareActivity;
import com.dalveren.app.ui.chat2.BlockBroadcastTracker;
import com.dalveren.app.ui.chat2.ChatConversationPresenter;
import com.dalveren.app.ui.chat2.ChatListActivity_;
import com.dalveren.app.ui.chat2.ChatPageView;
import com.dalveren.app.ui.chat2.ChatUserLatestActivityView;
import com.dalveren.app.ui.chat2.ChatView;
import com.dalveren.app.ui.chat2.FunctionRunnable;
import com.dalveren.app.ui.chat2.ResizableChatLayout;
import com.dalveren.app.ui.common.DialogHelper;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;
import com.dalveren.friendcommon.external.decouple_api.ContactDecoupleApi;
import com.dalveren.navigator.JsonConfig;
import com.dalveren.plugins.chatinterface.ChatMessageEnvelope;
import com.dalveren.plugins.chatinterface.ItemDetailWrapper;
import com.dalveren.plugins.chatinterface.RemindOfferData;
import com.dalveren.plugins.chatinterface.ReplyOfferData;
import com.dalveren.plugins.chatinterface.SendProductData;
import com.dalveren.plugins.chatinterface.product.ItemDetailData;
import com.dalveren.react.sdk.activity.ActivityHolder;
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sdk.modules.ui.react.ReactController;
import com.dalveren.sdk.modules.ui.react.ReactUiBridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.functions.Function0;

import org.androidannotations.api.BackgroundExecutor;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat window screen. It also stands in as the React host by forwarding ActivityHolder and
 * permission calls to reactDelegate, which exists only after onCreateContent.
 */
public class ChatActivity extends FeatureAwareActivity implements ActivityHolder, PermissionsReactBridge, ValueProvider {
    /**
     * Static, so one value is shared by every ChatActivity instance and can be read without an
     * instance, as the dropdown listeners do.
     */
    public static OrderDetail orderDetail;
    public ReactUiBridge reactDelegate;
    public ChatActivityComponent component;
    public long conversationId;
    public ChatIntention intention;
    /**
     * Default target handed to ChatView when nothing else replaces it: a JumpToMessage with 0L.
     */
    public JumpTarget jumpTarget = new JumpTarget.JumpToMessage(0L);
    public LivestreamStatusResyncManager manager;
    public ChatPageView chatView;
    /**
     * sourceText, sourceType, fromPush, extraParamA and extraParamB are only passed to the
     * ChatView constructor, so they must hold their values before onCreateContent runs.
     */
    public String sourceText;
    public int sourceType;
    public boolean fromPush;
    /**
     * Read once by the ChatView constructor, then cleared in onCreateContent.
     */
    public boolean pendingAutoSend;
    public String extraParamA;
    public String extraParamB;
    /**
     * Switches two behaviours: onCreate queues the expired-message cleaner only when this is true,
     * and onBackPressed rebuilds the home and chat-list stack instead of returning a result.
     */
    public boolean openedFromList = false;

    /**
     * Reloads the conversation's messages through the view's presenter once features are
     * installed; false is passed straight to fetchMessages.
     */
    @Override // com.dalveren.app.ui.base.FeatureAwareActivity
    public void onFeaturesInstalled() {
        this.chatView.listener.fetchMessages(false);
    }

    /**
     * Returns the chat component so code that holds this activity as a ValueProvider can reach its
     * injectors; it is null until initComponent has run.
     */
    @Override // com.dalveren.app.util.ValueProvider
    public Object get() {
        return this.component;
    }

    /**
     * Combines the app-wide React component with an ActivityModule bound to this activity, and
     * stores the result before injecting, so get() returns the same component that filled this
     * activity's fields.
     */
    @Override // com.dalveren.app.ui.base.FeatureAwareActivity
    public void initComponent(UserComponent userComponent) {
        ChatComponentImpl.Builder builder = ChatComponentImpl.newBuilder();
        ReactAppComponent component2 = ReactApplication.get().component;
        // Fails fast with NullPointerException if the application component has not been created
        // yet.
        Objects.requireNonNull(component2);
        builder.appComponent = component2;
        builder.activityComponent = new ActivityModule(this);
        ChatActivityComponent chatActivityComponent = builder.build();
        this.component = chatActivityComponent;
        chatActivityComponent.inject(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ChatPageView chatView2 = this.chatView;
        // Removes the runnable posted in onResume, so pausing within 15 s keeps it from running
        // later; this relies on getItemAnimatorSetter returning the same instance both times.
        chatView2.removeCallbacks(chatView2.getItemAnimatorSetter());
        reactDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ChatPageView chatView2 = this.chatView;
        // Clears the item animator at once and schedules getItemAnimatorSetter's runnable 15000 ms
        // (15 s) later.
        chatView2.recyclerView.setItemAnimator(null);
        chatView2.postDelayed(chatView2.getItemAnimatorSetter(), 15000L);
        reactDelegate.onResume();
    }

    @Override // com.dalveren.app.ui.base.FeatureAwareActivity
    public void onCreateContent(Bundle bundle) {
        super.onCreateContent(bundle);
        // Fails fast if the module registry has no React tab factory yet.
        Objects.requireNonNull((ReactTabFactory) SdkUtilsKt.moduleRegistry.reactTabFactory);
        // The React host is created and stored before the view because ChatView takes it as a
        // constructor argument; the ActivityHolder and permission methods forward to it from here
        // on.
        ReactPageHost reactPageHost = new ReactPageHost(this);
        this.reactDelegate = reactPageHost;
        ChatView view = new ChatView(this, this.conversationId, this.intention, this.pendingAutoSend, this.jumpTarget, this.sourceText, reactPageHost, this.sourceType, this.fromPush, this.extraParamA, this.extraParamB);
        // Called by hand because the view is built in code rather than inflated, so the framework
        // never calls onFinishInflate on it.
        view.onFinishInflate();
        this.chatView = view;
        setContentLayout(view);
        // Must come after chatView is assigned, because registration passes chatView.
        attachDialogHelper(this.dialogHelper);
        // Clears auto-send in both the field and the intent's "autoSend" extra after ChatView has
        // read it, so later reads see false; the extra is written only when the intent already has
        // extras.
        this.pendingAutoSend = false;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getIntent().putExtra("autoSend", false);
        }
    }

    @Override // com.dalveren.app.ui.base.FeatureAwareActivity
    public String getScreenName() {
        return "chat_window";
    }

    /**
     * This and the other ActivityHolder methods below answer for the React host rather than for
     * the activity itself.
     */
    @Override // com.dalveren.react.sdk.activity.ActivityHolder
    public Activity getContext() {
        return this.reactDelegate.getContext();
    }

    @Override // com.dalveren.react.sdk.activity.ActivityHolder
    public BaseHelper getHelper(String str) {
        // The host's helper is cast to BaseHelper, so a helper of another type stored under str
        // would throw ClassCastException.
        return (BaseHelper) this.reactDelegate.getHelper(str);
    }

    @Override // com.dalveren.react.sdk.activity.ActivityHolder
    public int getReactTag() {
        return this.reactDelegate.getReactTag();
    }

    @Override // com.dalveren.react.sdk.activity.ActivityHolder
    public Object getShopeeHost() {
        return this.reactDelegate.getShopeeHost();
    }

    @Override // com.dalveren.react.sdk.activity.ActivityHolder
    public void putHelper(String str, BaseHelper baseHelper) {
        this.reactDelegate.putHelper(str, baseHelper);
    }

    @Override // com.dalveren.addon.permissions.bridge.react.PermissionsReactBridge
    public void requestPermission(PermissionRequest3 permissionRequest, PermissionsService.PermissionResultCallback permissionResultCallback) {
        // Splits the request into its permission list and popup text; the callback is passed on
        // unchanged.
        this.reactDelegate.requestPermissions(permissionRequest.getPermissionList(), permissionRequest.getPopupText(), permissionResultCallback);
    }

    @Override // com.dalveren.app.ui.base.FeatureAwareActivity
    public void configureActionBar(ActionBar.ActionBarBuilder actionBarBuilder) {
        // Mode 1 and style 0 are passed as they are; the title is "@" plus the
        // sp_user_name_placeholder string, and a single "more" action is appended.
        actionBarBuilder.setMode(1);
        actionBarBuilder.style = 0;
        actionBarBuilder.title = "@" + AppKitTools.getString(R.string.sp_user_name_placeholder);
        actionBarBuilder.actions.add(new ActionBarItem(actionBarBuilder, "more", R.drawable.com_ixtefen_shopee_ic_more));
    }

    public void attachDialogHelper(DialogHelper dialogHelper) {
        // Registers the view under this activity's hashCode, so the key belongs to this activity
        // instance.
        dialogHelper.register(hashCode(), this.chatView);
    }

    @Override // android.app.Activity
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        ChatPageView chatPageView = this.chatView;
        // The block runs only when chatView exists, latestActivityView and titleView are both
        // visible (0 is View.VISIBLE), visibleRect is set, and the raw screen point lies outside
        // visibleRect.
        if (chatPageView != null && !(chatPageView.latestActivityView.getVisibility() != 0 || chatPageView.titleView.getVisibility() != 0 || chatPageView.visibleRect == null || motionEvent == null || chatPageView.visibleRect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY()))) {
            Rect rect = new Rect();
            chatPageView.latestActivityView.getGlobalVisibleRect(rect);
            // Toggles only when the touch also misses the latest-activity view. For example, with
            // visibleRect (0,0,1080,300) and the view at (0,300,1080,600), a touch at (500,1200)
            // misses both and toggles. Coordinates are truncated to int.
            if (!rect.contains((int) motionEvent.getRawX(), (int) motionEvent.getRawY())) {
                chatPageView.latestActivityView.toggle();
            }
        }
        // The event always goes on to normal dispatch, so the toggle never consumes the touch.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onBackPressed() {
        boolean z;
        ChatPageView chatPageView = this.chatView;
        ResizableChatLayout presenter = chatPageView.presenter;
        // z is true in search mode, or when a popup is showing while the keyboard is hidden; the
        // press is then consumed and the activity stays open.
        if (chatPageView.isSearchMode || (!presenter.keyboardShown && presenter.isPopupShowing())) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            // If both conditions hold, search mode wins: only search mode is left and the popup
            // stays as it is.
            if (chatPageView.isSearchMode) {
                chatPageView.setSearchMode(false);
            } else {
                chatPageView.presenter.togglePopup();
                chatPageView.inputBar.reset();
            }
        }
        if (!z) {
            if (this.openedFromList) {
                Intent intent = new Intent(this, ChatListActivity_.class);
                Intent intent2 = new Intent(this, HomeActivity_.class);
                intent2.setFlags(603979776);
                // startActivities places the last intent on top, so the chat list opens above
                // home.
                startActivities(new Intent[]{intent2, intent});
            } else {
                Intent intent3 = new Intent();
                intent3.putExtra("page", "CHAT");
                // The caller receives result code -1 with page "CHAT" in the data.
                setResult(-1, intent3);
            }
            // In both branches the result or the new activities are set up before
            // super.onBackPressed finishes the activity.
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Runs before super.onCreate, so it reads openedFromList and conversationId as they stand
        // at that moment; the cleaner is queued only when openedFromList is true and the isEnabled
        // check passes.
        if (this.openedFromList && ShopeeApplication.get().appSession.getLocaleUtil().isEnabled("e427369790c0dba88d29878baa03ae92e5dbf310bf08b0325bfc0324a36332cb", null)) {
            PushMessageFetcher fetcher = ShopeeApplication.get().appSession.getChatInteractor();
            long id = this.conversationId;
            Objects.requireNonNull(fetcher);
            // Queued with no delay on the "fetch_message_manager" serial, so it runs off the main
            // thread and after any earlier task on the same serial.
            BackgroundExecutor.execute(new ExpiredMessageCleaner(fetcher, 0, id), null, 0L, "fetch_message_manager");
        }
        super.onCreate(bundle);
    }

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // The React host and the friends handling see every result before this method's own 1021
        // handling.
        this.reactDelegate.onActivityResult(this, i, i2, intent);
        ChatPageView chatPageView = this.chatView;
        Objects.requireNonNull(chatPageView);
        FriendsManager friendsManager = FriendsManager.INSTANCE;
        // The cached SDK flag picks the handler: the contact service when enabled (skipped if it
        // is absent), otherwise the friends module.
        if (friendsManager.isNewFriendSdkEnabledCached()) {
            ContactDecoupleApi contactApi = friendsManager.getContactService();
            if (contactApi != null) {
                contactApi.onAddContactResult(i, i2, intent);
            }
        } else {
            friendsManager.getFriendsModule().onActivityResult(i, i2, intent);
        }
        // Only request code 1021 with result -1 carries chat data, and the intent then holds
        // either a PUSH_DATA_KEY payload or popData.
        if (i == 1021 && i2 == -1) {
            ChatMessageEnvelope envelope = null;
            if (intent.hasExtra("PUSH_DATA_KEY")) {
                try {
                    envelope = JsonConfig.gson.fromJson(intent.hasExtra("PUSH_DATA_KEY")
                            ? intent.getStringExtra("PUSH_DATA_KEY") : JsonConfig.emptyJson, ChatMessageEnvelope.class);
                } catch (Exception e) {
                    // A parse failure is logged and leaves envelope null, so nothing is
                    // dispatched.
                    Logger.error(e);
                }
                if (envelope != null) {
                    try {
                        // envelope.key decides how payload is parsed: 0 sends products, 1 reminds
                        // an offer, 2 requests item detail, 3 replies to an offer; any other key
                        // is ignored, and a null key throws inside the try and is logged.
                        if (envelope.key.intValue() == 0) {
                            SendProductData data = JsonConfig.gson.fromJson(envelope.payload, SendProductData.class);
                            // A missing or empty item list sends nothing and leaves the input bar
                            // untouched.
                            if (data != null && !AppUtils.isEmpty(data.getItems())) {
                                List<ItemDetailData> items = data.getItems();
                                ChatConversationPresenter conversationPresenter = chatPageView.listener;
                                conversationPresenter.reportChatEvent();
                                SendProductChatInteractor interactor = conversationPresenter.sendProductInteractor;
                                long targetConversationId = conversationPresenter.getConversationId();
                                int chatType = conversationPresenter.chatType;
                                // The shared interactor's four fields are all overwritten before
                                // execute, including messageId explicitly set to 0L, so nothing
                                // carries over from an earlier send.
                                interactor.messageId = 0L;
                                interactor.items = items;
                                interactor.conversationId = targetConversationId;
                                interactor.chatType = chatType;
                                interactor.execute();
                                // The input bar is reset only after a send has been started.
                                chatPageView.inputBar.reset();
                            }
                        } else if (envelope.key.intValue() == 1) {
                            RemindOfferData data = JsonConfig.gson.fromJson(envelope.payload, RemindOfferData.class);
                            if (data != null) {
                                chatPageView.listener.onRemindOffer(data);
                            }
                        } else if (envelope.key.intValue() == 2) {
                            ItemDetailWrapper itemDetail = JsonConfig.gson.fromJson(envelope.payload, ItemDetailWrapper.class);
                            if (itemDetail != null) {
                                chatPageView.listener.sendItemDetailRequest(itemDetail);
                            }
                        } else if (envelope.key.intValue() == 3) {
                            ReplyOfferData data = JsonConfig.gson.fromJson(envelope.payload, ReplyOfferData.class);
                            if (data != null) {
                                chatPageView.listener.getReplyOfferDispatcher().replyOffer(data);
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(e);
                    }
                }
            } else {
                // popData is JSON whose data field is itself a JSON string; a null or empty data
                // string does nothing.
                ChatConversationPresenter conversationPresenter = chatPageView.listener;
                String popDataJson = intent.getStringExtra("popData");
                Objects.requireNonNull(conversationPresenter);
                try {
                    PopData data = WebRegister.GSON.fromJson(popDataJson, PopData.class);
                    if (data != null && !TextUtils.isEmpty(data.getData())) {
                        JSONObject object = new JSONObject(data.getData());
                        // Missing keys fall back to false, 0 and no reason, so at most one reason
                        // is sent. For example,
                        // {"isBlockButtonClicked":true,"duration":7,"blockReason":{"id":3,"text":"x"}}
                        // calls blockUser with duration 7 and reason (3, "x").
                        boolean blockClicked = object.optBoolean("isBlockButtonClicked");
                        int duration = object.optInt("duration", 0);
                        ArrayList<BlockBroadcastReason> reasons = new ArrayList<>();
                        JSONObject reasonObject = object.optJSONObject("blockReason");
                        if (reasonObject != null) {
                            int reasonId = reasonObject.optInt("id");
                            String reasonText = reasonObject.optString("text");
                            reasons.add(new BlockBroadcastReason(reasonId, reasonText));
                        }
                        if (blockClicked) {
                            // The click is tracked with the current blocked state, before
                            // blockUser is asked to change it.
                            conversationPresenter.getBlockBroadcastTracker().trackBlockBroadcastClick(conversationPresenter.data.isBroadcastBlocked());
                            // Sends the inverse of the page's current isBroadcastBlocked, so each
                            // confirmation flips the block state.
                            conversationPresenter.getBlockPresenter().blockUser(conversationPresenter.getConversationId(), !conversationPresenter.data.isBroadcastBlocked(), conversationPresenter.getBroadcastId(), reasons, duration);
                        } else {
                            // Any other confirmation is recorded as a cancel_button click on
                            // block_broadcast, with last-message data attached.
                            BlockBroadcastTracker tracker = conversationPresenter.getBlockBroadcastTracker();
                            tracker.getBiTrackerV3().trackClick("cancel_button", "block_broadcast", tracker.buildLastMessageData());
                        }
                    }
                } catch (JSONException e) {
                    // Only JSONException is caught in this branch.
                    Logger.error(e);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // Forwarded after the framework's own handling so that permissions requested from React
        // reach their callbacks.
        this.reactDelegate.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onDestroy() {
        // Tears down the latest-activity view's React controller and its pending dismiss callback
        // before the React host itself is destroyed.
        super.onDestroy();
        ChatUserLatestActivityView chatUserLatestActivityView = this.chatView.latestActivityView;
        ReactController reactController = chatUserLatestActivityView.getReactController();
        if (reactController != null) {
            reactController.onDestroy();
        }
        // getHandler returns null when the view is not attached, and then there is nothing to
        // remove.
        Handler handler = chatUserLatestActivityView.getHandler();
        if (handler != null) {
            Function0 dismissAction = chatUserLatestActivityView.getDismissAction();
            Object runnable = dismissAction;
            if (dismissAction != null) {
                runnable = new FunctionRunnable(dismissAction);
            }
            handler.removeCallbacks((Runnable) runnable);
        }
        this.reactDelegate.onDestroy();
    }
}
