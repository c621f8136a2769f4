package com.dalveren.app.ui.follow.following.recommend;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalveren.app.application.lifecycle.LifecycleDispatcher;
import com.dalveren.app.data.store.DataStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.ui.common.ListLoadMoreFooter;
import com.dalveren.app.ui.common.LoadingOverlay;
import com.dalveren.app.util.ActivityScope;
import com.dalveren.app.util.Navigator;
import com.dalveren.app.util.ValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommend-friends page (Facebook friends, phone contacts): the fields that
 * RecommendFriendsView binds and DaggerRecommendComponent injects. The page is built in code by
 * RecommendFragment, whose injector it takes from the host (a ValueProvider of RecommendInjector).
 */
public abstract class BaseRecommendFriendsView extends FrameLayout {
   /** The list kind: 2 Facebook friends, 4 phone contacts. */
   public final int type;
   /** The number of friends already on the app, shown in the bottom text. */
   public final int count;

   public LoadingOverlay loadingOverlay;
   public RecommendPresenter presenter;
   public Activity activity;
   public ActivityScope activityScope;
   public Navigator navigator;
   public FriendAdapter adapter;
   public LifecycleDispatcher lifecycleDispatcher;
   public DataStore dataStore;

   public TextView emptyViewLabel;
   public ListView recommendFriendsList;
   public TextView bottomTextView;
   public View bottomView;
   public ListLoadMoreFooter loadMoreFooter;
   /** The rows shown: a header item (spareCount 0) first, then the contacts. */
   public ArrayList<DBContactInfo> contactList = new ArrayList<>();

   public BaseRecommendFriendsView(Context context, int type, int count) {
      super(context);
      this.type = type;
      this.count = count;
      ((RecommendInjector) ((ValueProvider<?>) context).get()).injectRecommendPage(this);
   }

   @Override
   public void onFinishInflate() {
      super.onFinishInflate();
   }

   public void showProgress() {
      loadingOverlay.show();
   }

   /** Shows the stored contacts after the header row; the empty label only while there are none. */
   public void showContacts(List<DBContactInfo> contacts) {
      if (loadingOverlay != null) {
         loadingOverlay.hide();
      }
      ArrayList<DBContactInfo> rows = new ArrayList<>();
      if (!contactList.isEmpty()) {
         rows.add(contactList.get(0));
      }
      rows.addAll(contacts);
      contactList = rows;
      adapter.items = new ArrayList<>(rows);
      adapter.notifyDataSetChanged();
      emptyViewLabel.setVisibility(contacts.isEmpty() ? View.VISIBLE : View.GONE);
      if (loadMoreFooter != null) {
         loadMoreFooter.hideFooter();
      }
   }
}
