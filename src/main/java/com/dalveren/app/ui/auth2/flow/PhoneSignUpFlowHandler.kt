/*
 * Moves the phone sign-up flow forward in response to network-bus events, reading and writing
 * state on the shared SignUpFlow presenter and opening the next page from the activity that
 * presenter currently holds. A verified phone stores its token and asks whether the number already
 * has an account. A found account starts a user-info lookup by id, and a loaded single user opens
 * the existing-user page; two lookup failure codes go straight to setting a password. Phone
 * reclaim results, captcha success and login failures are also handled here, and nothing reacts
 * until register has added all eleven listeners.
 */
package com.dalveren.app.ui.auth2.flow

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventBus
import com.ixtefen.android.appkit.eventbus.EventBus.BusType
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.eventbus.EventListener
import com.ixtefen.android.appkit.tools.BBAppResource
import com.google.gson.JsonObject
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.processors.data.ResponseCommonData
import com.dalveren.app.network.request.GetUserInfoRequest
import com.dalveren.app.network.request.login.AccountExistRequest
import com.dalveren.app.tracking.trackingerror.TrackingErrorReporter
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.auth.signup.phone.PhoneVerifiedEvent
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.data.AuthFlowState
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity
import com.dalveren.app.ui.auth2.password.set.SetPasswordActivity_
import com.dalveren.app.ui.auth2.password.set.SetPasswordView
import com.dalveren.app.ui.auth2.signup.ExistedUserActivity_
import com.dalveren.app.ui.auth2.signup.ExistingAccountActivity
import com.dalveren.app.ui.auth2.signup.ReclaimPhoneFailureActivity_
import com.dalveren.app.ui.auth2.signup2.config.SignupConfig
import com.dalveren.app.ui.auth2.tracking.CaptchaTracker
import com.dalveren.app.ui.base.BaseActivity3
import com.dalveren.app.util.NoticeHelper
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow
import com.dalveren.protocol.action.ResponseCommon

class PhoneSignUpFlowHandler(val presenter: SignUpFlow) : EventHandler {

  /**
   * The event data is not read. With an activity, the token login is submitted from the PDPA
   * popup's callback; with no activity there is nothing to show the popup on, so the token login
   * is submitted at once.
   */
  val phoneInterceptListener = object : EventListener {
    override fun onEvent(event: BusEvent) {
      val activity = presenter.activity
      if (activity != null) {
        presenter.pdpaManager.showPdpaPopup(activity) { presenter.submitLoginWithToken() }
      } else {
        presenter.submitLoginWithToken()
      }
    }
  }

  /**
   * Handles the result of the reclaim-phone code check. A null response counts as a system error.
   * Success marks the presenter as being in the password flow, logs the reclaim event and opens
   * set password. Any other response opens the reclaim failure page with the presenter's userData
   * and finishes the current page.
   */
  val unbindPhoneVcodeCheckListener =
    EventListener { event ->
      val response = event.data as BaseResponse?
      val context = presenter.activity
      // The progress indicator is hidden before any branch runs, so it also clears on null and
      // failed responses; only BaseActivity3 has one.
      if (context is BaseActivity3) {
        context.progress.hide()
      }
      if (response == null) {
        NoticeHelper.showSystemError()
      } else if (response.isSuccess) {
        presenter.isPasswordFlow = true
        val mapData = JsonObject()
        mapData.addProperty("scenario", "sign_up")
        UserActionV3.create(
          TrackingEvent(
            Info.InfoBuilder
              .builder()
              .withPageType("delink_phone")
              .withOperation("action_reclaim_phone_success")
              .withData(mapData)
              .build()
          )
        ).log()
        presenter.activity?.let {
          // The set-password store is cleared before the page opens, so that page gets no values
          // from an earlier attempt.
          ShopeeApplication.get().appSession.component().stores().setPasswordStore.clear()
          // Under Android rules a negative request code delivers no result back to this activity,
          // so this behaves like a plain start.
          it.startActivityForResult(
            SetPasswordActivity_.intent(it).fromSource(presenter.fromSource)
              .get(), -1
          )
        }
      } else {
        presenter.activity?.let {
          ReclaimPhoneFailureActivity_
            .intent(it)
            .userData(presenter.userData)
            .startForResult(-1)
          it.finish()
        }
      }
    }

