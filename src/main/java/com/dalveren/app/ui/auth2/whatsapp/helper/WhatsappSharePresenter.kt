/*
 * Holds the message to share and builds the intents that open a WhatsApp chat, with the channel
 * lookup result arriving through WhatsappChannelSubscriber. The subscriber is created lazily with
 * this presenter and is toggled in onStart and onStop. The view comes from the inherited data
 * field, read once through viewLazy and cached afterwards. It also builds the cancel/continue
 * confirmation dialog from string resources.
 */
package com.dalveren.app.ui.auth2.whatsapp.helper

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ixtefen.android.appkit.eventbus.EventHandler
import com.ixtefen.android.appkit.tools.AppKitTools
import com.dalveren.app.domain.interactor.auth.GetWhatsappChannelInteractor
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.ScreenPresenter
import com.dalveren.app.ui.dialog.MaterialDialogListener
import com.dalveren.ar.R

class WhatsappSharePresenter(val channelInteractor: GetWhatsappChannelInteractor) :
    ScreenPresenter<WhatsappSharePresenter.ShareView>() {

    /**
     * Throws IllegalAccessException if data is null on first read; after a successful read, the
     * same view is returned even if data later changes.
     */
    private val viewLazy = lazy { data ?: throw IllegalAccessException() }
    var message: String? = null

    private val subscriber: Lazy<EventHandler> = lazy {
        WhatsappChannelSubscriber(this)
    }

    override fun onStart() {
        data = null
        subscriber.value.unregister()
    }

    override fun onStop() {
        subscriber.value.register()
    }

    fun openWhatsappChat(activity: Activity, packageName: String?, phone: String, message: String) {
        // The phone and message are placed into the URI unchanged, so the message must already be
        // encoded, as the subscriber does through ActivityNavigator.encode.
        val uri = Uri.parse("whatsapp://send?phone=$phone&text=$message")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // A null or empty package name leaves the package unset, so any app handling the URI
            // may open it.
            packageName?.run {
                if (packageName.isNotEmpty()) {
                    setPackage(packageName)
                }
            }
        }
        activity.startActivity(intent)
    }

    fun openWaMeLink(
        activity: Activity,
        packageName: String?,
        phone: String,
        encodedMessage: String
    ) {
        val uri = Uri.parse("https://wa.me/$phone?text=$encodedMessage")
        val intent = Intent(Intent.ACTION_VIEW, uri).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            packageName?.run {
                if (packageName.isNotEmpty()) {
                    setPackage(packageName)
                }
            }
        }
        activity.startActivity(intent)
    }

    fun createContinueDialog(context: Context, callback: MaterialDialogListener): Dialog {
        return AppUtils.createTextDialog(
            context,
            AppKitTools.getString(R.string.sp_whatsapp_auth_continue_message),
            AppKitTools.getString(R.string.sp_whatsapp_auth_continue_message_desc),
            AppKitTools.getString(R.string.sp_label_cancel),
            AppKitTools.getString(R.string.sp_label_continue),
            callback
        )
    }

    fun getView(): ShareView = viewLazy.value

    interface ShareView {
        fun showLoading()
        fun hideLoading()
        fun showError()
        val activity: Activity
    }

}
