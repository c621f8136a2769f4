/*
 * Forwards FB contact reads and writes to a repository fetched once, when the object is first
 * used, and works out red-dot state for the chat contact list. chatContactListRedDot runs only
 * when both contact-list feature flags are on. It gathers guide and new-friend visibility from
 * FriendRelationHelper and this object's own checks, then reports the result through
 * DataTrackHelper. getRedBadgeAmount calls it first, so every badge query also sends that tracking
 * event. clickOfChatContactList clears the stored FB red-dot flag on a background thread.
 */
package com.dalveren.friends.fbcontact

import com.dalveren.friends.base.config.FriendFeatureEnabled
import com.dalveren.friends.base.track.DataTrackHelper
import com.dalveren.friends.bridge.bean.GetFBContactListRequest
import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.friends.fbcontact.db.store.FacebookStore
import com.dalveren.friends.fbcontact.service.FbContactRepository
import com.dalveren.friends.relation.FriendRelationHelper
import com.dalveren.friends.relation.shopee_friend_relation.service.ShopeeFriendRepository
import com.dalveren.friends.util.FriendUtil
import org.androidannotations.api.BackgroundExecutor

object FBContactHelper {
    private var repository:FbContactRepository = FbContactRepository.getInstance()

    fun chatContactListRedDot(){
        if(FriendFeatureEnabled.isFriendsContactListEnabled() && FriendFeatureEnabled.isFriendsContactsByAccountEnabled()){
            // These two are nullable so that the tracker gets null when the guides are not checked
            // in two-ways-follow mode, which differs from false.
            val showedContactGuide : Boolean?
            val showedFacebookGuide : Boolean?
            val showedTwoWaysFollowFriends : Boolean
            val showedNewShopeeFriendsGuide : Boolean
            if(FriendFeatureEnabled.isFriendsTwoWaysFollowEnabled()){
                showedTwoWaysFollowFriends = FriendRelationHelper.isTwoWaysFollowFriendsVisible()
                // In this mode the contact and FB guides are not checked, so the red dot comes
                // only from two-ways-follow friends or from new friends.
                showedNewShopeeFriendsGuide = FriendRelationHelper.getNewShopeeFriends(false).isNotEmpty()
                showedContactGuide = null
                showedFacebookGuide = null
            }else{
                showedContactGuide = FriendRelationHelper.isRedDotVisibleForContactGuide() && FriendRelationHelper.isAutoAddContactFriendEnabledByLocalCache()
                showedFacebookGuide = if(FriendFeatureEnabled.isFriendsFBEnabled()){
                    // The && short-circuits, so the local privacy-settings refresh in
                    // isAutoAddFbFriendEnabledByLocalCache runs only while the FB guide red dot is
                    // visible.
                    isRedDotVisibleForFBGuide() && isAutoAddFbFriendEnabledByLocalCache()
                }else{
                    false
                }
                showedNewShopeeFriendsGuide = false
                showedTwoWaysFollowFriends = false
            }
            // A guide red dot takes precedence over the new friends one
            val showedGuide = showedContactGuide == true || showedFacebookGuide == true || showedTwoWaysFollowFriends
            val shouldRedDot = showedGuide || showedNewShopeeFriendsGuide
            val hasPermission = FriendUtil.hasContactPermission()
            // The last argument is "new_friends" only when no guide shows and new friends exist.
            // For example, no guide plus new friends gives "new_friends", while a guide plus new
            // friends, or no red dot at all, gives "other".
            DataTrackHelper.chatContactListRedDot(hasPermission,showedContactGuide,showedFacebookGuide,shouldRedDot,showedTwoWaysFollowFriends,if(!showedGuide && showedNewShopeeFriendsGuide) "new_friends" else "other")
        }
    }

    fun clearFBContacts(){
        repository.clearFBContacts()
    }

    fun clickOfChatContactList(){
        // The preference write is handed to the executor with a zero delay, so it leaves the
        // caller's thread without waiting.
        BackgroundExecutor.execute({
            FacebookStore.getInstance().setRedDotVisible(false)
        },0L)
    }

    fun deleteFBContacts(ids:List<Long>){
        repository.deleteFBContacts(ids)
    }

    fun getAllFBContacts():List<FBContact>{
        return repository.getFBContactList()
    }

    fun getFBContact(id:Long):FBContact{
        return repository.getFBContact(id)
    }

    fun getFBContactIds():List<Long>{
        return repository.getFBContactIds()
    }

    fun getFBContactList(request: GetFBContactListRequest):List<FBContact>{
        return repository.getFBContactList(request)
    }

    fun getFBContacts(shopeeUserIds:List<Long>?):List<FBContact>{
        return repository.getFBContactList(shopeeUserIds)
    }

    /**
     * Before returning, this sends the tracking event through chatContactListRedDot. It returns 1
     * only when both feature flags are on and FriendRelationHelper reports the red dot visible for
     * afterReturn; otherwise it returns 0.
     */
    fun getRedBadgeAmount(afterReturn: Boolean): Int {
        chatContactListRedDot()
        return if(FriendFeatureEnabled.isFriendsContactListEnabled() && FriendFeatureEnabled.isFriendsContactsByAccountEnabled() && FriendRelationHelper.isRedDotVisible(afterReturn)){
            1
        }else{
            0
        }
    }

    fun isAutoAddFbFriendEnabled():Boolean{
        return ShopeeFriendRepository.getInstance().isAutoAddFBFriendEnabled()
    }

    /**
     * Unlike isAutoAddFbFriendEnabled, this first asks the repository to check and update privacy
     * settings, and then reads the flag.
     */
    fun isAutoAddFbFriendEnabledByLocalCache():Boolean{
        ShopeeFriendRepository.getInstance().checkAndUpdateFriendsPrivacySettings(false)
        return ShopeeFriendRepository.getInstance().isAutoAddFBFriendEnabled()
    }

    fun isRedDotVisibleForFBGuide():Boolean{
        return repository.isRedDotVisibleForFBGuide()
    }

}
