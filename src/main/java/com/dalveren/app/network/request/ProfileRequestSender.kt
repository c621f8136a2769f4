package com.dalveren.app.network.request

/**
 * Sends the profile fields of the shop-info form (cover, gender, birthday) for the signed-in
 * user, through UpdateProfileRequest.
 */
class ProfileRequestSender {

    /**
     * The profile update API changes only the signed-in user's profile, so userId is not sent;
     * it names whose profile the form edited. No request in the tree carries a shop description,
     * so desc is not sent either.
     */
    fun sendProfileRequest(userId: Long, desc: String?, coverUrl: String?, gender: Int, birthday: Int?) {
        UpdateProfileRequest().apply {
            this.coverUrl = coverUrl
            this.genderCode = gender
            this.birthdayStamp = birthday ?: 0
        }.send()
    }
}
