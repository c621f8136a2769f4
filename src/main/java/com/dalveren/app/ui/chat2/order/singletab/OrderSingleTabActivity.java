/*
 * Screen that shows one list of orders for a given user and shop. initComponent builds a chat
 * component from the application's component and an ActivityHolder for this activity, then injects
 * the activity with it. get hands that component to anything that asks this activity as a
 * ValueProvider. onCreateContent then sets the order selection list, built from userId and shopId,
 * as the content.
 */
package com.dalveren.app.ui.chat2.order.singletab;

import android.os.Bundle;

import com.dalveren.app.activity.ActivityHolder;
import com.dalveren.app.appuser.UserComponent;
import com.dalveren.app.react.ReactApplication;
import com.dalveren.app.react.dagger2.ReactAppComponent;
import com.dalveren.app.ui.actionbar.ActionBar;
import com.dalveren.app.ui.base.BaseActivity2;
import com.dalveren.app.ui.chat.ChatActivityComponent;
import com.dalveren.app.ui.chat.ChatComponentImpl;
import com.dalveren.app.ui.chat2.order.OrderSelectListView;
import com.dalveren.app.util.ValueProvider;
import com.dalveren.ar.R;

import java.util.Objects;

public class OrderSingleTabActivity
    extends BaseActivity2
    implements ValueProvider {

  /**
   * Assigned in initComponent, so get returns null if it is called before that.
   */
  public ChatActivityComponent chatFragment;

  /**
   * Passed to the order list in onCreateContent, so both ids must be set before content is
   * created; otherwise they stay 0.
   */
  public long userId;

  public long shopId;

  @Override
  public void initComponent(UserComponent userComponent) {
    ChatComponentImpl.Builder builder = ChatComponentImpl.newBuilder();
    ReactAppComponent appComponent = ReactApplication.get().component;
    // Throws a NullPointerException at once if the application component is not ready, instead of
    // building a chat component without it.
    Objects.requireNonNull(appComponent);
    builder.appComponent = appComponent;
    builder.activityComponent = new ActivityHolder(this);
    chatFragment = builder.build();

    chatFragment.inject(this);
  }

  @Override
  public void onCreateContent(Bundle bundle) {
    setContentLayout(OrderSelectListView.create(this, userId, shopId));
  }

  @Override
  public void configureActionBar(ActionBar.ActionBarBuilder actionBar) {
    actionBar.setType(1);
    actionBar.titleRes = R.string.sp_label_orders;
    actionBar.style = 0;
  }

  @Override
  public Object get() {
    return chatFragment;
  }
}
