/*
 * Holds a user's identity, contact details, session token and login metadata in one data class
 * whose fields, apart from userId, can be reassigned. The secondary constructors fill only some
 * fields and leave the rest at their primary defaults.
 */
package com.dalveren.app.data.viewmodel

data class UserLoginData(
    val userId: Long = 0,
    var avatarId: String? = null,
    var username: String = "",
    var token: String? = null,
    var hasPassword: Boolean? = null,
    var phoneNumber: String? = null,
    var email: String? = null,
    var loginIdType: LoginIdType? = null,
    var lastLogin: Long = 0
  ) {
  enum class LoginIdType {
    USERNAME, PHONE, EMAIL
  }
  /**
   * Null and empty phone numbers both count as having no phone.
   */
  fun hasPhone(): Boolean {
    return !phoneNumber.isNullOrEmpty()
  }

  /**
   * Passes loginIdType explicitly as null, so lastLogin keeps its default of 0.
   */
  constructor(userId: Long,
    avatarId: String?,
    username: String,
    token: String?,
    hasPassword: Boolean,
    phoneNumber: String?,
    email: String?): this(userId, avatarId, username, token, hasPassword, phoneNumber, email, null)

  /**
   * Fields not passed here, such as username, phoneNumber and email, keep their
   * primary-constructor defaults.
   */
  constructor(userId: Long, token: String?, hasPassword: Boolean): this(userId = userId, token = token, hasPassword = hasPassword, lastLogin = 0)

  constructor(userId: Long, token: String?, hasPassword: Boolean?, phoneNumber: String?, email: String?): this(userId = userId, token = token,hasPassword = hasPassword, phoneNumber = phoneNumber, email = email, lastLogin = 0)


  /**
   * Leaves token and hasPassword null, so nothing here says whether a password exists.
   */
  constructor(userId: Long, phoneNumber: String?, email: String?): this(userId = userId, phoneNumber = phoneNumber, email = email, lastLogin = 0)


}
