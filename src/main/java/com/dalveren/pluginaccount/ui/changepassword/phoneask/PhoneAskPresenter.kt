/*
 * Runs a phone-number step of an account flow by listening on an account event bus and acting on
 * the results of remote requests. unregisterEvents subscribes seven listeners to named topics, and
 * onClear removes the same ones, so the two calls bracket the presenter's active life. A submit
 * starts when a number-check event arrives while submitPending is set. The number is then
 * validated, stored in phoneNumber, and sent either for an OTP or for a signature URL, depending
 * on the activity's type. Account-lookup, user-info and send-code results then show an error,
 * start another OTP request, or replace the screen with the verify page.
 */
package com.dalveren.pluginaccount.ui.changepassword.phoneask

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.DialogUtil
import com.dalveren.pluginaccount.util.PhoneNumberConfig
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.param.LoginIdentifier
import com.dalveren.plugins.accountfacade.data.param.RegisterParam
import com.dalveren.plugins.accountfacade.network.request.OtpRequest
import com.dalveren.plugins.accountfacade.network.response.BooleanResponse
import com.dalveren.plugins.accountfacade.network.response.IntegerListResponse
import com.dalveren.plugins.accountfacade.network.response.TimestampResponse
import com.dalveren.plugins.accountfacade.request.AccountRequests

/**
 * Holds a PhoneAskActivity through LazyHolder, and every listener reaches it with invoke(). The
 * listeners read type, otpSeed and otpType from the activity to choose a branch. In the lookup,
 * user-info and send-code-success listeners, a type other than 0, 3 or 5 matches no branch.
 */
class PhoneAskPresenter(val accountEventBus: EventBusSender, val accountRemoteRequest: AccountRequests) : LazyHolder<PhoneAskActivity>() {
    /**
     * Set from the trimmed input when a pending submit passes validation. requestOtp and
     * requestVoiceOtp send it with an empty string in place of null, and the verify page receives
     * it the same way.
     */
    var phoneNumber: String? = null
    /**
     * Set outside this class. The next PhoneNumberEvent consumes it and clears it.
     */
    var submitPending = false
    /**
     * Overwritten by each requestOtp or requestVoiceOtp call with the id the request returns. The
     * send-code listeners drop any response whose requestId differs, so only the most recent OTP
     * request can navigate or show an error.
     */
    var requestId = ""
    /**
     * Not assigned in this class. The two account-lookup listeners act only while it equals
     * requestId.
     */
    var pendingAccount = ""

