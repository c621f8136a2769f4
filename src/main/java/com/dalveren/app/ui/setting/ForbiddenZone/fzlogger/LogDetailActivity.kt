/*
 * Screen that shows the logs for one tag. It builds a SettingComponent, hands it to child views
 * through get(), and sets a LogListViewImpl as its content. Its action bar offers export and
 * delete items whose ids, -1001 and -1101, match the branches in LogEventHandler. A granted
 * storage permission result with request code 1000 starts a CSV export of the presenter's items
 * for this tag.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.fzlogger

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.tracking.trackingv3.PermissionResponseTracker
import com.dalveren.app.ui.actionbar.ActionBar
import com.dalveren.app.ui.actionbar.ActionDropDownMenu
import com.dalveren.app.ui.base.BaseActivity
import com.dalveren.app.ui.setting.DaggerSettingComponent
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ValueProvider
import org.androidannotations.api.BackgroundExecutor

open class LogDetailActivity : BaseActivity(), ValueProvider<Any> {
    /**
     * Used for the list view, the subtitle and the export. Because it is lateinit, reading it
     * before it is assigned throws.
     */
    lateinit var tag: String
    lateinit var mComponent: SettingComponent
    private var logListView: LogListView? = null

    /**
     * LogListView's init casts its context to ValueProvider and injects itself from this
     * component, so initComponent must run before the list view is built.
     */
    override fun get(): Any {
        return this.mComponent
    }

    override fun initComponent(userComponent: UserComponent) {
        this.mComponent = DaggerSettingComponent.builder().appUserComponent(userComponent).activityComponent(
            ActivityHolder((this as Activity))).build()
        (this.mComponent as DaggerSettingComponent).injectFzLoggerC(this)
    }

    override fun initContentView(bundle: Bundle?) {
        this.logListView = LogListViewImpl((this as Context), this.tag).also { view -> view.onFinishInflate() }
        this.setContentLayout(this.logListView)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Skipped when the list view or its presenter is absent. Only the first grant result is
        // checked, and 1000 is the request code that LogEventHandler passes.
        this.logListView?.mPresenter?.let { mPresenter ->
            if (requestCode == 1000 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                BackgroundExecutor.execute(CsvExportTask(mPresenter.data.tag, mPresenter.items), 0)
            }
        }
        PermissionResponseTracker.onRequestPermissionsResult(this as Activity, permissions, grantResults)
    }

    override fun setupActionBar(builder: ActionBar.ActionBarBuilder?) {
        builder?.apply {
            setNavigationMode(1)
            subtitle = this@LogDetailActivity.tag + " logs"
            menuType = 0
            setMenuData(ActionDropDownMenu.MenuData().apply {
                items.add(ActionDropDownMenu.MenuItem(-1001, "Export all logs to CSV file", null))
                items.add(ActionDropDownMenu.MenuItem(-1101, "Delete all logs", null))
            })
        }
    }
}
