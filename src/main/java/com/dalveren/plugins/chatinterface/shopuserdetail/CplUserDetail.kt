/*
 * Holds a chat user's profile and shop link; as a data class, equality and hash code cover all
 * eleven fields.
 */
package com.dalveren.plugins.chatinterface.shopuserdetail

data class CplUserDetail(
        val userId: Long,
        val shopId: Long,
        val phone: String,
        val isPhonePublic: Boolean,
        val isHolidayModeOn: Boolean,
        val status: Int,
        val userName: String,
        val portrait: String,
        val isSeller: Boolean,
        val isSemiInactive: Boolean,
        val isAutoTranslationEnabled: Boolean
)
