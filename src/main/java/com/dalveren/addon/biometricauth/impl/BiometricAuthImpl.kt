/*
 * Gates reads and writes of a key-value store behind a biometric prompt and reports every outcome
 * to the caller as an ApiResponse through a callback. The authenticator is picked once, by API
 * level, when the object is built. authenticate and requestAuth post the prompt to the UI thread
 * and hand it an inner callback object whose onSuccess then reads or writes the store.
 * AuthCallback and PutCallback share the same error-code mapping and differ only in what they do
 * on success. Presence checks, deletion and the device availability query run without any prompt.
 */
package com.dalveren.addon.biometricauth.impl

import android.app.Activity
import android.os.Build
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.addon.biometricauth.BiometricAuthApi
import com.dalveren.addon.biometricauth.impl.store.BiometricAuthStore
import com.dalveren.addon.biometricauth.proto.BiometricCheckValueAvailableOutput
import com.dalveren.addon.biometricauth.proto.BiometricDeviceAvailabilityOutput
import com.dalveren.addon.biometricauth.proto.BiometricGetValueOutput
import com.dalveren.addon.biometricauth.proto.BiometricStoreValueInput
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.app.biometricauth.model.AuthRequest
import com.dalveren.biometricauth.BiometricAuthCallback
import com.dalveren.biometricauth.BiometricAuthenticator
import com.dalveren.biometricauth.fingerprintmanager.bottomsheet.FingerprintAuthenticator
import com.dalveren.biometricauth.legacy.LegacyBiometricManager

