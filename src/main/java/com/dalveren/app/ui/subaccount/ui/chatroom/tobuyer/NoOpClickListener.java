/*
 * Stateless click listener that ignores taps, so its shared INSTANCE can be set on any view that
 * should not react.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {

  public static final NoOpClickListener INSTANCE = new NoOpClickListener();

  @Override
  public final void onClick(View v) {
    // no-op
  }
}
