package com.dalveren.friendcommon.bridge.bean

import com.dalveren.navigator.Jsonable

/** The answer to an add-contact call once the contact is saved and synced; it carries no data. */
class AddContactResponse : Jsonable()
