/*
 * A LinearLayout that implements the third-party sign-up view callbacks and keeps the form state
 * they produce. On construction it takes the LoginComponent from its context to inject its
 * dependencies, styles itself, and gives the presenter and source to the shared
 * AuthTrackingSession. showCover, setEmail and setCoverId fill fields and state, with gender and
 * birthday held privately until onAuthSuccess. onAuthSuccess may send a profile update, fires the
 * sign-up trigger and tracking, and finishes the activity with RESULT_OK. avatarId, coverId,
 * genderCode and birthdayStamp survive recreation through a Bundle.
 */
package com.dalveren.app.ui.auth2.signup

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.widget.ImageView
import android.widget.LinearLayout
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.network.request.UpdateProfileRequest
import com.dalveren.app.tracking.LoginEventTracker
import com.dalveren.app.ui.auth.login.LoginComponent
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupPresenter
import com.dalveren.app.ui.auth.signup.thirdparty.ThirdPartySignupView
import com.dalveren.app.ui.auth2.tracking.AuthTracking
import com.dalveren.app.ui.auth2.tracking.AuthTrackingSession
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.ImageLoadHelper2
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.NoticeHelper
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.datapoint.base.triggerSource.SignupTrigger
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import javax.inject.Inject

open class ThirdPartySignUpBaseView(context: Context,
                                    val presenter: ThirdPartySignupPresenter) : LinearLayout(context), ThirdPartySignupView {
    @Inject
    lateinit var trackingSession: AuthTrackingSession

    @Inject
    lateinit var scope: ActivityScope

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var activity: Activity

    @Inject
    lateinit var marketingTrackingSession: LoginEventTracker

    var avatarId: String? = null
    @JvmField
    var coverId: String? = null

    private var genderCode = 0
    private var birthdayStamp = 0

    /**
     * The context must be a ValueProvider whose get() returns a LoginComponent, as SignUpConstants
     * does; injection runs first because trackingSession is used later in this block.
     */
    init {
        ((context as ValueProvider<*>).get() as LoginComponent).injectAccountSignupView(this)

        // Android only saves and restores a view's state when the view has an id, so this id lets
        // onSaveInstanceState and onRestoreInstanceState take effect.
        id = R.id.third_party_view
        setBackgroundColor(com.ixtefen.android.appkit.tools.AppKitTools.getColor(R.color.white))
        orientation = VERTICAL
        // Only the left and right padding become 22 dp; the current top and bottom padding are
        // kept.
        setPadding(com.ixtefen.android.appkit.tools.helper.ScreenSize.dp(22), paddingTop, com.ixtefen.android.appkit.tools.helper.ScreenSize.dp(22), paddingBottom)

        trackingSession.thirdPartySignUpPresenter = presenter

        // Prefers the hosting activity when it implements AuthFlowCallbacks, otherwise the current
        // AuthFlowHolder flow; both may give null.
        val fromSource = (context as? AuthFlowCallbacks)?.fromSource
                ?: AuthFlowHolder.current?.fromSource
        trackingSession.fromSource = fromSource
    }

    override fun showCover(coverName: String?, coverEmail: String?, gender: Int, birthday: Int) {
        findViewById<CustomRobotoEditText>(R.id.edtEmail).editText?.setText(coverEmail)
        findViewById<CustomRobotoEditText>(R.id.edtUsername).editText?.setText(coverName)
        // Held for onAuthSuccess, which treats 0 as not given.
        genderCode = gender
        birthdayStamp = birthday
    }

    override fun onAuthSuccess(userId: Long, authType: String) {
        // Both values must be non-zero, so gender 1 with birthday 0 sends no profile update.
        if (genderCode != 0 && birthdayStamp != 0) {
            UpdateProfileRequest().apply {
                this.genderCode = this@ThirdPartySignUpBaseView.genderCode
                this.birthdayStamp = this@ThirdPartySignUpBaseView.birthdayStamp
            }.send()
        }

        // Triggers
        SignupTrigger.triggerSync(authType)

        // Tracking
        marketingTrackingSession.trackSignup(activity, authType, userId)
        AuthTracking.trackSignUpSuccess(trackingSession.getRegisterChannel(), trackingSession.fromSource)

        // Runs only after the trigger and both tracking calls, returning RESULT_OK to the caller
        // before the activity closes.
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }

    override fun showEmailError(message: String?) {
        AppUtils.showDeviceLimitDialog(activity, navigator, message, null)
    }

    override fun showUsernameError(errorMsg: String?) {
        AppUtils.showPasswordResetDialog(activity, errorMsg, trackingSession.fromSource)
    }

    override fun showError(message: String?) {
        NoticeHelper.showMessage(message)
    }

    override fun setEmail(avatarUrl: String) {
        avatarId = avatarUrl
        val ivAvatar = findViewById<ImageView>(R.id.ivProfileAvatar)
        ImageLoadHelper2(context).apply {
            imageKey = avatarId
            loadCachedImage(ivAvatar)
        }
    }

    override fun setCoverId(coverId: String?) {
        this.coverId = coverId
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        (state as? Bundle)?.let {
            // Absent keys read back as null and 0, which onAuthSuccess treats as no gender or
            // birthday.
            avatarId = it.getString("avatarId")
            coverId = it.getString("coverId")
            genderCode = it.getInt("genderCode")
            birthdayStamp = it.getInt("birthdayStamp")
            val ivAvatar = findViewById<ImageView>(R.id.ivProfileAvatar)
            ImageLoadHelper2(context).apply {
                imageKey = avatarId
                loadCachedImage(ivAvatar)
            }
            // onSaveInstanceState nests the parent's state under superState, so it is unwrapped
            // here; a state that is not a Bundle goes to the parent as is.
            super.onRestoreInstanceState(it.getParcelable<Parcelable>("superState"))
        } ?: super.onRestoreInstanceState(state)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().apply {
            // These keys must match the ones read in onRestoreInstanceState.
            putParcelable("superState", super.onSaveInstanceState())
            putString("avatarId", avatarId)
            putString("coverId", coverId)
            putInt("genderCode", genderCode)
            putInt("birthdayStamp", birthdayStamp)
        }
    }
}
