/*
 * One friend-activity detail parsed from JSON by Gson, which keeps extra_info as a raw JsonObject.
 * Only activity, description and updateTime are public. The other five properties are private, so
 * outside code sees them only in toString output, yet equals and hashCode still compare all eight.
 * Every property defaults to null.
 */
package com.dalveren.friendcommon.relation.phone_contact_relation.net.bean

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class GetFriendActivityDetailResponse (
        @SerializedName("userid")
    private val userId: Long? = null,

         @SerializedName("activity")
         val activity: Int? = null,

         @SerializedName("cta_text")
         private val ctaText: String? = null,

         @SerializedName("url")
         private val url: String? = null,

         @SerializedName("description")
         val description: String? = null,

         @SerializedName("update_time")
         val updateTime: Int? = null,

         @SerializedName("background")
         private val background: String? = null,

         @SerializedName("extra_info")
         private val extraInfo: JsonObject? = null

    ) {
        /**
         * Compares all eight properties with ==, which counts two nulls as equal and uses
         * JsonObject's own member-wise equality for extraInfo.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is GetFriendActivityDetailResponse) return false

            return userId == other.userId &&
                    activity == other.activity &&
                    ctaText == other.ctaText &&
                    url == other.url &&
                    description == other.description &&
                    updateTime == other.updateTime &&
                    background == other.background &&
                    extraInfo == other.extraInfo
        }

        /**
         * Folds each property's hash in with the usual 31 multiplier. Kotlin's nullable hashCode
         * gives 0 for null, so an all-null instance hashes to 0.
         */
        override fun hashCode(): Int {
            var result = userId.hashCode()
            result = 31 * result + activity.hashCode()
            result = 31 * result + ctaText.hashCode()
            result = 31 * result + url.hashCode()
            result = 31 * result + description.hashCode()
            result = 31 * result + updateTime.hashCode()
            result = 31 * result + background.hashCode()
            result = 31 * result + extraInfo.hashCode()
            return result
        }

        /**
         * Lists every property and prints null ones as "null"; the updateTime entry is labelled
         * with its JSON key rather than the property name.
         */
        override fun toString(): String {
            return "GetFriendActivityDetailResponse(userId=$userId, " +
                    "activity=$activity, " +
                    "ctaText=$ctaText, " +
                    "url=$url, " +
                    "description=$description, " +
                    "update_time=$updateTime, " +
                    "background=$background, " +
                    "extraInfo=$extraInfo)"
        }
}
