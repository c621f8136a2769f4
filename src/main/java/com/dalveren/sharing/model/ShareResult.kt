package com.dalveren.sharing.model

/**
 * ShareResult which contains error code and short message.
 * Error code indicate error type.
 * Success:          0:  successful result.
 * InvalidData:      1:  result with invalid data.
 * Failed:           -1: unknown error.
 *
 * @property errorCode share result error code.
 * @property errorMessage share result error message.
 */
data class ShareResult(
        val errorCode: Int,
        val errorMessage: String? = null) {

    /**
     * These factories always set errorMessage; a null additionInfo falls back to a fixed default.
     */
    companion object {
        fun invalidData(additionInfo: String? = null): ShareResult =
                ShareResult(1, additionInfo ?: "Invalid sharing data.")

        fun success(): ShareResult =
                ShareResult(0, "Success.")

        /**
         * Unlike invalidData, additionInfo has no default here, so callers must pass it, even
         * null.
         */
        fun failure(additionInfo: String?): ShareResult =
                ShareResult(-1, additionInfo ?: "Unknown error.")
    }
}
