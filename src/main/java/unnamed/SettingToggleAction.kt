package unnamed

import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView

/**
 * The switches of the forbidden zone; [id] picks the setting and [receiver] is the view for ids
 * 0 to 2 and the presenter for the others. Settings of the server config are overridden through
 * the forbidden-zone config (ForbiddenZonePresenter.updateConfigField, by field name); the page's
 * own switches are kept in the ForbiddenZoneStore file under the keys its getters read.
 */
class SettingToggleAction(private val id: Int, private val receiver: Any) : (Boolean) -> Unit {

    override fun invoke(checked: Boolean) {
        when (id) {
            0 -> (receiver as ForbiddenZoneView).mLoginStore?.setHelpMode(checked)
            1 -> (receiver as ForbiddenZoneView).presenter?.updateConfigField(checked, "flipperDebuggerEnabled")
            2 -> (receiver as ForbiddenZoneView).presenter?.updateConfigField(checked, "forbiddenZoneBtnEnabled")
            in 3..14 -> (receiver as ForbiddenZonePresenter).updateConfigField(checked, CONFIG_FIELDS[id - 3])
            // Tracking logs and the tracking validator have no switch in the tracker to set yet.
            15, 16 -> receiver as ForbiddenZonePresenter
            17 -> putSwitch("show_memory_monitor", checked)
            18 -> putSwitch("show_disk_monitor", checked)
            19 -> (receiver as ForbiddenZonePresenter).forcedMeCacheStore.forcedMeCache.set(checked)
            20 -> putSwitch("chat_message_debug", checked)
            21 -> putSwitch("show_noti_debug_info", checked)
            22 -> putSwitch("disable_native_home_online_templates", checked)
            else -> throw NullPointerException()
        }
    }

    private fun putSwitch(key: String, checked: Boolean) {
        receiver as ForbiddenZonePresenter
        ShopeeApplication.get().component.forbiddenZoneStore().preferences.edit().putBoolean(key, checked).apply()
    }

    companion object {
        /** The SettingConfig fields of ids 3 to 14, in order. */
        private val CONFIG_FIELDS = arrayOf(
            "showMePageGroupBuy", "bundleEnabled", "hidePhonePublicOption", "showMallTab", "isMallTabRN",
            "isHomeTabRN2", "sslEnabled", "showProductWeight", "productWeightOptional",
            "mySaleNewStringsEnabled", "productDimension", "nonIntegratedMallReturnEnabled"
        )
    }
}
