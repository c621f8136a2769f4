/*
 * Builds a searchable developer screen of switches, buttons and text-entry rows, and provides the
 * clipboard and dialog helpers that those rows' actions call back into. Construction runs in a
 * fixed order. First the activity's SettingComponent injects every dependency. Then the injected
 * presenter is linked to this view and handed to the activity scope. Next the full item list is
 * assembled, disk-usage rows are appended, separators are inserted, and the result is given to a
 * SearchListView, which is this layout's only child. Each row's callback is an action object
 * holding an integer code and either the presenter or this view, so clicks are routed back into
 * those two objects.
 */
package com.dalveren.app.ui.setting.ForbiddenZone.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.DataStore
import com.dalveren.app.data.store.ForcedMeCacheStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.viewmodel.FollowCounter
import com.dalveren.app.manager.ServerUrlManager
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.http.api.TabRedDotApi
import com.dalveren.app.ui.common.LoadingOverlay
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.SettingComponent
import com.dalveren.app.util.ABTestManager
import com.dalveren.app.util.ActivityScope
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ValueProvider
import com.dalveren.app.diskusagemanager.js.DiskThresholdManager
import com.dalveren.app.inappupdate.FetchInAppUpdateConfigInteractor
import com.dalveren.addon.filepicker.FilePickerBase
import com.dalveren.addon.permissions.PermissionsService
import com.dalveren.inappupdate.store.InAppUpdateStore
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.design.fznativefeatures.SearchListView
import com.dalveren.design.fznativefeatures.recyclerview.ListItem
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.ar.R
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import javax.inject.Inject
import unnamed.DebugActionTask
import unnamed.ForbiddenZoneAction
import unnamed.ForbiddenZoneAction2
import unnamed.ForbiddenZoneFeatureAction
import unnamed.SettingToggleAction
import unnamed.StringActionLambda

/**
 * A FrameLayout that does all its setup in the constructor. Once construction returns, the list is
 * populated and attached. Nothing in this class rebuilds the list later, so every switch shows the
 * value its store held at construction time.
 */
class ForbiddenZoneView(context: Context) : FrameLayout(context, null, DEFAULT_VALUE) {

    /**
     * Read only while building the disk-usage rows in init. It must already be injected by then,
     * because reading an unset lateinit property throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var diskThresholdManager: DiskThresholdManager

    /**
     * Setter-injected and nullable. If it is still null after injection, the whole list-building
     * block is skipped and the view stays empty.
     */
    @set:Inject
    var presenter: ForbiddenZonePresenter? = null

    /**
     * Receives the presenter through register() right after the presenter is linked to this view.
     * If it is null, that step is skipped.
     */
    @set:Inject
    var scope: ActivityScope? = null

    @set:Inject
    var navigator: Navigator? = null

    @set:Inject
    var apprlNavigator: ActivityNavigatorHandler? = null

    /**
     * Read once, for the starting state of the "Help Mode (CS)" switch. If it is null, the switch
     * starts off.
     */
    @set:Inject
    var mLoginStore: DataStore? = null

    /**
     * This is the view's own copy of the settings store. It seeds two switches and falls back to
     * false when null. Most other switches read the presenter's settingConfigStore instead.
     */
    @set:Inject
    var mSettingConfigStore: SettingConfigStore? = null

    /**
     * Supplies the starting state of "Force Using Me Cache". A null store means the switch starts
     * off.
     */
    @set:Inject
    var mMeFeatureStore: ForcedMeCacheStore? = null

    @set:Inject
    var serverManager: ServerUrlManager? = null

    /**
     * Like the other lateinit fields below, this is non-null once injected. Reading it before
     * injectForbiddenZoneView has run throws instead of returning null.
     */
    @Inject
    lateinit var followCounter: FollowCounter

    @Inject
    lateinit var eventBus: EventBus

    @Inject
    lateinit var tabRedDotApi: TabRedDotApi

    @Inject
    lateinit var featureToggleManager: FeatureToggleManager

    @Inject
    lateinit var userInfo: UserInfo

    @Inject
    lateinit var abTestingConfigManager: ABTestManager

    @Inject
    lateinit var progress: LoadingOverlay

    @Inject
    lateinit var filePickerAddon: FilePickerBase

