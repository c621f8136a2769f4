/*
 * Immutable contact value built by the conversion helpers; userId, relationType, chatCounter,
 * lastActivityTime and the three flags are required, and the other fields default to null.
 */
package com.dalveren.friends.util

data class ContactInfo(
  val userId: Long,
  val userName: String? = null,
  val shopName: String? = null,
  val portrait: String? = null,
  val contactName: String? = null,
  val phoneNumber: String? = null,
  val relationType: Int,
  val chatCounter: Int,
  val lastActivityTime: Int,
  val isSeller: Boolean,
  val isPhonePrivate: Boolean,
  val isMasked: Boolean,
  val accountType: Int? = null
)
