/*
 * Handles a tap on the bubble's close cross. It looks up the presenter's cache entry for the
 * current key, then acts on its status. For status 50 the entry is marked hidden and the bubble is
 * refreshed. Any other status opens ProxyActivity at jump destination 2 with the session id and
 * status name. Either way a close-click tracking event follows, while a missing entry only
 * refreshes the bubble.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.presenter.ChatPresenter;
import com.dalveren.sz.chatbot.util.TrackingHelper;

public class CloseClickListener implements View.OnClickListener {

  public final ChatBotBubbleView bubble;

  public CloseClickListener(ChatBotBubbleView bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onClick(View v) {
    ChatBotBubbleView.ChatBotCallback callback = bubble.callback;
    if (callback != null) {
      // As in BubbleClickListener, the callback must be a ChatBot or the cast throws.
      ChatPresenter presenter = ((ChatBot) callback).presenter;
      if (presenter != null) {
        ChatLocalCacheEntity entity = presenter.getCacheEntity(presenter.currentCacheKey);
        if (entity != null) {
          if (entity.getStatus() == 50) {
            entity.setShow(false);
            // setShow(false) must come before refreshBubble so that the refresh sees the entry as
            // hidden.
            presenter.refreshBubble();
          } else {
            ViewGroup container = presenter.host.container;
            // The container's context starts the activity. Without a container nothing opens, but
            // the tracking below still runs.
            if (container != null) {
              String sessionId = entity.getSessionId();
              String status = presenter.statusNames.get(entity.getStatus());
              Intent intent = new Intent(container.getContext(), ProxyActivity.class);
              intent.putExtra("KEY_JUMP_DES", 2);
              intent.putExtra("KEY_DIALOG_SESSION_ID", sessionId);
              intent.putExtra("KEY_DIALOG_STATUS", status);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
              container.getContext().startActivity(intent);
            }
          }
          // This is reached after both branches, so every close tap on an existing entry is
          // tracked, whatever its status.
          TrackingHelper tracker = TrackingHelper.getInstance();
          String sessionId = entity.getSessionId();
          String status = presenter.statusNames.get(entity.getStatus());
          JsonObject params = new JsonObject();
          params.addProperty("live_chat_session_id", sessionId);
          params.addProperty("status", status);
          tracker.trackAsync("shopee_assistant_floating_bubble_close_click", params);
        } else {
          // With no cache entry there is nothing to hide or report, so the bubble is only redrawn.
          presenter.refreshBubble();
        }
      }
    }
  }
}
