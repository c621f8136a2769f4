/*
 * Checks whether an avatar id has a stored row, using a video avatar DAO fetched once by key from
 * DatabaseManager.
 */
package com.dalveren.app.data.store;

import com.ixtefen.android.appkit.database.dao.BaseDao;
import com.dalveren.app.database.DatabaseManager;
import com.dalveren.app.database.orm.dao.ShopeeVideoAvatarDao;

import java.util.Objects;

public class VideoAvatarStore {
  public ShopeeVideoAvatarDao shopeeVideoAvatarDao;

  public VideoAvatarStore() {
    shopeeVideoAvatarDao =
        (ShopeeVideoAvatarDao) DatabaseManager.getInstance()
            .getDaoMap()
            .get("SHOPEE_VIDEO_AVATAR");
  }

  /**
   * Returns true when at least one row has this avatar_id. Any exception thrown inside the query
   * leaves the result false.
   */
  public boolean hasAvatarId(String id) {
    BaseDao dao = shopeeVideoAvatarDao;
    Objects.requireNonNull(dao);
    boolean found = false;
    try {
      found = !dao.getDao().queryForEq("avatar_id", id).isEmpty();
    } catch (Exception e) {
      // Failures are treated as not found.
    }
    return found;
  }
}
