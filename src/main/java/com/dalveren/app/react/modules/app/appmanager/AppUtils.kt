/*
 * Gathers app-wide helpers in one singleton: the environment and log-upload settings stored by
 * init, version strings, network checks, builders for MaterialDialog popups, device and app
 * metadata packed into AppInfo2, and small collection, sequence and coroutine helpers. init must
 * run before anything reads appContext or relies on a saved environment, because it stores the
 * values that isTestEnv, isLiveEnv and getLogUploadKey read later. Most dialog helpers fill a
 * MaterialDialog.Builder and then either show it at once or return the built Dialog for the caller
 * to show. The file-level suppression lets the code reach internal Kotlin standard library members
 * such as TransformingSequence, FilteringSequence and throwCountOverflow.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dalveren.app.react.modules.app.appmanager

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.InputFilter
import android.text.TextUtils
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.appsflyer.AppsFlyerLib
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.rengwuxian.materialedittext.MaterialEditText
import com.dalveren.addon.application.proto.AppInfo2
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils as TcpAppUtils
import com.dalveren.app.apprl.helpers.DeepLinkHelper
import com.dalveren.app.data.VoucherData
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.ui.auth2.otp3rd.confirmation.OtpConfirmationDialog
import com.dalveren.app.ui.auth2.regional.RegionalCodes
import com.dalveren.app.ui.dialog.ActionCallback
import com.dalveren.app.ui.dialog.ActionDialogCallback
import com.dalveren.app.ui.dialog.CancelCallback
import com.dalveren.app.ui.dialog.NullSafeDialogCallback
import com.dalveren.app.ui.dialog.ConvertedLoginCallback
import com.dalveren.app.ui.dialog.DatePickerCallback
import com.dalveren.app.ui.dialog.DatePickerDismissListener
import com.dalveren.app.ui.dialog.DelegatingLoggingCallback
import com.dalveren.app.ui.dialog.DelegatingTrackingCallback
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.dialog.EnableOnDateChangedListener
import com.dalveren.app.ui.dialog.InputDialogCallback
import com.dalveren.app.ui.dialog.ItemChoiceCallback
import com.dalveren.app.ui.dialog.ItemSelectedCallback
import com.dalveren.app.ui.dialog.LoginCallback
import com.dalveren.app.ui.dialog.MaterialDialogListener
import com.dalveren.app.ui.dialog.MaterialDialogListenerAdapter
import com.dalveren.app.ui.dialog.MaxLength250Validator
import com.dalveren.app.ui.dialog.NullSafeActionCallback
import com.dalveren.app.ui.dialog.NullSafeDialogAction
import com.dalveren.app.ui.dialog.OnCancelForwarder
import com.dalveren.app.ui.dialog.OnCancelRelay
import com.dalveren.app.ui.dialog.OtpChoiceCallback
import com.dalveren.app.ui.dialog.ResetPasswordDialogCallback
import com.dalveren.app.ui.dialog.SimpleDialogCallback
import com.dalveren.app.ui.dialog.TextInputCallback
import com.dalveren.app.ui.dialog.VoucherView_
import com.dalveren.app.ui.product.scam.ScamPopupView
import com.dalveren.app.util.AppConstants
import com.dalveren.app.util.ConnectionUtil
import com.dalveren.app.util.DisplayUtils
import com.dalveren.app.util.ItemMapper
import com.dalveren.app.util.ItemPredicate
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.PhoneNumberHelper
import com.dalveren.materialdialogs.DialogAction
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Destination
import com.dalveren.navigator.NavigationConstants
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.react.sdk.bridge.modules.base.BaseHelper
import com.dalveren.sz.loguploader.UploaderParameter
import com.dalveren.ar.BuildConfig
import com.dalveren.ar.R
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Collections
import kotlin.collections.EmptyIterator
import kotlin.collections.optimizeReadOnlyList
import kotlin.collections.throwCountOverflow
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.sequences.ConstrainedOnceSequence
import kotlin.sequences.FilteringSequence
import kotlin.sequences.Sequence
import kotlin.sequences.TransformingSequence
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async as asyncCoroutine
import kotlinx.coroutines.launch as launchCoroutine
import kotlinx.coroutines.withContext as coroutineWithContext

/**
 * Holds the three reflective handles used to find a class's module name: Class.getModule,
 * Module.getDescriptor and ModuleDescriptor.name. Any of them may be null when the lookup threw.
 */
private class ModuleCache(val getModule: Method?, val getDescriptor: Method?, val name: Method?)

/**
 * Shared cache for getCoroutineStackTraceElement. It is filled on the first call and reused
 * afterwards, including when it holds only nulls, so a failed lookup is never retried.
 */
private var moduleCache: ModuleCache? = null

object AppUtils : BaseHelper() {
    /**
     * 1 marks the test environment and 2 the live one, as read by isTestEnv and isLiveEnv. It
     * stays 0 until init runs.
     */
    @JvmField
    var environment: Int = 0

    /**
     * Set by init to the application context rather than the given one. This keeps the object from
     * holding on to an activity.
     */
    @JvmField
    var appContext: Context? = null

    // Upload log parameter
    @JvmField
    var logUploader: UploaderParameter? = null

    /**
     * Order matters here: appContext must be assigned before the preferences read below, which
     * dereferences it with !!.
     */
    @JvmStatic
    fun init(context: Context, env: Int, logUploadParameter: UploaderParameter?) {
        environment = env

        logUploader = logUploadParameter

        appContext = context.applicationContext
        // Any environment other than 1 may be replaced by the saved one
        if (environment != 1) {
            // The file name and the key are both "key_env". The passed env is the default, so if
            // nothing is saved, env stays unchanged.
            val sp = appContext!!.getSharedPreferences("key_env", Context.MODE_PRIVATE)

            environment = sp.getInt("key_env", environment)
        }

    }

