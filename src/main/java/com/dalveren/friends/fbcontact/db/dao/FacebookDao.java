package com.dalveren.friends.fbcontact.db.dao;

import com.dalveren.friends.fbcontact.db.bean.FBContact;

import java.util.List;

/**
 * DAO of the fb_contact table; FacebookDao_Impl holds the queries.
 */
public interface FacebookDao {
  void addOrUpdateFBContact(FBContact fbContact);

  void addOrUpdateFBContact(List<FBContact> fbContacts);

  void clearFBContacts();

  void deleteFBContact(List<Long> userIds);

  FBContact getFBContact(long userId);

  List<Long> getFBContactIds();

  List<FBContact> getFBContactList();

  List<FBContact> getFBContactListByUid(List<Long> userIds);
}
