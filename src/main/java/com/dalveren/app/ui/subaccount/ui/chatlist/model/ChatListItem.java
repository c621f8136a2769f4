/*
 * A mutable model for one chat list row. The constructor sets the defaults: a placeholder user
 * name, status 1, and an empty subtitle, remark and note.
 */
package com.dalveren.app.ui.subaccount.ui.chatlist.model;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;

public final class ChatListItem {
  public long conversationId;
  public ChatTarget target;
  public long shopId;
  public String userName;
  public int status;
  public String avatarUrl;
  public int unreadCount;
  public long timestamp;
  public String contactId;
  public String lastMessage;
  public int messageCount;
  public int type;
  public String subtitle;
  public String remark;
  public String note;
  public boolean pinned;
  public int sortOrder;

  /**
   * Status 0 counts as pending and status 2 as group, so the default status 1 is neither.
   */
  public final boolean isPending() {
    return status == 0;
  }

  public final boolean isGroup() {
    return status == 2;
  }

  /**
   * Returns null when no target is set.
   */
  public final Long getTargetId() {
    return target != null ? Long.valueOf(target.id) : null;
  }

  public ChatListItem() {
    userName = AppKitTools.getString((R.string.sp_user_name_placeholder));
    status = 1;
    subtitle = "";
    remark = "";
    note = "";
  }
}
