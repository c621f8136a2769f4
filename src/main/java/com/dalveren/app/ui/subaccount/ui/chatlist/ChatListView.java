/*
 * The chat list view for one shop. It inflates its layout once, then in onViewChanged binds the
 * list, empty and login views and starts the presenter. Construction registers this view on a
 * notifier it owns, and onFinishInflate inflates the layout and fires it. Binding attaches the
 * presenter to a scope and to this view, sets up the RecyclerView with a layout manager, adapter,
 * observer and scroll listeners, refreshes the empty state, and last asks the presenter to load
 * conversations for mShopId.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.dalveren.app.ui.common.AskLoginView;
import com.dalveren.app.ui.common.LoadMoreScrollListener;
import com.dalveren.app.ui.common.NPALinearLayoutManager;
import com.dalveren.app.ui.subaccount.ui.chatlist.presenter.ChatListBasePresenter;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChatListView extends com.dalveren.app.ui.subaccount.ui.chatlist.SAChatListView
    implements HasViews, OnViewChangedListener
{

    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ChatListView(Context context, int mShopId) {
        super(context, mShopId);
        // Swapping the static notifier in and back out sends only this listener registration to
        // viewNotifier, leaving the caller's notifier active afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.sa_chat_list_view, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews) {
        mListView = ((RecyclerView) hasViews.internalFindViewById(R.id.listView));
        emptyView = hasViews.internalFindViewById(R.id.emptyView);
        askLogin = ((AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view));
        emptyViewLabel = ((TextView) hasViews.internalFindViewById(R.id.label));
        // The presenter is registered with the scope and given this view as data before
        // onViewAttached, so it already has its view when the attach logic runs.
        getMScope().register(getMPresenter());
        ChatListBasePresenter mPresenter = getMPresenter();
        mPresenter.data = this;
        mPresenter.onViewAttached();
        getMListView().setLayoutManager(new NPALinearLayoutManager(getContext()));
        adapter.setItemClickListener(this);
        getAskLogin().setContent(R.string.sp_login_to_see_your_chats, R.drawable.ic_no_chat);
        // Change animations are turned off only when the animator is a SimpleItemAnimator; any
        // other animator type is left unchanged.
        RecyclerView.ItemAnimator itemAnimator = getMListView().getItemAnimator();
        SimpleItemAnimator simpleItemAnimator = (SimpleItemAnimator) (itemAnimator instanceof SimpleItemAnimator ? itemAnimator : null);
        if (simpleItemAnimator != null) {
            simpleItemAnimator.setSupportsChangeAnimations(false);
        }
        SocialAccountsView dataObserver = new SocialAccountsView(this);
        adapter.registerAdapterDataObserver(dataObserver);
        (loadMoreListener = new LoadMoreScrollListener(getMListView(), adapter)).setListener(getMPresenter());
        getMListView().setAdapter(adapter);
        getMListView().addOnScrollListener(new SendOrderChatInteractor(this));
        // The empty state is computed from the adapter as it stands before loading.
        // reloadConversations comes last so that every listener and observer is in place when
        // results arrive.
        updateEmptyState(getMListView(), getEmptyView(), getAskLogin(), adapter);
        getMPresenter().reloadConversations(mShopId);
    }

    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }
}
