/*
 * Data access for FBContact rows through FacebookDao in FriendRelationDatabase, plus an
 * account-scoped preference for the FB guide red dot. One shared instance is reached through
 * getInstance, while the class and database stay open so they can be overridden. Reads with a
 * request can filter by ids and cap the result; writes either take FBContact lists or convert
 * DBFriend rows.
 */
package com.dalveren.friends.fbcontact.db.store

import com.dalveren.friends.base.sp.Preference
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.dao.FacebookDao
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.friends.relation.shopee_friend_relation.db.database.FriendRelationDatabase
import com.dalveren.sz.bizcommon.AppContext

open class FacebookStore {

    /**
     * The database is looked up again on each access rather than being kept in a field.
     */
    open val database: FriendRelationDatabase
        get() = FriendRelationDatabase.getInstance(AppContext.context)

    companion object {
        private const val SHOW_RED_DOT = "fb_guide_visible"
        private const val TAG = "FacebookStore"

        private val instance = FacebookStore()

        fun getInstance() = instance
    }

    /**
     * The default is true, so the red dot shows for each account until setRedDotVisible(false) is
     * stored.
     */
    var isRedDotShowCache by Preference(SHOW_RED_DOT, true, relatedWithAccount = true)

    fun addOrUpdateFBContacts(shopeeFriends:List<FBContact>):List<Long>{
        database.facebookDao.addOrUpdateFBContact(shopeeFriends)
        // This returns the ids of every row in the table after the write, not only those just
        // written.
        return database.facebookDao.getFBContactIds()
    }

    fun clearFBContacts(){
        database.facebookDao.clearFBContacts()
    }

    /**
     * A null list does nothing.
     */
    fun deleteFBContacts(uids:List<Long>?){
        uids?.let {
            database.facebookDao.deleteFBContact(it)
        }
    }

    fun getFBContact(id:Long):FBContact{
        return database.facebookDao.getFBContact(id)
    }

    fun getFBContactIds():List<Long>{
        return database.facebookDao.getFBContactIds()
    }

    fun getFBContactList():List<FBContact>{
        return database.facebookDao.getFBContactList()
    }

    fun getFBContactList(request: GetFBContactListRequest):List<FBContact>{
        val resultList= if(request.userIds != null){
            database.facebookDao.getFBContactListByUid(request.userIds)
        }else{
            database.facebookDao.getFBContactList()
        }
        // A limit that is null or not positive returns the whole result. For example, limit 2 with
        // 5 rows gives the first 2, while limit 10 with 3 rows gives all 3.
        return (request.limit?:0).takeIf {
            it > 0 && resultList != null
        }?.let {
            resultList?.take(it)
        } ?: resultList
    }

    /**
     * A null id list gives an empty list, whereas getFBContactList(request) with null userIds
     * returns every row.
     */
    fun getFBContacts(shopeeUserIds:List<Long>?):List<FBContact>{
        return shopeeUserIds?.let {
            database.facebookDao.getFBContactListByUid(it)
        }?: emptyList()
    }

    fun isRedDotVisible(): Boolean {
        return isRedDotShowCache
    }

    fun setRedDotVisible(isVisible: Boolean) {
        isRedDotShowCache = isVisible
    }

    fun addOrUpdateFBContactsFromFriends(shopeeFriends:List<DBFriend>){
        shopeeFriends.forEach {
            val facebookDao: FacebookDao = database.facebookDao
            // isSeller becomes true only when it equals 1; any other value gives false. Each
            // friend is written with a separate DAO call.
            val fbContact = FBContact(it.userId,it.userName,it.isMasked,it.portrait,it.isSeller == 1)
            facebookDao.addOrUpdateFBContact(fbContact)
        }
    }


}
