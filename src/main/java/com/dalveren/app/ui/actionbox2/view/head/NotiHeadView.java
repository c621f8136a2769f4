/*
 * Contract for a notification header view: a presenter can toggle its read-all and empty views,
 * push folder and notification badge data, update one category's badge, and reach the tracker and
 * the category item map.
 */
package com.dalveren.app.ui.actionbox2.view.head;

import android.view.View;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.noti.FolderNotiBadgeInfo;
import com.dalveren.app.data.viewmodel.noti.NotiBadgeInfo;
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem;
import com.dalveren.app.ui.actionbox2.view.head.tracking.HeadTracker;

import java.util.Map;

public interface NotiHeadView {

  void setReadAllViewVisibility(int visibility);

  void setEmptyViewVisibility(int visibility);

  View getMEmptyView();

  TextView getMReadAll();

  HeadTracker getTracker();

  boolean isVisible();

  void setFolderBadge(FolderNotiBadgeInfo folderBadgeInfo);

  void setNotiBadge(NotiBadgeInfo notiBadgeInfo);

  /**
   * The unread count arrives as a String, not a number.
   */
  void updateCategoryBadge(int notiType, String unreadCount);

  Map<Integer, ActionCategoryItem> getActionCategoryViewMap();

}