  /**
   * Uses the same three-way split as the code check, but success here submits the plain login
   * instead of opening set password, and no progress indicator is hidden.
   */
  val unbindPhoneDoneListener =
    EventListener { event ->
      val response = event.data as BaseResponse?
      if (response == null) {
        NoticeHelper.showSystemError()
      } else if (response.isSuccess) {
        val mapData = JsonObject()
        mapData.addProperty("scenario", "sign_up")
        UserActionV3.create(
          TrackingEvent(
            Info.InfoBuilder
              .builder()
              .withPageType("delink_phone")
              .withOperation("action_reclaim_phone_success")
              .withData(mapData)
              .build()
          )
        ).log()
        presenter.submitLogin()
      } else {
        presenter.activity?.let {
          ReclaimPhoneFailureActivity_
            .intent(it)
            .userData(presenter.userData)
            .startForResult(-1)
          it.finish()
        }
      }
    }

  /**
   * Event data is cast without a check to ResponseCommonData. The view used is the sign-up layout
   * of ExistingAccountActivity, otherwise the presenter of SetPasswordActivity. With neither, only
   * the error tracking above runs.
   */
  val loginFailListener =
    EventListener { event ->
      val result = event.data as ResponseCommonData
      TrackingErrorHelper.trackLoginError(
        ErrorFlow.SIGN_UP_WITH_SMS,
        presenter.loginRequest,
        result.errorCode
      )
      val activity = presenter.activity
      val view: AuthView? = (activity as? ExistingAccountActivity)?.signUpLayout as? AuthView
        ?: (presenter.activity as? SetPasswordActivity)?.presenter as? AuthView
      view?.let {
        // True only on the set-password page. It is passed to the view calls and, in the generic
        // branch, also triggers onDialogDismissed.
        val isChangePasswordFlow = it is SetPasswordView
        it.hideLoading()

        // Codes 9, 16 and 25 each make one view call and show no generic message; 98 and 111
        // return early for the same reason.
        if (result.errorCode == 9) {
          it.setInputEnabled(result.errorMessage, isChangePasswordFlow)
        } else if (result.errorCode == 16) {
          it.showKeyboard()
        } else if (result.errorCode == 25) {
          it.showLoading(result.errorMessage, isChangePasswordFlow)
        } else if (result.errorCode == 98) {
          // For code 98 the response data must be a ResponseCommon. Its IVS flow number and token
          // are handed to the navigator, then the current page is finished.
          it.navigator.openIvsLogin(
            (result.data as ResponseCommon).ivs_flow_no,
            (result.data as ResponseCommon).ivs_token,
            2
          )
          it.activity.finish()
          return@EventListener
        } else if (result.errorCode == 111) {
          it.showToast(result.errorMessage)
          return@EventListener
        } else {
          // Code 95 only adds a tracking event and still falls through to the generic message
          // below.
          if (result.errorCode == 95) {
            val mapData = JsonObject()
            mapData.addProperty("scenario", "sign_up")
            mapData.addProperty("error_code", 95)
            mapData.addProperty("error_message", "RecycledPhoneNumberSMSLogin")
            UserActionV3.create(
              TrackingEvent(
                Info.InfoBuilder
                  .builder()
                  .withPageType("delink_phone")
                  .withOperation("action_error_toast")
                  .withData(mapData)
                  .build()
              )
            ).log()
          }
          // A server message always wins; a local string is picked only when it is empty. For
          // example, errorCode 13 with an empty message shows sp_error_account_deleted, codes 2
          // and 4 share one string, and unlisted codes get the system error.
          val message =
            if (!TextUtils.isEmpty(result.errorMessage)) {
              result.errorMessage
            } else {
              when (result.errorCode) {
                -100 -> {
                  BBAppResource.string(R.string.sp_network_error)
                }

                2 -> {
                  BBAppResource.string(R.string.sp_invalid_account_or_password)
                }

                4 -> {
                  BBAppResource.string(R.string.sp_invalid_account_or_password)
                }

                12 -> {
                  BBAppResource.string(R.string.sp_login_error_country_restricted)
                }

                13 -> {
                  BBAppResource.string(R.string.sp_error_account_deleted)
                }

                else -> BBAppResource.string(R.string.sp_system_error)
              }
            }
          if (!TextUtils.isEmpty(message)) {
            it.showMessage(message)
          }
          if (isChangePasswordFlow) {
            it.onDialogDismissed()
          }
        }
      }
    }

