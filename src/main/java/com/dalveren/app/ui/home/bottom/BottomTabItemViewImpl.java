package com.dalveren.app.ui.home.bottom;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import com.facebook.R;
import com.dalveren.design.badgeview.BadgeView;

import org.androidannotations.api.view.a;
import org.androidannotations.api.view.b;
import org.androidannotations.api.view.c;

/**
 * Concrete tab whose view fields are bound through the notifier once inflation finishes.
 */
public final class BottomTabItemViewImpl extends BottomTabItemView
    implements a, b {

  public boolean viewInjected = false;
  public final c viewNotifier = new c();

  public BottomTabItemViewImpl(Context context) {
    super(context);
    // Swaps in this view's notifier for registration, then restores the previous one so nested
    // construction keeps its own.
    c previousNotifier = c.b;
    c.b = viewNotifier;
    c.b(this);
    c.b = previousNotifier;
  }

  @Override
  public <T extends View> T j(int id) {
    return findViewById(id);
  }

  @Override
  public void onFinishInflate() {
    // This guard ensures the binding happens only once, even if onFinishInflate runs again.
    if (!viewInjected) {
      viewInjected = true;
      viewNotifier.a(this);
    }
    super.onFinishInflate();
  }

  @Override
  public void t(final a hasViews) {
    iconView = (ImageView) hasViews.j(R.id.icon);
    pinnedIconView = (ImageView) hasViews.j(com.dalveren.ar.R.id.pinned_icon);
    titleView = (TextView) hasViews.j(R.id.title);
    badgeView = (BadgeView) hasViews.j(com.dalveren.ar.R.id.badge);
    guideline = (Guideline) hasViews.j(com.dalveren.ar.R.id.guideline);
    animationIconView = (ImageView) hasViews.j(com.dalveren.ar.R.id.tab_animation_icon);
  }

}