    /**
     * Runs on each number-check event. If the event data is not a PhoneNumberEvent, it is ignored
     * after showLoading, and submitPending stays set.
     */
    private val numberCheckListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().showLoading()
            val data = event?.data
            if (data is PhoneNumberEvent) {
                if (data.type == PhoneNumberEvent.PhoneNumberEventType.RESPONSE) {
                    val activity = invoke()
                    // On a RESPONSE event, the field is passed again through
                    // PhoneNumberConfig.validate with the activity and its editable text. This
                    // step is skipped when the field is empty.
                    if (!TextUtils.isEmpty(activity.binding.phoneNumber.text)) {
                        PhoneNumberConfig.validate(activity, activity.binding.phoneNumber.editableText, 0)
                    }
                }
                // A pending submit is acted on inside this event, so the number is only sent once
                // a number-check event has arrived.
                if (submitPending) {
                    invoke().run {
                        if (binding.phoneNumber.validate()) {
                            val plainPhoneNumber = binding.phoneNumber.getText().toString().trim()
                            presenter.phoneNumber = plainPhoneNumber
                            // Type 3 calls requestOtp(otpSeed, otpType, true), and type 0 makes
                            // the same call with false. Any other type, such as 5, asks for a
                            // signature URL keyed by the phone number instead of an OTP.
                            when (type) {
                                0, 3 -> presenter.requestOtp(otpSeed, otpType, type == 3)
                                else -> {
                                    presenter.invoke().hideLoading()
                                    presenter.accountRemoteRequest.getSignatureUrl(LoginIdentifier.PhoneIdentifier(plainPhoneNumber))
                                }
                            }
                        }
                    }
                    // Cleared after the attempt even when validate() failed, so a rejected number
                    // needs a new submit to set the flag again.
                    submitPending = false
                }
            }
        }
    }

    /**
     * Handles a successful account lookup that carries a TimestampResponse; other payloads are
     * ignored.
     */
    private val accountFoundSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            (event?.data as? TimestampResponse)?.apply {
                // While requestId and pendingAccount differ, the result is dropped without any
                // loading call or error.
                if (requestId != pendingAccount) {
                    return
                }
                invoke().showLoading()
                val ts: Long? = timestamp

                invoke().run {
                    // Type 0 or 3 shows the try-another-number error. Type 5 with a timestamp
                    // calls hideLoading and requests the shop URL for that timestamp; with a null
                    // timestamp it does nothing further.
                    when (type) {

                        0, 3 -> {
                            //the phone number already used, try another
                            showError(BBAppResource.string(R.string.pluginaccount_try_another_phone))
                        }
                        5 -> {
                            presenter.apply {
                                if (ts != null) {
                                    invoke().hideLoading()
                                    accountRemoteRequest.getShopRequestUrl(ts)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Handles a failed account lookup. A non-empty server message takes priority over the code, so
     * codes 4 and 16 start an OTP only when the event carries no message.
     */
    private val accountFoundFailureListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            (event?.data as? AccountErrorEvent)?.apply {
                // Uses the same gate as the success listener: a lookup is handled only while the
                // two ids match.
                if (pendingAccount != requestId) {
                    return
                }
                invoke().showLoading()
                var errorMessage: String
                if (!TextUtils.isEmpty(this.errorMessage)) {
                    errorMessage = this.errorMessage ?: ""
                } else when (errorCode) {
                    // Type 0 sends otpSeed with otpType, type 3 sends it with 1, and type 5 shows
                    // the sign-up error. The return keeps the shared showError at the end from
                    // running a second time or with an unassigned message.
                    4 -> {
                        invoke().run {
                            //the phone number not bind, try to bind
                            when (type) {
                                0 -> {
                                    presenter.apply {
                                        sendOtp(otpSeed, otpType)
                                    }
                                }
                                3 -> {
                                    presenter.apply {
                                        sendOtp(otpSeed, 1)
                                    }
                                }
                                5 -> {
                                    errorMessage = BBAppResource.string(R.string.pluginaccount_need_sign_up)
                                    showError(errorMessage)
                                }
                            }
                        }
                        return
                    }
                    // Type 0 shows the try-another error, while types 3 and 5 instead request an
                    // OTP with retry counts 1 and 2. For example, type 5 calls sendOtp(otpSeed,
                    // 2), which becomes requestOtp with emailReset false.
                    16 -> {
                        invoke().run {
                            //the phone number already used, try another
                            when (type) {
                                0 -> {
                                    errorMessage = BBAppResource.string(R.string.pluginaccount_try_another_phone)
                                    showError(errorMessage)
                                }
                                3 -> {
                                    presenter.apply {
                                        sendOtp(otpSeed, 1)
                                    }
                                }
                                5 -> {
                                    presenter.apply {
                                        sendOtp(otpSeed, 2)
                                    }
                                }
                            }
                        }
                        return
                    }
                    -100 -> errorMessage = BBAppResource.string(R.string.pluginaccount_network_error)
                    // Codes -100 and 1 map to the network and phone-format messages; any other
                    // code gives the unknown-error message.
                    1 -> errorMessage = BBAppResource.string(R.string.pluginaccount_invalid_phone_format)
                    else -> errorMessage = BBAppResource.string(R.string.pluginaccount_unknown_error)
                }
                // Reached by the server-message path and by the plain error codes, since codes 4
                // and 16 have already returned.
                invoke().showError(errorMessage)
            }
        }
    }

    /**
     * Handles a successful code send. Nothing happens unless the response's requestId matches the
     * latest one and count is non-null. count becomes the verify page's otpLength, and ids become
     * its int array.
     */
    private val sendVCodeSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            (event?.data as? IntegerListResponse)?.apply {
                if (this@PhoneAskPresenter.requestId == this.requestId) {
                    invoke().showLoading()
                    // Both branches build the same verify-page routes. This one differs by setting
                    // isOtpEnabled to true and, for type 0, passing the OTP hint string id as
                    // retryCount.
                    if (hasMore == true) {
                        //jump to passcode page
                        count?.toInt()?.let { authLength ->
                            val phone = this@PhoneAskPresenter.phoneNumber
                            val userIds = ids?.toIntArray()
                            invoke().run {
                                when (type) {
                                    0 -> {
                                        // Route by type: type 0 sends 0, type 3 sends 6, and
                                        // type 5 sends 5. Only type 0 passes a title and extraData.
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 0, retryCount = R.string.pluginaccount_phone_OTP_page_hint, isCallEnabled = false, isOtpEnabled = true, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength, sessionToken = extraData)
                                                        .toJsonObject())
                                    }
                                    3 -> {
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 6, isCallEnabled = false, isOtpEnabled = true, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength)
                                                        .toJsonObject())
                                    }
                                    5 -> {
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 5, isCallEnabled = false, isOtpEnabled = true, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength)
                                                        .toJsonObject())
                                    }
                                }
                            }
                        }

                    } else {
                        count?.toInt()?.let { authLength ->
                            val phone = this@PhoneAskPresenter.phoneNumber
                            val userIds = ids?.toIntArray()
                            invoke().run {
                                // Only type 0 gets a title: the hidden-confirm string when
                                // userInfo.hasPhone() is true, otherwise the simple verify string.
                                // Types 3 and 5 pass no title.
                                val title: Int?
                                title = when (type) {
                                    0 -> {
                                        if (userInfo.hasPhone()) R.string.pluginaccount_verify_phone_confirm_hidden else R.string.pluginaccount_verify_phone_simple
                                    }
                                    else -> null
                                }
                                when (type) {
                                    0 -> {
                                        // Only type 0 forwards extraData as sessionToken. Here the
                                        // title chosen above goes into retryCount, and
                                        // isOtpEnabled is left to RegisterParam's default.
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 0, retryCount = title, isCallEnabled = false, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength, sessionToken = extraData)
                                                        .toJsonObject())
                                    }
                                    3 -> {
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 6, isCallEnabled = false, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength)
                                                        .toJsonObject())
                                    }
                                    5 -> {
                                        navigator.replace(
                                                this,
                                                Destination.fromPath("n/PLUGIN_PHONE_VERIFY_PAGE"),
                                                RegisterParam(phone ?: "", 5, isCallEnabled = false, username = otpSeed, attemptCount = otpType, ids = userIds, otpLength = authLength)
                                                        .toJsonObject())
                                    }
                                }
                            }

                        }
                    }
                }

            }
        }
    }

    /**
     * Handles a failed code send, again only for the latest requestId. The failure payload is read
     * as an IntegerListResponse, so its ids are available to the code 77 branch.
     */
    private val sendVCodeFailureListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            (event?.data as? IntegerListResponse)?.apply {
                if (this@PhoneAskPresenter.requestId == this.requestId) {
                    invoke().showLoading()
                    var errorMessage: String
                    // A non-empty server message is shown as it is. Only when there is none does
                    // errorCode choose either a message or a dialog.
                    if (!TextUtils.isEmpty(this.errorMessage)) {
                        errorMessage = this.errorMessage ?: ""
                    } else {
                        when (errorCode) {
                            -100 -> errorMessage = BBAppResource.string(R.string.pluginaccount_network_error)
                            1 -> errorMessage = BBAppResource.string(R.string.pluginaccount_invalid_phone_format)
                            5 -> errorMessage = BBAppResource.string(R.string.pluginaccount_try_another_phone)
                            // Code 38 opens an OTP verification dialog with call and cancel
                            // labels, wires ResendOtpListener to the activity, and returns without
                            // showing an error message.
                            38 -> {
                                val activity = invoke()
                                val message = OtpVerificationDialog(activity, activity.getString(R.string.pluginaccount_label_otp_voice_confirm_dialog_title), R.drawable.pa_ic_phone, null)
                                message.showDialog(activity.getString(R.string.pluginaccount_label_call_me), activity.getString(R.string.pluginaccount_label_cancel), null, ResendOtpListener(activity))
                                return
                            }
                            // Code 77 opens the WhatsApp confirm dialog for the stored number.
                            // ResultCallback receives the activity, the response ids and the
                            // number, with an empty string if the number is null.
                            77 -> {
                                val activity = invoke()
                                val phone = this@PhoneAskPresenter.phoneNumber
                                DialogUtil.showWhatsAppConfirmDialog(activity, phone, R.string.pluginaccount_label_other_methods, R.string.pluginaccount_label_continue, ResultCallback(activity, ids, phone ?: ""))
                                return
                            }
                            else -> errorMessage = BBAppResource.string(R.string.pluginaccount_unknown_error)
                        }
                    }
                    // Reached for codes -100, 1, 5 and every unlisted code, and whenever the
                    // server sent a message.
                    invoke().showError(errorMessage)
                }
            }
        }

    }

    /**
     * Handles the user-info result as a BooleanResponse, and only type 5 reacts: true shows the
     * ban message, and false requests an OTP with retry count 2. For any type, a missing payload
     * or a null success value falls through to the unknown error below.
     */
    private val userInfoLoadSuccessListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().showLoading()
            (event?.data as? BooleanResponse)?.success?.run {
                if (this) {
                    //the number is banned
                    invoke().run {
                        when (type) {
                            5 -> {
                                showError(BBAppResource.string(R.string.pluginaccount_ban_user_popup_msg))
                            }
                        }
                    }

                } else {
                    invoke().run {
                        when (type) {
                            5 -> {
                                presenter.apply {
                                    sendOtp(otpSeed, 2)
                                }
                            }
                        }
                    }

                }
                // The return keeps both true and false results from also reaching the
                // unknown-error path.
                return
            }
            // error
            invoke().showError(BBAppResource.string(R.string.pluginaccount_unknown_error))
        }

    }

    /**
     * Handles a failed user-info request. Code -100 shows the network error; anything else,
     * including a payload that is not an AccountErrorEvent, shows the unknown error.
     */
    private val userInfoFailureListener = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().showLoading()
            val errorCode = (event?.data as? AccountErrorEvent)?.errorCode
            val errorMessage: String
            errorMessage = if (errorCode == -100) {
                    BBAppResource.string(R.string.pluginaccount_network_error)
                } else {
                    BBAppResource.string(R.string.pluginaccount_unknown_error)
                }
            invoke().showError(errorMessage)
        }
    }

    /**
     * The topic strings and listener instances must match unregisterEvents exactly, or the
     * listeners stay subscribed.
     */
    override fun onClear() {
        accountEventBus.unsubscribe("ACCOUNT_EVENT_CHECK_NUMBER_VALID", numberCheckListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_ACCOUNT_FOUND_FAILURE", accountFoundFailureListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SEND_V_CODE_SUCCESS", sendVCodeSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SEND_V_CODE_FAILURE", sendVCodeFailureListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_GET_USER_INFO_LOAD_SUCCESS", userInfoLoadSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_GET_USER_INFO_FAILURE", userInfoFailureListener)
    }

    /**
     * Subscribes all seven listeners, one per topic, and onClear unsubscribes the same pairs.
     */
    fun unregisterEvents() {
        accountEventBus.subscribe("ACCOUNT_EVENT_CHECK_NUMBER_VALID", numberCheckListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_ACCOUNT_FOUND_FAILURE", accountFoundFailureListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SEND_V_CODE_SUCCESS", sendVCodeSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SEND_V_CODE_FAILURE", sendVCodeFailureListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_GET_USER_INFO_LOAD_SUCCESS", userInfoLoadSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_GET_USER_INFO_FAILURE", userInfoFailureListener)
    }

    /**
     * The plain OTP request used by the lookup and user-info listeners. It always passes
     * emailReset false.
     */
    fun sendOtp(otpSeed: String, retryCount: Int) {
        requestOtp(otpSeed, retryCount, false)
    }

    /**
     * Requests an OTP for phoneNumber and stores the returned id in requestId for the send-code
     * listeners to compare against. For example, after a type 3 submit, requestOtp(otpSeed,
     * otpType, true) sends the trimmed number, the seed, otpType and true, and the next success
     * event carrying that id navigates.
     */
    fun requestOtp(otpSeed: String, retryCount: Int, emailReset: Boolean) {
        invoke().hideLoading()
        requestId = accountRemoteRequest.getLoginUrlForRequest(OtpRequest.OtpRequestWithFlags(this.phoneNumber
                ?: "", otpSeed, retryCount, emailReset, "", false, false))
    }

    /**
     * Has the same shape as requestOtp but builds OtpRequestWithCode with bitLength and a final
     * true flag. It also replaces requestId, so results of any earlier request are dropped after
     * it.
     */
    fun requestVoiceOtp(otpSeed: String, retryCount: Int, bitLength: Int) {
        invoke().hideLoading()
        requestId = accountRemoteRequest.getLoginUrlForRequest(OtpRequest.OtpRequestWithCode(this.phoneNumber
                ?: "", otpSeed, retryCount, bitLength, "", false, true))
    }
}
