/*
 * Background task that records an avatar click as a database row holding the avatar id and the
 * time the task runs. It writes through the owner's avatar store DAO.
 */
package com.dalveren.app.ui.home.bottom;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.data.store.VideoAvatarStore;
import com.dalveren.app.database.orm.bean.DBShopeeVideoAvatar;

import java.util.Date;

public class SaveAvatarClickTask extends org.androidannotations.api.BackgroundExecutor.Task {
  public final ShopeeVideoTabItemView owner;
  public final String avatarId;

  public SaveAvatarClickTask(
      ShopeeVideoTabItemView owner, String id, long delay, String tag, String avatarId) {
    super(id, delay, tag);
    this.owner = owner;
    this.avatarId = avatarId;
  }

  @Override
  public void execute() {
    VideoAvatarStore store = owner.avatarStore;
    // The timestamp is taken when execute runs, not when the tab was clicked.
    Date clickTime = new Date();
    BaseDao dao = store.shopeeVideoAvatarDao;
    try {
      dao.getDao().create(new DBShopeeVideoAvatar(this.avatarId, clickTime));
    } catch (Exception e) {
      // failures to record the click are ignored
    }
  }
}
