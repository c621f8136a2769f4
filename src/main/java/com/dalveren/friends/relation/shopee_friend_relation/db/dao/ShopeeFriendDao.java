package com.dalveren.friends.relation.shopee_friend_relation.db.dao;

import com.dalveren.friendcommon.relation.shopee_friend_relation.db.bean.ShopeeFriend;

import java.util.List;

/** The shopee_friend table of the friend relation database, keyed by the friend's user id. */
public interface ShopeeFriendDao {
  void addOrUpdateShopeeFriends(List<ShopeeFriend> friends);

  void clearShopeeFriends();

  void deleteShopeeFriends(List<Long> friendUids);

  List<ShopeeFriend> getShopeeFriends();

  List<ShopeeFriend> getShopeeFriendsByUid(List<Long> friendUids);
}
