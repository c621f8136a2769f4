/*
 * Events a beauty panel sends to its host while it animates, loads, changes values and is
 * dismissed.
 */
package com.dalveren.sz.mediasdk.beauty;

public interface BeautyAnimCallback {

  void onAnimStart();

  void onLoadingShow();

  void onLoadingHide();

  void onValueChanged(int type, float value);

  void onDismiss();

  void onLockButton();
}
