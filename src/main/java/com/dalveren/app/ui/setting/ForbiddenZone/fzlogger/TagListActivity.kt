/*
 * Screen that lists log tags. It builds a SettingComponent that child views obtain through get(),
 * shows an FzLoggerLayoutView, and offers export and delete actions in its action bar. When
 * storage permission with request code 1000 is granted, every string in the presenter's items goes
 * to CsvExportTask2, which writes one combined CSV file.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionDropDownMenu
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import org.androidannotations.api.BackgroundExecutor

open class TagListActivity : BaseActivity(), ValueProvider<Any> {
    /**
     * Because it is lateinit, get() throws if called before initComponent has assigned it.
     */
    lateinit var mComponent: SettingComponent
    private var fzLoggerView: FzLoggerView? = null

    override fun get(): Any {
        return this.mComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        this.mComponent = DaggerSettingComponent.builder().appUserComponent(userComponent).activityComponent(
            ActivityHolder((this as Activity))).build()
        (this.mComponent as DaggerSettingComponent).injectFzLogger(this)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Hides the keyboard after the default back handling has run.
        AppUtils.hideKeyboard(this as Activity)
    }

    override fun initContentView(bundle: Bundle?) {
        this.fzLoggerView = FzLoggerLayoutView((this as Context)).also { view -> view.onFinishInflate() }
        this.setContentLayout(this.fzLoggerView)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Nothing is exported if the view or presenter is absent, or if the first grant result is
        // not PERMISSION_GRANTED.
        this.fzLoggerView?.mPresenter?.let { mPresenter ->
            if (requestCode == 1000 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BackgroundExecutor.execute(CsvExportTask2(mPresenter.items), 0)
            }
        }
        PermissionResponseTracker.onRequestPermissionsResult(this as Activity, permissions, grantResults)
    }

    override fun setupActionBar(builder: ActionBar.ActionBarBuilder?) {
        builder?.apply {
            setNavigationMode(2)
            title = "Search Tags"
            menuType = 0
            setMenuData(ActionDropDownMenu.MenuData().apply {
                // These are the same ids, -1001 and -1101, that the log detail screen uses.
                items.add(ActionDropDownMenu.MenuItem(-1001, "Export all logs to CSV file", null))
                items.add(ActionDropDownMenu.MenuItem(-1101, "Delete all logs", null))
            })
        }
    }
}
