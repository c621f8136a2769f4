/*
 * Buyer action box view built from new_action_box_layout, with the same once-only inflate, notify
 * and bind sequence as the seller version. The constructor registers this object with its own
 * notifier, onFinishInflate inflates and notifies, and onViewChanged looks up the child views by
 * id and then calls initViews().
 */
package com.dalveren.app.ui.actionbox2.view;

import android.content.Context;
import android.view.View;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxLayout extends BuyerActionBoxView
    implements HasViews, OnViewChangedListener {

  public boolean alreadyInflated_ = false;

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // Guards against inflating the layout twice, which would add a second copy of the children to
    // this view.
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      inflate(getContext(), R.layout.new_action_box_layout, this);
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  public ActionBoxLayout(Context context) {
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
   * A view made with the constructor is not inflated from XML, so Android does not call
   * onFinishInflate on it. Calling it here is what inflates the layout and binds the fields before
   * the instance is returned.
   */
  public static BuyerActionBoxView create(Context context) {
    ActionBoxLayout instance = new ActionBoxLayout(context);
    instance.onFinishInflate();
    return instance;
  }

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
