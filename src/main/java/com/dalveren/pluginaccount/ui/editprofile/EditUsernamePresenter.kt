package com.dalveren.pluginaccount.ui.editprofile

import android.text.TextUtils
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.thread.AppThreads
import com.dalveren.ar.R
import com.dalveren.navigator.Destination
import com.dalveren.plugins.accountfacade.data.param.ChangeUsernameParam
import com.dalveren.pluginaccount.domain.interactor.CheckUsernameInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse2
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.LanguageHelper
import com.dalveren.pluginaccount.util.ToastShowTask
import java.util.concurrent.TimeUnit

/**
 * Checks with the interactor whether the username may be changed, then either opens the edit page
 * or shows a toast and closes the activity.
 */
class EditUsernamePresenter(
    val accountEventBus: EventBusSender,
    val checkUsernameInteractor: CheckUsernameInteractor
) : LazyHolder<EditUsernameProxyActivity>() {

  fun requestUsernameCheck() {
    invoke().loadingProgress.show()
    checkUsernameInteractor.apply {
      // Set before execute() so the request uses it: 1 when username editing is enabled, otherwise
      // 2.
      userId =
          when (invoke().isUsernameEditEnabled()) {
            true -> 1
            else -> 2
          }
      execute()
    }
  }

  /**
   * onClear() removes these same listener objects, so each subscribe here needs its matching
   * unsubscribe there.
   */
  fun registerListeners() {
    accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_SUCCESS", successListener)
    accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", failureListener)
  }

  override fun onClear() {
    accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_SUCCESS", successListener)
    accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", failureListener)
  }

  private val successListener =
      object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
          invoke().apply {
            loadingProgress.hide()
            // Replaces the current page rather than stacking on top of it, passing the entry
            // point, tracking flag and edit permission along.
            navigator.replace(
                this,
                Destination.fromPath("n/PLUGIN_EDIT_USERNAME_PAGE"),
                ChangeUsernameParam(
                        entryPoint = entryPoint,
                        tracking = true,
                        trackingFlag = trackingFlag,
                        isUsernameChangeAllowed = isUsernameEditEnabled())
                    .toJsonObject())
          }
        }
      }

  private val failureListener =
      object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
          // A null or differently typed event data makes this cast throw.
          val checkUsernameResponse = event?.data as CheckUsernameResponse2
          invoke().apply {
            loadingProgress.hide()
            val message =
                when {
                  // A server-supplied message takes priority over any text built from the error
                  // code or timing data.
                  !TextUtils.isEmpty(checkUsernameResponse.errorMsg) -> {
                    checkUsernameResponse.errorMsg ?: ""
                  }
                  // username editing is not available for this user
                  checkUsernameResponse.errorCode == 32400101 -> {
                    resources.getString(R.string.pluginaccount_editable_username_feature_unavailable)
                  }
                  else -> {
                    with(checkUsernameResponse.data) {

                      // Falls back to the generic error when any timing value is missing; the !!
                      // below depend on this check.
                      if (this == null || this.changeInterval == null || this.remainingTime == null) {
                        return@with resources.getString(
                            R.string.pluginaccount_unknown_error)
                      }

                      val daysBeforeReset = convertSecondsToDays(this.changeInterval!!)
                      val daysLeft = convertSecondsToDays(this.remainingTime!!)
                      val resetMessage =
                          resources.getQuantityString(
                              R.plurals.pluginaccount_edit_name_error_plurals,
                              daysBeforeReset,
                              daysBeforeReset)
                      val resetLimitMessage =
                          resources.getQuantityString(
                              R.plurals.pluginaccount_username_change_error_try_again_plurals,
                              daysLeft,
                              daysLeft)
                      // Chinese locales join the two sentences without a space.
                      return@with if (LanguageHelper.isChineseLocale()) "${resetMessage}${resetLimitMessage}"
                      else "$resetMessage $resetLimitMessage"
                    }
                  }
                }

            // The toast is posted to the app handler, so it can still appear after finish() below.
            AppThreads.getInstance().handler.post(
                ToastShowTask(message, R.drawable.pa_ic_notice_error, this))
            finish()
          }
        }
      }

  // Rounds up to whole days
  fun convertSecondsToDays(seconds: Int): Int {
    // Example: 86400 gives 1, 86401 gives 2, 0 gives 0.
    seconds.toLong().let { secondsLong ->
      val day = TimeUnit.DAYS.toSeconds(1)
      return (secondsLong / day + if ((secondsLong % day) == 0L) 0 else 1).toInt()
    }
  }
}
