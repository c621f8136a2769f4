/*
 * Serves FacebookFriendApi by forwarding each call, with its arguments unchanged, to
 * FBContactHelper.
 */
package com.dalveren.friends.external.impl

import com.dalveren.friendcommon.external.decouple_api.FacebookFriendApi
import com.dalveren.friends.fbcontact.FBContactHelper

class FBContactBizImpl : FacebookFriendApi {
    override fun isAutoAddFbFriendEnabled(): Boolean {
        return FBContactHelper.isAutoAddFbFriendEnabled()
    }

    override fun getRedBadgeAmount(isShow: Boolean): Int {
        return FBContactHelper.getRedBadgeAmount(isShow)
    }

    override fun deleteFBContacts(ids: MutableList<Long>) {
        return FBContactHelper.deleteFBContacts(ids)
    }
}
