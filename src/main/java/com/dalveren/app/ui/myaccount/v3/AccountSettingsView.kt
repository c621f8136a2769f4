package com.dalveren.app.ui.myaccount.v3

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.ProductUploadStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.inappupdate.impl.InAppUpdateHandler
import com.dalveren.app.react.modules.app.data.RnConfigProvider
import com.dalveren.app.ui.base.ActivityLifecycleTracker
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.common.scrollview.ListenableScrollView
import com.dalveren.app.ui.common.scrollview.delegate.ScrollViewDelegate
import com.dalveren.app.ui.myaccount.MyAccountComponent
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.util.product.ProductUploader
import com.dalveren.ar.R
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import kotlinx.coroutines.Dispatchers
import javax.inject.Inject

/**
 * The "My account" settings screen: one scrolling list of rows (profile, addresses, settings,
 * help, switch account, logout, account deletion, about). MyAccountViewInjected wires each row's
 * click. This view inflates the rows, takes its collaborators from MyAccountComponent, logs the
 * logout button's impression, marks the About row while an app update is available and logs the
 * user out through its presenter.
 */
open class AccountSettingsView(context: Context) : FrameLayout(context) {
    @Inject
    lateinit var inAppUpdateStore: InAppUpdateStore

    @Inject
    lateinit var lifecycleTracker: ActivityLifecycleTracker

    @Inject
    lateinit var inAppUpdateHandler: InAppUpdateHandler

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var rnConfigProvider: RnConfigProvider

    lateinit var mPresenter: MyAccountPresenter
    lateinit var mScope: ActivityScope
    lateinit var mNavigator: Navigator
    lateinit var mUser: UserInfo
    lateinit var mDeviceStore: DeviceStore
    lateinit var mConfigStore: SettingConfigStore
    lateinit var mProgress: LoadingOverlay
    lateinit var mUploader: ProductUploader
    lateinit var mUploadStore: ProductUploadStore
    lateinit var mActivity: Activity

    /** Set once the logout button has been seen, so its impression is logged once per view. */
    @JvmField
    var logoutImpressionTracked = false

    private val cachedViews = HashMap<Int, View>()

    init {
        View.inflate(context, R.layout.account_settings_layout, this)
        ((context as ValueProvider<*>).get() as MyAccountComponent).inject(this)
        // The presenter's consumers read this view through data, so it is set before the scope
        // starts the presenter.
        mPresenter.data = this
        mScope.register(mPresenter)
        ScrollViewDelegate(findViewById<ListenableScrollView>(R.id.scrollView), LogoutScrollDelegate(this), ImpressionTrackingListener(this))
        inAppUpdateHandler.isUpdateAvailable(UpdateBadgeListener(this), Dispatchers.Main)
    }

    /** Looks a row up once and keeps it for later calls. */
    fun findCachedViewById(id: Int): View? {
        cachedViews[id]?.let { return it }
        val view = findViewById<View>(id) ?: return null
        cachedViews[id] = view
        return view
    }

    /** Logs out on the server; the presenter then finishes the screen or shows the error. */
    fun logout() {
        mPresenter.logout()
    }
}
