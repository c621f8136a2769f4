/*
 * A cancel callback that does nothing on cancel and ignores its controller argument.
 */
package com.dalveren.app.ui.home;

import com.dalveren.app.ui.dialog.CancelCallback;

public class HomeCancelCallback implements CancelCallback {

  public HomeCancelCallback(HomeTabController home) {
  }

  @Override
  public void onCancel() {

  }
}
