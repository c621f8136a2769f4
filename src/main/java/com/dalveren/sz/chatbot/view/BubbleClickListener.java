/*
 * Handles a tap on the floating bubble. It opens ProxyActivity with jump destination 1. If the
 * bubble's callback has a presenter with a cache entry for the current key, it then sends an async
 * tracking event with that session's id and status name. Last, it tells the presenter that the
 * bubble was clicked. A bubble with no callback ignores the tap.
 */
package com.dalveren.sz.chatbot.view;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.dalveren.sz.chatbot.ChatBot;
import com.dalveren.sz.chatbot.entity.ChatLocalCacheEntity;
import com.dalveren.sz.chatbot.presenter.ChatPresenter;
import com.dalveren.sz.chatbot.util.TrackingHelper;

public class BubbleClickListener implements View.OnClickListener {

  public final ChatBotBubbleView bubble;

  public BubbleClickListener(ChatBotBubbleView bubble) {
    this.bubble = bubble;
  }

  @Override
  public void onClick(View v) {
    ChatBotBubbleView.ChatBotCallback callback = bubble.callback;
    if (callback != null) {
      // The callback is cast to ChatBot, so any other ChatBotCallback implementation would throw a
      // ClassCastException here.
      ChatBot chatBot = (ChatBot) callback;
      Intent intent = new Intent();
      intent.setClass(ChatBot.getContext2(), ProxyActivity.class);
      intent.setAction(ProxyActivity.class.getName());
      intent.putExtra("KEY_JUMP_DES", 1);
      // NEW_TASK is required because the activity is started from ChatBot's context rather than
      // from an Activity, and EXCLUDE_FROM_RECENTS keeps the proxy out of the recents list.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
      ChatBot.getContext2().startActivity(intent);
      ChatPresenter presenter = chatBot.presenter;
      if (presenter != null) {
        ChatLocalCacheEntity entity = presenter.getCacheEntity(presenter.currentCacheKey);
        if (entity != null) {
          TrackingHelper tracker = TrackingHelper.getInstance();
          String sessionId = entity.getSessionId();
          // The numeric status is turned into the name sent with the tracking event.
          String status = presenter.statusNames.get(entity.getStatus());
          JsonObject params = new JsonObject();
          params.addProperty("live_chat_session_id", sessionId);
          params.addProperty("status", status);
          tracker.trackAsync("shopee_assistant_floating_bubble_click", params);
        }
        // This runs even when no cache entry exists; only the tracking depends on the entity.
        chatBot.presenter.onBubbleClicked();
      }
    }
  }
}
