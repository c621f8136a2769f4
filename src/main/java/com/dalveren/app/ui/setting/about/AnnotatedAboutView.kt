/*
 * Wires the about layout's click handlers through the AndroidAnnotations view-change notifier. The
 * init block registers this view as a listener on its own notifier: it swaps that notifier in as
 * the current static one and restores the previous one afterwards. onFinishInflate then fires the
 * notifier once, and onViewChanged finds the clear-cache row, the version row and the logo and
 * attaches their listeners. Any of the three that is missing from the layout is skipped.
 */
package com.dalveren.app.ui.setting.about

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.tracking.splogger.helper.SploggerHelper
import com.dalveren.app.util.logs.TokenRefreshHelper
import com.dalveren.ar.R
import org.androidannotations.api.view.HasViews
import org.androidannotations.api.view.OnViewChangedListener
import org.androidannotations.api.view.OnViewChangedNotifier

public class AnnotatedAboutView(context: Context) : AboutView(context), HasViews, OnViewChangedListener {

    /**
     * Guards onFinishInflate so the listeners are bound at most once, even if it is called again.
     */
    private var injected_: Boolean = false

    private val hasViews_: OnViewChangedNotifier = OnViewChangedNotifier()

    public override fun <T : View?> internalFindViewById(id: Int): T {
        return findViewById<T>(id) as T
    }

    override public fun onFinishInflate() {
        if (!injected_) {
            injected_ = true
            hasViews_.notifyViewChanged(this)
        }
        super.onFinishInflate()
    }

    override fun onViewChanged(hasViews: HasViews) {
        val view_clearCacheTextView = hasViews.internalFindViewById<View?>(R.id.clearCacheTextView)
        val view_versionUpdateTextView = hasViews.internalFindViewById<View?>(R.id.versionUpdateTextView)
        val view_imvShopeeLogo = hasViews.internalFindViewById<View?>(R.id.imvShopeeLogo)
        // Asks for confirmation with a no/yes dialog; CacheClearDialogListener receives the
        // answer.
        if (view_clearCacheTextView != null) {
            view_clearCacheTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // no dialog while the activity is finishing
                    if (context is Activity && (context as Activity).isFinishing) {
                        return
                    }

                    AppUtils.showDialogByResIds(
                        context,
                        R.string.settings_dialog_clear_cache,
                        R.string.sp_label_no,
                        R.string.sp_label_yes,
                        CacheClearDialogListener(this@AnnotatedAboutView)
                    )
                }
            })
        }
        if (view_versionUpdateTextView != null) {
            view_versionUpdateTextView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    this@AnnotatedAboutView.onVersionUpdateClicked()
                }
            })
        }
        if (view_imvShopeeLogo != null) {
            view_imvShopeeLogo.setOnLongClickListener(object : View.OnLongClickListener {
                // A long press vibrates for 1000 ms, using VibrationEffect from API 26 and the
                // older long overload below it, then uploads logs. Any Throwable from the
                // vibration is swallowed, so the upload still runs. Returning true consumes the
                // press.
                override fun onLongClick(view: View): Boolean {
                    var vibrator: Vibrator? = null
                    val context = this@AnnotatedAboutView.context
                    try {
                        vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator?.vibrate(VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE))
                        } else {
                            vibrator?.vibrate(1000)
                        }
                    } catch (ignored: Throwable) {
                    }
                    SploggerHelper.uploadLogs(false, null, null)
                    @Suppress("UNUSED_VARIABLE")
                    val logsHelper = TokenRefreshHelper
                    return true
                }
            })
        }
    }

    init {
        // Runs after AboutView's constructor has inflated the layout and after hasViews_ is
        // initialized, since property initializers and init blocks run in declaration order.
        val previousRegister: OnViewChangedNotifier? = OnViewChangedNotifier.replaceNotifier(hasViews_)
        OnViewChangedNotifier.registerOnViewChangedListener(this)
        OnViewChangedNotifier.replaceNotifier(previousRegister)
    }
}
