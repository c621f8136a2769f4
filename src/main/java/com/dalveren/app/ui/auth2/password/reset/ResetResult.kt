/*
 * Models reset results parsed with Gson, either from a phone flow or from an email flow. Each case
 * checks with isValid that its required fields arrived.
 */
package com.dalveren.app.ui.auth2.password.reset

import com.google.gson.annotations.SerializedName

sealed class ResetResult {
    data class Phone(
        @SerializedName("status")
        val status: String?,
        @SerializedName("page")
        val page: String?,
        @SerializedName("operation")
        val operation: Int?,
        @SerializedName("vcodeToken")
        val vcodeToken: String?,
        @SerializedName("phone")
        val phone: String?,
        @SerializedName("seed")
        val seed: String?
    ) : ResetResult() {
        /**
         * Example: status "success" with a blank seed gives false. All of status, vcodeToken,
         * phone and seed must pass, while page and operation are not checked.
         */
        fun isValid(): Boolean {
            return "success" == status
                    && !vcodeToken.isNullOrBlank()
                    && !phone.isNullOrBlank()
                    && !seed.isNullOrBlank()
        }
    }

    data class Email(
        @SerializedName("emailToken")
        val emailToken: String?,
        @SerializedName("page")
        val page: String?
    ) : ResetResult() {
        /**
         * Both emailToken and page must be non-blank. A missing page alone makes the result
         * invalid.
         */
        fun isValid(): Boolean {
            return !emailToken.isNullOrBlank() && !page.isNullOrBlank()
        }
    }
}
