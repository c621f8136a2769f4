/*
 * Concrete video tab item using AndroidAnnotations view injection. The constructor attaches this
 * view to its own notifier, and the first onFinishInflate triggers onViewChanged before the
 * parent's onFinishInflate runs. That call binds both the base tab views and the avatar views: old
 * wrapper, avatar layout, avatar image and avatar badge. Until then all these fields are null, so
 * updateRedDot and showAvatarLayout depend on binding having happened.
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

public final class ShopeeVideoTabItemViewImpl extends ShopeeVideoTabItemView
    implements HasViews, OnViewChangedListener {

  public boolean viewInjected = false;
  public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

  public ShopeeVideoTabItemViewImpl(Context context) {
    super(context);
    // Temporarily makes this view's notifier current so that registration targets it, then puts
    // the previous one back.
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
    // Binding runs once; the flag stops a repeated onFinishInflate from notifying again.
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
    oldWrapper = hasViews.internalFindViewById(com.dalveren.ar.R.id.old_wrapper);
    avatarLayout = hasViews.internalFindViewById(com.dalveren.ar.R.id.layout_avatar);
    avatarView = (ImageView) hasViews.internalFindViewById(com.dalveren.ar.R.id.imAvatar);
    avatarBadgeView = (BadgeView) hasViews.internalFindViewById(com.dalveren.ar.R.id.badgeAvatar);
  }

}
