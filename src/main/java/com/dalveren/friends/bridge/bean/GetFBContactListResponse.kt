/*
 * Response wrapper for a nullable list of Facebook contacts, serialisable as a Jsonable.
 */
package com.dalveren.friends.bridge.bean

import com.dalveren.friends.fbcontact.db.bean.FBContact
import com.dalveren.navigator.Jsonable

data class GetFBContactListResponse(
    val friends: List<FBContact>?
) : Jsonable()