    @Inject
    lateinit var permissionProvider: PermissionsService

    @Inject
    lateinit var inAppUpdateStore: InAppUpdateStore

    @Inject
    lateinit var fetchRemoteInAppUpdateConfigInteractor: FetchInAppUpdateConfigInteractor

    /**
     * Starts null and is exposed as a plain public JVM field, with no getter or setter.
     */
    @JvmField
    var imageView: ImageView? = null

    /**
     * Created during field initialization, before the init block runs. That ordering guarantees it
     * exists when setItems and addView are called.
     */
    @JvmField
    val nativeFeatures = SearchListView(context)

    /**
     * Injection must come first. Both the presenter and the stores read below are only set here.
     * The casts throw ClassCastException if the context is not a ValueProvider or its value is not
     * a SettingComponent.
     */
    init {
        ((context as ValueProvider<*>).`get`() as SettingComponent)
            .injectForbiddenZoneView(
                this@ForbiddenZoneView
            )
        // The label lets the block refer to the nullable presenter explicitly. All list building
        // below sits inside this receiver.
        with(presenter) presenter@{
            // Links the presenter back to this view before anything else uses it. The check at the
            // end of init relies on this assignment.
            this@presenter?.data =
                this@ForbiddenZoneView
            // Registration happens after the link above, so the scope receives a presenter that
            // already points at this view.
            scope?.register(this@presenter)

            // Inside this block, plain this is the presenter. Each callback therefore targets
            // either the presenter (this) or the view (this@ForbiddenZoneView), and swapping them
            // sends the action to a different object. The same integer code can appear once with
            // each target, for example 17 with the view and 17 with the presenter.
            this@presenter?.apply {
                // List order is display order, and each TitleItem starts a section. Switch
                // starting values come from several sources. Some come from the view's nullable
                // stores, falling back to false. Some come from the application component's
                // forbiddenZoneStore, some from the presenter's settingConfigStore and
                // isFeatureFlagEnabled(), and "Enable Tracking Validator" is hard-coded to true. A
                // few rows use shared DebugActionTask or StringActionLambda instances that take no
                // target. The list is made mutable because rows are appended and inserted below.
                val settings: MutableList<ListItem> = listOf(
                    ListItem.TitleItem("Debug Settings"),
                    ListItem.TextClickItem("Debug Alerts", callback = ForbiddenZoneAction2(28, this)),
                    ListItem.TextClickItem("Network Logs", callback = ForbiddenZoneAction2(30, this)),
                    ListItem.TextClickItem("Network Interceptor", callback = ForbiddenZoneAction2(35, this)),
                    ListItem.SwitchItem(
                        "Flipper Debugger",
                        this@ForbiddenZoneView.mSettingConfigStore?.isFlipperDebuggerEnabled() ?: false,
                        callback = SettingToggleAction(1, this@ForbiddenZoneView)
                    ),
                    ListItem.SwitchItem(
                        "Show Memory Monitor",
                        ShopeeApplication.get().component.forbiddenZoneStore()
                            .isShowMemoryMonitor,
                        callback = SettingToggleAction(17, this)
                    ),
                    ListItem.SwitchItem(
                        "Show Disk Monitor",
                        ShopeeApplication.get().component.forbiddenZoneStore()
                            .isShowDiskMonitor,
                        callback = SettingToggleAction(18, this)
                    ),
                    ListItem.TextClickItem(
                        "Simulate bad network",
                        callback = ForbiddenZoneAction2(16, this@ForbiddenZoneView)
                    ),
                    ListItem.TitleItem("Log History"),
                    ListItem.TextClickItem("FZLogger", callback = ForbiddenZoneAction2(17, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Get HMS Push Token", callback = ForbiddenZoneAction2(18, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Force Upload SPLogger", callback = UploadAction(this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Generate Logs SPLogger", callback = ForbiddenZoneAction2(23, this)),
                    ListItem.TitleItem("CCMS and Feature Toggle Settings"),
                    ListItem.TextClickItem("Force Fetch CCMS", callback = ForbiddenZoneAction2(24, this)),
                    ListItem.TextClickItem(
                        "Config Feature Toggle [V2 Only]",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(19, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem("Force Fetch Feature Toggle", callback = ForbiddenZoneAction2(25, this)),
                    ListItem.EditTextItem(
                        "Check Feature Toggle", "Enter the feature name to check", "Check",
                        callback = ForbiddenZoneFeatureAction(0, this)
                    ),

                    ListItem.TitleItem("A/B Testing Configurations"),
                    ListItem.TextClickItem("V1: Force Fetch A/B Testing Configurations", callback = ForbiddenZoneAction(
                        1,
                        this,
                        this@ForbiddenZoneView
                    )
                    ),
                    ListItem.TextClickItem("V1:Show A/B Testing Signature", callback = ForbiddenZoneAction2(26, this)),
                    ListItem.EditTextItem(
                        "", "Enter the layer name to check value", "V1:Check",
                        callback = ForbiddenZoneFeatureAction(1, this)
                    ),
                    ListItem.TextClickItem("V2:Force Fetch A/B Testing Configurations", callback = ForbiddenZoneAction2(27, this)),
                    ListItem.TextClickItem("V2:Force Fetch A/B Testing Version", callback = ForbiddenZoneAction2(29, this)),
                    ListItem.EditTextItem(
                        "", "V2:Enter the exp name to check value", "V2:Check",
                        callback = ForbiddenZoneFeatureAction(2, this)
                    ),
                    ListItem.SwitchItem(
                        "(Me) Group Buy Entrance",
                        this.settingConfigStore.showMePageGroupBuy(),
                        callback = SettingToggleAction(3, this)
                    ),
                    ListItem.SwitchItem(
                        "Bundle Deals",
                        this.settingConfigStore.isBundleEnabled,
                        callback = SettingToggleAction(4, this)
                    ),
                    ListItem.SwitchItem(
                        "Hide Phone Calling",
                        this.settingConfigStore.hidePhonePublicOption(),
                        callback = SettingToggleAction(5, this)
                    ),
                    ListItem.SwitchItem(
                        "MALL Tab Shown",
                        this.settingConfigStore.isShowMallTab,
                        callback = SettingToggleAction(6, this)
                    ),
                    ListItem.SwitchItem(
                        "MALL Tab ReactNative",
                        this.settingConfigStore.isMallTabRN(0L),
                        callback = SettingToggleAction(7, this)
                    ),
                    ListItem.SwitchItem(
                        "Home Tab ReactNative",
                        this.settingConfigStore.isHomeTabRN(0L),
                        callback = SettingToggleAction(8, this)
                    ),
                    ListItem.SwitchItem(
                        "SSL Enabled",
                        this.settingConfigStore.sslEnabled(),
                        callback = SettingToggleAction(9, this)
                    ),
                    ListItem.SwitchItem(
                        "Product Shipping Weight",
                        this.settingConfigStore.showProductWeight(),
                        callback = SettingToggleAction(10, this)
                    ),
                    ListItem.SwitchItem(
                        "Is Product Weight Optional",
                        this.settingConfigStore.isProductWeightOptional,
                        callback = SettingToggleAction(11, this)
                    ),
                    ListItem.SwitchItem(
                        "New My-Sales Strings",
                        this.settingConfigStore.mySaleNewStringsEnabled,
                        callback = SettingToggleAction(12, this)
                    ),
                    ListItem.SwitchItem(
                        "Show product packaging size",
                        this.settingConfigStore.isProductDimension(),
                        callback = SettingToggleAction(13, this)
                    ),
                    ListItem.SwitchItem(
                        "Enable non-integrated Mall Return",
                        this.settingConfigStore.nonIntegratedMallReturnEnabled(),
                        callback = SettingToggleAction(14, this)
                    ),
                    ListItem.TitleItem("Tracking Setting"),
                    ListItem.SwitchItem(
                        "Show Tracking Logs",
                        this.isFeatureFlagEnabled(),
                        callback = SettingToggleAction(15, this)
                    ),
                    ListItem.SwitchItem("Enable Tracking Validator", initialValue = true, callback = SettingToggleAction(16, this)),
                    ListItem.TextClickItem("Send all tracking events", callback = ForbiddenZoneAction2(31, this)),
                    ListItem.TextClickItem("Tracking Info", callback = ForbiddenZoneAction2(32, this)),
                    ListItem.TextClickItem("Send 100 times algo", callback = ForbiddenZoneAction2(33, this)),
                    ListItem.TextClickItem("Switch DebugView Env", callback = ForbiddenZoneAction2(34, this)),
                    ListItem.TitleItem("Camera"),
                    ListItem.TextClickItem("Camera Photo", callback = ForbiddenZoneAction2(36, this)),
                    ListItem.TextClickItem("Camera Video", callback = ForbiddenZoneAction2(37, this)),
                    ListItem.TextClickItem("Camera All Photo", callback = ForbiddenZoneAction2(38, this)),
                    ListItem.TextClickItem("Camera All Video", callback = ForbiddenZoneAction2(39, this)),
                    ListItem.TextClickItem("Modiface Camera", callback = ForbiddenZoneAction2(20, this@ForbiddenZoneView)),

                    ListItem.TitleItem("In App Update [New]"),
                    ListItem.TextClickItem(
                        "Force FLEXIBLE update",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(21, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "Force IMMEDIATE update",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(0, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "Reset Cancel Count",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(1, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "Fetch Remote Config",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(2, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "Show Cached Config",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(3, this@ForbiddenZoneView)
                    ),
                    ListItem.TitleItem("HTTP DNS"),
                    ListItem.EditTextItem("", "Enter domain name to perform DNS", "DNS", callback = StringActionLambda.logInstance),
                    ListItem.TextClickItem("Update server config", callback = DebugActionTask.LEGACY_ACTION),
                    ListItem.TextClickItem(
                        "Show server config",
                        callback = ForbiddenZoneAction2(4, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "[ServerManager] File server",
                        callback = ForbiddenZoneAction2(5, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem(
                        "[ServerManager] Image search upload server",
                        callback = ForbiddenZoneAction2(6, this@ForbiddenZoneView)
                    ),
                    ListItem.TitleItem("Others"),
                    ListItem.TextClickItem(
                        "Anti-Repackaging Tag [New]",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = DebugActionTask.ANTI_REPACK
                    ),
                    ListItem.TextClickItem(
                        "SDK RN-View Demo [New]",
                        description = null,
                        textColor = ContextCompat.getColor(context, R.color.complement_dark),
                        callback = ForbiddenZoneAction2(40, this)
                    ),
                    ListItem.TextClickItem("Pick Address RN", callback = ForbiddenZoneAction2(41, this)),
                    ListItem.TextClickItem("Redirect Add Product", callback = ForbiddenZoneAction2(42, this)),
                    ListItem.TextClickItem("Crash Application", callback = ForbiddenZoneAction2(43, this)),
                    ListItem.TextClickItem("Clear Tool Tip Flags", callback = ForbiddenZoneAction2(44, this)),
                    ListItem.TextClickItem("Coin Animation", callback = ForbiddenZoneAction2(45, this)),
                    ListItem.SwitchItem("Help Mode (CS)", this@ForbiddenZoneView.mLoginStore?.isHelpMode ?: false, callback = SettingToggleAction(0, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("HomeView BottomTabBar", callback = ForbiddenZoneAction2(46, this)),
                    ListItem.TextClickItem("BCA Pay", callback = ForbiddenZoneAction2(47, this)),
                    ListItem.TextClickItem("Kredit Camera", callback = ForbiddenZoneAction2(48, this)),
                    ListItem.ImageViewItem(BindImageViewCallback(this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Kredit Camera 3", callback = ForbiddenZoneAction2(49, this)),
                    ListItem.TextClickItem("Check Permissions", callback = ForbiddenZoneAction2(50, this)),
                    ListItem.TextClickItem("Request Permissions", callback = ForbiddenZoneAction2(51, this)),
                    ListItem.TextClickItem("Facebook Check Account Status", callback = ForbiddenZoneAction2(52, this)),
                    ListItem.TextClickItem("Facebook Connect Account", callback = ForbiddenZoneAction2(53, this)),
                    ListItem.TextClickItem("Set Zenbedex Domain", callback = ForbiddenZoneAction2(54, this)),
                    ListItem.TextClickItem("Submit Network Report", callback = ForbiddenZoneAction2(55, this)),
                    ListItem.SwitchItem("Force Using Me Cache", this@ForbiddenZoneView.mMeFeatureStore?.getForcedMeCache() ?: false, callback = SettingToggleAction(19, this)),
                    ListItem.SwitchItem(
                        "Chat Message Debug",
                        ShopeeApplication.get().component.forbiddenZoneStore().isChatMessageDebug,
                        callback = SettingToggleAction(20, this)
                    ),
                    ListItem.TextClickItem(
                        "Copy Firebase Instance Id to Clipboard",
                        callback = ForbiddenZoneAction(0, this, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem("Copy Device Id for PN", callback = ForbiddenZoneAction2(56, this)),
                    ListItem.TextClickItem("Start Push Process", callback = ForbiddenZoneAction2(7, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Mock Feed red dot server response", callback = ForbiddenZoneAction2(8, this@ForbiddenZoneView)),
                    ListItem.SwitchItem(
                        "ContextualizeForbidden Button",
                        this@ForbiddenZoneView.mSettingConfigStore?.isForbiddenZoneBtnEnabled ?: false,
                        callback = SettingToggleAction(2, this@ForbiddenZoneView)
                    ),
                    ListItem.TextClickItem("Generate L Token", callback = ForbiddenZoneAction2(9, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Mock Banned Notification", callback = ForbiddenZoneAction2(10, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Reset ringtone update time", callback = ForbiddenZoneAction2(57, this)),
                    ListItem.TextClickItem("App Directory Statistics", callback = ForbiddenZoneAction2(11, this@ForbiddenZoneView)),
                    ListItem.SwitchItem("Show Noti debug info", ShopeeApplication.get().component.forbiddenZoneStore().isShowNotiDebugInfo, callback = SettingToggleAction(21, this)),
                    ListItem.TextClickItem("Reset intro slideshow status", callback = DebugActionTask.RESTART_APP),
                    ListItem.TextClickItem("Preview File", callback = ForbiddenZoneAction2(12, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Run whitelist deep link", callback = ForbiddenZoneAction2(13, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("DataStore Inspector", callback = ForbiddenZoneAction2(58, this)),
                    ListItem.TextClickItem("Show first launch settings", callback = ForbiddenZoneAction2(59, this)),
                    ListItem.TextClickItem("AptLogConfig", callback = ForbiddenZoneAction2(60, this)),
                    ListItem.TextClickItem("Mock sz_fingerprint", callback = ForbiddenZoneAction2(61, this)),
                    ListItem.TextClickItem("DiskMonitor force collect", callback = DebugActionTask.FORCE_DISK_COLLECT),
                    ListItem.TextClickItem("Apt logs compress", callback = DebugActionTask.SPLOGGER_FLUSH),
                    ListItem.TextClickItem("Apt logs decompress", callback = DebugActionTask.SPLOGGER_RESET),
                    ListItem.EditTextItem(" ", "add the host to be supported cronet", "ADD", callback = StringActionLambda.hostCheckInstance),
                    ListItem.SwitchItem(
                        "Disable native home online templates",
                        ShopeeApplication.get().component.forbiddenZoneStore().isDisableNativeHomeOnlineTemplates,
                        callback = SettingToggleAction(22, this)
                    ),
                    ListItem.TextClickItem("Set Oppo Badge Count", callback = ForbiddenZoneAction2(14, this@ForbiddenZoneView)),
                    ListItem.TextClickItem("Reset Oppo Badge Count", callback = ForbiddenZoneAction2(15, this@ForbiddenZoneView)),
                    ListItem.TextClickItem(
                        "Create Huge ActionUnread Data",
                        description = "This will trigger 10000 dummy unread action id and save it to sharedPref",
                        callback = ForbiddenZoneAction2(22, this)
                    )
                ).toMutableList()

                // Builds extra rows from the application component's settings store and the
                // injected disk threshold manager. They are appended after the last hard-coded
                // row.
                val diskUsageSettingsItems = DiskUsageSettingsPresenter(
                    ShopeeApplication.get().component.settingConfigStore(),
                    this@ForbiddenZoneView.diskThresholdManager
                ).buildSettingItems()
                // On a MutableList this += appends every element in place. It happens before the
                // separator pass, so the appended rows get separators under the same rule.
                settings += diskUsageSettingsItems

                // Insert a separator after every item that is not a title or separator
                // and is not followed by a title
                for (i in settings.indices.reversed()) {
                    // Walking backwards keeps indexes valid. An insert at i + 1 only shifts items
                    // that were already visited, and the range was fixed from the original size.
                    // Example: [Title A, X, Y, Title B, Z]. At i=4, Z has no next item, so a
                    // separator is added after it. Title B is skipped. Y is followed by Title B,
                    // so it is skipped. X is followed by Y, so a separator is added after X. The
                    // result is [Title A, X, Sep, Y, Title B, Z, Sep].
                    val currentItem = settings[i]
                    if (currentItem is ListItem.TitleItem ||
                        currentItem is ListItem.SeparatorItem) {
                        continue
                    }
                    // For the last row, getOrNull returns null instead of throwing. Null is not a
                    // TitleItem, so the final row always gets a trailing separator.
                    val nextItem = settings.getOrNull(i + 1)
                    if (nextItem is ListItem.TitleItem) {
                        continue
                    }
                    // Separators are one unit high. They sit directly after the row they belong to
                    // and before the next row.
                    settings.add(i + 1,
                        ListItem.SeparatorItem(height = 1))
                }

                // Receives the finished list, including the disk-usage rows and separators. Only
                // items added before this call are shown.
                nativeFeatures.setItems(settings)
            }
        }
        // Added even when no presenter was injected, in which case the list has no items. As a
        // FrameLayout child, it fills the layout with default parameters.
        addView(nativeFeatures)
        // The cast result is thrown away, and the check runs only when a presenter exists. A null
        // data value would also make this non-null cast throw.
        presenter?.let {
            // Fails fast if the presenter has no view attached
            it.data as ForbiddenZoneView
        }
    }

    /**
     * Copies the text under a fixed clip label, whatever the text is, then shows a toast that
     * repeats the full text. If no clipboard service is returned, it does nothing and shows no
     * toast.
     */
    fun copyToClipboard(text: String) {
        // The nullable cast means a missing service yields null instead of throwing. The null
        // check below depends on that.
        val clipboard =
            context.getSystemService(Context.CLIPBOARD_SERVICE)
                    as ClipboardManager?

        if (clipboard != null) {
            // The first argument is the clip's label, which is separate from its content. Only the
            // second argument is what gets pasted.
            val clip = ClipData.newPlainText(
                "copiedFirebaseInstanceIdToken",
                text
            )
            // The clipboard is replaced only after the clip is built. The toast below is shown
            // only after that succeeds.
            clipboard.setPrimaryClip(clip)
            // No icon is passed. The message embeds the copied text verbatim, so long values
            // produce long toasts.
            ToastManager.getInstance().showIconToast(
                "Copied to clipboard: $text", null
            )
        }
    }

    /**
     * Shows a dialog with no title and no buttons set, putting both values into a single content
     * line.
     */
    fun showInfoDialog(title: String?, message: String?) {
        MaterialDialog.Builder(context).apply {
            // String templates print null literally. For example, a title of "Token" with a null
            // message shows "Token: null".
            content("$title: $message")
            show()
        }
    }

    /**
     * Opens a single-choice list with Choose and Cancel buttons. Whatever is picked goes to
     * callback through OptionChoiceListener, which also receives the starting index.
     */
    fun showChoiceDialog(
        currentSelection: Int, callback: OptionCallback,
        vararg options: String
    ) {
        MaterialDialog.Builder(context).apply {
            // The vararg array is spread so each string becomes one row. Row positions are the
            // indexes that currentSelection and the callback use.
            items(*options)
            // Preselects a row. For example, with options ("A", "B", "C") and currentSelection 1,
            // "B" starts selected. The index should fall within the options.
            selectedIndex = currentSelection
            listCallback = null
            // The single-choice listener is what reports a selection. It is built with the same
            // starting index given to selectedIndex above.
            listCallbackSingleChoice = OptionChoiceListener(currentSelection, callback)
            // Button labels are fixed English strings, not resources.
            positiveText = "Choose"
            negativeText = "Cancel"
            show()
        }
    }

    /**
     * Implemented by callers of showChoiceDialog. The implementation receives the chosen row's
     * index as an Int.
     */
    interface OptionCallback {
        fun onOptionSelected(selection: Int)
    }

    /**
     * DEFAULT_VALUE is passed as the FrameLayout constructor's defStyleAttr. Zero means no default
     * style attribute is applied.
     */
    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