  /**
   * Event data must be a ResponseCommon. Its user id starts a user-info request; this listener
   * does nothing else.
   */
  val accountFoundSuccessListener =
    EventListener { event ->
      val data = event.data as ResponseCommon
      val userId = data.userid
      GetUserInfoRequest().requestByUserId(userId)
    }

  /**
   * Codes 4 and 16 skip any message. They clear the set-password store, open that page and finish
   * the current one. All other codes show a message picked as in the login-failure handler (for
   * example, code 1 with no server text shows sp_invalid_phone_number) and report the
   * account-exist API error.
   */
  val accountFoundFailListener =
    EventListener { event ->
      val result = event.data as ResponseCommonData
      when (result.errorCode) {
        4, 16 -> {
          presenter.activity?.let {
            ShopeeApplication.get().appSession.component().stores().setPasswordStore.clear()
            it.startActivityForResult(
              SetPasswordActivity_.intent(it).fromSource(presenter.fromSource).get(), -1
            )
            it.finish()
          }
        }

        else -> {
          val message =
            if (!TextUtils.isEmpty(result.errorMessage)) {
              result.errorMessage
            } else {
              when (result.errorCode) {
                -100 -> {
                  BBAppResource.string(R.string.sp_network_error)
                }

                1 -> {
                  BBAppResource.string(R.string.sp_invalid_phone_number)
                }

                else -> BBAppResource.string(R.string.sp_system_error)
              }
            }

          NoticeHelper.showMessage(message)
          TrackingErrorHelper.tracker.reportApiError(
            ErrorFlow.SIGN_UP_WITH_SMS,
            ErrorAction.CMD_ACCOUNT_EXIST, result.errorCode
          )
        }
      }
    }

  /**
   * Success needs exactly one user and a live activity. That user becomes presenter.userData and
   * is given the phone number entered in this flow before the existing-user page opens with it.
   */
  val userInfoLoadListener =
    EventListener { event ->
      val result = event.data as List<UserData>
      if (result.size == 1 && presenter.activity != null) {
        presenter.userData = result[0]
        presenter.userData?.setPhoneNumber(presenter.phoneNumber)
        presenter.activity?.let {
          ExistedUserActivity_.intent(it).userData(presenter.userData)
            .fromSource(presenter.fromSource).startForResult(-1)
        }
        presenter.activity?.finish()
      } else {
        presenter.activity?.let {
          NoticeHelper.showSystemError()
          it.finish()
        }
      }
    }

  val userInfoErrorListener =
    EventListener { event ->
      val result = event.data as Int
      TrackingErrorHelper.tracker.reportApiError(
        ErrorFlow.SIGN_UP_WITH_SMS,
        ErrorAction.CMD_GET_USER_INFO, result
      )
      presenter.activity?.let {
        NoticeHelper.showErrorByCode(result)
        it.finish()
      }
    }

  val phoneVerifySuccessListener = object : EventListener {
    override fun onEvent(event: BusEvent) {
      val verifiedEvent = event.data as PhoneVerifiedEvent

      // A null token is kept as an empty string. The account check then uses the presenter's phone
      // number, not anything from the event.
      presenter.pendingToken = verifiedEvent.token ?: ""
      AccountExistRequest()
        .checkByPhone(presenter.phoneNumber)
    }
  }

