/*
 * Concrete tab item that binds its view fields after inflation via AndroidAnnotations view
 * injection. The constructor registers this view with its own notifier. The first onFinishInflate
 * fires that notifier, which calls onViewChanged to look up each child view, and only then does
 * the parent class finish.
 */
package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.facebook.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BottomTabItemViewImpl extends BottomTabItemView
    implements HasViews, OnViewChangedListener {

  public boolean viewInjected = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public BottomTabItemViewImpl(Context context) {
    super(context);
    // The global notifier is swapped for this view's own just long enough to register the listener
    // on it, then the previous notifier is restored.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // This guard binds the fields only once, even if onFinishInflate runs again.
    if (!viewInjected) {
      viewInjected = true;
      viewNotifier.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void onViewChanged(final HasViews hasViews) {
    iconView = (ImageView) hasViews.internalFindViewById(R.id.icon);
    pinnedIconView = (ImageView) hasViews.internalFindViewById(com.dalveren.ar.R.id.pinned_icon);
    titleView = (TextView) hasViews.internalFindViewById(R.id.title);
    badgeView = (BadgeView) hasViews.internalFindViewById(com.dalveren.ar.R.id.badge);
    guideline = (Guideline) hasViews.internalFindViewById(com.dalveren.ar.R.id.guideline);
    animationIconView = (ImageView) hasViews.internalFindViewById(com.dalveren.ar.R.id.tab_animation_icon);
  }

}