    /**
     * Keeps only the part of the constant before any "@". With "2.92.27" there is none, so the
     * whole string is returned.
     */
    @JvmStatic
    fun getAppVersion(): String = "2.92.27".split("@")[0]

    @JvmStatic
    fun getFullVersion(): String = getAppVersion() + "." + ReactApplication.get().bundleVersion

    /**
     * Returns false when there is no active network. On API 23 and above, it also returns false
     * when the active network has none of the four listed transports, for example a network with
     * only a VPN transport.
     */
    @JvmStatic
    fun isNetworkConnected(context: Context): Boolean {
        // ConnectivityManager.activeNetwork only exists from API 23, so older devices fall back to
        // the deprecated NetworkInfo check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            val networkInfo = getActiveNetworkInfo(context.applicationContext)
            return networkInfo != null && networkInfo.isConnected
        }

        val networkCapabilities = getActiveNetworkCapabilities(context)
        return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH))
    }

    /**
     * When no network is active, activeNetwork is null and getNetworkCapabilities returns null,
     * which callers treat as disconnected.
     */
    @JvmStatic
    fun getActiveNetworkCapabilities(context: Context): NetworkCapabilities? {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
    }

    @JvmStatic
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        return (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
    }

    /**
     * Shows the dialog immediately. The picked item goes through ItemChoiceCallback to the given
     * callback, and no single-choice callback is set.
     */
    @JvmStatic
    fun showListDialog(activity: Context, items: Array<CharSequence>, callback: ItemSelectedCallback?) {
        val builder = MaterialDialog.Builder(activity)
        builder.items(*items)
        builder.itemsCallback = ItemChoiceCallback(callback)
        builder.itemsCallbackSingleChoice = null
        builder.show()
    }

    /**
     * Each resource id is resolved to a string first, then passed to the string-based showDialog,
     * which keeps the dialog cancelable.
     */
    @JvmStatic
    fun showDialogByResIds(activity: Context, titleResId: Int, cancelResId: Int, okResId: Int, listener: DialogCallback?) {
        showDialog(activity, AppKitTools.getString(titleResId), AppKitTools.getString(cancelResId), AppKitTools.getString(okResId), listener)
    }

    @JvmStatic
    fun showDialog(activity: Context, message: String?, cancel: String?, ok: String?, listener: DialogCallback?) {
        showDialogWithFlags(activity, message, cancel, ok, listener, true)
    }

    /**
     * The resource-id form of showDialog: an id equal to 0 leaves that part out of the dialog.
     */
    @JvmStatic
    fun showDialog(context: Context, titleRes: Int, contentRes: Int, negativeRes: Int, positiveRes: Int, listener: DialogCallback?) {
        createDialogFromResIdsFull(context, titleRes, contentRes, negativeRes, positiveRes, listener?.let { SimpleDialogCallback(it) }, true).show()
    }

    /**
     * The positive and negative buttons are only added when their text is non-empty. With no
     * listener, no button callback is set, so the buttons only close the dialog.
     */
    @JvmStatic
    fun showDialogWithFlags(activity: Context, message: String?, cancel: String?, ok: String?, listener: DialogCallback?, cancelable: Boolean) {
        val builder = MaterialDialog.Builder(activity)
        builder.content(message)
        builder.cancelable = cancelable
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        if (!TextUtils.isEmpty(ok)) {
            builder.positiveText = ok
        }

        if (!TextUtils.isEmpty(cancel)) {
            builder.negativeText = cancel
        }

        if (listener != null) {
            builder.callback = SimpleDialogCallback(listener)
        }

        builder.show()
    }

    /**
     * The string from titleId is set as the dialog's content, not its title. The callback and
     * cancel listener are always installed, even when listener or onCancel is null.
     */
    @JvmStatic
    fun showTitledDialog(activity: Context, titleId: Int, cancelResId: Int, okResId: Int, listener: DialogCallback?, onCancel: CancelCallback?) {
        val title = AppKitTools.getString(titleId)
        val cancel = AppKitTools.getString(cancelResId)
        val ok = AppKitTools.getString(okResId)
        val builder = MaterialDialog.Builder(activity)
        builder.content(title)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        if (!TextUtils.isEmpty(ok)) {
            builder.positiveText = ok
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.negativeText = cancel
        }
        builder.callback = ActionDialogCallback(listener)
        builder.cancelListener = OnCancelForwarder(onCancel)
        builder.show()
    }

    /**
     * A non-empty phone is normalized before display. A null or empty phone passes null to the
     * dialog.
     */
    @JvmStatic
    fun showWhatsappConfirmDialog(context: Context, phone: String?, contentRes: Int, positiveButtonRes: Int, callback: DialogCallback?) {
        val phoneNumber =
            if (!TextUtils.isEmpty(phone)) PhoneNumberHelper.normalizePhoneNumber(phone!!) else null
        val title = context.resources.getString(R.string.sp_label_otp_3rd_confirm_dialog_title)
        // The dialog title string is run through the textie calls below, and the rendered result
        // becomes the dialog's heading.
        val textie = com.amulyakhare.textie.f(context, title)
        val whatsappSpan = textie.c(R.string.sp_label_whatsapp).b()
        whatsappSpan.f = true
        (whatsappSpan.a as com.amulyakhare.textie.d.b).a()
        val rendered = textie.f()
        val dialog = OtpConfirmationDialog(
            context,
            rendered,
            R.drawable.ic_whatsapp,
            phoneNumber, false
        )
        // positiveButtonRes gives the first argument and contentRes the second. The caller's
        // callback is wrapped in OtpChoiceCallback.
        dialog.showDialog(context.getString(positiveButtonRes), context.getString(contentRes), null, OtpChoiceCallback(callback))

    }

    /**
     * Returns the Dialog unshown. Both okKey and cancelKey must be valid string ids, because
     * getText is called on each without a 0 check.
     */
    @JvmStatic
    fun createForceUpdateDialog(activity: Activity, iconRes: Int, titleRes: Int,
                                versionText: String?, contentRes: Int, okKey: Int, cancelKey: Int,
                                listener: MaterialDialog.ButtonCallback?, cancelable: Boolean): Dialog {

        val view = activity.layoutInflater.inflate(R.layout.dialog_force_app_update, null)
        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(iconRes)
        view.findViewById<AppCompatTextView>(R.id.titleTv).setText(titleRes)
        view.findViewById<AppCompatTextView>(R.id.versionTv).text = versionText
        view.findViewById<AppCompatTextView>(R.id.contentTv).setText(contentRes)

        val builder = MaterialDialog.Builder(activity)
        builder.customView(view, false)
        builder.positiveText = builder.context.getText(okKey)
        builder.negativeText = builder.context.getText(cancelKey)
        builder.callback = listener
        builder.cancelable = cancelable
        return builder.build()
    }

    /**
     * Uses the same layout as createForceUpdateDialog but has no negative button, so the only
     * action is okKey.
     */
    @JvmStatic
    fun createUpdateDialog(activity: Activity, iconRes: Int, titleRes: Int, versionText: String?,
                           contentRes: Int, okKey: Int, listener: MaterialDialog.ButtonCallback?, cancelable: Boolean): Dialog {

        val view = activity.layoutInflater.inflate(R.layout.dialog_force_app_update, null)
        view.findViewById<AppCompatImageView>(R.id.iconIv).setImageResource(iconRes)
        view.findViewById<AppCompatTextView>(R.id.titleTv).setText(titleRes)
        view.findViewById<AppCompatTextView>(R.id.versionTv).text = versionText
        view.findViewById<AppCompatTextView>(R.id.contentTv).setText(contentRes)

        val builder = MaterialDialog.Builder(activity)
        builder.customView(view, false)
        builder.positiveText = builder.context.getText(okKey)
        builder.callback = listener
        builder.cancelable = cancelable
        return builder.build()
    }

    /**
     * All four ids are resolved with getText without a 0 check, so every id must name a string.
     * Use createDialogFromResIdsFull to leave parts out.
     */
    @JvmStatic
    fun createStyledDialogFromResIds(activity: Context, titleRes: Int, contentRes: Int, negativeRes: Int, positiveRes: Int, listener: DialogCallback?): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.title = activity.getText(titleRes)
        builder.content(builder.context.getText(contentRes))
        builder.positiveText = builder.context.getText(positiveRes)
        builder.negativeText = builder.context.getText(negativeRes)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        builder.callback = NullSafeDialogCallback(listener)
        return builder.build()
    }

    /**
     * Shows a titled dialog: the positive button (positiveRes) calls onAction, the negative one
     * (negativeRes) calls onConfirm; both dismiss it.
     */
    @JvmStatic
    fun showConfirmationDialog(context: Context, titleRes: Int, contentRes: Int, negativeRes: Int, positiveRes: Int, listener: DialogCallback?) {
        val builder = MaterialDialog.Builder(context)
        builder.title = context.getText(titleRes)
        builder.content(context.getText(contentRes))
        builder.negativeText = context.getText(negativeRes)
        builder.positiveText = context.getText(positiveRes)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        builder.callback = ActionCallback(listener)
        builder.show()
    }

    /**
     * Title, content and buttons are each added only when their string is non-empty. For example,
     * a null negative leaves a single-button dialog.
     */
    @JvmStatic
    fun createTextDialog(activity: Context, title: String?, msg: String?, negative: String?, positive: String?, callback: MaterialDialogListener?): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        builder.callback = MaterialDialogListenerAdapter(callback)
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.content(msg)
        }

        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText = negative
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText = positive
        }

        return builder.build()
    }

    /**
     * Like createTextDialog, except cancelling (back press or outside touch) is relayed to
     * onCancel, and button clicks go through NullSafeActionCallback.
     */
    @JvmStatic
    fun createTextDialogWithCallbacks(activity: Context, title: String?, msg: String?, negative: String?, positive: String?, callback: DialogCallback?, onCancel: CancelCallback?): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        builder.cancelListener = OnCancelRelay(onCancel)
        builder.callback = NullSafeActionCallback(callback)
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.content(msg)
        }

        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText = negative
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText = positive
        }

        return builder.build()
    }

    /**
     * Passes null as the listener, and the chain continues to createDialogFull with cancelable set
     * to true.
     */
    @JvmStatic
    fun createDialogWithText(activity: Context, title: String?, msg: String?, negative: Int, positive: Int): Dialog =
            createDialogWithListener(activity, title, msg, negative, positive, null)

    @JvmStatic
    fun createDialogWithListener(activity: Context, title: String?, msg: String?, negativeRes: Int, positiveRes: Int, listener: MaterialDialog.ButtonCallback?): Dialog =
            createDialogFull(activity, title, msg, negativeRes, positiveRes, listener, true)

    /**
     * Passes null as the listener, and the chain continues to createDialogFromResIdsFull with
     * cancelable set to true.
     */
    @JvmStatic
    fun createDialogFromResIdsSimple(activity: Context, titleRes: Int, contentRes: Int, negativeRes: Int, positiveRes: Int): Dialog =
            createDialogFromResIdsWithListener(activity, titleRes, contentRes, negativeRes, positiveRes, null)

    @JvmStatic
    fun createDialogFromResIdsWithListener(activity: Context, titleRes: Int, contentRes: Int, negativeRes: Int, positiveRes: Int, listener: MaterialDialog.ButtonCallback?): Dialog =
            createDialogFromResIdsFull(activity, titleRes, contentRes, negativeRes, positiveRes, listener, true)

    /**
     * Strings are skipped when empty and button ids when 0. For example, title "" with positiveRes
     * R.string.sp_label_ok builds a title-less dialog with one OK button.
     */
    @JvmStatic
    fun createDialogFull(activity: Context, title: String?, msg: String?, negativeRes: Int, positiveRes: Int, listener: MaterialDialog.ButtonCallback?, cancelable: Boolean): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.cancelable = cancelable
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }

        if (!TextUtils.isEmpty(msg)) {
            builder.content(msg)
        }

        if (negativeRes != 0) {
            builder.negativeText = builder.context.getText(negativeRes)
        }

        if (positiveRes != 0) {
            builder.positiveText = builder.context.getText(positiveRes)
        }

        if (listener != null) {
            builder.callback = listener
        }
        return builder.build()
    }

    /**
     * Each id equal to 0 is skipped instead of resolved, so only the non-zero parts appear.
     */
    @JvmStatic
    fun createDialogFromResIdsFull(activity: Context, title: Int, msg: Int, negativeRes: Int, positiveRes: Int, listener: MaterialDialog.ButtonCallback?, cancelable: Boolean): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.cancelable = cancelable
        if (title != 0) {
            builder.title = builder.context.getText(title)
        }

        if (msg != 0) {
            builder.content(builder.context.getText(msg))
        }

        if (negativeRes != 0) {
            builder.negativeText = builder.context.getText(negativeRes)
        }

        if (positiveRes != 0) {
            builder.positiveText = builder.context.getText(positiveRes)
        }

        if (listener != null) {
            builder.callback = listener
        }
        return builder.build()
    }

    /**
     * ok becomes the positive text in both cases. A negative button appears only when cancel is
     * non-empty.
     */
    @JvmStatic
    fun createDialogWithOptions(activity: Context, title: String?, msg: String?, ok: String?, cancel: String?, cancelable: Boolean, listener: DialogCallback?): Dialog {
        val builder = MaterialDialog.Builder(activity)
        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.content(msg)
        }

        if (TextUtils.isEmpty(cancel)) {
            builder.positiveText = ok
        } else {
            builder.positiveText = ok
            builder.negativeText = cancel
        }

        builder.cancelable = cancelable
        builder.callback = ActionCallback(listener)

        return builder.build()
    }

    /**
     * Uses fixed title and button strings. Button clicks go to LoginCallback, which receives the
     * same context.
     */
    @JvmStatic
    fun createSignInDialog(activity: Context, contentRes: Int): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.content(activity.getText(contentRes))
        builder.titleRes(R.string.sp_sign_in_continue)
        builder.positiveTextRes(R.string.sp_label_ok)
        builder.negativeTextRes(R.string.sp_label_cancel)

        builder.callback = LoginCallback(activity)
        return builder.build()
    }

    /**
     * The view is constructed in code, so onFinishInflate is called by hand before use. The built
     * dialog is then handed back to the view so it can refer to the dialog that contains it.
     */
    @JvmStatic
    fun createScamPopupDialog(context: Context, message: String?): MaterialDialog {
        val popupView = ScamPopupView(context, message)
        popupView.onFinishInflate()
        val builder = MaterialDialog.Builder(context)
        builder.customView(popupView, false)
        val dialog = builder.build()
        popupView.setDialog(dialog)
        return dialog
    }

    /**
     * The 250-character limit is applied three ways: the counter shown by maxCharacters, a
     * LengthFilter that stops longer input, and a validator with an error message.
     */
    @JvmStatic
    fun createCommentDialog(activity: Context, titleRes: Int, cancelResId: Int, okResId: Int, listener: TextInputCallback?): Dialog {
        val context: Context = activity

        val frameLayout = FrameLayout(context)
        val input = MaterialEditText(context)
        input.floatingLabelText = AppKitTools.getString(R.string.sp_description)
        input.maxCharacters = 250
        input.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(250)))
        input.hint = AppKitTools.getString(R.string.sp_leave_a_comment)

        input.addValidator(MaxLength250Validator(AppKitTools.getString(R.string.sp_err_report_length)))

        frameLayout.setPadding(ScreenSize.dialogHorizontalPadding, ScreenSize.dialogVerticalPadding, ScreenSize.dialogHorizontalPadding, ScreenSize.dialogVerticalPadding)
        frameLayout.addView(input)

        val builder = MaterialDialog.Builder(context)
        builder.customView(frameLayout, false)
        builder.title = builder.context.getText(titleRes)
        builder.positiveText = builder.context.getText(okResId)
        builder.negativeText = builder.context.getText(cancelResId)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        // With autoDismiss off, pressing a button does not close the dialog. Closing is left to
        // InputDialogCallback or the caller, which gets the input field to read the text.
        builder.autoDismiss = false
        builder.callback = InputDialogCallback(listener, input)


        return builder.build()

    }

    @JvmStatic
    fun createViewDialog(activity: Context, title: String?, view: View, cancelable: Boolean, negative: String?, positive: String?, listener: DialogCallback?): Dialog {
        val builder = MaterialDialog.Builder(activity)
        builder.titleColor(AppKitTools.getColor(R.color.black87))
        builder.positiveColor(AppKitTools.getColor(R.color.primary))
        builder.cancelable = cancelable
        builder.callback = NullSafeDialogAction(listener)

        if (!TextUtils.isEmpty(title)) {
            builder.title = title
        }

        builder.customView(view, true)

        if (!TextUtils.isEmpty(negative)) {
            builder.negativeText = negative
        }

        if (!TextUtils.isEmpty(positive)) {
            builder.positiveText = positive
        }
        return builder.build()
    }

    /**
     * An empty title is skipped and negativeRes 0 drops the negative button, so the dialog shows
     * only the formatted message and an OK button.
     */
    @JvmStatic
    fun createConvertedLoginDialog(context: Context, url: String?, dismissListener: DialogInterface.OnDismissListener?): Dialog {
        val message = AppKitTools.formatString(R.string.sp_label_converted_login_number_message, url)
        val dialog = createDialogWithListener(context, "", message, 0, R.string.sp_label_ok, ConvertedLoginCallback())
        // Set after building, so the caller's listener runs however the dialog is closed.
        dialog.setOnDismissListener(dismissListener)
        return dialog
    }

    /**
     * Returns null when filling the view throws; the exception is logged first. Callers must
     * handle a null result.
     */
    @JvmStatic
    fun createVoucherDialog(context: Context, voucher: VoucherData, listener: View.OnClickListener?): Dialog? {
        val voucherView = VoucherView_(context)
        voucherView.onFinishInflate()
        val filled = try {
            voucherView.titleView.text = AppKitTools.formatString(R.string.sp_label_voucher_info_title,
                    TcpAppUtils.formatAmount(voucher.discountValue))
            voucherView.descView.text = voucher.description
            val minSpend = voucher.minSpend
            // The minimum-spend line appears only for positive amounts. A value of 0 or less
            // leaves the line empty.
            if (minSpend > 0L) {
                voucherView.codeView.text = AppKitTools.formatString(R.string.sp_label_voucher_info_desc,
                        TcpAppUtils.formatAmount(minSpend))
            } else {
                voucherView.codeView.text = ""
            }
            voucherView.copyButton.setOnClickListener(listener)
            true
        } catch (e: Exception) {
            Logger2.logException(e)
            false
        }
        if (!filled) {
            return null
        }
        val builder = MaterialDialog.Builder(context)
        builder.customView(voucherView, false)
        return builder.build()
    }

    /**
     * The current date is split into year, month and day using the default calendar and time zone.
     * It seeds the picker in picker.init further down.
     */
    @JvmStatic
    fun createDatePickerDialog(context: Context, currentDate: Long, minDate: Long, maxDate: Long, hideDaySpinner: Boolean, listener: DatePicker.OnDateChangedListener?, callback: MaterialDialog.ButtonCallback?): MaterialDialog {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = currentDate

        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH)
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val picker = DatePicker(context, null, R.style.SpinnerDatePicker)
        picker.calendarViewShown = false
        picker.spinnersShown = true
        val timeZoneOffset = calendar.timeZone.rawOffset
        //Validate min date
        if (minDate > 0 && minDate <= 2145887999000 + timeZoneOffset) {
            picker.minDate = minDate
        } else {
            picker.minDate = -1893484800000 + timeZoneOffset
        }

        //Validate max date
        if (maxDate > 0 && maxDate <= 2145887999000 + timeZoneOffset) {
            picker.maxDate = maxDate
        } else {
            picker.maxDate = 2145887999000 + timeZoneOffset
        }

        if (hideDaySpinner) {
            // The day spinner is found by the platform "day" view id. If the device's picker has
            // no such view, nothing is hidden.
            val daySpinner = picker.findViewById<View>(Resources.getSystem().getIdentifier("day", "id", "android"))

            if (daySpinner != null)
                daySpinner.visibility = View.GONE
        }
        // add spacing between the number pickers once a row of three has been found
        val labels = DisplayUtils.copyLabels
        // Once any sub-layout holding three NumberPickers with layout params is found, this flag
        // stays set. That sub-layout and every later one then get the right margin.
        var needAdjustWidth = false
        for (i in 0..picker.childCount - 1) {
            if (picker.getChildAt(i) is LinearLayout) {
                val topLevelLayout = picker.getChildAt(i) as LinearLayout
                for (j in 0..topLevelLayout.childCount - 1) {
                    if (topLevelLayout.getChildAt(j) is LinearLayout) {
                        val subLevelLayout = topLevelLayout.getChildAt(j) as LinearLayout
                        var widthTestCount = 0

                        for (k in 0..subLevelLayout.childCount - 1) {
                            if (subLevelLayout.getChildAt(k) is NumberPicker) {
                                val numberPicker = subLevelLayout.getChildAt(k) as NumberPicker
                                val npLayout = numberPicker.layoutParams

                                if (npLayout != null)
                                    widthTestCount++
                            }
                        }
                        if (widthTestCount == 3) {
                            needAdjustWidth = true
                        }

                        if (needAdjustWidth) {
                            for (k in 0..subLevelLayout.childCount - 1) {
                                if (subLevelLayout.getChildAt(k) is NumberPicker) {
                                    val numberPicker = subLevelLayout.getChildAt(k) as NumberPicker

                                    val npLayout = numberPicker.layoutParams as LinearLayout.LayoutParams
                                    npLayout.rightMargin = ScreenSize.pickerSpacing
                                }
                            }
                        }
                    }
                }
            }
        }
        val builder = MaterialDialog.Builder(context)
        builder.customView(picker, false)
        builder.titleRes(R.string.sp_label_select_date)
        builder.callback = DatePickerCallback(picker, listener, callback)
        builder.negativeTextRes(R.string.sp_label_cancel)
        builder.positiveTextRes(R.string.sp_submit)
        builder.autoDismiss = true

        // picker.init runs only after the dialog is built, so its listener can capture the real
        // positive button.
        val pickerDialog = builder.build()
        // the submit button starts disabled and is enabled by the date change listener
        val positiveButton = pickerDialog.getActionButton(DialogAction.POSITIVE)
        positiveButton.isEnabled = false
        picker.init(year, month, day, EnableOnDateChangedListener(positiveButton))

        // The dismiss listener receives the picker, the caller's callback and the dialog itself.
        pickerDialog.setOnDismissListener(DatePickerDismissListener(picker, callback, pickerDialog))

        return pickerDialog
    }

    /**
     * Returns true for both null and empty, so callers need no separate null check.
     */
    @JvmStatic
    fun <T> isListEmpty(list: List<T>?): Boolean = list == null || list.isEmpty()

    @JvmStatic
    fun isEmpty(collection: Collection<*>?): Boolean = collection == null || collection.isEmpty()

    /** The path of the route the screen was opened with (the navigator's destination), if any. */
    @JvmStatic
    fun getRouteFromIntent(intent: Intent?): String? =
        intent?.getParcelableExtra<Destination>(NavigationConstants.ROUTE_KEY)?.path

    /**
     * Two nulls count as equal. A null compared with a non-null string does not.
     */
    @JvmStatic
    fun isStringEqual(str1: String?, str2: String?): Boolean = (str1 == null && str2 == null) || (str1 != null && str1 == str2)

    /**
     * When label is empty, the default banned-account message is used. The negative button reads
     * "contact us" when the region codes contain "AR" and "learn more" otherwise.
     */
    @JvmStatic
    fun showAccountBannedDialog(activity: Context, navigator: Navigator, label: String?, callback: MaterialDialog.ButtonCallback?) {
        val labelText = if (TextUtils.isEmpty(label)) {
            AppKitTools.getString(R.string.sp_error_account_banned)
        } else {
            label
        }
        val labelRes =
                if (RegionalCodes.myRegionCodes.contains("AR")) {
                    R.string.sp_label_contact_us
                } else {
                    R.string.sp_label_learn_more
                }
        val confirmRes = R.string.sp_label_ok

        val delegatingLoggingCallback = DelegatingLoggingCallback(callback, navigator)
        // The dialog is not cancelable, and the empty title is skipped by createDialogFull, so
        // only the message and two buttons appear.
        createDialogFull(
            activity,
            "",
            labelText,
            labelRes,
            confirmRes,
            delegatingLoggingCallback, false
        ).show()

    }

    /**
     * When message is empty, the default update-password text is used. The reset button's callback
     * receives the context and smttValue.
     */
    @JvmStatic
    fun showPasswordResetDialog(context: Context, message: String?, smttValue: String?) {
        showDialog(context, if (TextUtils.isEmpty(message))
            AppKitTools.getString(R.string.sp_login_require_update_password)
        else
            message, AppKitTools.getString(R.string.sp_label_cancel), AppKitTools.getString(R.string.sp_label_reset_password),
            ResetPasswordDialogCallback(context, smttValue))
    }

    /**
     * Same shape as showAccountBannedDialog, but the negative button is always "learn more" and
     * clicks go through DelegatingTrackingCallback.
     */
    @JvmStatic
    fun showDeviceLimitDialog(activity: Context, navigator: Navigator, label: String?, callback: MaterialDialog.ButtonCallback?) {
        val labelText = if (TextUtils.isEmpty(label)) {
            AppKitTools.getString(R.string.sp_login_device_limit)
        } else {
            label
        }
        val cancelRes = R.string.sp_label_learn_more
        val confirmRes = R.string.sp_label_ok
        val delegatingTrackingCallback = DelegatingTrackingCallback(callback, navigator)
        createDialogFull(
            activity,
            "",
            labelText,
            cancelRes,
            confirmRes,
            delegatingTrackingCallback, false
        ).show()
    }

    @JvmStatic
    fun getSdkVersion() = Build.VERSION.SDK_INT.toString()

    /**
     * For example, "2.92.27" becomes "29227".
     */
    @JvmStatic
    fun getVersionCode(): String = padVersionSegments(getAppVersion())

    // Joins the version segments, padding every segment after the first to two digits
    @JvmStatic
    fun padVersionSegments(version: String): String {
        // Any trailing empty segment is dropped, so "1.2." pads like "1.2" and gives "102". The
        // first segment is never padded, so "2.9.5" gives "20905".
        val segments = version.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
        val builder = StringBuilder()
        var index = 0
        for (segment in segments) {
            var part = segment
            if (part.length < 2 && index > 0) {
                part = "0$part"
            }
            builder.append(part)
            index++
        }
        return builder.toString()
    }

    /**
     * Returns an empty string when init got a null uploader or has not run.
     */
    @JvmStatic
    fun getLogUploadKey(): String {
        val uploader = logUploader
        return if (uploader != null) uploader.logConfigHost else ""
    }

    /**
     * Parses the deep-link string extra as a route and returns its "smtt" parameter. An absent
     * extra gives "", and any exception while reading is logged and also gives "".
     */
    @JvmStatic
    fun getSmttFromIntent(intent: Intent?): String {
        try {
            val cachedParams = DeepLinkHelper.routeMap
            val stringExtra = intent?.getStringExtra(DeepLinkHelper.extraKey)
            val route = if (stringExtra != null) ParsedRoute(stringExtra) else null
            if (route != null) {
                return route.params.get("smtt").asString
            }
        } catch (e: Exception) {
            Logger2.logException(e)
        }
        return ""
    }

    /**
     * Build a AppInfo object that contains various metadata
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun buildAppInfo(): AppInfo2 {
        // Combines device-store values, build constants, the AppsFlyer id, the total memory from
        // readTotalMemory and fixed strings into one AppInfo2.
        val builder = AppInfo2.Builder()

        builder.appVersion = getVersionCode()
        builder.appDeviceId = ShopeeApplication.get().appSession.getDeviceStore().getDeviceId()
        builder.appDeviceFingerprint = getAppConfigId()
        builder.appEnvironment = "live"

        builder.appCountry = "AR"
        builder.appLanguage = getAppConfigKey()

        builder.appOsVersion = getSdkVersion()
        builder.appDeviceName = ConnectionUtil.getInstance().getDeviceName()
        builder.customWebServer = ""
        builder.brand = Build.MANUFACTURER
        builder.model = Build.MODEL

        builder.appsFlyerDeviceId = AppsFlyerLib.getInstance().getAppsFlyerUID(ShopeeApplication.get())
        builder.internalBuild = false
        builder.deviceRamSize = readTotalMemory()
        builder.clientName = "MARKETPLACE"
        builder.firstLaunch = ShopeeApplication.get().appSession.getDataStore().isFirstLaunch

        // Stays "" when reading the telephony device id throws. The exception is swallowed so the
        // rest of the info is still built.
        var phoneId: String? = ""
        try {
            val telephonyManager = ShopeeApplication.get().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            phoneId = telephonyManager.deviceId
        } catch (e: Exception) {
        }

        builder.phoneDeviceId = phoneId
        builder.debug = false

        val baseUrls = AppConstants.urls
        builder.urlBase = baseUrls[3]
        builder.imageServer = "http://cf.shop.example/file/"
        builder.bundleId = ShopeeApplication.get().packageName
        builder.channel = BuildConfig.FLAVOR

        return AppInfo2(builder)
    }

    @JvmStatic
    fun getAppConfigId(): String {
        return ShopeeApplication.get().appSession.getDeviceStore().getDeviceFingerprint()
    }

    @JvmStatic
    fun getAppConfigKey(): String {
        return ShopeeApplication.get().appSession.getDeviceStore().getLanguage()
    }

    @JvmStatic
    fun isTestEnv(): Boolean {
        return environment == 1
    }

    @JvmStatic
    fun isLiveEnv(): Boolean {
        return environment == 2
    }

    /**
     * Uses only the first entry's key and value and ignores the rest. An empty map makes
     * iterator().next() throw NoSuchElementException.
     */
    @JvmStatic
    fun <K, V> Map<out K, V>.toSingletonMap(): Map<K, V> {
        val entry = entries.iterator().next()
        return Collections.singletonMap(entry.key, entry.value)
    }

    // Capacity for a hash map that holds the expected number of entries without resizing
    @JvmStatic
    fun hashMapCapacity(expectedSize: Int): Int {
        // Negative sizes are returned unchanged. Sizes below 3 get one added, so 2 gives 3. Sizes
        // up to 2^30 are divided by the 0.75 load factor plus one and truncated, so 3 gives 5 and
        // 10 gives 14. Larger sizes give Int.MAX_VALUE.
        var capacity = expectedSize
        if (capacity >= 0) {
            if (capacity < 3) {
                capacity++
            } else if (capacity < 1073741824) {
                capacity = (capacity / 0.75f + 1.0f).toInt()
            } else {
                capacity = Int.MAX_VALUE
            }
        }
        return capacity
    }

    /**
     * Uses the same region test as showAccountBannedDialog to choose its label.
     */
    @JvmStatic
    fun getRegionContactLabelRes(): Int =
            if (RegionalCodes.myRegionCodes.contains("AR")) {
                R.string.sp_label_contact_us
            } else {
                R.string.sp_label_learn_more
            }

    /**
     * Always returns a new ArrayList in the list's order. A null or empty list gives an empty
     * result, and the mapper is not called.
     */
    @JvmStatic
    fun <T, K> mapList(list: List<K>?, mapper: ItemMapper<T, K>): List<T> {
        val mapped = ArrayList<T>()
        if (!isListEmpty(list)) {
            for (item in list!!) {
                mapped.add(mapper.map(item))
            }
        }
        return mapped
    }

    /**
     * Keeps the items the predicate accepts, in their original order, in a new list.
     */
    @JvmStatic
    fun <T> filterList(list: List<T>, predicate: ItemPredicate<T>): List<T> {
        val result = ArrayList<T>()
        for (item in list) {
            if (predicate.shouldInclude(item)) {
                result.add(item)
            }
        }
        return result
    }

    /**
     * Lazy: transform runs only when the result is iterated, once per element per iteration.
     */
    @JvmStatic
    fun <T, R> Sequence<T>.map(transform: (T) -> R): Sequence<R> {
        return TransformingSequence(this, transform)
    }

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T, R : Any> Sequence<T>.mapNotNullSequence(transform: (T) -> R?): Sequence<R> {
        val transformed = TransformingSequence(this, transform)
        // FilteringSequence with sendWhen false keeps the elements whose predicate is false, so
        // only non-null results pass. That is what makes the cast to Sequence<R> hold.
        return FilteringSequence(transformed, false, { it == null }) as Sequence<R>
    }

    @JvmStatic
    fun <T> Sequence<T>.filter(predicate: (T) -> Boolean): Sequence<T> {
        return FilteringSequence(this, true, predicate)
    }

    @JvmStatic
    fun <T> Sequence<T>.count(): Int {
        var count = 0
        val iterator = iterator()
        while (iterator.hasNext()) {
            iterator.next()
            // Once count passes Int.MAX_VALUE it wraps negative, and that is reported as an
            // overflow instead of a wrong count being returned.
            if (++count < 0) {
                throwCountOverflow()
            }
        }
        return count
    }

    @JvmStatic
    fun <T> Sequence<T>.toList(): List<T> {
        // The standard library helper may swap an empty or one-element list for a compact
        // read-only form.
        return toMutableList().optimizeReadOnlyList()
    }

    @JvmStatic
    fun <T> Sequence<T>.toMutableList(): MutableList<T> {
        val list = ArrayList<T>()
        for (item in this) {
            list.add(item)
        }
        return list
    }

    /**
     * Throws IllegalArgumentException, with the step in the message, when isPositive is false.
     */
    @JvmStatic
    fun requirePositiveStep(isPositive: Boolean, step: Number) {
        if (!isPositive) {
            throw IllegalArgumentException("Step must be positive, was: $step.")
        }
    }

    @JvmStatic
    fun <K, V> singletonMap(pair: Pair<K, V>): Map<K, V> = Collections.singletonMap(pair.first, pair.second)

    /**
     * The block runs lazily, and each new iteration of the returned sequence starts it again from
     * the beginning.
     */
    @JvmStatic
    fun <T> buildSequence(block: suspend SequenceScope<T>.() -> Unit): Sequence<T> = Sequence { iterator(block) }

    @JvmStatic
    fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

    /**
     * Forwards to kotlinx.coroutines async with the same defaults, so omitted arguments behave as
     * in that library.
     */
    @JvmStatic
    fun <T> CoroutineScope.async(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> {
        return asyncCoroutine(context, start, block)
    }

    /**
     * Forwards to kotlinx.coroutines launch with the same defaults.
     */
    @JvmStatic
    fun CoroutineScope.launch(
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job {
        return launchCoroutine(context, start, block)
    }

    /**
     * An iterator with no elements gets the empty iterator straight away. Otherwise the iterator
     * is wrapped once as a Sequence and its windows of the given size and step are yielded lazily.
     */
    @JvmStatic
    fun <T> windowedIterator(iterator: Iterator<T>, size: Int, step: Int, partialWindows: Boolean, reuseBuffer: Boolean): Iterator<List<T>> {
        if (!iterator.hasNext())
            return EmptyIterator
        return kotlin.sequences.iterator {
            yieldAll(Sequence { iterator }.windowed(size, step, partialWindows))
        }
    }

    /**
     * The wrapper allows only one iteration. A second attempt throws IllegalStateException,
     * because the underlying iterator cannot be restarted.
     */
    @JvmStatic
    fun <T> Iterator<T>.asSequence(): Sequence<T> {
        val sequence = Sequence { this }
        return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
    }

    /**
     * Builds a stack frame from the continuation's DebugMetadata annotation. Continuations without
     * the annotation give null.
     */
    @JvmStatic
    fun Continuation<*>.getCoroutineStackTraceElement(): StackTraceElement? {
        val annotation = this::class.java.getAnnotation(DebugMetadata::class.java) ?: return null
        val v = annotation.version
        // Metadata versions above 1 fail through check with IllegalStateException.
        check(v <= 1) { "Debug metadata version mismatch. Expected: 1, got $v. Please update the Kotlin standard library." }

        // The label field holds the state to resume next, so one less is the index of the
        // suspension point in annotation.lineNumbers. For example, label 3 reads lineNumbers[2]. A missing or
        // unreadable field gives -1.
        val label = try {
            val stateMachineField = this::class.java.getDeclaredField("label")
            stateMachineField.isAccessible = true
            (stateMachineField.get(this) as? Int ?: 0) - 1
        } catch (e: Exception) {
            -1
        }

        // A negative index cannot address annotation.lineNumbers, so the frame carries -1 as its line number
        // instead.
        val baseContinuationStackTraceLineNumber = when {
            label < 0 -> -1
            else -> annotation.lineNumbers[label]
        }

        // The reflective lookup runs only while the shared cache is empty. Whatever it produces,
        // nulls included, is stored for later calls.
        var cache = moduleCache
        if (cache == null) {
            cache = try {
                val getModule = Class::class.java.getDeclaredMethod("getModule")
                val getDescriptor = this::class.java.classLoader.loadClass("java.lang.Module").getDeclaredMethod("getDescriptor")
                val name = this::class.java.classLoader.loadClass("java.lang.module.ModuleDescriptor").getDeclaredMethod("name")
                ModuleCache(getModule, getDescriptor, name)
            } catch (e: Exception) {
                ModuleCache(null, null, null)
            }
            moduleCache = cache
        }

        // Each step is skipped when the previous one gave null. A missing handle or missing module
        // therefore leaves moduleName null.
        val module = cache.getModule?.invoke(this::class.java)
        val descriptor = module?.let { cache.getDescriptor?.invoke(it) }
        val moduleName = descriptor?.let { cache.name?.invoke(it) as? String }

        // With a module name, the frame's class reads "moduleName/className". Otherwise it uses
        // the annotation's class name alone.
        val className = if (moduleName == null) {
            annotation.className
        } else {
            "$moduleName/${annotation.className}"
        }

        val element = StackTraceElement(className, annotation.methodName, annotation.sourceFile, baseContinuationStackTraceLineNumber)
        return element
    }

    /**
     * Reads the first line of /proc/meminfo, which on Linux has the form "MemTotal: N kB", and
     * returns the second whitespace-separated token, N in kilobytes. It returns -1 when the file
     * cannot be opened or read.
     */
    @JvmStatic
    fun readTotalMemory(): Long {
        val FILE_PATH = "/proc/meminfo"
        var br: BufferedReader? = null
        var totalMem: Long = -1
        try {
            br = BufferedReader(FileReader(FILE_PATH))
            val memTotalContent = br.readLine()
            totalMem = java.lang.Long.valueOf(memTotalContent.split("\\s+".toRegex())[1])
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            // The reader is closed whether parsing succeeded or not. A failure while closing is
            // only printed and does not change the result.
            try {
                if (br != null) {
                    br.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return totalMem
    }

    /**
     * Forwards to kotlinx.coroutines withContext. The block runs in the given context, and its
     * result is returned to the suspended caller.
     */
    @JvmStatic
    suspend fun <T> withContext(
      context: CoroutineContext,
      block: suspend CoroutineScope.() -> T
    ): T {
      return coroutineWithContext(context, block)
    }
}
