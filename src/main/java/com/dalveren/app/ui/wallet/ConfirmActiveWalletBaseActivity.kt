package com.dalveren.app.ui.wallet

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import com.dalveren.app.activity.ActivityHolder
import com.dalveren.app.appuser.UserComponent
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.common.ContentViewChecker
import com.dalveren.app.ui.tracklog.TrackLogModule
import com.dalveren.app.util.ValueProvider
import com.dalveren.materialdialogs.MaterialDialog

open class ConfirmActiveWalletBaseActivity : BaseActivity2(), ValueProvider<Any> {
    lateinit var activeWalletComponent: WalletComponent
    lateinit var trackingSession: WalletTrackingSession

    @JvmField protected var callerScreenIdOverride: String? = null
    @JvmField protected var callerScreenNameOverride: String? = null

    /**
     * Views created with this activity as context read the component from here to inject
     * themselves. This throws if called before initComponent has run.
     */
    override fun get(): Any {
        return activeWalletComponent
    }

    /**
     * Builds the component and fills the base activity's fields from it. trackingSession is also
     * set here, so onCreateContent depends on initComponent having run first.
     */
    override fun initComponent(userComponent: UserComponent?) {
        val activityHolder = ActivityHolder(this)
        val component: WalletComponentImpl = WalletComponentImpl.Builder()
            .userComponent(userComponent)
            .build(activityHolder)
        activeWalletComponent = component
        eventBus = component.userComponent.eventBus()
        uiEventBus = component.userComponent.uiEventBus()
        lifecycleDispatcher = component.userComponent.lifecycleDispatcher()
        loadingOverlay = component.viewProvider.get()
        userInfo = component.userComponent.userInfo()
        dialogHelper = component.commonViewProvider.get()
        navigator = component.appUtilProvider.get()
        trackingHelper = component.userComponent.getTrackingHelper()
        biTracker = component.trackingProvider.get()
        dataStore = component.userComponent.dataStore()
        chatBadgeUpdateInteractor = component.userComponent.getChatBadgeUpdateInteractor()
        commonDialogHelper = component.commonViewProvider.get()
        contentViewChecker = ContentViewChecker(component.userComponent.dataStore())
        trackLogModule = TrackLogModule(component.userComponent.dataStore())

        trackingSession = WalletTrackingSession(component.trackingProvider.get())
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        trackingSession.tracker.trackImpression(
            Info.InfoBuilder.builder()
                .withPageSection("spp_popup")
        )
        // The form is constructed directly rather than inflated, so onFinishInflate is called by
        // hand.
        ConfirmActiveWalletDialog(this).let { form ->
            form.onFinishInflate()
            val dialog = MaterialDialog.Builder(this@ConfirmActiveWalletBaseActivity).run {
                customView(form, false)
                show()
            }
            form.setDialog(dialog)
            // A transparent window background leaves only the form's own drawing visible.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(0))
            // Dismissing or cancelling the dialog finishes the activity, so the activity lasts
            // only as long as the dialog.
            dialog.setOnDismissListener {
                finish()
            }

            dialog.setOnCancelListener {
                finish()
            }
        }
    }

    override fun onBaseResume() {}
    override fun hasActionBar(): Boolean = false

    /**
     * Falls back from the override to the base screen id and then to an empty string, so the result is
     * never null.
     */
    override fun getScreenId(): String = callerScreenIdOverride ?: super.getScreenId() ?: ""

    override fun getScreenName(): String? = callerScreenNameOverride ?: super.getScreenName()
}
