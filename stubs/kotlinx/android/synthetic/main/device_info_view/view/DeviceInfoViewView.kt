// Stand-in for the Kotlin Android Extensions synthetic view accessors of layout device_info_view (the compiler plugin is gone
// from Kotlin): each property looks up the view of the same id in the receiver's views (it must be there).
package kotlinx.android.synthetic.main.device_info_view.view

import android.view.View
import com.dalveren.ar.R

val View.appVersion: com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
    get() = findViewById<com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView>(R.id.appVersion)!!

val View.systemVersion: com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
    get() = findViewById<com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView>(R.id.systemVersion)!!

val View.deviceModel: com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
    get() = findViewById<com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView>(R.id.deviceModel)!!

val View.networkType: com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
    get() = findViewById<com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView>(R.id.networkType)!!

val View.carrier: com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView
    get() = findViewById<com.dalveren.app.ui.setting.cell.SettingWithSelectionItemView>(R.id.carrier)!!

val View.explanation: android.widget.TextView
    get() = findViewById<android.widget.TextView>(R.id.explanation)!!
