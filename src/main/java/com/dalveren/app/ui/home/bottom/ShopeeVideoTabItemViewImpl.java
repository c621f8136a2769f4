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
 * Concrete video tab; after inflation it binds the base tab views plus the avatar views.
 */
public final class ShopeeVideoTabItemViewImpl extends ShopeeVideoTabItemView
    implements a, b {

  public boolean viewInjected = false;
  public final c viewNotifier = new c();

  public ShopeeVideoTabItemViewImpl(Context context) {
    super(context);
    // Same notifier swap as the plain tab: register with this view's notifier, then restore the
    // previous one.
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
    // Binds only once, even if onFinishInflate runs again.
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
    // The avatar views must be bound here, because updateRedDot and showAvatarLayout use them
    // without null checks.
    oldWrapper = hasViews.j(com.dalveren.ar.R.id.old_wrapper);
    avatarLayout = hasViews.j(com.dalveren.ar.R.id.layout_avatar);
    avatarView = (ImageView) hasViews.j(com.dalveren.ar.R.id.imAvatar);
    avatarBadgeView = (BadgeView) hasViews.j(com.dalveren.ar.R.id.badgeAvatar);
  }

}