class BiometricAuthImpl(
        private val activity: Activity,
        private val biometricAuthStore: BiometricAuthStore
) : BiometricAuthApi {

    /**
     * Chosen once at construction: on API 23 (M) and above the fingerprint authenticator is built
     * with the activity, and below that the legacy manager is built with no arguments, so every
     * later call goes through the same instance.
     */
    private val biometricManager: BiometricAuthenticator =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                FingerprintAuthenticator(activity)
            } else {
                LegacyBiometricManager()
            }

    override fun authenticate(
            input: AuthRequest,
            callback: (ApiResponse<BiometricGetValueOutput>) -> Unit
    ) {
        // A missing key is reported synchronously with code 7 before any prompt is shown, so the
        // user is never asked to authenticate for a value that cannot be read.
        if (!biometricAuthStore.containsKey(input.key)) {
            callback(ApiResponse.withError(7, "Key ${input.key} not found."))
            return
        }

        // When the activity is finishing, the method returns without invoking the callback, so the
        // caller receives no response for this request.
        if (activity.isFinishing) return
        // The prompt is configured on the UI thread. A null promptUiCustomisation leaves all five
        // text fields null. The result reaches the caller later through AuthCallback, not from
        // this method.
        UiThreadUtil.runOnUiThread {
            biometricManager.authenticate {
                title = input.promptUiCustomisation?.title
                subtitle = input.promptUiCustomisation?.subtitle
                description = input.promptUiCustomisation?.description
                negativeButtonText = input.promptUiCustomisation?.negativeButtonText
                positiveButtonText = input.promptUiCustomisation?.positiveButtonText
                authCallback = AuthCallback(input, callback)
            }
        }
    }

    override fun requestAuth(
            input: BiometricStoreValueInput,
            callback: (ApiResponse<Jsonable>) -> Unit
    ) {
        // With authRequired set, the write is deferred to PutCallback.onSuccess after a successful
        // prompt. Otherwise the value is written straight to the store with no prompt.
        if (input.authRequired) {
            if (activity.isFinishing) return
            UiThreadUtil.runOnUiThread {
                biometricManager.authenticate {
                    title = input.uiCustomisation?.title
                    subtitle = input.uiCustomisation?.subtitle
                    description = input.uiCustomisation?.description
                    negativeButtonText = input.uiCustomisation?.negativeButtonText
                    positiveButtonText = input.uiCustomisation?.positiveButtonText
                    authCallback = PutCallback(input, callback)
                }
            }
        } else {
            // The try only covers exceptions thrown synchronously by putValue. A failure the store
            // reports through the lambda (success false) becomes code 1 with the store's message,
            // or a default text when that message is null.
            try {
                biometricAuthStore.putValue(input.key, input.value) { success, msg ->
                    if (success) callback(ApiResponse.emptySuccess())
                    else
                            callback(
                                    ApiResponse.withError(
                                            1,
                                            msg ?: "Storing value failed."
                                    )
                            )
                }
            } catch (e: Exception) {
                callback(
                        ApiResponse.withError(
                                1,
                                "Exception while putting value for key ${input.key}. ${e.message}"
                        )
                )
            }
        }
    }

    /**
     * Deletes the stored entry rather than sending anything. An unknown key gives code 7, as in
     * authenticate. Unlike requestAuth, an exception thrown by putValue here is not caught and
     * propagates to the caller.
     */
    override fun sendResult(key: String, callback: (ApiResponse<Jsonable>) -> Unit) {
        if (!biometricAuthStore.containsKey(key)) {
            callback(ApiResponse.withError(7, "Key $key not found."))
            return
        }

        // Putting a null value removes the stored entry
        biometricAuthStore.putValue(key, null) { success, msg ->
            if (success) callback(ApiResponse.emptySuccess())
            else
                    callback(
                            ApiResponse.withError(
                                    1,
                                    msg ?: "Deleting value failed."
                            )
                    )
        }
    }

    /**
     * Answers synchronously with no prompt: 1 when the key is present in the store, 0 otherwise.
     */
    override fun checkValueAvailable(key: String): ApiResponse<BiometricCheckValueAvailableOutput> {
        return ApiResponse.withData(
                BiometricCheckValueAvailableOutput(if (biometricAuthStore.containsKey(key)) 1 else 0)
        )
    }

    /**
     * Returns one of three results: (null, 0) when no hardware is detected, (1, 2) when there is
     * hardware but no enrolled fingerprints, and (1, 1) when both are present. Hardware is checked
     * first, so hasEnrolledFingerprints is only queried when hardware exists.
     */
    override fun getState(): ApiResponse<BiometricDeviceAvailabilityOutput> {
        if (!biometricManager.isHardwareDetected()) {
            // Safety hatch, if we can't detect any hardware assume no biometrics are available
            return ApiResponse.withData(
                    BiometricDeviceAvailabilityOutput(null, 0)
            )
        }
        if (!biometricManager.hasEnrolledFingerprints()) {
            // We have hardware, now we check if we have any fingerprints registered
            return ApiResponse.withData(
                    BiometricDeviceAvailabilityOutput(
                            1,
                            2
                    )
            )
        }

        // Hardware present and fingerprints enrolled
        return ApiResponse.withData(
                BiometricDeviceAvailabilityOutput(1, 1)
        )
    }

    /**
     * Passed to the authenticator by authenticate. It turns a failed prompt into a mapped error
     * code and a successful one into a read of input.key.
     */
    inner class AuthCallback(
            private val input: AuthRequest,
            private val callback: (ApiResponse<BiometricGetValueOutput>) -> Unit
    ) : BiometricAuthCallback {
        override fun onError(errorCode: Int, errorMsg: String) {
            // Maps the authenticator's error code to the bridge error code
            val mappedErrorCode =
                    when (errorCode) {
                        // Several source codes collapse into one bridge code: 1, 11 and 12 all
                        // give 2, and 5 and 10 both give 6. Any unlisted code, for example 3,
                        // falls to the generic 1. The original errorMsg is passed through
                        // unchanged.
                        1 -> 2
                        5 -> 6
                        7 -> 4
                        9 -> 3
                        10 -> 6
                        11, 12 -> 2
                        13 -> 5
                        else -> 1
                    }
            callback(
                    ApiResponse.withError(
                            mappedErrorCode,
                            errorMsg,
                    )
            )
        }

        /**
         * Runs only after a successful prompt. A non-null value becomes data. A null value becomes
         * error 1 with the store's message or a default text. A synchronous exception is also
         * reported as error 1.
         */
        override fun onSuccess() {
            try {
                biometricAuthStore.getValue(input.key) { value, msg ->
                    if (value != null)
                            callback(ApiResponse.withData(BiometricGetValueOutput(value)))
                    else
                            callback(
                                    ApiResponse.withError(
                                            1,
                                            msg ?: "Unknown error while getting value for key ${input.key}."
                                    )
                            )
                }
            } catch (e: Exception) {
                callback(
                        ApiResponse.withError(
                                1,
                                "Exception while getting value for key ${input.key}. ${e.message}"
                        )
                )
            }
        }
    }

    /**
     * Passed to the authenticator by requestAuth when authRequired is set. On a successful prompt
     * it performs the same store write as the unprompted branch of requestAuth.
     */
    inner class PutCallback(
            private val input: BiometricStoreValueInput,
            private val callback: (ApiResponse<Jsonable>) -> Unit
    ) : BiometricAuthCallback {
        override fun onError(errorCode: Int, errorMsg: String) {
            // Maps the authenticator's error code to the bridge error code
            val mappedErrorCode =
                    when (errorCode) {
                        // This table is identical to the one in AuthCallback. Both prompt paths
                        // report errors the same way only while the two tables are kept in step.
                        1 -> 2
                        5 -> 6
                        7 -> 4
                        9 -> 3
                        10 -> 6
                        11, 12 -> 2
                        13 -> 5
                        else -> 1
                    }
            callback(
                    ApiResponse.withError(
                            mappedErrorCode,
                            errorMsg,
                    )
            )
        }

        /**
         * Writes input.value under input.key only after the prompt succeeded. A store-reported
         * failure and a synchronous exception are both mapped to code 1, as in the unprompted path
         * of requestAuth.
         */
        override fun onSuccess() {
            try {
                biometricAuthStore.putValue(input.key, input.value) { success, msg ->
                    if (success) callback(ApiResponse.emptySuccess())
                    else
                            callback(
                                    ApiResponse.withError(
                                            1,
                                            msg ?: "Storing value failed."
                                    )
                            )
                }
            } catch (e: Exception) {
                callback(
                        ApiResponse.withError(
                                1,
                                "Exception while putting value for key ${input.key}. ${e.message}"
                        )
                )
            }
        }
    }
}
