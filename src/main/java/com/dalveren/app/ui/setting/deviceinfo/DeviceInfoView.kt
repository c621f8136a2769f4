/*
 * Settings view listing the app version, Android release, device model, network type and carrier,
 * above an explanation text that has privacy-policy and terms-of-service links. The constructor
 * injects Navigator and DeviceInfoFactory through the SettingComponent that its context exposes,
 * inflates device_info_view, and then builds the explanation text. onAttach fills the rows from
 * Build and the injected collector, so injection must already have happened.
 */
package com.dalveren.app.ui.setting.deviceinfo

import android.content.Context
import android.os.Build
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.amulyakhare.textie.d
import com.amulyakhare.textie.f
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.DestroyableController
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ClickSpanFormatter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.ar.R
import com.dalveren.libdeviceinfo.DeviceInfoFactory
import javax.inject.Inject
import kotlinx.android.synthetic.main.device_info_view.view.*
import unnamed.DeviceInfoClickListener

open class DeviceInfoView constructor(context: Context) : LinearLayout(
    context,
    null,
    0
), DestroyableController {
    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var deviceInfoCollector: DeviceInfoFactory

    private fun getDeviceModel(): String = Build.MODEL

    private val userReadableSystemVersion: String
        get() = "Android " + Build.VERSION.RELEASE

    private val userReadableVersionName: String
        get() {
            val bundleStore =
                ReactApplication.get()?.component?.reactStore
            // The bundle manifest version is appended after a dot only when the React store and
            // its manifest version both exist. For example, app version 4.1 with bundle 27 gives
            // v4.1.27, and with no bundle gives v4.1.
            return "v" + AppUtils.getAppVersion() + (bundleStore?.manifest?.version?.let { ".$it" } ?: "")
        }

    override fun onAttach() {
        val info = deviceInfoCollector.displayInfo
        val connInfo = deviceInfoCollector.storage.connectivityInfo
        appVersion.setSelectionText(userReadableVersionName)
        systemVersion.setSelectionText(userReadableSystemVersion)
        deviceModel.setSelectionText(getDeviceModel())
        // A blank value, including one made only of whitespace, is shown as a dash.
        networkType.setSelectionText(
            if (connInfo.networkType.isBlank()) "-" else connInfo.networkType
        )
        carrier.setSelectionText(if (info.carrier.isBlank()) "-" else info.carrier)
    }

    override fun onDetach() {
    }

    override fun onDestroy() {
    }

    init {
        ((context as ValueProvider<*>).get() as SettingComponent).injectDeviceInfoView(this)
        LayoutInflater.from(context).inflate(R.layout.device_info_view, this)

        // Holds the resolved colour value from ContextCompat.getColor, not a resource id, and is
        // shared by both link segments.
        val textColorPrimaryResId =
            ContextCompat.getColor(context, R.color.primary)

        val textBuilder = f.h(context, R.string.sp_label_device_info_explanation)

        textBuilder.c(R.string.sp_label_privacy_policy).b().run {
            c = textColorPrimaryResId
            val span = a as d.b
            // Index 0 goes with the privacy-policy string and index 1 with terms of service. Each
            // listener also receives this view.
            span.e = ClickSpanFormatter(DeviceInfoClickListener(0, this@DeviceInfoView))
            span.a()
        }

        textBuilder.c(R.string.sp_label_terms_of_service).b().run {
            c = textColorPrimaryResId
            val span = a as d.b
            span.e = ClickSpanFormatter(DeviceInfoClickListener(1, this@DeviceInfoView))
            span.a()
        }

        textBuilder.g(explanation)
    }
}