  val captchaSuccessListener =
    EventListener { event ->
      val token = event.data as String?
      CaptchaTracker.logCaptchaVerified(
        "sign_up",
        presenter.fromSource
      )
      presenter.password = token ?: ""
      presenter.handleCaptchaPassed(
        isLoginByWhatsapp = false, needToCheckUnbind = false
      )
      val activity = presenter.activity
      // The keyboard is reopened only when the captcha was passed on the OTP page.
      if (activity is VerifyOtpActivity_) {
        activity.otpView?.showKeyboardDelayed()
      }
    }

  /**
   * The account that the sign-up signed in (set password or reclaim) ends the flow as the OTP page's does: home
   * restarts in a new task, with the sign-up's navigation data, so no page of the flow stays open.
   */
  val newLoginListener =
    EventListener {
      presenter.activity?.let {
        AuthFlowState.finishFlow()
        ShopeeApplication.restartApp(false, null, null, SignupConfig.getNavigationData())
      }
    }

  /**
   * Every listener goes on NETWORK_BUS under its event name. unregister passes the same instances,
   * which is why each listener is held in a field rather than created inside this method.
   */
  override fun register() {
    EventBus.register(
      "PHONE_INTERCEPT_REGISTER",
      phoneInterceptListener,
      BusType.NETWORK_BUS
    )
    EventBus.register(
      "CHECK_UNBIND_PHONE_BY_VCODE_DONE", unbindPhoneVcodeCheckListener,
      BusType.NETWORK_BUS
    )
    EventBus.register("UNBIND_PHONE_BY_VCODE_DONE", unbindPhoneDoneListener, BusType.NETWORK_BUS)
    EventBus.register("LOGIN_FAIL", loginFailListener, BusType.NETWORK_BUS)
    EventBus.register("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, BusType.NETWORK_BUS)
    EventBus.register("ACCOUNT_FOUND_FAIL", accountFoundFailListener, BusType.NETWORK_BUS)
    EventBus.register("GET_USER_INFO_LOAD", userInfoLoadListener, BusType.NETWORK_BUS)
    EventBus.register("GET_USER_INFO_ERROR", userInfoErrorListener, BusType.NETWORK_BUS)
    EventBus.register("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, BusType.NETWORK_BUS)
    EventBus.register("CHECK_CAPTCHA_SUCCEEDED", captchaSuccessListener, BusType.NETWORK_BUS)
    EventBus.register("NEW_LOGIN", newLoginListener, BusType.NETWORK_BUS)
  }

  override fun unregister() {
    EventBus.unregister(
      "PHONE_INTERCEPT_REGISTER",
      phoneInterceptListener,
      BusType.NETWORK_BUS
    )
    EventBus.unregister(
      "CHECK_UNBIND_PHONE_BY_VCODE_DONE", unbindPhoneVcodeCheckListener,
      BusType.NETWORK_BUS
    )
    EventBus.unregister("UNBIND_PHONE_BY_VCODE_DONE", unbindPhoneDoneListener, BusType.NETWORK_BUS)
    EventBus.unregister("LOGIN_FAIL", loginFailListener, BusType.NETWORK_BUS)
    EventBus.unregister("ACCOUNT_FOUND_SUCCESS", accountFoundSuccessListener, BusType.NETWORK_BUS)
    EventBus.unregister("ACCOUNT_FOUND_FAIL", accountFoundFailListener, BusType.NETWORK_BUS)
    EventBus.unregister("GET_USER_INFO_LOAD", userInfoLoadListener, BusType.NETWORK_BUS)
    EventBus.unregister("GET_USER_INFO_ERROR", userInfoErrorListener, BusType.NETWORK_BUS)
    EventBus.unregister("PHONE_VERIFY_SUCCESS", phoneVerifySuccessListener, BusType.NETWORK_BUS)
    EventBus.unregister("CHECK_CAPTCHA_SUCCEEDED", captchaSuccessListener, BusType.NETWORK_BUS)
    EventBus.unregister("NEW_LOGIN", newLoginListener, BusType.NETWORK_BUS)
  }

  /**
   * Both UI hooks are empty, since every listener lives on the network bus.
   */
  override fun registerUI() {}

  override fun unregisterUI() {}
}
