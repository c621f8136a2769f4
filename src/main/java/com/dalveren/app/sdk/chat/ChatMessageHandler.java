/*
 * Shares one ChatHandler instance through a static final field, and keeps a static weak reference
 * to a callback that takes a JSONObject.
 */
package com.dalveren.app.sdk.chat;

import java.lang.ref.WeakReference;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.json.JSONObject;

import com.dalveren.sdk.modules.chat.handler.ChatHandler;

public final class ChatMessageHandler implements ChatHandler {
  /**
   * Weakly held, so get() can return null once nothing else holds the callback.
   */
  public static WeakReference<Function1<JSONObject, Unit>> jsonCallback;
  public static final ChatMessageHandler instance = new ChatMessageHandler();

}
