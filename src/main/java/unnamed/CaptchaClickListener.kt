/*
 * Routes clicks from a captcha screen to one of four behaviours chosen by an integer action code
 * fixed at construction: submit, refresh, cancel or hide the keyboard. Every branch casts owner to
 * CaptchaView, so the listener works only when built with that view. It reads the view's presenter
 * and tracking session at click time rather than storing them.
 */
package unnamed

import android.view.View
import android.widget.RelativeLayout
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.ui.auth.trackingerror.TrackingErrorHelper
import com.dalveren.app.ui.auth2.captcha.CaptchaView
import com.dalveren.ar.R
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction

class CaptchaClickListener : View.OnClickListener {
    val action : Int
    val owner : Any

    constructor(action : Int, owner : Any) : super()  {
        this.action = action
        this.owner = owner
    }

    override fun onClick(button : View?){
        // Action codes: 0 cancels, 1 submits, 2 refreshes and 3 hides the keyboard; any other code
        // throws.
        when (action) {
            1 -> {
                val captchaView = owner as CaptchaView
                // A failed validate() skips all submission and tracking and goes straight to the
                // local error report below.
                if ((captchaView.findViewById<View>(R.id.etCaptcha) as CustomRobotoEditText).validate()) {
                    captchaView.trackingSession.track("ok_button")
                    val presenter = captchaView.presenter
                    // A missing edit text or text yields an empty captcha string rather than null.
                    val captcha = (captchaView.findViewById<View>(R.id.etCaptcha) as CustomRobotoEditText).editText?.text?.toString() ?: ""
                    presenter.data.progress.show()
                    // The loaded flag takes priority over isV4: when it is set, the mock
                    // interactor runs and the typed captcha is never passed to it.
                    if (presenter.isLoaded) {
                        presenter.mockCheckCaptchaInteractor.get().execute()
                    } else if (presenter.isV4) {
                        val interactor = presenter.checkCaptchaV4Interactor
                        interactor.captcha = captcha
                        interactor.execute()
                    } else {
                        val interactor = presenter.checkCaptchaInteractor
                        val scenario = presenter.scenario
                        val trackContext = presenter.errorTrackContext
                        // scenario must be set on the presenter for this path; a null value throws
                        // here, before execute runs.
                        interactor.scenario = scenario!!
                        interactor.captcha = captcha
                        interactor.trackContext = trackContext
                        interactor.execute()
                    }
                } else {
                    val tracker = TrackingErrorHelper.tracker
                    val context = captchaView.presenter.errorTrackContext
                    val action = ErrorAction.LOCAL_CHECK_CAPTCHA
                    val localErrorCode = 1006
                    tracker.reportLocalError(context, action, localErrorCode)
                }
            }
            2 -> {
                val captchaView = owner as CaptchaView
                val trackingSession = captchaView.trackingSession
                val data = captchaView.trackingSession.buildData(true)
                trackingSession.biTracker.trackClick("refresh_button", data)
                captchaView.resetCaptcha()
            }
            0 -> {
                val captchaView = owner as CaptchaView
                captchaView.trackingSession.track("cancel_button")
                // Cancel ends the whole hosting activity, not just this view.
                captchaView.activity.finish()
            }
            3 -> {
                val captchaView = owner as CaptchaView
                AppUtils.hideKeyboard(captchaView.findViewById<View>(R.id.layoutContainer) as RelativeLayout)
            }
            else -> throw NullPointerException()
        }
    }
}
