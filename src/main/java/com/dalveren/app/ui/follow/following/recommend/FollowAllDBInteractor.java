/*
 * Marks every stored recommended contact of one list type as followed and writes the list back to
 * the contact store when onExecute runs.
 */
package com.dalveren.app.ui.follow.following.recommend;

import com.dalveren.app.data.store.RecContactStore;
import com.dalveren.app.database.orm.bean.DBContactInfo;
import com.dalveren.app.domain.interactor.BaseInteractor;
import com.dalveren.app.util.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FollowAllDBInteractor extends BaseInteractor {
   public final RecContactStore contactStore;
   /**
    * This defaults to 0 unless a caller sets it before onExecute() runs.
    */
   public int listType;

   public FollowAllDBInteractor(EventBus eventBus, RecContactStore contactStore) {
      super(eventBus);
      this.contactStore = contactStore;
   }

   /**
    * Loads the list for listType, sets follow on each entry, then saves the whole list in one
    * call. An empty list skips the loop and is still passed to saveContacts. The cast requires the
    * store to return an ArrayList.
    */
   @Override
   public void onExecute() {
      List<DBContactInfo> contacts = this.contactStore.getContactsByType(this.listType);
      for (DBContactInfo contact : (ArrayList<DBContactInfo>) contacts) {
         contact.setFollow(true);
      }

      this.contactStore.saveContacts(contacts);
   }

   @Override
   public String getName() {
      return "FollowAllDBInteractor";
   }
}
