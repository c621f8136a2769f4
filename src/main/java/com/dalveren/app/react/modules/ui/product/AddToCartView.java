/*
 * Operations the add-to-cart presenter calls for on-screen work: dialog tracking, messages and
 * toasts, fly animation set-up and play, cart pass-back, the refreshCart navigation, the Context
 * and the finishing check.
 */
package com.dalveren.app.react.modules.ui.product;

import android.app.Dialog;
import android.content.Context;

import com.dalveren.app.ui.common.buy.AddCartPanelData;
import com.dalveren.app.web.protocol.AddCartMessage;

public interface AddToCartView {
   void addDialog(Dialog dialog);

   void dismissDialogs();

   Context getContext();

   boolean isActivityFinishing();

   void playFlyAnimation();

   void prepareFlyAnimation(AddCartMessage message);

   void refreshCart();

   void saveCartPassBack(String passBack);

   void setFlyAnimationInfo(AddCartPanelData.FlyAnimationInfo info);

   void showMessage(String text);

   void showToast(String text);
}
