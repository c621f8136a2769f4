/*
 * Concrete ActionBoxView that inflates new_action_box_layout into itself on the first
 * onFinishInflate call. The AndroidAnnotations notifier then calls onViewChanged, which looks up
 * the child views, assigns them to the inherited fields and runs initViews.
 */
package com.dalveren.app.ui.actionbox2;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.app.ui.common.AskLoginView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ActionBoxLayoutView extends ActionBoxView implements HasViews, OnViewChangedListener {
  public boolean isViewInflated = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();


  public ActionBoxLayoutView(final Context context, final int actionType) {
    super(context, actionType);
    // replaceNotifier installs this view's own notifier as the static current one and returns the
    // previous one. Registering the listener and then restoring the previous notifier keeps this
    // view's registration out of other views' notifiers.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(final int id) {
    return (T) findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // The flag keeps a second onFinishInflate call from inflating the layout again and adding
    // duplicate children.
    if (!isViewInflated) {
      isViewInflated = true;
      inflate(getContext(), R.layout.new_action_box_layout, this);
      // notifyViewChanged calls onViewChanged on the registered listener, which is this view,
      // right after the layout's ids exist.
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.action_required_list);
    askLoginView = (AskLoginView) hasViews.internalFindViewById(R.id.ask_login_view);
    progressWheel = hasViews.internalFindViewById(R.id.progress_wheel);
    emptyView = hasViews.internalFindViewById(R.id.emptyView);
    label = (TextView) hasViews.internalFindViewById(R.id.label);
    circleIcon = (ImageView) hasViews.internalFindViewById(R.id.circle_icon);
    // initViews runs last because it uses recyclerView, askLoginView, label and circleIcon, which
    // must all be assigned by then.
    initViews();
  }
}
