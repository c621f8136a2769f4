/*
 * Chat list screen view that inflates its layout on the first finish-inflate, binds its child
 * views and wires their click handlers through the AndroidAnnotations HasViews pattern. The
 * constructor registers this view with its own OnViewChangedNotifier. onFinishInflate inflates the
 * layout once and fires that notifier, which calls onViewChanged to assign the inherited fields
 * and finally run setupTabs. The search field opens the generic search activity. The new-chat
 * button opens one of two React screens, chosen by a friends feature flag, and then records a
 * tracking click.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonObject;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.ui.chat2.search2.ChatGenericSearchActivity_;
import com.dalveren.app.ui.common.MaterialTabView;
import com.dalveren.app.util.friends.FriendsManager;
import com.dalveren.app.web.WebRegister;
import com.dalveren.ar.R;
import com.dalveren.sdk.modules.ui.react.ReactUiBridge;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListView extends ChatListTabView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate, so the layout is added only once even if the method runs
     * again.
     */
    public boolean inflated = false;
    /**
     * Collects the listener registered in the constructor; calling notifyViewChanged on it
     * triggers onViewChanged.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    public ChatListView(Context context, ReactUiBridge reactUiBridge, String str) {
        super(context, reactUiBridge, str);
        // registerOnViewChangedListener adds to whichever notifier is current, so the current one
        // is swapped for viewInjector and then restored. This leaves other views' notifiers
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            // The layout is inflated with this view as parent, and the fields are bound next.
            // super.onFinishInflate runs only after the children exist and the fields are bound.
            FrameLayout.inflate(getContext(), R.layout.user_chat_list_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any of these lookups may return null if the layout lacks the id. Only the search field
        // and the new-chat button are null-checked before use.
        this.appbar = (AppBarLayout) hasViews.internalFindViewById(R.id.appbar);
        this.appbarContent = (LinearLayout) hasViews.internalFindViewById(R.id.appbar_content);
        this.tabHeader = (FrameLayout) hasViews.internalFindViewById(R.id.tab_header);
        this.tabView = (MaterialTabView) hasViews.internalFindViewById(R.id.tab_view);
        this.newChatFloatButton = (ImageView) hasViews.internalFindViewById(R.id.action_new_chat);
        View j = hasViews.internalFindViewById(R.id.text_search);
        if (j != null) {
            j.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = ChatListView.this.getContext();
                    int i = ChatGenericSearchActivity_.DEFAULT_VALUE;
                    Intent intent = new Intent(context, ChatGenericSearchActivity_.class);
                    // An Activity context uses startActivityForResult with request code -1, which
                    // Android treats like a plain start with no result. Other contexts call
                    // startActivity.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, -1, null);
                        return;
                    }
                    context.startActivity(intent, null);
                }
            });
        }
        ImageView imageView = this.newChatFloatButton;
        if (imageView != null) {
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The JSON carries a title key string. It is wrapped in PushData and
                    // serialized with WebRegister.GSON before it goes into the intent.
                    ViewGroup viewGroup = ChatListView.this;
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("title", "label_action_select_contact");
                    // With the flag on, ReactActivity_ opens the friends-list module with
                    // enterType 1. Otherwise ReactTransparentActivity_ opens the contacts-transfer
                    // module.
                    if (FriendsManager.instance.isFriendsContactsByAccountEnabled2()) {
                        Context context = viewGroup.getContext();
                        int i2 = ReactActivity_.DEFAULT_VALUE;
                        Intent intent = new Intent(context, ReactActivity_.class);
                        intent.putExtra("moduleName", "@shopee-rn/friends/FRIENDS_LIST");
                        intent.putExtra("enterType", 1);
                        intent.putExtra("pushData", WebRegister.GSON.toJson(new PushData(jsonObject.toString())));
                        if (context instanceof Activity) {
                            Activity activity = (Activity) context;
                            // Request code 32414 is attached only when the context is an Activity;
                            // other contexts start the screen without a request code.
                            activity.startActivityForResult(intent, 32414, null);
                        } else {
                            context.startActivity(intent, null);
                        }
                    } else {
                        Context context2 = viewGroup.getContext();
                        int i4 = ReactTransparentActivity_.DEFAULT_VALUE;
                        Intent intent2 = new Intent(context2, ReactTransparentActivity_.class);
                        intent2.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER");
                        intent2.putExtra("pushData", WebRegister.GSON.toJson(new PushData(jsonObject.toString())));
                        if (context2 instanceof Activity) {
                            Activity activity2 = (Activity) context2;
                            activity2.startActivityForResult(intent2, 32414, null);
                        } else {
                            context2.startActivity(intent2, null);
                        }
                    }
                    // Tracking runs after either launch, on every click.
                    ChatTracker.INSTANCE.sendChatWindowClick("click", null, "select_contact", null);
                }
            });
        }
        // Tabs are set up only after tabView and the header fields are bound above.
        setupTabs();
    }
}
