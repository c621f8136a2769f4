/*
 * Seller action box view that fills itself from new_action_box_layout and then binds its child
 * views by id. The constructor registers this object as a listener on its own notifier.
 * onFinishInflate inflates the layout into this view and fires that notifier, which calls
 * onViewChanged to assign recyclerView, askLoginView and the other fields before initViews() runs.
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxCompactLayout extends SellerActionBoxView
    implements HasViews, OnViewChangedListener {

  public boolean alreadyInflated_ = false;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag makes inflation and view binding happen at most once, so a repeated onFinishInflate
    // call only reaches super.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.new_action_box_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public ActionBoxCompactLayout(Context context) {
    super(context);
    init_();
  }

  // Registers this view with its own notifier, then restores the previous one
  private void init_() {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Field initializers run before the constructor body, so this notifier already exists when
   * init_() hands it to replaceNotifier.
   */
  public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onViewChanged(HasViews hasViews) {
    recyclerView = hasViews.internalFindViewById(R.id.action_required_list);
    askLoginView = hasViews.internalFindViewById(R.id.ask_login_view);
    progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
    emptyView = hasViews.internalFindViewById(R.id.emptyView);
    label = hasViews.internalFindViewById(R.id.label);
    circleIcon = hasViews.internalFindViewById(R.id.circle_icon);
    initViews();
  }
}
