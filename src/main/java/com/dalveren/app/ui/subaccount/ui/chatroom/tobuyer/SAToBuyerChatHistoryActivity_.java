/*
 * Chat history activity that fills chatType, conversationId and historyMessageIds from the
 * launching intent's extras and notifies view listeners once content is set. Its notifier is
 * current only during onCreate, so listeners registered by super.onCreate attach to it, and each
 * setContentView overload fires it.
 */
package com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;

public final class SAToBuyerChatHistoryActivity_
    extends ChatHistoryActivity
    implements HasViews {

  public static final int DEFAULT_ID = 0;
  public final OnViewChangedNotifier viewRegistry = new OnViewChangedNotifier();

  @Override
  public <T extends View> T internalFindViewById(int id) {
    return findViewById(id);
  }

  @Override
  public void onCreate(Bundle bundle) {
    OnViewChangedNotifier previousRegistry = OnViewChangedNotifier.replaceNotifier(viewRegistry);
    // Extras are read first so the parent's onCreate already sees these fields.
    injectExtras_();
    super.onCreate(bundle);
    OnViewChangedNotifier.replaceNotifier(previousRegistry);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    viewRegistry.notifyViewChanged(this);
  }

  @Override
  public void setIntent(Intent newIntent) {
    super.setIntent(newIntent);
    // Each new intent re-reads the extras; keys missing from it keep their earlier values.
    injectExtras_();
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    viewRegistry.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    viewRegistry.notifyViewChanged(this);
  }

  public final void injectExtras_() {
    Bundle extras_ = this.getIntent().getExtras();
    if (extras_ != null) {
      if (extras_.containsKey("bizId")) {
        // The bizId extra is read as an int into chatType, and convId as a long into
        // conversationId.
        this.chatType = extras_.getInt("bizId");
      }
      if (extras_.containsKey("convId")) {
        this.conversationId = extras_.getLong("convId");
      }
      if (extras_.containsKey("historyMessageIds")) {
        // The list is stored as a raw ArrayList; a value of another Serializable type would fail
        // this cast.
        this.historyMessageIds =
            ((ArrayList) extras_.getSerializable("historyMessageIds"));
      }
    }
  }
}
