package com.dalveren.friends.relation.phone_contact_relation.db.dao

import com.ixtefen.android.appkit.database.DatabaseHelper
import com.ixtefen.android.appkit.database.dao.BaseDao
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend

/** The phone-contact friends table of the friends database, keyed by user id. */
class ContactDao(helper: DatabaseHelper) : BaseDao<DBFriend, Long>(helper, DBFriend::class.java)
