/*
 * Last step of the tab icon animation chain: when it ends, the item's animating flag is cleared,
 * marking the sequence done.
 */
package com.dalveren.app.ui.home.bottom;

import android.view.animation.Animation;

import com.dalveren.app.util.animation.AnimationListenerAdapter;

public class TabFadeOutListener extends AnimationListenerAdapter {

  public final BottomTabItemView item;

  public TabFadeOutListener(BottomTabItemView itemView) {
    item = itemView;
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    item.animating = false;
  }

}
