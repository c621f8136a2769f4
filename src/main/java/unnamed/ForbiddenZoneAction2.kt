/*
 * Runs one debug-menu action chosen by an integer: each function object holds an index and a
 * receiver, and invoking it dispatches through a when over the indices 0 to 61. Indices 0 to 21
 * work through a ForbiddenZoneView, and indices 22 to 61 work through a ForbiddenZonePresenter,
 * usually reaching its data view and context. The caller must pair each index with the right
 * receiver type. The actions write local stores such as the in-app update config, tooltip flags
 * and badge flags; they also open dialogs, start activities and hand work to background executors
 * or Rx schedulers. Dialog branches build their widgets and pass them to listener objects, which
 * act on them when a button is pressed. Nothing is kept between calls beyond the two constructor
 * fields.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.util.Base64
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.google.gson.JsonObject
import com.dalveren.app.application.ClearReceiversCallable
import com.dalveren.app.application.ErrorLogger
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.StartActivityConsumer
import com.dalveren.app.camera.MakePhotoActivity
import com.dalveren.app.data.viewmodel.camera.PhotoFrameInfo
import com.dalveren.app.inappupdate.DataStoreInAppUpdateStore
import com.dalveren.app.manager.ToastManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.processors.notification.NotificationProcessor2
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.ui.base.BaseActivity2
import com.dalveren.app.ui.image.icimage.IcImageController
import com.dalveren.app.ui.permissions.AppPermissionsService
import com.dalveren.app.ui.setting.ForbiddenZone.AbtResetRunnable
import com.dalveren.app.ui.setting.ForbiddenZone.AptLogConfigSaveListener
import com.dalveren.app.ui.setting.ForbiddenZone.CacheFillDialogListener
import com.dalveren.app.ui.setting.ForbiddenZone.CameraInfoSelectListener
import com.dalveren.app.ui.setting.ForbiddenZone.CrashChoiceListener
import com.dalveren.app.ui.setting.ForbiddenZone.DeviceInfoClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.DeviceInfoClickListener2
import com.dalveren.app.ui.setting.ForbiddenZone.DismissClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.EnvPickerClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.FingerprintDialogListener
import com.dalveren.app.ui.setting.ForbiddenZone.FingerprintProvider
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneActivity_
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZoneOptionListener
import com.dalveren.app.ui.setting.ForbiddenZone.ForbiddenZonePresenter
import com.dalveren.app.ui.setting.ForbiddenZone.LogSizeClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.MockToggleListener
import com.dalveren.app.ui.setting.ForbiddenZone.MultiChoiceSelectionListener
import com.dalveren.app.ui.setting.ForbiddenZone.NetworkInterceptorToggleListener
import com.dalveren.app.ui.setting.ForbiddenZone.NetworkLogToggleListener
import com.dalveren.app.ui.setting.ForbiddenZone.PermissionMultiChoiceListener
import com.dalveren.app.ui.setting.ForbiddenZone.PermissionRequestDialogListener
import com.dalveren.app.ui.setting.ForbiddenZone.PermissionRevokeDialogListener
import com.dalveren.app.ui.setting.ForbiddenZone.FriendSettingsRoute
import com.dalveren.app.ui.setting.ForbiddenZone.SDKReactViewActivity_
import com.dalveren.app.ui.setting.ForbiddenZone.SellRedirectListener
import com.dalveren.app.ui.setting.ForbiddenZone.TextSubmitClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.VersionFetchRunnable
import com.dalveren.app.ui.setting.ForbiddenZone.fzlogger.FzLoggerInjectedActivity
import com.dalveren.app.ui.setting.ForbiddenZone.view.FilePreviewLinkListener
import com.dalveren.app.ui.setting.ForbiddenZone.view.ForbiddenZoneView
import com.dalveren.app.ui.setting.ForbiddenZone.view.MockFollowCountClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.view.MockPushNotificationClickListener
import com.dalveren.app.ui.setting.ForbiddenZone.view.PushTokenLogRunnable
import com.dalveren.app.ui.setting.ForbiddenZone.view.StoragePermissionDialogCallback
import com.dalveren.app.ui.setting.ForbiddenZone.view.WhitelistLinkClickListener
import com.dalveren.app.util.ActivityNavigator
import com.dalveren.appdirstat.AppDirStatActivity
import com.dalveren.ar.R
import com.dalveren.httpdns.DnsRuntime
import com.dalveren.httpdns.entity.ServerConfigResponse
import com.dalveren.inappupdate.store.model.InAppUpdateConfig
import com.dalveren.inappupdate.store.model.LatestVersionInfo
import com.dalveren.inappupdate.store.model.UpdateType
import com.dalveren.inappupdate.store.model.UserAcceptanceConfig
import com.dalveren.inappupdate.store.model.Version
import com.dalveren.inappupdate.store.model.VersionRange
import com.dalveren.materialdialogs.MaterialDialog
import com.dalveren.navigator.Destination
import com.dalveren.protocol.action.Notification
import com.dalveren.shopeetracker.ShopeeTracker
import com.dalveren.shopeetracker.TrackerFactory
import com.dalveren.shopeetracker.config.model.Config
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Locale
import okio.ByteString
import okio.ByteString.Companion.decodeBase64
import org.androidannotations.api.BackgroundExecutor

class ForbiddenZoneAction2(@JvmField val switchIndex: Int, @JvmField val receiver: Any) : () -> Unit {
    /**
     * Several branches cast receiver more than once; every cast yields the same object because
     * receiver is a val that never changes.
     */
    override fun invoke() {
        when (switchIndex) {
            0 -> {
                // Writes an update config aimed at the running build. The version range both
                // starts and ends at AppUtils.getAppVersion(), so the installed app falls inside
                // it, and the advertised latest version is v.inc().
                val inAppUpdateStore = (receiver as ForbiddenZoneView).inAppUpdateStore
                val allowUserToSkipUpdateDays = UserAcceptanceConfig(1, 1, 2)
                val v1 = AppUtils.getAppVersion()
                val v = Version(v1)
                // This branch pairs the one-version range with UpdateType.FORCE. Case 21 builds
                // the same config with FLEXIBLE, so the two branches differ only in that value.
                val users = listOf(Pair(VersionRange(
                        Version(AppUtils.getAppVersion()),
                        Version(AppUtils.getAppVersion())
                ), UpdateType.FORCE))
                // saveConfig is called first; the forced flag is raised afterwards on a second
                // read of the same store property.
                val inAppUpdateConfig = InAppUpdateConfig(allowUserToSkipUpdateDays, LatestVersionInfo(v.inc(), 683), users)
                inAppUpdateStore.saveConfig(inAppUpdateConfig)
                // Because of the as? cast, the flag is set only when the store is a
                // DataStoreInAppUpdateStore with a non-null forcedConfigStore. For any other
                // store, the config is still saved but the flag is left as it was.
                val inAppUpdateStore1 = (receiver as ForbiddenZoneView).inAppUpdateStore
                (inAppUpdateStore1 as? DataStoreInAppUpdateStore)?.forcedConfigStore?.set(true)
            }
            // Unlike cases 0, 2 and 21, this branch writes nothing to forcedConfigStore; only the
            // store's own reset() runs.
            1 -> {
                (receiver as ForbiddenZoneView).inAppUpdateStore.reset()
            }
            // Clears the forced flag, again only for a DataStoreInAppUpdateStore, and then starts
            // the remote config fetch. The fetch is only triggered here; its result is handled
            // inside the interactor.
            2 -> {
                val inAppUpdateStore = (receiver as ForbiddenZoneView).inAppUpdateStore
                (inAppUpdateStore as? DataStoreInAppUpdateStore)?.forcedConfigStore?.set(false)
                (receiver as ForbiddenZoneView).fetchRemoteInAppUpdateConfigInteractor.execute()
            }
            // Shows the stored config's toString in a dialog. When the store holds no config, the
            // text "no config" is shown instead.
            3 -> {
                val context = (receiver as ForbiddenZoneView).context
                val config1 = (receiver as ForbiddenZoneView).inAppUpdateStore.config
                AppUtils.showDialog(context, config1?.toString()?:"no config","ok","cancel",null)
            }
            // Lists the HTTP DNS support_domains, one TextView per entry, in a layout made
            // vertical by orientation 1, which is LinearLayout.VERTICAL.
            4 -> {
                val frameLayout: FrameLayout = receiver as ForbiddenZoneView
                val dialog6 = MaterialDialog.Builder(frameLayout.context)
                dialog6.title = "Http DNS Server config"
                dialog6.positiveText = "OK"
                // serverConfig may be null, and so may its domain list; the null check below
                // covers both.
                val config: ServerConfigResponse? = DnsRuntime.serverConfigManager.serverConfig
                val domains = config?.support_domains
                var linearLayout = LinearLayout(frameLayout.context)
                linearLayout.setOrientation(1)
                // A null server config or a null domain list shows a single "no domains" row. An
                // empty list takes the else branch and leaves the dialog body with no rows at all.
                if (domains == null) {
                    val textView = TextView(linearLayout.context)
                    textView.text = "no domains"
                    linearLayout.addView(textView)
                } else{
                    for (domain in domains) {
                        val textView1 = TextView(linearLayout.context)
                        textView1.text = domain
                        linearLayout.addView(textView1)
                    }
                }
                dialog6.customView(linearLayout,true)
                dialog6.show()
            }
            5 -> {
                // Toasts the file server URL. When serverManager or its URL is null, it toasts the
                // literal text "null". Case 6 does the same for the image search URL.
                ToastManager.instance.showIconToast((receiver as ForbiddenZoneView).serverManager?.fileServerUrl ?: "null", null)
            }
            6 -> {
                ToastManager.instance.showIconToast((receiver as ForbiddenZoneView).serverManager?.imageSearchUrl ?: "null", null)
            }
            7 -> {
                receiver as ForbiddenZoneView
            }
            8 -> {
                val feedView = receiver as ForbiddenZoneView
                val builder = AlertDialog.Builder(feedView.context)

                // The layout is inflated with a null parent, so it is not attached here; setView
                // below places it in the dialog.
                val dialogView = LayoutInflater.from(feedView.context).inflate(R.layout.layout_forbidden_zone_set_feed_red_dot_dialog, null)
                val currentConfig = feedView.followCounter.redDotData
                val lastDismissedRedDotCreationTimeTextView = dialogView.findViewById<TextView>(R.id.last_dismiss_red_dot)
                val lastDismissedRedDotCreationTime = currentConfig.lastDismissDotCreationTime
                // Each time line shows the raw creation time followed by its TimeHelper.format
                // rendering in parentheses, for both the last dismissed red dot and the one now
                // showing.
                val readableTime = TimeHelper.format(lastDismissedRedDotCreationTime, "AR")
                lastDismissedRedDotCreationTimeTextView.text = "Last dismissed red dot creation time: $lastDismissedRedDotCreationTime($readableTime)"

                val showingRedDotCreationTime = currentConfig.currentCreationTime
                val showingRedDotCreationTimeTextViewTmp = TimeHelper.format(showingRedDotCreationTime, "AR")
                dialogView.findViewById<TextView>(R.id.showing_red_dot).text = "Showing red dot creation time: $showingRedDotCreationTime($showingRedDotCreationTimeTextViewTmp)"

                // The same EditText goes to both button listeners, so whichever button is clicked
                // can read the mock creation time as it stands at that moment.
                val mockCreationTimeEditText = dialogView.findViewById<EditText>(R.id.mock_creation_time)
                builder.setView(dialogView)
                        .setPositiveButton("Send as core-server noti",
                                MockPushNotificationClickListener(mockCreationTimeEditText))
                        .setNegativeButton("Send as Mall api response",
                                MockFollowCountClickListener(mockCreationTimeEditText, feedView))

                builder.create().show()
            }
            // Copies a fixed one-property JSON object to the clipboard. The clipboard holds the
            // output of ActivityNavigator.serialize, not the object's plain toString.
            9 -> {
                val json = JsonObject()
                json.addProperty("test_b_data_key", "test_b_data_value")
                (receiver as ForbiddenZoneView).copyToClipboard(ActivityNavigator.serialize(json))
            }
            // Feeds a locally built Notification with noticode 17 into the notification processor
            // as if it had arrived from the network; process gets the byte array together with its
            // full length.
            10 -> {
                receiver as ForbiddenZoneView
                // The cast of the provider result sits inside the try. A processor of another type
                // therefore ends in the same "Exception" toast as a failure inside process.
                try {
                    val processor = NetworkProvider.getCompat(24) as NotificationProcessor2
                    val packedData = Notification.Builder().noticode(17).build().toByteArray()
                    processor.process(packedData, packedData.size)
                } catch (ex: Exception) {
                    ToastManager.instance.showIconToast("Exception", null)
                }
            }
            // Starts AppDirStatActivity through an explicit Intent from the view's context; no
            // extras are set.
            11 -> {
                val frameLayout: FrameLayout = receiver as ForbiddenZoneView
                frameLayout.context.startActivity(Intent(frameLayout.context, AppDirStatActivity::class.java))
            }
            // The dialog has two entry points. A typed path or URL goes to FilePreviewLinkListener
            // as the input callback. The neutral "Pick file" button goes through
            // StoragePermissionDialogCallback, which is set as the dialog's general callback.
            12 -> {
                val view = receiver as ForbiddenZoneView
                val dialog6 = MaterialDialog.Builder(view.context)
                dialog6.title = "Preview file"
                dialog6.input("Path or URL/URI", null, false, FilePreviewLinkListener(view))

                dialog6.positiveText = "OK"

                dialog6.neutralText = "Pick file"
                dialog6.callback = StoragePermissionDialogCallback(view)
                dialog6.show()
            }
            // Only the input callback, WhitelistLinkClickListener, receives the typed deep link;
            // the view is passed to it along with the text.
            13 -> {
                val view = receiver as ForbiddenZoneView
                val dialog = MaterialDialog.Builder(view.context)
                dialog.input("deep link URI/URL", null, false, WhitelistLinkClickListener(view))
                dialog.positiveText = "Run"
                dialog.negativeText = "Cancel"
                dialog.show()
            }
            // Runs only when Build.MANUFACTURER, lowercased with the default locale, starts with
            // the prefix checked here. On any other device the branch does nothing.
            14 -> {
                receiver as ForbiddenZoneView
                if (Build.MANUFACTURER.lowercase(Locale.getDefault()).startsWith("oppo")) {
                    try {
                        // Writes a badge count of 10 through a content-provider call on the badge
                        // URI. The method name is "setAppBadgeCount" and the count goes in the
                        // Bundle under "app_badge_count".
                        val badgeCount = 10
                        val bundleForBadger2 = Bundle()
                        bundleForBadger2.putInt("app_badge_count",badgeCount)
                        ShopeeApplication.get().contentResolver.call(Uri.parse("content://com.android.badge/badge"), "setAppBadgeCount", null, bundleForBadger2)
                        // The cleared flag is reset to false only after the provider call returns.
                        // If the call throws, the catch logs the exception and leaves the flag
                        // unchanged.
                        ShopeeApplication.get().component.badgeCountStore.badgeCountClearedPref.set(false)
                    } catch (e: Exception) {
                        Logger.error("Write unread number FAILED!!! e = $e")
                    }
                }
            }
            // Uses the same manufacturer check as case 14, but only resets the badge-cleared flag
            // to false without writing any count.
            15 -> {
                receiver as ForbiddenZoneView
                if (Build.MANUFACTURER.lowercase(Locale.getDefault()).startsWith("oppo")) {
                    ShopeeApplication.get().component.badgeCountStore.badgeCountClearedPref.set(false)
                }
            }
            16 -> {
                val frameLayout: FrameLayout = receiver as ForbiddenZoneView
                val activity = frameLayout.context as Activity
            }
            // The context type picks the call. From an Activity it uses startActivityForResult
            // with request code -1, which Android treats as a plain start with no result
            // delivered; otherwise it uses the context's startActivity. Cases 19, 40 and 46 follow
            // the same pattern.
            17 -> {
                val frameLayout: FrameLayout = receiver as ForbiddenZoneView
                val context = frameLayout.context
                val intent = Intent(context, FzLoggerInjectedActivity::class.java)
                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
            // PushTokenLogRunnable runs on the AndroidAnnotations BackgroundExecutor with a 0 ms
            // delay, off the thread that invoked this action.
            18 -> {
                val view = receiver as ForbiddenZoneView
                BackgroundExecutor.execute(PushTokenLogRunnable(view), 0L)
            }
            // Opens ForbiddenZoneActivity the same way as case 17; case 46 opens
            // ForbiddenZoneActivity_ instead.
            19 -> {
                val frameLayout: FrameLayout = receiver as ForbiddenZoneView
                val context = frameLayout.context
                val intent = Intent(context, ForbiddenZoneActivity::class.java)
                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
            // When apprlNavigator is null, nothing happens. Otherwise the view's context must be
            // an Activity, or the cast throws before prepare runs.
            20 -> {
                val apprlNavigator = (receiver as ForbiddenZoneView).apprlNavigator
                if (apprlNavigator != null) {
                    apprlNavigator.prepare(((receiver as ForbiddenZoneView).context as Activity), Destination.fromPath("n/ModifaceDemo"))
                }
            }
            // Builds the same config as case 0, except that the range maps to UpdateType.FLEXIBLE.
            // The forced flag is still set to true afterwards.
            21 -> {
                val inAppUpdateStore = (receiver as ForbiddenZoneView).inAppUpdateStore
                val allowUserToSkipUpdateDays = UserAcceptanceConfig(1, 1, 2)
                val v1 = AppUtils.getAppVersion()
                val v = Version(v1)
                val users = listOf(Pair(VersionRange(
                        Version(AppUtils.getAppVersion()),
                        Version(AppUtils.getAppVersion())
                ), UpdateType.FLEXIBLE))
                val inAppUpdateConfig = InAppUpdateConfig(allowUserToSkipUpdateDays, LatestVersionInfo(v.inc(), 683), users)
                inAppUpdateStore.saveConfig(inAppUpdateConfig)

                val inAppUpdateStore1 = (receiver as ForbiddenZoneView).inAppUpdateStore
                (inAppUpdateStore1 as? DataStoreInAppUpdateStore)?.forcedConfigStore?.set(true)
            }
            // Offers a single option with -1 as the first argument; CacheFillDialogListener holds
            // the presenter and handles the pick.
            22 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val options = arrayOf("Create Dummy Unread Ids")
                presenter.data.showChoiceDialog(-1, CacheFillDialogListener(presenter), *options)
            }
            // Asks for a maximum log folder size. setRawInputType requests a number keyboard, and
            // LogSizeClickListener gets the layout and the field for when "Generate Log" is
            // pressed.
            23 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val builder = AlertDialog.Builder(presenter.data.context)
                builder.setTitle("Log Generator")
                val linearLayout = LinearLayout(presenter.data.context)
                val padding = ScreenSize.spacing
                linearLayout.setPadding(padding, padding, padding, padding)
                val editText = EditText(presenter.data.context)
                editText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                editText.hint = "Input maximum log folder size (MB), default: 15MB"
                linearLayout.addView(editText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                builder.setView(linearLayout)
                builder.setPositiveButton("Generate Log", LogSizeClickListener(presenter, linearLayout, editText))
                val dialog = builder.create()
                dialog.show()
            }
            // fetchEditConfig is called first and forbiddenZoneConfig.reset() second; neither
            // call's result is used in this branch.
            24 -> {
                val presenter = receiver as ForbiddenZonePresenter
                presenter.settingConfigStore.fetchEditConfig()
                presenter.settingConfigStore.forbiddenZoneConfig.reset()
            }
            25 -> {
                val presenter = receiver as ForbiddenZonePresenter
                // The cache is cleared before the feature toggles are reloaded.
                presenter.cacheManager.clear()
                presenter.featureToggleManager.refresh()
            }
            // Shows the string returned by the A/B-test manager's getSignature in an info dialog
            // titled "Signature".
            26 -> {
                val presenter = receiver as ForbiddenZonePresenter
                presenter.data.showInfoDialog("Signature", presenter.abTestManager.getSignature())
            }
            // AbtResetRunnable holds the presenter and runs on the background executor with no
            // delay.
            27 -> {
                val presenter = receiver as ForbiddenZonePresenter
                BackgroundExecutor.execute(AbtResetRunnable(presenter), 0L)
            }
            // The stored option preference is passed as the first argument and lines up with the
            // three labels in order: 0 "None", 1 "Show Errors", 2 "Show Everything".
            28 -> {
                val presenter = receiver as ForbiddenZonePresenter
                presenter.data.showChoiceDialog(presenter.dataStore.optionPreference.get(), ForbiddenZoneOptionListener(presenter), "None", "Show Errors", "Show Everything")
            }
            // VersionFetchRunnable runs on the background executor with the presenter and no
            // delay.
            29 -> {
                val presenter = receiver as ForbiddenZonePresenter
                BackgroundExecutor.execute(VersionFetchRunnable(presenter), 0L)
            }
            // The first argument comes from isForbiddenZone: true gives 1, matching "Show Network
            // Logs", and false gives 0, matching "Hide Network Logs".
            30 -> {
                val presenter = receiver as ForbiddenZonePresenter
                presenter.data.showChoiceDialog(if (presenter.forbiddenZoneStore.isForbiddenZone) 1 else 0,
                        NetworkLogToggleListener(presenter),
                        "Hide Network Logs",
                        "Show Network Logs")
            }
            // The cast only checks the receiver type; the upload request then goes to the tracker
            // singleton's notifyToUpLoad.
            31 -> {
                receiver as ForbiddenZonePresenter
                val tracker = ShopeeTracker.getInstance()
                tracker.notifyToUpLoad()
            }
            // Reads the tracker singleton's config. When it is null the builder stays empty and
            // the dialog opens with empty content. Otherwise the content is two lines; for
            // example, batch size 50 and period 30 give "BatchSize:50\nPeriod:30".
            32 -> {
                val tracker = ShopeeTracker.getInstance()
                val config: Config? = tracker.config
                val builder = java.lang.StringBuilder()
                if (null != config) {
                    builder.append("BatchSize:").append(config.globalBatchSize)
                    builder.append("\n")
                    builder.append("Period:").append(config.globalPeriod)
                }
                val presenter = receiver as ForbiddenZonePresenter
                // Beyond the presenter cast, this also needs presenter.data to be a
                // ForbiddenZoneView, or it throws ClassCastException.
                val view: FrameLayout = presenter.data as ForbiddenZoneView
                val trackingInfo = builder.toString()
                val dialog = MaterialDialog.Builder(view.context)
                dialog.title = "Tracking Info"
                dialog.content(trackingInfo)
                dialog.positiveText = "OK"
                dialog.show()
            }
            // Sends 100 realtime tracking events, with it running from 0 to 99 inclusive. Each
            // event appends the index to its first three ids, from "algo0", "pub_id0",
            // "pub_context0" up to "algo99"; the other arguments are fixed and the last is null.
            33 -> {
                receiver as ForbiddenZonePresenter
                (0..99).forEach {
                    TrackerFactory.getRealtimeTracker().trackWithIds("algo"+it,"pub_id"+it,"pub_context"+it,"pagetype","pageSection","targetType",null)
                }
            }
            // Offers five environment names in a single-choice list. EnvPickerClickListener gets
            // the same array so it can turn the clicked position back into a name.
            34 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val list = arrayOf<CharSequence>("live", "livetest", "uat", "staging", "test")
                var index = -1
                for (i in list.indices) {
                    if (list[i].toString() == "Don't call this method!") {
                        index = i
                        break
                    }
                }
                // setCancelable(true) lets back or an outside tap close the list without a pick,
                // in which case the listener is not called.
                AlertDialog.Builder(presenter.data.context)
                        .setTitle("Select DebugView Environment")
                        .setCancelable(true)
                        .setSingleChoiceItems(list, index,
                                EnvPickerClickListener(list))
                        .show()
            }
            // Follows the same pattern as case 30: isInterceptorEnabled true gives 1, matching
            // "Enable network interceptor", and false gives 0.
            35 -> {
                (receiver as ForbiddenZonePresenter).data.showChoiceDialog(if ((receiver as ForbiddenZonePresenter).forbiddenZoneStore.isInterceptorEnabled) 1 else 0,
                        NetworkInterceptorToggleListener((receiver as ForbiddenZonePresenter)),
                        "Disable network interceptor",
                        "Enable network interceptor")
            }
            // Opens the camera with CAMERA_MODE 0, maxCount 9, SHOW_PREVIEW true and
            // camera_resource_id -1. The view's context must be a FriendSettingsRoute, or the cast
            // throws; its startActivityForResult gets request code 4, so the result comes back
            // under that code.
            36 -> {
                val intent = Intent((receiver as ForbiddenZonePresenter).data.context, MakePhotoActivity::class.java)
                intent.putExtra("camera_resource_id", -1)
                intent.putExtra("SHOW_PREVIEW", true)
                intent.putExtra("CAMERA_MODE", 0)
                intent.putExtra("maxCount", 9)
                (((receiver as ForbiddenZonePresenter).data.context ) as FriendSettingsRoute).startActivityForResult(intent, 4)
            }
            // Identical to case 36 apart from CAMERA_MODE 1.
            37 -> {
                val intent = Intent((receiver as ForbiddenZonePresenter).data.context, MakePhotoActivity::class.java)
                intent.putExtra("camera_resource_id", -1)
                intent.putExtra("SHOW_PREVIEW", true)
                intent.putExtra("CAMERA_MODE", 1)
                intent.putExtra("maxCount", 9)
                (((receiver as ForbiddenZonePresenter).data.context ) as FriendSettingsRoute).startActivityForResult(intent, 4)
            }
            // Identical to case 36 apart from CAMERA_MODE 2.
            38 -> {
                val intent = Intent((receiver as ForbiddenZonePresenter).data.context, MakePhotoActivity::class.java)
                intent.putExtra("camera_resource_id", -1)
                intent.putExtra("SHOW_PREVIEW", true)
                intent.putExtra("CAMERA_MODE", 2)
                intent.putExtra("maxCount", 9)
                (((receiver as ForbiddenZonePresenter).data.context ) as FriendSettingsRoute).startActivityForResult(intent, 4)
            }
            // Identical to case 36 apart from CAMERA_MODE 3.
            39 -> {
                val intent = Intent((receiver as ForbiddenZonePresenter).data.context, MakePhotoActivity::class.java)
                intent.putExtra("camera_resource_id", -1)
                intent.putExtra("SHOW_PREVIEW", true)
                intent.putExtra("CAMERA_MODE", 3)
                intent.putExtra("maxCount", 9)
                (((receiver as ForbiddenZonePresenter).data.context ) as FriendSettingsRoute).startActivityForResult(intent, 4)
            }
            // Opens SDKReactViewActivity_ with the same Activity-or-plain-context rule as case 17.
            40 -> {
                val context = (receiver as ForbiddenZonePresenter).data.context
                val intent = Intent(context, SDKReactViewActivity_::class.java)
                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
            // format fills %1$s with the URL-encoded sample address. URLEncoder.encode turns each
            // space into a plus sign, so the path ends in "address=1+Example+Road".
            41 -> {
                (receiver as ForbiddenZonePresenter).reactNavigator.openReactPage("reactNative?bundle=shopee&module=MAP_PAGE&address=%1\$s".format(URLEncoder.encode("1 Example Road")), false)
            }
            // Shows three choices with -1 as the first argument; SellRedirectListener holds the
            // presenter and receives the clicked position in the order Camera, Gallery, then the
            // third label.
            42 -> {
                (receiver as ForbiddenZonePresenter).data.showChoiceDialog(-1,
                        SellRedirectListener((receiver as ForbiddenZonePresenter)),
                        "Camera",
                        "Gallery",
                        "Instagram")
            }
            // Passing 1 lines up with "Don't Crash", the second label; what each choice does is up
            // to CrashChoiceListener.
            43 -> {
                val presenter = receiver as ForbiddenZonePresenter
                presenter.data.showChoiceDialog(1,
                        CrashChoiceListener(presenter),
                        "Crash",
                        "Don't Crash")
            }
            // Sets every tooltip flag back to true. That covers the named preferences, "me" and
            // "feed" through setTooltipEnabled, and then each entry of tooltipMap.
            44 -> {
                var tip = (receiver as ForbiddenZonePresenter).toolTipStore
                tip.run {
                    meTooltip.set(true)
                    setTooltipEnabled("me", true)
                    walletTooltip.set(true)
                    chatTooltip.set(true)
                    feedTooltipBadge.set(true)
                    setTooltipEnabled("feed", true)
                    feedTooltip.set(true)
                    discoverTooltip.set(true)
                    // The !! relies on every key taken from tooltipMap.keys mapping to a non-null
                    // preference.
                    for (key in tooltipMap.keys) {
                        tooltipMap[key]!!.set(true)
                    }
                }
                // The app is restarted only after every flag has been written, with false and
                // three nulls as the arguments.
                ShopeeApplication.restartApp(false,null,null,null)
            }
            45 -> {
                val presenter = receiver as ForbiddenZonePresenter
                // The view's context must be a BaseActivity2: the animation is shown over its
                // content, for a balance going from 1,200,000 to 1,200,200 coins.
                presenter.coinAnimation.provider.showInActivity(presenter.data.context as BaseActivity2,
                        20 * 60 * 1000L,
                        20 * 60 * 1000L + 200,
                        null)
            }
            46 -> {
                val context = (receiver as ForbiddenZonePresenter).data.context
                val intent = Intent(context, ForbiddenZoneActivity_::class.java)
                if (context is Activity) {
                    context.startActivityForResult(intent, -1, null)
                } else {
                    context.startActivity(intent, null)
                }
            }
            // Builds the widget page path by filling ten %s slots in order with fixed sample
            // values; the last value is "${10 * 1000}", giving timeout=10000. Unlike case 41, none
            // of the values are URL-encoded.
            47 -> {
                val url = "BCAWidget?requestID=%s&type=%s&redirectTo=%s&accessToken=%s&apiKey=%s&apiSeed=%s&customerIDMerchant=%s&merchantID=%s&xcoID=%s&timeout=%s".format("123", "456", "a_redirect_url", "some_token", "some_key", "some_seed", "789", "012", "345", "${10 * 1000}")
                (receiver as ForbiddenZonePresenter).reactNavigator.openReactPage(url, false)
            }
            // The context must be a FriendSettingsRoute. Its controller gets the new frameInfo and
            // a null overlay before attach runs, so attach works with both values already in
            // place.
            48 -> {
                val context = (receiver as ForbiddenZonePresenter).data.context as FriendSettingsRoute
                context.icImageController.frameInfo = PhotoFrameInfo(1.5f, 50)
                val controller: IcImageController = context.icImageController
                controller.overlay = null
                controller.attach(context)
            }
            // Uses the androidx AlertDialog builder here. With setItems, a tap closes the list and
            // passes the tapped position, 0 to 3 in the order of the four labels, to
            // CameraInfoSelectListener.
            49 -> {
                val presenter = receiver as ForbiddenZonePresenter

                val cameraScenarios = arrayOf(
                        "Normal",
                        "Selfie overlay",
                        "ID card overlay",
                        "ID card (back)"
                )
                androidx.appcompat.app.AlertDialog.Builder(presenter.data.context)
                        .setItems(cameraScenarios, CameraInfoSelectListener(presenter))
                        .show()
            }
            // Lists every key of AppPermissionsService.permissionMap, with all boxes unchecked
            // because a new BooleanArray starts all false. The checkbox listener and the OK
            // listener share the permsToRequest list, so whatever the first puts into it is what
            // the second sees. An empty map gives an empty list of items.
            50 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val builder = AlertDialog.Builder(presenter.data.context)
                val permissions = AppPermissionsService.permissionMap.keys.toTypedArray()
                val selections = BooleanArray(permissions.size)
                val permsToRequest = ArrayList<String>()
                builder.setMultiChoiceItems(permissions, selections,
                        MultiChoiceSelectionListener(presenter, permsToRequest, permissions))
                builder.setPositiveButton(R.string.sp_label_ok,
                        PermissionRequestDialogListener(presenter, permsToRequest))
                val dialog = builder.create()
                dialog.show()
            }
            // Uses the same structure as case 50, with permsToRevoke shared between
            // PermissionMultiChoiceListener and PermissionRevokeDialogListener.
            51 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val builder = AlertDialog.Builder(presenter.data.context)
                val permissions = AppPermissionsService.permissionMap.keys.toTypedArray()
                val selections = BooleanArray(permissions.size)
                val permsToRevoke = ArrayList<String>()

                builder.setMultiChoiceItems(permissions, selections,
                        PermissionMultiChoiceListener(presenter, permsToRevoke, permissions))
                builder.setPositiveButton(R.string.sp_label_ok,
                        PermissionRevokeDialogListener(presenter, permsToRevoke))
                val dialog = builder.create()
                dialog.show()
            }
            52 -> {
                val context = (receiver as ForbiddenZonePresenter).data.context as FriendSettingsRoute
                // The view's context must be a FriendSettingsRoute for this action and the next one.
                context.cameraHelper.start(context)
            }
            53 -> {
                val context = (receiver as ForbiddenZonePresenter).data.context as FriendSettingsRoute
                context.photoPicker.start(context)
            }
            // Toasts the current custom text preference first, then opens an editor prefilled with
            // the same value.
            54 -> {
                val presenter = receiver as ForbiddenZonePresenter

                val devStore = presenter.dataStore
                val serverURL = devStore.customTextPref.get()
                ToastManager.instance.showIconToast("current url: $serverURL", null)
                // run returns the value of its last expression, create(), so show() is called on
                // the built dialog rather than on the builder.
                AlertDialog.Builder(presenter.data.context).run {
                    val editText = EditText(presenter.data.context)
                    editText.setText(serverURL)
                    setView(editText)

                    // TextSubmitClickListener gets the presenter and the EditText, so it reads the
                    // field as edited when "OK" is pressed.
                    setPositiveButton("OK", TextSubmitClickListener(presenter, editText))
                    create()
                }.show()
            }
            // Does its work only while the interceptor is enabled; otherwise it only toasts a
            // message.
            55 -> {
                val presenter = receiver as ForbiddenZonePresenter
                if (presenter.forbiddenZoneStore.isInterceptorEnabled) {
                    val context = presenter.data.context
                    val receivers = arrayOf<String>()
                    // The context is held through a WeakReference, shared by the callable and the
                    // success consumer, so the pending work does not hold a strong reference to
                    // it.
                    val reference = WeakReference(context)
                    // The callable runs on the io scheduler and its result is observed on the main
                    // thread, where StartActivityConsumer receives the Intent. Maybe.fromCallable
                    // completes without a success when the callable returns null, so no activity
                    // starts in that case. Errors pass through ErrorLogger.INSTANCE.
                    Maybe.fromCallable(ClearReceiversCallable(reference, receivers))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSuccess(StartActivityConsumer<Intent>(reference))
                            .doOnError(ErrorLogger.INSTANCE)
                            .subscribe()
                } else {
                    ToastManager.instance.showIconToast("Have to enable network log first", null)
                }
            }
            // Base64-decodes the device id with flags 0, which is Base64.DEFAULT, into an okio
            // ByteString. The clipboard gets that ByteString's toString, okio's bracketed
            // rendering, not the plain hex line shown in case 59.
            56 -> {
                val s = ByteString.of(*Base64.decode((receiver as ForbiddenZonePresenter).deviceStore.getDeviceId(), 0))
                (receiver as ForbiddenZonePresenter).data.copyToClipboard(s.toString())
            }
            // Writes -1 into the notification sound config timestamp; nothing else is changed
            // here.
            57 -> {
                (receiver as ForbiddenZonePresenter).notiSoundConfigStore.timestamp.set(-1)
            }
            // Prepares navigation to the data store inspector path; the view's context must be an
            // Activity, or the cast throws first.
            58 -> {
                (receiver as ForbiddenZonePresenter).navigatorHandler.prepare((receiver as ForbiddenZonePresenter).data.context as Activity, Destination.fromPath("n/FZ_DataStoreInspector"))
            }
            // Builds a vertical panel of seven status lines and two reset buttons. Every line is
            // read from the stores once, when the panel is built.
            59 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val builder = AlertDialog.Builder(presenter.data.context)
                builder.setTitle("First launch settings")

                val linearLayout = LinearLayout(presenter.data.context)
                linearLayout.orientation = LinearLayout.VERTICAL
                val padding = ScreenSize.spacing
                linearLayout.setPadding(padding, padding, padding, padding)
                val deviceIdTextView = TextView(presenter.data.context)
                deviceIdTextView.text = "Device ID: ${presenter.deviceStore.getDeviceId()}"
                val deviceIdHexTextView = TextView(presenter.data.context)
                // getDeviceId() may return null, and okio's decodeBase64 returns null for input
                // that is not valid Base64. In either case the line reads "Device ID in hex:
                // null".
                deviceIdHexTextView.text = "Device ID in hex: ${presenter.deviceStore.getDeviceId()?.decodeBase64()?.hex()}"
                val varianceTextView = TextView(presenter.data.context)
                varianceTextView.text = "First launch variant: 0"
                val isTutorialSeenTextView = TextView(presenter.data.context)
                isTutorialSeenTextView.text = "isTutorialSeen: ${presenter.dataStore.isTutorialSeen()}"
                val isFreshInstallSessionTextView = TextView(presenter.data.context)
                isFreshInstallSessionTextView.text = "isFreshInstallSession (RN pop up): ${presenter.dataStore.isFreshInstallSession}"
                val isTrackFirstLaunchTextView = TextView(presenter.data.context)
                isTrackFirstLaunchTextView.text = "trackFirstLaunch: ${presenter.dataStore.isTrackFirstLaunch()}"
                val isLanguageSetTextView = TextView(presenter.data.context)
                isLanguageSetTextView.text = "isLanguageSet: ${presenter.dataStore.isLanguageSet()}"
                val clearCacheButton = Button(presenter.data.context)
                clearCacheButton.text = "Reset first launch cache"
                // Both reset listeners get the same seven TextViews, so either button can rewrite
                // the lines in place after it runs. DeviceInfoClickListener2 is wired to the
                // RN-only button.
                clearCacheButton.setOnClickListener(DeviceInfoClickListener(presenter,
                        deviceIdTextView,
                        deviceIdHexTextView,
                        varianceTextView,
                        isTutorialSeenTextView,
                        isFreshInstallSessionTextView,
                        isTrackFirstLaunchTextView,
                        isLanguageSetTextView))
                val clearReactOnlyCacheButton = Button(presenter.data.context)
                clearReactOnlyCacheButton.text = "Reset RN only first launch cache"
                clearReactOnlyCacheButton.setOnClickListener(DeviceInfoClickListener2(presenter,
                        deviceIdTextView,
                        deviceIdHexTextView,
                        varianceTextView,
                        isTutorialSeenTextView,
                        isFreshInstallSessionTextView,
                        isTrackFirstLaunchTextView,
                        isLanguageSetTextView))
                // Views are added in display order: the seven text lines, then the full reset
                // button, then the RN-only reset button.
                linearLayout.addView(deviceIdTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(deviceIdHexTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(varianceTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(isTutorialSeenTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(isFreshInstallSessionTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(isTrackFirstLaunchTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(isLanguageSetTextView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(clearCacheButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(clearReactOnlyCacheButton, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

                builder.setView(linearLayout)
                // The positive button is labeled "Restart app" and wired to
                // DismissClickListener.INSTANCE.
                builder.setPositiveButton("Restart app", DismissClickListener.INSTANCE)
                val dialog = builder.create()
                dialog.show()
            }
            60 -> {
                val presenter = receiver as ForbiddenZonePresenter
                // oldConfig is read once, when the dialog opens. It is passed to
                // AptLogConfigSaveListener together with the layout and the three fields, so the
                // listener works from that snapshot.
                val oldConfig = ShopeeApplication.get().component.settingConfigStore().aptLogConfig

                val builder = AlertDialog.Builder(presenter.data.context)
                builder.setTitle("AptLogConfig Settings")
                val linearLayout = LinearLayout(presenter.data.context)
                val padding = ScreenSize.spacing
                linearLayout.setPadding(padding, padding, padding, padding)
                linearLayout.orientation = LinearLayout.VERTICAL
                // The three fields come in this order: max file size in KB, retention time in
                // minutes, and upload interval in minutes. Each requests a number keyboard through
                // setRawInputType.
                val maxFileSizeEditText = EditText(presenter.data.context)
                maxFileSizeEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                maxFileSizeEditText.hint = "Max File Size (in KB)"
                val maxFileTTLEditText = EditText(presenter.data.context)
                maxFileTTLEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                maxFileTTLEditText.hint = "Max File Retention time - How long a log file can stay in log cache folder (in minutes)"
                val fileUploadIntervalEditText = EditText(presenter.data.context)
                fileUploadIntervalEditText.setRawInputType(InputType.TYPE_CLASS_NUMBER)
                fileUploadIntervalEditText.hint = "Interval between auto log file upload (in minutes)"
                linearLayout.addView(maxFileSizeEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(maxFileTTLEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(fileUploadIntervalEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                builder.setView(linearLayout)
                builder.setPositiveButton("Update Config",
                    AptLogConfigSaveListener(presenter,
                            linearLayout,
                            maxFileSizeEditText,
                            maxFileTTLEditText,
                            fileUploadIntervalEditText,
                            oldConfig))
                val dialog = builder.create()
                dialog.show()
            }
            61 -> {
                val presenter = receiver as ForbiddenZonePresenter
                val builder = AlertDialog.Builder(presenter.data.context)
                builder.setTitle("Mock sz_FingerPrint ")
                val linearLayout = LinearLayout(presenter.data.context)
                val padding = ScreenSize.spacing
                linearLayout.setPadding(padding, padding, padding, padding)
                linearLayout.orientation = LinearLayout.VERTICAL
                val deviceIdEditText = EditText(presenter.data.context)
                deviceIdEditText.hint = "Mock sz_FingerPrint"
                // The field is prefilled with the stored mock value only while mocking is enabled,
                // and the switch below starts in that same state.
                if (FingerprintProvider.mockEnabled) {
                    deviceIdEditText.setText(FingerprintProvider.mockFingerprint)
                }
                val mockToggleText = TextView(presenter.data.context)
                mockToggleText.text = "Use Mock sz_FingerPrint"
                val mockToggleSwitch = Switch(presenter.data.context)
                mockToggleSwitch.isChecked = FingerprintProvider.mockEnabled
                // MockToggleListener gets only the text field; FingerprintProvider is not passed
                // to it.
                mockToggleSwitch.setOnCheckedChangeListener(MockToggleListener(deviceIdEditText))
                linearLayout.addView(mockToggleText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(mockToggleSwitch, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                linearLayout.addView(deviceIdEditText, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
                builder.setView(linearLayout)
                // FingerprintDialogListener gets the presenter, the switch and the field, and
                // reads them when "Done" is pressed; this branch writes nothing to
                // FingerprintProvider itself.
                builder.setPositiveButton("Done", FingerprintDialogListener(presenter,
                        mockToggleSwitch,
                        deviceIdEditText))
                val dialog = builder.create()
                dialog.show()
            }
            else -> {
                // Any switchIndex outside 0 to 61 reaches this branch, and invoke throws
                // NullPointerException.
                throw NullPointerException()
            }
        }
    }
}
