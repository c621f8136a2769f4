/*
 * First step of a two-stage icon animation. When it ends, the pinned icon is removed and the
 * normal icon is shown. The bottom_nav_fade_in animation then starts on the normal icon, with a
 * TabFadeOutListener to finish the chain.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dalveren.app.util.animation.AnimationListenerAdapter;
import com.dalveren.ar.R;

public class TabFadeInListener extends AnimationListenerAdapter {

  public final BottomTabItemView item;

  public TabFadeInListener(BottomTabItemView itemView) {
    item = itemView;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    item.pinnedIconView.setVisibility(View.GONE);
    item.iconView.setVisibility(View.VISIBLE);

    Animation fadeOut = AnimationUtils.loadAnimation(item.getContext(), R.anim.bottom_nav_fade_in);
    fadeOut.setAnimationListener(new TabFadeOutListener(item));
    item.iconView.startAnimation(fadeOut);
  }
}
