/*
 * Maps DBFriend and ContactRecord into ContactInfo, and ContactInfo into Contact, filling defaults
 * for fields that a source lacks.
 */
package com.dalveren.friends.util

import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.friends.relation.phone_contact_relation.db.bean.DBFriend
import com.dalveren.sdk.modules.app.contact.ContactRecord

/**
 * The arguments are positional, so their order must match Contact's constructor; accountType is
 * not passed.
 */
fun ContactInfo.toContact(): Contact {
    return Contact(
        this.userId,
        this.userName,
        this.shopName,
        this.portrait,
        this.contactName,
        this.phoneNumber,
        this.relationType,
        this.chatCounter,
        this.lastActivityTime,
        this.isSeller,
        this.isPhonePrivate,
        this.isMasked
    )
}

/**
 * contactName stays null and phoneNumber takes the masked number; isMasked is true only when the
 * friend is masked and privacy support is on.
 */
fun DBFriend.toContactInfo(isSupportPrivacy: Boolean): ContactInfo {
    return ContactInfo(
        userId = this.userId,
        userName = this.userName,
        shopName = this.shopName,
        portrait = this.portrait,
        phoneNumber = this.maskedPhoneNumber,
        relationType = this.relation,
        chatCounter = this.chatCounter,
        lastActivityTime = this.lastActivityTime,
        isSeller = this.isSeller == 1,
        isPhonePrivate = this.privacyPhone == "ON",
        isMasked = this.isMasked && isSupportPrivacy,
        accountType = 0
    )
}

/**
 * A null userId becomes 0, and the relation, counters and flags are set to 0 or false.
 */
fun ContactRecord.toContactInfo(): ContactInfo {
    return ContactInfo(
        userId = this.userId ?: 0L,
        contactName = this.displayName,
        phoneNumber = this.account,
        relationType = 0,
        chatCounter = 0,
        lastActivityTime = 0,
        isSeller = false,
        isPhonePrivate = false,
        isMasked = false,
        accountType = this.accountType
    )
}
