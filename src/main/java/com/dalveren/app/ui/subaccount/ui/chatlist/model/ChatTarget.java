package com.dalveren.app.ui.subaccount.ui.chatlist.model;

/**
 * Who a chat list row talks to: the target's id (read as the row's target id) and the shop it
 * belongs to.
 */
public final class ChatTarget {
  public long id;
  public long shopId;
}
