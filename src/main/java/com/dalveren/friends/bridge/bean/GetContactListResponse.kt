/*
 * Response wrapper that carries a list of phone contacts as a Jsonable.
 */
package com.dalveren.friends.bridge.bean

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.navigator.Jsonable

class GetContactListResponse(val contacts: List<Contact>) : Jsonable()
