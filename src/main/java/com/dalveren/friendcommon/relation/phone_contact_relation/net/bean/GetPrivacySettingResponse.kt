/*
 * Privacy settings parsed from JSON, holding the phone and activity values as nullable strings;
 * equality, hashing and the string form all cover both.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.annotations.SerializedName

data class GetPrivacySettingResponse(

        @SerializedName("phone_privacy")
        val phonePrivacy: String?,

        @SerializedName("activity_privacy")
        val activityPrivacy: String?

) {
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is GetPrivacySettingResponse) return false
                return phonePrivacy == other.phonePrivacy &&
                        activityPrivacy == other.activityPrivacy
        }

        /**
         * Null properties hash as 0, so with both null the result is 31*0+0 = 0, and with only
         * activityPrivacy set it equals that string's hash.
         */
        override fun hashCode(): Int {
                var result = phonePrivacy.hashCode()
                result = 31 * result + activityPrivacy.hashCode()
                return result
        }

        override fun toString(): String {
                return "GetPrivacySettingResponse(phonePrivacy=$phonePrivacy, activityPrivacy=$activityPrivacy)"
        }


}
