/*
 * Bundles a friend activity detail response with an autoExpand flag as one immutable value.
 */
package com.dalveren.app.domain.interactor

import com.dalveren.friendcommon.relation.phone_contact_relation.net.bean.GetFriendActivityDetailResponse

data class ContactFriendActivityDetailViewModel(val data: GetFriendActivityDetailResponse, val autoExpand: Boolean)
