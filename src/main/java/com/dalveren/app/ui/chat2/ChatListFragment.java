/*
 * Chat list view that builds its layout in code. create constructs the view and calls
 * onFinishInflate, which inflates the list layout once and fires the view-changed notifier.
 * onViewChanged then binds the child views, links the presenter to this view, and sets up the
 * RecyclerView with its adapter, data observer, load-more and scroll listeners. Finally it passes
 * the tab type to the presenter. Because the constructor registers this view on its own notifier,
 * this binding happens during the first onFinishInflate.
 */
package com.dalveren.app.ui.chat2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListFragment extends ChatConversationView implements HasViews, OnViewChangedListener {
    /**
     * Keeps onFinishInflate from inflating the layout and binding the views a second time if it
     * runs more than once.
     */
    public boolean hasInflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    /**
     * A view built only with the constructor has no children and unbound fields until
     * onFinishInflate runs, so create performs that call.
     */
    public static ChatConversationView create(Context context, int i) {
        ChatListFragment chatListFragment = new ChatListFragment(context, i);
        chatListFragment.onFinishInflate();
        return chatListFragment;
    }

    public ChatListFragment(Context context, int i) {
        super(context, i);
        // registerOnViewChangedListener is static and records the listener on the current
        // notifier. Swapping in this instance's notifier for the call makes the registration land
        // on it, and restoring the previous notifier afterwards leaves the shared current notifier
        // unchanged.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.hasInflated) {
            this.hasInflated = true;
            // The layout is inflated with this view as root, so its children attach directly here.
            // The notifier then fires before super.onFinishInflate runs.
            inflate(getContext(), R.layout.chat_list_view, this);
            this.viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup returns null for an id absent from the layout. recyclerView and
        // searchEmptyView are dereferenced below without a check, so those ids must exist, while
        // startChatButton is optional.
        this.recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.listView);
        this.noUnreadView = hasViews.internalFindViewById(R.id.emptyView);
        this.searchEmptyView = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
        this.emptyMessageText = (TextView) hasViews.internalFindViewById(R.id.label);
        this.noHistoryView = hasViews.internalFindViewById(R.id.chatHistoryEmptyView);
        this.emptyTitleText = (TextView) hasViews.internalFindViewById(R.id.chatHistoryMainLabel);
        this.emptySubtitleText = (TextView) hasViews.internalFindViewById(R.id.chatHistorySubLabel);
        this.startChatButton = hasViews.internalFindViewById(R.id.myContactsBtn);
        View view = this.startChatButton;
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the contacts transfer React Native screen
                    Context context = ChatListFragment.this.getContext();
                    int launchCode = ReactTransparentActivity_.DEFAULT_VALUE;
                    Intent intent = new Intent(context, ReactTransparentActivity_.class);
                    intent.putExtra("moduleName", "@shopee-rn/friends/CONTACTS_TRANSFER");
                    // startActivityForResult needs an Activity. With any other context the screen
                    // is started without a result.
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.startActivityForResult(intent, 32414, null);
                    } else {
                        context.startActivity(intent, null);
                    }
                }
            });
        }
        // presenter.data must point at this view before onViewAttached, because presenter code
        // such as ChatDeleteDialogListener reads it back as a ChatConversationView.
        this.chatUtil.register(this.presenter);
        this.presenter.data = this;
        this.presenter.onViewAttached();
        // onStop registers the presenter's bus listeners (the local load among them).
        this.presenter.onStop();
        this.recyclerView.setLayoutManager(new NPALinearLayoutManager(getContext()));
        // Fixed size tells the RecyclerView that adapter content changes do not alter its own
        // size, so it can skip a full relayout on updates.
        this.recyclerView.setHasFixedSize(true);
        this.adapter = new ChatListAdapter();
        // The scam alert provider is attached only when both the feature and the toggle are on.
        // The police scam update toggle has no key in the tree, so it reads as off.
        boolean policeScamUpdateEnabled = false;
        // The header provider is set before the adapter is attached to the list.
        if (this.chatStore.scamAlertEnabled.get() && policeScamUpdateEnabled) {
            this.adapter.headerView = new ScamAlertViewProvider(this);
        }
        this.adapter.setItemClickListener(this);
        this.searchEmptyView.setContent(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat);
        ((androidx.recyclerview.widget.SimpleItemAnimator) this.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ChatAdapterObserver observer = new ChatAdapterObserver(this);
        this.adapter.registerAdapterDataObserver(observer);
        // The load-more helper needs both the RecyclerView and the adapter, so it is created after
        // both exist. Its callbacks go to the presenter.
        this.loadingViewHolder = new LoadMoreScrollListener(this.recyclerView, this.adapter);
        this.loadingViewHolder.setLoadMoreListener(this.presenter);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addOnScrollListener(new ChatScrollListener(this));
        // The tab type is handed over last, once the adapter and listeners are all in place.
        this.presenter.setTabType(this.tabType);
    }
}
