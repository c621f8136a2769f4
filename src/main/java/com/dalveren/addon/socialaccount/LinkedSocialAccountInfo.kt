/*
 * Immutable value holding a linked social account's id, plus an optional name and email.
 */
package com.dalveren.addon.socialaccount

data class LinkedSocialAccountInfo(
    val id: String,
    val name: String?,
    val email: String?
)
