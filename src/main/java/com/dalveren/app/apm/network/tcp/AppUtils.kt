/*
 * Collects static helpers, exposed to Java through @JvmStatic, for connectivity checks, push-token
 * registration, number and text parsing, image loading and canvas drawing, chat message queries
 * and reply rules, tracking JSON, order and redirect routing, and auth screens. The object keeps
 * no working state of its own; several methods read shared state through the application object
 * and its component instead. Some helpers build on each other: buildMessageQuery applies the
 * orderBy extension and build2WayMessageQuery adds message bounds on top of it; refreshPushToken
 * picks a channel with getPushChannel and passes the token to sendPushToken. The share-image
 * builder lays out its text with parseColoredText and drawColoredText. Many parsing helpers log
 * failures and return null, zero or false, while others such as parseLongPrefix and parseIntPrefix
 * let the exception escape.
 */
package com.dalveren.app.apm.network.tcp

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.hardware.Camera
import android.media.MediaPlayer
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.text.InputFilter
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.DigitsKeyListener
import android.text.method.PasswordTransformationMethod
import android.text.method.SingleLineTransformationMethod
import android.text.style.BackgroundColorSpan
import android.util.AttributeSet
import android.util.Pair
import android.util.Patterns
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.ixtefen.android.appkit.btmsheet.BottomSheetDialog
import com.ixtefen.android.appkit.logging.Logger
import com.ixtefen.android.appkit.tools.AppKitTools
import com.ixtefen.android.appkit.tools.BBAppResource
import com.ixtefen.android.appkit.tools.helper.ScreenSize
import com.ixtefen.android.uikit.image.touch.GTouchImageLoadingView
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.stmt.QueryBuilder
import com.j256.ormlite.stmt.Where
import com.dalveren.alpha.alphastart.task.LaunchFlags
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.control.ViewRefreshRunnable
import com.dalveren.app.control.ViewRefreshWindowFocusListener
import com.dalveren.app.data.store.ChatBadgeStore
import com.dalveren.app.data.store.ChatMessageStore
import com.dalveren.app.data.store.ChatP2PStore
import com.dalveren.app.data.store.CustomerCountStore
import com.dalveren.app.data.store.DeviceStore
import com.dalveren.app.data.store.SessionUserMap
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.TimestampStore
import com.dalveren.app.data.store.UserBriefStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.store.UserLoginStore
import com.dalveren.app.data.store.setting.ImageConfig
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.HotWordData
import com.dalveren.app.data.viewmodel.RedirectParameters
import com.dalveren.app.data.viewmodel.UserLoginData
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatQuoteInfo
import com.dalveren.app.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.database.MigratableData
import com.dalveren.app.database.orm.MigrationBatchTask
import com.dalveren.app.domain.data.order.OrderAction
import com.dalveren.app.domain.data.order.buyer.unpaid.UnderpaidBankTransfer
import com.dalveren.app.domain.data.order.buyer.unpaid.RejectedBankTransfer
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidBankTransfer
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidCheckoutOrder
import com.dalveren.app.domain.data.order.buyer.unpaid.PendingBankTransferReview
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidCreditCard
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidOfflineContactSeller
import com.dalveren.app.domain.data.order.buyer.unpaid.UnpaidBankTransferTaiwan
import com.dalveren.app.domain.data.order.buyer.unpaid.PaymentPendingReview
import com.dalveren.app.domain.data.order.buyer.unpaid.PendingPaymentStatus
import com.dalveren.app.domain.data.order.buyer.unpaid.UnsupportedChannelDetails
import com.dalveren.app.domain.data.order.buyer.unpaid.UnsupportedChannelPayNow
import com.dalveren.app.domain.data.order.xfactory.CheckoutDetailsOrder
import com.dalveren.app.domain.interactor.SyncInteractor
import com.dalveren.app.domain.interactor.newi.NewBasicChatInteractor
import com.dalveren.app.domain.interactor.newi.NewChatInteractor
import com.dalveren.app.domain.interactor.newi.NewChatSyncInteractor
import com.dalveren.app.domain.interactor.OfferInteractor
import com.dalveren.app.helper.AddCartDialogListener
import com.dalveren.app.helper.ColoredText
import com.dalveren.app.helper.ColoredTextResult
import com.dalveren.app.helper.CurrencyFormatter
import com.dalveren.app.ui.subaccount.ui.chatroom.tobuyer.NoOpClickListener
import com.dalveren.app.manager.ChatBadgeResyncManager
import com.dalveren.app.manager.ImageManager
import com.dalveren.app.manager.LoginPrefs
import com.dalveren.app.pushnotification.notificationui.chat.ChatNotificationHelper
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.http.data.BaseResponse
import com.dalveren.app.network.request.SetUserInfoPnRequest
import com.dalveren.app.network.request.login.RegisterDeviceRequest
import com.dalveren.app.network.request.login.fingerprintBytes
import com.dalveren.app.pushnotification.batchdelete.DeleteTrackingObject
import com.dalveren.app.react.ReactActivity_
import com.dalveren.app.react.ReactHost
import com.dalveren.app.react.ReactTransparentActivity_
import com.dalveren.app.react.protocol.PushData
import com.dalveren.app.tracking.actionbox.ActionBoxTracking
import com.dalveren.app.tracking.pushnotification.PushNotificationPayload
import com.dalveren.app.tracking.trackingv3.BiTracker
import com.dalveren.app.tracking.trackingv3.model.Info
import com.dalveren.app.tracking.trackingv3.model.TrackingEvent
import com.dalveren.app.tracking.trackingv3.model.UserActionV3
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem
import com.dalveren.app.ui.actionbox2.notifolder.NotiFolderRegistry
import com.dalveren.app.ui.actionbox2.view.head.ActionBoxHeaderView
import com.dalveren.app.ui.auth2.AuthView
import com.dalveren.app.ui.auth2.AuthFlowCallbacks
import com.dalveren.app.ui.auth2.ReloadOnDialogCallback
import com.dalveren.app.ui.auth2.ReloadOnDialogCallbackAlt
import com.dalveren.app.ui.auth2.ResetPasswordDialogCallback
import com.dalveren.app.ui.auth2.flow.AuthFlowHolder
import com.dalveren.app.ui.auth2.otp.VerifyOtpActivity_
import com.dalveren.app.ui.auth2.signup.BindAccountView
import com.dalveren.app.ui.auth2.signup.BindThirdPartyAccountActivity_
import com.dalveren.app.ui.chat2.ChatSelectionState
import com.dalveren.app.ui.chat2.messagefactory.MessageFactoryRegistry
import com.dalveren.app.ui.common.buy.AddCartView
import com.dalveren.app.ui.dialog.DialogCallback
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.maps.BBMapLocationActivity
import com.dalveren.app.ui.product.add.wholesale.WholesaleTierItem
import com.dalveren.app.ui.subaccount.data.database.orm.bean.BaseChatMessageBean
import com.dalveren.app.ui.subaccount.domain.data.messageparser.ChatMessageParser
import com.dalveren.app.ui.tracklog.TrackLogItem
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.util.CurrencyInputFilter
import com.dalveren.app.util.DataUriDecoder
import com.dalveren.app.util.DebounceClickListener
import com.dalveren.app.util.EventBus
import com.dalveren.app.util.FeatureToggleManager
import com.dalveren.app.util.ImageLoaderFactory
import com.dalveren.app.util.JsonType
import com.dalveren.app.util.MaxAmountInputFilter
import com.dalveren.app.util.Navigator
import com.dalveren.app.util.ReactUtils
import com.dalveren.app.util.TouchImageBitmapTarget
import com.dalveren.app.util.TouchImageResizeTarget
import com.dalveren.app.util.UrlUtils
import com.dalveren.app.web.WebRegister
import com.dalveren.app.web.protocol.AddCartMessage
import com.dalveren.web.sdk.bridge.protocol.configurepage.ConfigurePageRequest.NavbarMessage
import com.dalveren.ar.R
import com.dalveren.biometricauth.BiometricAuthenticator
import com.dalveren.biometricauth.AuthRequest
import com.dalveren.core.filestorage.FileStorage
import com.dalveren.core.filestorage.data.Result2
import com.dalveren.core.filestorage.data.SharingMode
import com.dalveren.core.imageloader.DiskCacheStrategy
import com.dalveren.core.imageloader.ImagePerformanceEvent
import com.dalveren.core.imageloader.ImagePerformanceListener
import com.dalveren.core.imageloader.ImageRequest
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.core.imageloader.target.Target
import com.dalveren.design.badgeview.BadgeView
import com.dalveren.design.edittext.CustomRobotoEditText
import com.dalveren.intercom.Intercom
import com.dalveren.intercom.error.ModuleNotFoundException
import com.dalveren.luban.common.utils.storage.StorageUtils
import com.dalveren.navigator.ActivityNavigatorHandler
import com.dalveren.navigator.Destination
import com.dalveren.navigator.routing.ParsedRoute
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.Result2 as ChatResult
import com.dalveren.plugins.chatinterface.offer.model.OfferBanner
import com.dalveren.protocol.action.Notification
import com.dalveren.protocol.action.OrderExtInfo
import com.dalveren.protocol.action.OrderInfo
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.shop.AccountExtInfo
import com.dalveren.protocol.shop.WholesaleTier
import com.dalveren.sdk.modules.chat.ChatReplyHandler
import com.dalveren.sdk.modules.chat.ChatModule
import com.dalveren.react.sdk.activity.ActivityHolder
import com.dalveren.shopeenetwork.common.tcp.TcpError
import com.dalveren.shopeetracker.eventhandler.cache.CacheModel
import com.dalveren.sz.mediasdk.data.SSZMediaResultFile
import java.io.BufferedReader
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.Reader
import java.io.Serializable
import java.io.StringWriter
import java.io.UnsupportedEncodingException
import java.io.Writer
import java.lang.reflect.Field
import java.nio.charset.Charset
import java.sql.SQLException
import java.util.Locale
import okhttp3.Response
import okio.Buffer
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8
import okio.GzipSource
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object AppUtils {

    /**
     * Exposed to Java as a plain static field; no method in this object reads or assigns it, so it
     * stays null unless set elsewhere.
     */
    @JvmField
    var reflectedField: Field? = null

    /**
     * Restores a view to enabled at full opacity, undoing disable(view, alpha).
     */
    @JvmStatic
    fun enableView(view: View) {
        view.isEnabled = true
        view.alpha = 1.0f
    }

    @JvmStatic
    fun isMessageClickable(config: ChatSelectionState, message: ChatMessage?): Boolean {
        // enabled overrides the type list. A null message is clickable only when enabled
        // is set.
        val clickableType = message != null && config.selectedIds.contains(message.type)
        // Example: enabled false with selectedIds {1, 3} gives true for a message of type 3 and
        // false for type 2.
        return config.enabled || clickableType
    }

    /**
     * Parses a numeric string as a Long, using 0 for null. Strings longer than 14 characters are
     * cut to their first 13 before parsing, while a 14-character string is parsed whole. Example:
     * "1234567890123456" (16 characters) becomes 1234567890123. Non-numeric text throws
     * NumberFormatException, because nothing here catches it.
     */
    @JvmStatic
    fun parseLongPrefix(value: String?): Long {
        if (value == null) {
            return 0L
        }
        if (value.length > 14) {
            return value.substring(0, 13).toLong()
        }
        return value.toLong()
    }

    /**
     * Reads the numeric "error" field from a JSON response body without consuming the body, so the
     * caller can still read it afterwards. Any failure along the way, such as a non-object top
     * level or a non-numeric error value, is swallowed by the Throwable catch and gives null.
     * Example: the body {"error": 5} gives "5".
     */
    @JvmStatic
    fun extractErrorCode(response: Response): String? {
        var errorCode: String? = null
        try {
            val headers = response.headers()
            val body = response.body() ?: return null
            val type = body.contentType()
            // Only bodies whose content subtype is json, compared without case, are inspected;
            // every other body gives null.
            if (!"json".equals(type?.subtype(), ignoreCase = true)) {
                return null
            }
            val source = body.source()
            // Asks okio to buffer the whole body; the later reads work on clones of that buffer,
            // so the original bytes stay in place for the real consumer.
            source.request(Long.MAX_VALUE)
            var buffer = source.buffer()
            // A gzip-encoded body is inflated from a clone into a fresh Buffer, leaving the shared
            // buffer untouched; the finally block closes the GzipSource even when inflating fails.
            if ("gzip".equals(headers.get("Content-Encoding"), ignoreCase = true)) {
                var gzipSource: GzipSource? = null
                try {
                    gzipSource = GzipSource(buffer.clone())
                    buffer = Buffer()
                    buffer.writeAll(gzipSource)
                } finally {
                    gzipSource?.close()
                }
            }
            // The charset falls back to UTF-8 and is replaced only when the content type declares
            // one of its own.
            var charset = Charset.forName("UTF-8")
            val contentCharset = type?.charset(charset)
            if (contentCharset != null) {
                charset = contentCharset
            }
            val element = JsonParser.parseString(buffer.clone().readString(charset))
            // asJsonObject throws for arrays or primitives, and asInt throws for non-numeric
            // values; both cases end in the catch and leave errorCode null.
            val errorElement = element.asJsonObject.get("error")
            if (errorElement != null) {
                errorCode = errorElement.asInt.toString()
            }
        } catch (e: Throwable) {
        }
        return errorCode
    }

    /**
     * Returns true for a network of type 1, and for type 0 only when the subtype is one of those
     * listed; any other type, an unlisted subtype or no active network gives false. The type and
     * subtype numbers come straight from the platform's NetworkInfo.
     */
    @JvmStatic
    fun isConnectionFast(context: Context): Boolean {
        val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        if (activeNetworkInfo != null) {
            val type = activeNetworkInfo.type
            val subtype = activeNetworkInfo.subtype
            return when (type) {
                1 -> true
                0 -> when (subtype) {
                    3, 5, 6, 8, 9, 10, 12, 13, 14, 15 -> true
                    else -> false
                }
                else -> false
            }
        }
        return false
    }

    /**
     * Unlike parseLongPrefix, this never throws: null gives 0 and any parse failure is logged and
     * also gives 0.
     */
    @JvmStatic
    fun parseLongOrZero(value: String?): Long {
        if (value == null) {
            return 0L
        }
        return try {
            value.toLong()
        } catch (e: Exception) {
            Logger.error(e)
            0L
        }
    }

    /**
     * Negative prices are clamped to zero before formatting, so -500 is shown the same way as 0.
     */
    @JvmStatic
    fun formatAmountDisplay(price: Long): String? {
        if (price < 0L) {
            return formatPrice(0L, null)
        }
        return formatPrice(price, null)
    }

    @JvmStatic
    fun <T> isCollectionNotEmpty(collection: Collection<T>?): Boolean {
        return collection != null && !collection.isEmpty()
    }

    /**
     * Int version of parseLongPrefix: null gives 0, and strings longer than 11 characters are cut
     * to their first 10. Example: "123456789012" (12 characters) becomes 1234567890. Non-numeric
     * or out-of-range text throws NumberFormatException.
     */
    @JvmStatic
    fun parseIntPrefix(value: String?): Int {
        if (value == null) {
            return 0
        }
        if (value.length > 11) {
            return value.substring(0, 10).toInt()
        }
        return value.toInt()
    }

    /**
     * Every caller inside this object passes a null currency; the fixed true flag is forwarded to
     * CurrencyFormatter unchanged.
     */
    @JvmStatic
    fun formatPrice(price: Long, currency: String?): String {
        return CurrencyFormatter.formatLong(price, currency, true)
    }

    /**
     * Compares the Google Play services availability result for the application context with 0.
     */
    @JvmStatic
    fun isGooglePlayServicesAvailable(): Boolean {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(ShopeeApplication.application) == 0
    }

    /**
     * Logs the tap under the phone_notifications page with no trigger id, then marks the launch as
     * coming from a notification and reports that launch case to the APM launch module when one is
     * present.
     */
    @JvmStatic
    fun trackPushNotificationClick(
        tracker: BiTracker,
        url: String?,
        notiCode: Int,
        redirectParams: String?,
        receivedTime: Long,
        traceId: String?,
        isContentImage: Boolean,
        isBigBanner: Boolean,
        sentTime: String?
    ) {
        tracker.trackAction(
            "push_notification",
            "",
            buildPushTrackingInfo(url, notiCode, redirectParams, receivedTime, traceId, isContentImage, isBigBanner, sentTime, null),
            "phone_notifications"
        )
        LaunchFlags.launchedFromNotification = true
        val launchModuleApi = ApmManager.getInstance().launchModuleApi
        launchModuleApi?.reportLaunchCase("notification")
    }

    /**
     * Divides by 100000 and prints two decimals; Locale.ENGLISH keeps the decimal separator a dot
     * on every device. Example: 123450000 gives "1234.50".
     */
    @JvmStatic
    fun formatDecimalAmount(price: Long): String {
        return String.format(Locale.ENGLISH, "%.2f", price.toDouble() / 100000.0)
    }

    /**
     * Needs all three: an HTTP success status, a non-null body, and the body's own isSuccess flag.
     * A 200 response whose body reports failure gives false.
     */
    @JvmStatic
    fun <T : BaseResponse> isSuccessResponse(response: retrofit2.Response<T>): Boolean {
        if (response.isSuccessful) {
            val body = response.body()
            if (body != null && body.isSuccess()) {
                return true
            }
        }
        return false
    }

    /**
     * Converts the delete-tracking object to JSON and logs it as an action_delete event on the
     * phone_notifications page.
     */
    @JvmStatic
    fun trackNotificationDelete(data: DeleteTrackingObject) {
        val jsonObject = data.toJsonObject()
        UserActionV3.create(
            TrackingEvent(
                Info.action(
                    "action_delete",
                    Info.InfoBuilder.builder().withPageType("phone_notifications"),
                    jsonObject
                )
            )
        ).log()
    }

    /**
     * Same as formatAmountDisplay without the negative clamp, so -500 is formatted as given.
     */
    @JvmStatic
    fun formatAmount(price: Long): String? {
        return formatPrice(price, null)
    }

    /**
     * Null or empty input is false; otherwise the platform email pattern must match the whole
     * sequence, not just a part of it.
     */
    @JvmStatic
    fun isValidEmail(sequence: CharSequence?): Boolean {
        return !TextUtils.isEmpty(sequence) && Patterns.EMAIL_ADDRESS.matcher(sequence).matches()
    }

    /**
     * Updates the header item for a notification category. Unknown categories return at once, and
     * a category missing from the view map is skipped by the null-safe calls.
     */
    @JvmStatic
    fun updateActionCategoryBadge(headerView: ActionBoxHeaderView, category: Int, badgeText: String?) {
        val folder = NotiFolderRegistry.findByType(category) ?: return
        // Folders that always show a badge keep their visibility and fall back to the folder's
        // default badge string when the text is empty; other folders hide their item on empty text
        // and show it again when text arrives.
        if (folder.alwaysShowBadge()) {
            if (TextUtils.isEmpty(badgeText)) {
                val view = headerView.actionCategoryViewMap.get(category) as ActionCategoryItem?
                view?.setBadgeText(BBAppResource.string(folder.getDefaultBadgeRes()))
            } else {
                val view = headerView.actionCategoryViewMap.get(category) as ActionCategoryItem?
                view?.setBadgeText(badgeText)
            }
        } else {
            val view = headerView.actionCategoryViewMap.get(category) as ActionCategoryItem?
            if (TextUtils.isEmpty(badgeText)) {
                view?.visibility = View.GONE
            } else {
                view?.visibility = View.VISIBLE
                view?.setBadgeText(badgeText)
            }
        }
    }

    /**
     * Any exception, from malformed JSON or a type mismatch, gives null instead of throwing.
     * Primitives.wrap lets a primitive class such as int.class cast the parsed value to its boxed
     * type.
     */
    @JvmStatic
    fun <T> Gson.fromJsonOrNull(element: JsonElement?, clazz: Class<T>): T? {
        var result: T? = null
        try {
            val parsed = fromJson(element, clazz)
            result = com.google.gson.internal.Primitives.wrap(clazz).cast(parsed) as T?
        } catch (e: Exception) {
        }
        return result
    }

    /**
     * Returns true as soon as one category item is VISIBLE; an empty map gives false. The
     * visibility it checks is the one updateActionCategoryBadge sets.
     */
    @JvmStatic
    fun hasVisibleActionCategory(headerView: ActionBoxHeaderView): Boolean {
        for (view in headerView.actionCategoryViewMap.values) {
            if (view.visibility == View.VISIBLE) {
                return true
            }
        }
        return false
    }

    /**
     * Accepts 5 to 30 characters of ASCII letters, digits, dots and underscores, and rejects names
     * made only of digits. Example: "ab_12" is valid, "12345" is not, and "abcd" is too short.
     */
    @JvmStatic
    fun isValidUsername(username: String?): Boolean {
        return username != null && username.isNotEmpty() && username.length >= 5 && username.length <= 30 &&
            !username.matches(Regex("[0-9]+")) && username.matches(Regex("[a-zA-Z0-9._]*$"))
    }

    /**
     * Maps wholesale tiers to display items. A null or empty list, as judged by isListEmpty in the
     * appmanager AppUtils, gives an empty list.
     */
    @JvmStatic
    fun toWholesaleTiers(tiers: List<WholesaleTier>?): List<WholesaleTierItem> {
        val items = ArrayList<WholesaleTierItem>()
        if (!com.dalveren.app.react.modules.app.appmanager.AppUtils.isListEmpty(tiers)) {
            for (tier in tiers!!) {
                val minCount = tier.min_count
                // A missing min or max count becomes an empty string rather than "null".
                val min = if (minCount == null) "" else minCount.toString()
                val maxCount = tier.max_count
                val max = if (maxCount == null) "" else maxCount.toString()
                // Prices are always formatted in ARS, whatever the tier's shop, and a null result
                // becomes an empty string.
                val formattedPrice: String? = CurrencyFormatter.formatLong(tier.price, "ARS", true)
                val price = formattedPrice ?: ""
                items.add(WholesaleTierItem(null, min, max, price, 0L, null))
            }
        }
        return items
    }

    /**
     * Checks only that the active network has type 1; unlike isNetworkConnected, the connected
     * state is not consulted.
     */
    @JvmStatic
    fun isWifiConnected(context: Context): Boolean {
        val activeNetworkInfo = (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.type == 1
    }

    /**
     * A missing inner EditText gives an empty string instead of null.
     */
    @JvmStatic
    fun getValue(view: CustomRobotoEditText): String {
        val text: Any = view.editText?.text ?: ""
        return text.toString()
    }

    @JvmStatic
    fun getActionCategory(notification: Notification): Int {
        val priorityActionCate = notification.priority_action_cate
        // The first priority category that NotiFolderRegistry supports wins. When none is supported,
        // action_cate is used.
        if (!(priorityActionCate == null || priorityActionCate.isEmpty())) {
            // Example: priority categories ["7", "3"] where only 3 has a folder give 3. When none
            // has a folder, action_cate is converted and returned even if it has no folder either.
            for (category in priorityActionCate) {
                val value = BBAppResource.toInt(category)
                if (NotiFolderRegistry.hasFolderType(value)) {
                    return value
                }
            }
        }
        return BBAppResource.toInt(notification.action_cate)
    }

    @JvmStatic
    fun String.maskEmail(): String {
        var masked = this
        val atIndex = this.indexOf('@')
        if (!TextUtils.isEmpty(this) && atIndex != -1) {
            val localPart = this.substring(0, atIndex)
            val builder = StringBuilder()
            if (localPart.length == 1) {
                builder.append(this[0])
            } else {
                builder.append(this.substring(0, 2))
            }
            masked = builder.append("*****").append(this.substring(atIndex)).toString()
        }
        return masked
    }

    @JvmStatic
    fun getValueTrimmed(view: CustomRobotoEditText): String {
        val text: Any = view.editText?.text ?: ""
        return text.toString().trim()
    }

    /**
     * Returns -1 when the stored data parses as a TrackingEvent that reports itself as v3. A parse
     * failure or a non-v3 event falls back to the model's own type; filterV3Events keeps only the
     * -1 results.
     */
    @JvmStatic
    fun getTrackingType(model: CacheModel): Int {
        try {
            if (WebRegister.GSON.fromJson(model.data, TrackingEvent::class.java).isV3Event()) {
                return -1
            }
        } catch (e: Exception) {
        }
        return model.type
    }

    /**
     * Uses request code 9281. The intent is built with secure set to false, and the caller's
     * secure value is passed only to ReactUtils.startActivityForResult.
     */
    @JvmStatic
    fun startPushReactActivity(
        activity: Activity,
        moduleName: String?,
        data: PushData,
        propsEvent: String?,
        processingIndicator: Int,
        enterType: Int,
        secure: Boolean
    ) {
        ReactUtils.startActivityForResult(
            activity,
            createReactIntent(activity, moduleName, data, propsEvent, processingIndicator, enterType, false),
            9281,
            secure
        )
    }

    @JvmStatic
    fun setVisible(view: View) {
        view.visibility = View.VISIBLE
    }

    /**
     * Only messages whose sender type is 2 are looked up among the sub-account users; the first
     * match's id is returned, and anything else gives null. getSubAccountName makes the same
     * lookup and returns the name.
     */
    @JvmStatic
    fun getSubAccountId(dbObject: BaseChatMessageBean): Long? {
        val subAccountStore = ShopeeApplication.get().component.subAccountStore()
        if (dbObject.getSenderType() == 2) {
            val user = subAccountStore.getSubAccountUsers(listOf(dbObject.getFromUser())).firstOrNull()
            if (user != null) {
                return user.getId()
            }
        }
        return null
    }

    /**
     * Chooses one of three targets. MAP_PAGE goes to the map location screen when Google Play
     * services is missing and isHuaweiWithHms passes. Otherwise enterType 3 goes to the
     * transparent React activity, and any other value goes to the standard React activity. Only
     * the two React branches carry the module, push data, props event, indicator, enter type and
     * secure extras.
     */
    @JvmStatic
    fun createReactIntent(
        activity: Activity,
        moduleName: String?,
        data: PushData,
        propsEvent: String?,
        processingIndicator: Int,
        enterType: Int,
        secure: Boolean
    ): Intent {
        val intent: Intent
        if ("MAP_PAGE" == moduleName && !isGooglePlayServicesAvailable() && isHuaweiWithHms()) {
            intent = Intent(activity, BBMapLocationActivity::class.java)
            intent.putExtra("BUNDLE_TITLE_KEY", BBAppResource.string(R.string.sp_label_choose_location))
            var propsString = data.propsString
            // This is a plain substring test, so props that mention address anywhere take this
            // branch, and it wins over latitude. A props string that is not JSON, or JSON without
            // an address key, makes getString throw JSONException, and the value is then read with
            // extractParam.
            if (propsString.contains("address")) {
                propsString = try {
                    JSONObject(propsString).getString("address")
                } catch (e: JSONException) {
                    extractParam(propsString, "address")
                }
                intent.putExtra("BUNDLE_ADDRESS", propsString)
            } else if (propsString.lowercase(Locale.getDefault()).contains("latitude")) {
                val location: Pair<Float, Float> = try {
                    val json = JSONObject(propsString)
                    try {
                        parseLatLng(json.getString("latitude"), json.getString("longitude"))
                    } catch (e: Exception) {
                        Pair(0.0f, 0.0f)
                    }
                } catch (e: JSONException) {
                    try {
                        parseLatLng(extractParam(propsString, "latitude"), extractParam(propsString, "longitude"))
                    } catch (e2: Exception) {
                        Pair(0.0f, 0.0f)
                    }
                }
                // The Float is cast to Serializable so the Serializable overload of putExtra is
                // used; readers must fetch it as a serializable extra.
                intent.putExtra("BUNDLE_LATITUDE_KEY", location.first as Serializable)
                intent.putExtra("BUNDLE_LONGITUDE_KEY", location.second as Serializable)
            }
        } else if (enterType == 3) {
            intent = Intent(activity, ReactTransparentActivity_::class.java)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("pushData", WebRegister.GSON.toJson(data))
            intent.putExtra("propsEvent", propsEvent)
            intent.putExtra("processingIndicator", processingIndicator)
            intent.putExtra("enterType", enterType)
            intent.putExtra("secure", secure)
        } else {
            intent = Intent(activity, ReactActivity_::class.java)
            intent.putExtra("moduleName", moduleName)
            intent.putExtra("pushData", WebRegister.GSON.toJson(data))
            intent.putExtra("propsEvent", propsEvent)
            intent.putExtra("processingIndicator", processingIndicator)
            intent.putExtra("enterType", enterType)
            intent.putExtra("secure", secure)
        }
        return intent
    }

    /**
     * Uses the same sender-type-2 lookup as getSubAccountId and returns the user's name, or null.
     */
    @JvmStatic
    fun getSubAccountName(dbObject: BaseChatMessageBean): String? {
        val subAccountStore = ShopeeApplication.get().component.subAccountStore()
        if (dbObject.getSenderType() == 2) {
            val user = subAccountStore.getSubAccountUsers(listOf(dbObject.getFromUser())).firstOrNull()
            if (user != null) {
                return user.getName()
            }
        }
        return null
    }

    /**
     * Passes the auth view's activity, the phone number and the use-SMS and continue label
     * resources to showWhatsappConfirmDialog in the appmanager AppUtils.
     */
    @JvmStatic
    fun showUseSmsDialog(authProxy: AuthView, phoneNumber: String, callback: DialogCallback) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showWhatsappConfirmDialog(
            authProxy.activity,
            phoneNumber,
            R.string.sp_label_use_sms,
            R.string.sp_label_continue,
            callback
        )
    }

    /**
     * Gives null whenever the user is not logged in, even if a token value is stored.
     */
    @JvmStatic
    fun getLoginToken(): String? {
        val userInfo = ShopeeApplication.get().component.userInfo
        return if (userInfo.isLoggedIn()) userInfo.token else null
    }

    /**
     * Factory that passes all fourteen dependencies to NewChatInteractor in the same order;
     * provideNewChatSyncInteractor takes the identical list.
     */
    @JvmStatic
    fun provideNewChatInteractor(
        eventBus: EventBus,
        chatMessageStore: ChatMessageStore,
        chatP2PStore: ChatP2PStore,
        chatBadgeStore: ChatBadgeStore,
        userBriefStore: UserBriefStore,
        timestampStore: TimestampStore,
        sessionUserMap: SessionUserMap,
        userInfo: UserInfo,
        chatManager: ChatBadgeResyncManager,
        offerInteractor: OfferInteractor,
        notificationHelper: ChatNotificationHelper,
        customerCountStore: CustomerCountStore,
        featureToggleManager: FeatureToggleManager,
        syncInteractor: SyncInteractor
    ): NewChatInteractor {
        return NewChatInteractor(
            eventBus, chatMessageStore, chatP2PStore, chatBadgeStore, userBriefStore, timestampStore,
            sessionUserMap, userInfo, chatManager, offerInteractor, notificationHelper, customerCountStore,
            featureToggleManager, syncInteractor
        )
    }

    /**
     * Turns a push URL into a tracking payload keyed on the path before the first '?'. An unknown
     * path returns an empty payload with no page name or params. A missing or non-numeric cat or
     * catid makes Integer.parseInt throw NumberFormatException, which escapes to the caller;
     * buildPushTrackingInfo catches it.
     */
    @JvmStatic
    @Throws(Exception::class)
    fun parseDestinationPage(url: String): PushNotificationPayload {
        val path = url.split("?")[0]
        val queryParams = UrlUtils.parseQueryParams(url)
        val page = PushNotificationPayload()
        // Example: "action?catid=3" gives page notification_folder with type set from
        // getFolderTypeName(3). "home" with an apprl that is not a NOTIFICATION_FOLDER route uses
        // the raw apprl string as the page name.
        when (path) {
            "activity" -> {
                page.pageName = "notification_folder"
                val params = JsonObject()
                page.params = params
                val category = Integer.parseInt(queryParams["cat"])
                params.addProperty("type", ActionBoxTracking.getFolderTypeName(category))
            }
            "action" -> {
                page.pageName = "notification_folder"
                val params = JsonObject()
                page.params = params
                val category = Integer.parseInt(queryParams["catid"])
                params.addProperty("type", ActionBoxTracking.getFolderTypeName(category))
            }
            "appSystemSetting", "actionbox" -> {
                page.pageName = "notification_folder"
                val params = JsonObject()
                page.params = params
                params.addProperty("type", "activity")
            }
            "home" -> {
                val appRl = queryParams["apprl"]
                if (!appRl.isNullOrEmpty()) {
                    val route = ParsedRoute(appRl)
                    if (route.path == "NOTIFICATION_FOLDER") {
                        page.pageName = route.path
                        val params = JsonObject()
                        page.params = params
                        // A route without a type parameter throws here. An unknown folder key
                        // leaves params empty but keeps the page name.
                        val folder = NotiFolderRegistry.findByKey(route.params.get("type").asString)
                        if (folder != null) {
                            params.addProperty("type", ActionBoxTracking.getFolderTypeName(folder.getType()))
                        }
                    } else {
                        page.pageName = appRl
                    }
                }
            }
        }
        return page
    }

    /**
     * Factory for the basic chat interactor; it takes only the first eight of the dependencies the
     * full interactor needs, in the same order.
     */
    @JvmStatic
    fun provideNewBasicChatInteractor(
        eventBus: EventBus,
        chatMessageStore: ChatMessageStore,
        chatP2PStore: ChatP2PStore,
        chatBadgeStore: ChatBadgeStore,
        userBriefStore: UserBriefStore,
        timestampStore: TimestampStore,
        sessionUserMap: SessionUserMap,
        userInfo: UserInfo
    ): NewBasicChatInteractor {
        return NewBasicChatInteractor(
            eventBus, chatMessageStore, chatP2PStore, chatBadgeStore, userBriefStore, timestampStore,
            sessionUserMap, userInfo
        )
    }

    /**
     * The source reported by the current activity wins when that activity implements
     * AuthFlowCallbacks and the value is non-null. Otherwise the source of the current
     * AuthFlowHolder flow is used, and with no flow the result is null.
     */
    @JvmStatic
    fun getFromSource(authProxy: AuthView): String? {
        val activity = authProxy.activity
        val provider = activity as? AuthFlowCallbacks
        if (provider != null) {
            val fromSource = provider.fromSource
            if (fromSource != null) {
                return fromSource
            }
        }
        val flow = AuthFlowHolder.current
        return flow?.fromSource
    }

    /**
     * Same fourteen-argument pass-through as provideNewChatInteractor, building the sync variant.
     */
    @JvmStatic
    fun provideNewChatSyncInteractor(
        eventBus: EventBus,
        chatMessageStore: ChatMessageStore,
        chatP2PStore: ChatP2PStore,
        chatBadgeStore: ChatBadgeStore,
        userBriefStore: UserBriefStore,
        timestampStore: TimestampStore,
        sessionUserMap: SessionUserMap,
        userInfo: UserInfo,
        chatManager: ChatBadgeResyncManager,
        offerInteractor: OfferInteractor,
        notificationHelper: ChatNotificationHelper,
        customerCountStore: CustomerCountStore,
        featureToggleManager: FeatureToggleManager,
        syncInteractor: SyncInteractor
    ): NewChatSyncInteractor {
        return NewChatSyncInteractor(
            eventBus, chatMessageStore, chatP2PStore, chatBadgeStore, userBriefStore, timestampStore,
            sessionUserMap, userInfo, chatManager, offerInteractor, notificationHelper, customerCountStore,
            featureToggleManager, syncInteractor
        )
    }

    /**
     * Built on the application context with flag 536870912 added.
     */
    @JvmStatic
    fun createHomeIntent(): Intent {
        val intent = Intent(ShopeeApplication.get(), HomeActivity_::class.java)
        intent.addFlags(536870912)
        return intent
    }

    /**
     * Does nothing when the request has no source. Each listener gets its own new
     * ImagePerformanceEvent built from the request context, the source and the view. The success
     * and started variants below follow the same rule.
     */
    @JvmStatic
    fun <T> ImageRequest<T>.notifyImagePerformanceOnDownloadFailedEventListeners(
        listeners: List<ImagePerformanceListener>,
        imageView: ImageView
    ) {
        val model = source
        if (model != null) {
            for (listener in listeners) {
                listener.onDownloadFailed(ImagePerformanceEvent(context, model, imageView))
            }
        }
    }

    /**
     * A child counts as an impression when the bottom of its locally visible rect reaches at least
     * half its height. Example: for a 200px child, a visible bottom of 120 counts and 90 does not.
     * Positions are the first visible position plus the child index, so children are taken to be
     * in adapter order; the cast throws for a layout manager that is not a LinearLayoutManager.
     */
    @JvmStatic
    fun getImpressionPositions(recyclerView: RecyclerView): List<Int> {
        val positions = ArrayList<Int>()
        val rect = Rect()
        val firstVisibleItemPosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val count = recyclerView.childCount
        for (i in 0 until count) {
            val child = recyclerView.getChildAt(i)
            child.getLocalVisibleRect(rect)
            if (rect.bottom >= child.height / 2) {
                positions.add(firstVisibleItemPosition + i)
            }
        }
        return positions
    }

    @JvmStatic
    fun <T> ImageRequest<T>.notifyImagePerformanceOnDownloadSuccessEventListeners(
        listeners: List<ImagePerformanceListener>,
        imageView: ImageView
    ) {
        val model = source
        if (model != null) {
            for (listener in listeners) {
                listener.onDownloadSuccess(ImagePerformanceEvent(context, model, imageView))
            }
        }
    }

    /**
     * A null or empty coordinate becomes 0. Non-numeric text throws NumberFormatException, which
     * the callers in createReactIntent catch.
     */
    @JvmStatic
    fun parseLatLng(latitude: String?, longitude: String?): Pair<Float, Float> {
        val lat = java.lang.Float.parseFloat(if (TextUtils.isEmpty(latitude)) "0" else latitude)
        val lng = java.lang.Float.parseFloat(if (TextUtils.isEmpty(longitude)) "0" else longitude)
        return Pair(lat, lng)
    }

    @JvmStatic
    fun <T> ImageRequest<T>.notifyPerformanceOnDownloadStartedEventListeners(
        listeners: List<ImagePerformanceListener>,
        imageView: ImageView
    ) {
        val model = source
        if (model != null) {
            for (listener in listeners) {
                listener.onDownloadStarted(ImagePerformanceEvent(context, model, imageView))
            }
        }
    }

    /**
     * Checks run top to bottom and the first match wins, so order matters. For example,
     * paymentType 2 with status 1 and paymentStatus 103 becomes UnderpaidBankTransfer, never
     * UnpaidBankTransfer.
     */
    @JvmStatic
    fun createOrderByPaymentState(item: CheckoutItem): OrderAction {
        if (item.paymentType == 2) {
            // For payment type 2, status 102 with any status other than 1 or 3 falls through to
            // the later checks. Example: status 2 with payment status 102 ends at
            // CheckoutDetailsOrder.
            if (item.paymentStatus == 102) {
                if (item.status == 3) {
                    return UnpaidCheckoutOrder(item)
                }
                if (item.status == 1) {
                    return PendingBankTransferReview(item)
                }
            }
            if (item.paymentStatus == 101 && (item.status == 1 || item.status == 3)) {
                return RejectedBankTransfer(item)
            }
            if (item.status == 1 && item.paymentStatus == 103) {
                return UnderpaidBankTransfer(item)
            }
            if (item.status == 1) {
                return UnpaidBankTransfer(item)
            }
        }
        if (item.status == 1 && item.paymentType == 1) {
            return UnpaidCreditCard(item)
        }
        if (item.status == 1 && item.paymentType == 3) {
            return UnpaidOfflineContactSeller(item)
        }
        // Payment type 6 is matched by logistics state alone, before the status-based checks in
        // the block below, so its status does not matter here.
        if (item.paymentType == 6 && item.logisticsNotStarted()) {
            return PaymentPendingReview(item)
        }
        // Payment types 14, 15, 17, 21, 23 and 26 skip every check inside this block and always
        // map to PendingPaymentStatus, whatever their status.
        if (item.paymentType != 14 && item.paymentType != 21 && item.paymentType != 15 &&
            item.paymentType != 17 && item.paymentType != 23 && item.paymentType != 26
        ) {
            // Only type 29 can reach UnpaidBankTransferTaiwan, and only after all earlier checks
            // have failed. Anything else that gets through the three checks below becomes
            // CheckoutDetailsOrder.
            if (item.status == 1 && item.paymentStatus == 103 && item.paymentType == 29) {
                return UnpaidBankTransferTaiwan(item)
            }
            if (item.status == 1 && item.isPaymentUnsupported() && item.paymentStatus == 103) {
                return UnsupportedChannelDetails(item)
            }
            if (item.status == 1 && item.isPaymentUnsupported()) {
                return UnsupportedChannelPayNow(item)
            }
            return CheckoutDetailsOrder(item)
        }
        return PendingPaymentStatus(item)
    }

    /**
     * Loads a bitmap into the given target, after storing the target as the view's tag and
     * resetting the image. Data URIs are checked first and decoded with DataUriDecoder; then a
     * path that exists as a local file loads from that File; anything else is handed to the loader
     * as a URL string. All three branches use CENTER_INSIDE, the given size and full disk caching.
     */
    @JvmStatic
    fun loadImageInto(
        context: Context,
        image: GTouchImageLoadingView,
        path: String,
        target: Target<Bitmap>,
        width: Int,
        height: Int
    ) {
        val scaleType = ScaleType.CENTER_INSIDE
        image.tag = target
        image.resetImage()
        val file = File(path)
        if (path.startsWith("data:image")) {
            val builder = ImageLoaderFactory.imageLoader.with(context).asBitmap()
            builder.url = Uri.parse(path)
            builder.setModelLoader(DataUriDecoder.DEFAULT)
            builder.width = width
            builder.height = height
            builder.scaleType = scaleType
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.intoTarget(target)
        } else if (file.exists()) {
            val builder = ImageLoaderFactory.imageLoader.with(context).asBitmap()
            builder.url = file
            builder.width = width
            builder.height = height
            builder.scaleType = scaleType
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.intoTarget(target)
        } else {
            val builder = ImageLoaderFactory.imageLoader.with(context).asBitmap()
            builder.url = path
            builder.width = width
            builder.height = height
            builder.scaleType = scaleType
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.intoTarget(target)
        }
    }

    /**
     * Order of preference: the GCM channel when Play services is present and useGcm is set, then
     * the HMS channel, then plain android. Example: useGcm false on a device without HMS gives
     * "android", even when Play services is present.
     */
    @JvmStatic
    fun getPushChannel(useGcm: Boolean): String {
        if (isGooglePlayServicesAvailable() && useGcm) {
            return "android_gcm"
        }
        if (isHuaweiWithHms()) {
            return "android_hms"
        }
        return "android"
    }

    /**
     * Null or blank URLs are ignored. Images decode at 1.5 times the screen width by the screen
     * height; for example, a 1080px-wide screen gives 1620. The resizing target is used only for
     * non-data URLs with the ratio limit on, and the view's ratio flag is set before loading
     * starts.
     */
    @JvmStatic
    fun loadImageWithRatio(context: Context, image: GTouchImageLoadingView, url: String?, disableRatioLimit: Boolean) {
        if (url != null && !url.isBlank()) {
            val width = (BBAppResource.screenWidth() * 1.5).toInt()
            val height = BBAppResource.screenHeight()
            val target: Target<Bitmap> = if (!url.startsWith("data:image") && !disableRatioLimit) {
                TouchImageResizeTarget(image, url)
            } else {
                TouchImageBitmapTarget(image)
            }
            image.setDisableRatioLimit(disableRatioLimit)
            loadImageInto(context, image, url, target, width, height)
        }
    }

    /**
     * Example: job "j1" with source index 2 gives "j1_2".
     */
    @JvmStatic
    fun getMediaId(file: SSZMediaResultFile, jobId: String): String {
        return jobId + "_" + file.sourceIndex
    }

    /**
     * Saves a full-size image and a thumbnail under one id. A bitmap that fails to decode returns
     * null before anything is written. Both sizes and qualities come from the ImageConfig, and the
     * thumbnail is stored at index 0 under the id returned by the first save.
     */
    @JvmStatic
    fun saveImage(uri: Uri, config: ImageConfig): String? {
        val bitmap = ImageManager.getInstance().decodeBitmap(uri, config.fullImageWidth, config.fullImageHeight) ?: return null
        val bytes = ImageManager.getInstance().compress(bitmap, config.fullImageQuality)
        val imageId = ImageManager.getInstance().saveImage(bytes, null)
        val thumbBytes = ImageManager.getInstance().compress(
            ImageManager.scaleBitmap(bitmap, config.thumbImageWidth, config.thumbImageHeight),
            config.thumbImageQuality
        )
        ImageManager.getInstance().saveThumbnail(imageId, 0, thumbBytes)
        // The bitmap is recycled only after both compressions, because the thumbnail is scaled
        // from it.
        if (!bitmap.isRecycled) {
            bitmap.recycle()
        }
        return imageId
    }

    /**
     * Null when no network is active.
     */
    @JvmStatic
    fun getActiveNetworkInfo(context: Context): NetworkInfo? {
        return (context.getSystemService("connectivity") as ConnectivityManager).activeNetworkInfo
    }

    /**
     * retrieveFile is used only when bit 4 of mask is clear and createIfMissing is true. Otherwise
     * the local file is wrapped in Success without retrieval. Example: mask 0 with createIfMissing
     * true retrieves, and mask 4 does not. The marker argument is not read.
     */
    @JvmStatic
    fun getFileWithDefaults(
        storage: FileStorage,
        path: String,
        option: SharingMode,
        createIfMissing: Boolean,
        mask: Int,
        marker: Any?
    ): Result2<File> {
        return if ((mask and 4) == 0 && createIfMissing) storage.retrieveFile(path, option)
        else Result2.Success(storage.getLocalFile(path, option))
    }

    @JvmStatic
    fun getOutputStream(storage: FileStorage, path: String, option: SharingMode): Result2<OutputStream> {
        // Opens the file to be overwritten, not appended to.
        return storage.openOutputStream(path, option, false)
    }

    /**
     * Only a count of exactly 1 uses the singular string; 0 and every other value use the numbered
     * plural form.
     */
    @JvmStatic
    fun getNewMessageLabel(count: Int): String {
        return if (count == 1) {
            BBAppResource.string(R.string.sp_label_1_new_message, count)
        } else {
            BBAppResource.string(R.string.sp_label_num_new_message, count)
        }
    }

    @JvmStatic
    fun <T, Q> QueryBuilder<T, Q>.orderBy(orderAscending: Boolean): QueryBuilder<T, Q> {
        // timestamp is sorted first, then chat_message_id, then id as tie-breakers. This gives
        // rows with equal timestamps a fixed order, which the id-bounded paging in
        // build2WayMessageQuery depends on.
        return orderBy("timestamp", orderAscending).orderBy("chat_message_id", orderAscending)
            .orderBy("id", orderAscending)
    }

    @JvmStatic
    fun getPrimaryColor(context: Context): Int {
        return ContextCompat.getColor(context, R.color.primary)
    }

    /**
     * Null bytes give null. A wire decode IOException is logged and also gives null; other
     * exception types are not caught here. parseOrderInfo below follows the same rules.
     */
    @JvmStatic
    fun parseOrderExtInfo(bytes: ByteArray?): OrderExtInfo? {
        if (bytes == null) {
            return null
        }
        return try {
            NetworkProvider.wire.parseFrom(bytes, 0, bytes.size, OrderExtInfo::class.java)
        } catch (e: IOException) {
            Logger.error(e)
            null
        }
    }

    /**
     * Any failure while loading the URL, including a null URL, is logged and replaced by the
     * default stamp drawable, scaled and copied into a mutable ARGB_8888 bitmap. A loaded bitmap
     * is filter-scaled to exactly width by height instead.
     */
    @JvmStatic
    fun loadStampBitmap(url: String?, width: Int, height: Int): Bitmap {
        val bitmap: Bitmap? = try {
            val builder = ImageLoaderFactory.imageLoader.with(ShopeeApplication.application).asBitmap()
            builder.url = url
            builder.diskCacheStrategy(DiskCacheStrategy.ALL)
            builder.get() as Bitmap?
        } catch (e: Throwable) {
            Logger.error(e)
            null
        }
        return if (bitmap == null) {
            ImageManager.scaleBitmap(BBAppResource.bitmap(R.drawable.img_stamp_default), width, height)
                .copy(Bitmap.Config.ARGB_8888, true)
        } else {
            Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    @JvmStatic
    fun parseOrderInfo(bytes: ByteArray?): OrderInfo? {
        if (bytes == null) {
            return null
        }
        return try {
            NetworkProvider.wire.parseFrom(bytes, 0, bytes.size, OrderInfo::class.java)
        } catch (e: IOException) {
            Logger.error(e)
            null
        }
    }

    /**
     * Draws a 640x640 share image and recycles the input bitmap, so callers must not use it
     * afterwards. The source is drawn at its own size from the top-left corner, not stretched to
     * 640. The text is laid out from the bottom up: description, then price, then title, then the
     * optional label.
     */
    @JvmStatic
    fun createInstagramShareImage(
        bitmap: Bitmap,
        title: String,
        price: String,
        description: String?,
        label: String?
    ): Bitmap {
        val result = Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        canvas.drawBitmap(bitmap, null, Rect(0, 0, bitmap.width, bitmap.height), null)
        bitmap.recycle()
        val rect = Rect()
        val paint = Paint()
        paint.textSize = 24.0f
        paint.flags = 1
        paint.color = BBAppResource.color(R.color.primary)
        val appName = BBAppResource.string(com.dalveren.af.R.string.app_name)
        // The app name is right-aligned 16px from the edge and its logo sits just left of it.
        // Example: a name 100px wide is drawn at x 524, and the logo box spans x 490 to 517 and y
        // 20 to 50.
        val appNameWidth = paint.measureText(appName, 0, appName.length)
        paint.getTextBounds(appName, 0, appName.length, rect)
        paint.setShadowLayer(3.0f, 3.0f, 3.0f, BBAppResource.color(R.color.black65))
        val appNameLeft = 640 - appNameWidth
        canvas.drawText(appName, appNameLeft - 16.0f, (rect.height() + 20).toFloat(), paint)
        val logo = BBAppResource.bitmap(R.drawable.ic_insta_shopee)
        canvas.drawBitmap(logo, null, Rect((590 - appNameWidth).toInt(), 20, (appNameLeft - 23.0f).toInt(), 50), null)
        logo.recycle()
        val descriptionHeight: Int
        // With a description, its measured text height sets the gap below the price and it is
        // drawn at baseline 620 in parsed colors. Without one, a fixed height of 24 is used
        // instead.
        if (!description.isNullOrEmpty()) {
            val descriptionPaint = Paint()
            descriptionPaint.textSize = 24.0f
            descriptionPaint.flags = 1
            descriptionPaint.color = -1
            descriptionPaint.getTextBounds(description, 0, description.length, rect)
            descriptionHeight = rect.height()
            descriptionPaint.setShadowLayer(3.0f, 3.0f, 3.0f, BBAppResource.color(R.color.black65))
            drawColoredText(
                parseColoredText(description, BBAppResource.color(R.color.white96)).parts,
                canvas,
                22.0f,
                620f,
                descriptionPaint
            )
        } else {
            descriptionHeight = 24
        }
        val pricePaint = Paint()
        pricePaint.textSize = 36.0f
        pricePaint.flags = 1
        pricePaint.typeface = Typeface.create(Typeface.DEFAULT, 1)
        pricePaint.color = BBAppResource.color(R.color.primary)
        pricePaint.getTextBounds(price, 0, price.length, rect)
        pricePaint.setShadowLayer(3.0f, 3.0f, 3.0f, BBAppResource.color(R.color.black65))
        // Heights accumulate upward. Example: no description (24) and a price 26px high give a
        // price baseline of 584. priceBottom is then 50, so the title baseline is 546, and a title
        // 26px high makes titleBottom 76.
        canvas.drawText(price, 22.0f, (640 - descriptionHeight - 32).toFloat(), pricePaint)
        val priceBottom = rect.height() + descriptionHeight
        val titlePaint = TextPaint()
        titlePaint.textSize = 36.0f
        titlePaint.flags = 1
        titlePaint.typeface = Typeface.create(Typeface.DEFAULT, 1)
        titlePaint.color = -1
        titlePaint.getTextBounds(title, 0, title.length, rect)
        titlePaint.setShadowLayer(3.0f, 3.0f, 3.0f, BBAppResource.color(R.color.black65))
        // The title is ellipsized to 596px so it fits between the 22px side margins.
        canvas.drawText(
            TextUtils.ellipsize(title, titlePaint, 596.0f, TextUtils.TruncateAt.END).toString(),
            22.0f,
            (640 - priceBottom - 44).toFloat(),
            titlePaint
        )
        val titleBottom = rect.height() + priceBottom
        if (!label.isNullOrEmpty()) {
            val labelBitmap = ImageManager.scaleBitmap(BBAppResource.bitmap(R.drawable.ic_instagram_label), 140, 50)
                .copy(Bitmap.Config.ARGB_8888, true)
            // Continuing the example, titleBottom 76 gives labelBottom 564. The label image then
            // fills (22, 456)-(162, 506) and its text baseline is 489.
            val labelBottom = 640 - titleBottom
            canvas.drawBitmap(labelBitmap, null, Rect(22, labelBottom - 108, 162, labelBottom - 58), null)
            labelBitmap.recycle()
            val labelPaint = Paint()
            labelPaint.textSize = 26.0f
            labelPaint.typeface = Typeface.create(Typeface.DEFAULT, 1)
            labelPaint.flags = 1
            drawColoredText(
                parseColoredText(label, BBAppResource.color(R.color.black87)).parts,
                canvas,
                34.0f,
                (labelBottom - 75).toFloat(),
                labelPaint
            )
        }
        return result
    }

    /**
     * Reads a raw resource as UTF-8 in 1024-character chunks and parses it as a JSON object. The
     * stream is closed in finally; JSON or IO errors are logged and give null. A missing resource
     * id throws Resources.NotFoundException, which is not caught here.
     */
    @JvmStatic
    fun loadJsonFromRaw(resId: Int): JSONObject? {
        try {
            val stream = ShopeeApplication.application.resources.openRawResource(resId)
            val writer: Writer = StringWriter()
            val buffer = CharArray(1024)
            try {
                val reader: Reader = BufferedReader(InputStreamReader(stream, "UTF-8"))
                while (true) {
                    val read = reader.read(buffer)
                    if (read == -1) {
                        break
                    }
                    writer.write(buffer, 0, read)
                }
            } finally {
                stream.close()
            }
            val json = writer.toString()
            return JSONObject(json)
        } catch (e: JSONException) {
            Logger.error(e)
        } catch (e: IOException) {
            Logger.error(e)
        }
        return null
    }

    /**
     * Mutates and returns the same item, keeping only the cached models that getTrackingType marks
     * as v3 and setting the item type to -1. If parsing fails, the item comes back unchanged.
     */
    @JvmStatic
    fun filterV3Events(item: TrackLogItem): TrackLogItem {
        try {
            val models = WebRegister.GSON.fromJson(item.data, Array<CacheModel>::class.java)
            val list = ArrayList<CacheModel>()
            for (model in models) {
                if (getTrackingType(model) == -1) {
                    list.add(model)
                }
            }
            item.data = WebRegister.GSON.toJson(list)
            item.type = -1
        } catch (e: Exception) {
        }
        return item
    }

    /**
     * Loads the HmsModule once under a lock on the Intercom instance, so concurrent callers do not
     * load it twice, then asks it for the push token. Any failure is logged and gives an empty
     * string, not null, which sendPushToken then treats as no token.
     */
    @JvmStatic
    fun getHmsPushToken(): String? {
        try {
            val app = ShopeeApplication.get()
            val intercom = Intercom.INSTANCE
            val module = synchronized(intercom) {
                val moduleInstances = Intercom.loadedModules
                if (moduleInstances["HmsModule"] == null) {
                    moduleInstances["HmsModule"] = intercom.loadModule("HmsModule")
                }
                Intercom.modules["HmsModule"] ?: throw ModuleNotFoundException()
            }
            return module.call("getPushToken", app) as String?
        } catch (e: Throwable) {
            Logger.error(e)
            return ""
        }
    }

    /**
     * Splits markup into colored parts plus the joined plain text. Each segment ending in </style>
     * keeps the text after its last '>', and text without </style> becomes one part in the default
     * color. Example: "<style color='#FF0000'>Hi</style><style color='#00FF00'>there</style>"
     * gives "Hi" and "there" with those two colors, and plain text "Hithere". Null or empty input
     * gives no parts and an empty plain text.
     */
    @JvmStatic
    fun parseColoredText(text: String?, defaultColor: Int): ColoredTextResult {
        val parts = ArrayList<ColoredText>()
        var plainText = text
        try {
            var joined = ""
            if (!plainText.isNullOrEmpty()) {
                if (plainText.indexOf("</style>") == -1) {
                    val part = ColoredText()
                    part.text = plainText
                    part.color = defaultColor
                    val combined = "" + part.text
                    parts.add(part)
                    plainText = combined
                } else {
                    val segments = plainText.split("</style>").dropLastWhile { it.isEmpty() }
                    for (segment in segments) {
                        val part = ColoredText()
                        part.text = segment.substring(segment.lastIndexOf(">") + 1)
                        joined = joined + part.text
                        // the color is the first quoted value after the "color" attribute
                        val colorPart = segment.substring(segment.indexOf("color"))
                        val start = colorPart.indexOf("'") + 1
                        part.color = Color.parseColor(colorPart.substring(start, colorPart.indexOf("'", start)))
                        parts.add(part)
                    }
                    plainText = joined
                }
            } else {
                plainText = joined
            }
        } catch (e: Exception) {
            Logger.error(e)
            val part = ColoredText()
            part.text = plainText
            part.color = defaultColor
            parts.add(part)
        }
        return ColoredTextResult(parts, plainText)
    }

    @JvmStatic
    fun getRequestManager(glide: Glide, context: Context): RequestManager {
        return glide.requestManagerRetriever.get(context)
    }

    /**
     * Quotes of remote messages use the other party's bubble color; quotes of own messages use the
     * own-message bubble color.
     */
    @JvmStatic
    fun getQuoteLineColor(quote: ChatQuoteInfo, context: Context): Int {
        return if (quote.isRemote) {
            ContextCompat.getColor(context, R.color.chat_vertical_your_msg_background)
        } else {
            ContextCompat.getColor(context, R.color.chat_vertical_own_msg_background)
        }
    }

    /**
     * Adds one more input filter for ARS amounts, after the field's existing filters. Without
     * decimals, input is restricted to unsigned digits and MaxAmountInputFilter(9) is appended;
     * with decimals, CurrencyInputFilter is appended instead. Each call appends again, so calling
     * it twice adds two filters.
     */
    @JvmStatic
    fun applyAmountInputFilter(text: EditText) {
        val allowDecimal = CurrencyFormatter.getFormatInfo("ARS").hasDecimals
        if (!allowDecimal) {
            val filters = text.filters
            text.keyListener = DigitsKeyListener.getInstance(false, false)
            val maxAmountFilter = MaxAmountInputFilter(9)
            val newFilters = arrayOfNulls<InputFilter>(filters.size + 1)
            for (i in filters.indices) {
                newFilters[i] = filters[i]
            }
            newFilters[filters.size] = maxAmountFilter
            text.filters = newFilters
        } else {
            val filters = text.filters
            val currencyFilter = CurrencyInputFilter()
            val newFilters = arrayOfNulls<InputFilter>(filters.size + 1)
            for (i in filters.indices) {
                newFilters[i] = filters[i]
            }
            newFilters[filters.size] = currencyFilter
            text.filters = newFilters
        }
    }

    /**
     * Appends the filter after the existing ones, keeping their order. Repeated calls stack
     * duplicates.
     */
    @JvmStatic
    fun addFilter(view: TextView, filter: InputFilter) {
        val added = arrayOf(filter)
        val current = view.filters
        val combined = arrayOfNulls<InputFilter>(current.size + 1)
        var index = 0
        for (existing in current) {
            combined[index] = existing
            index++
        }
        for (extra in added) {
            combined[index] = extra
            index++
        }
        view.filters = combined
    }

    /**
     * Maps by enum ordinal, so reordering TcpError changes the result. Ordinal 2 and any ordinal
     * above 6 give "Unknown". getErrorCode uses the same ordinals.
     */
    @JvmStatic
    fun getErrorName(error: TcpError): String {
        return when (error.ordinal) {
            0 -> "None"
            1 -> "Time Out"
            3 -> "Unknown Host"
            4 -> "Socket Error"
            5 -> "Connection Dropped"
            6 -> "Sending Failed"
            else -> "Unknown"
        }
    }

    /**
     * Replaces every occurrence of each placeholder; a null value leaves its placeholder in place.
     * The link fills both the product and the shop link placeholders.
     */
    @JvmStatic
    fun fillShareTemplate(
        template: String,
        productName: String?,
        shopName: String?,
        userName: String?,
        link: String?,
        price: String?
    ): String {
        var result = template
        if (productName != null) {
            result = result.replace("{{product_name}}", productName)
        }
        if (shopName != null) {
            result = result.replace("{{shop_name}}", shopName)
        }
        if (userName != null) {
            result = result.replace("{{user_name}}", userName)
        }
        if (link != null) {
            result = result.replace("{{product_link}}", link).replace("{{shop_link}}", link)
        }
        // A numeric price is formatted with formatAmountDisplay, so a negative value shows as
        // zero. A non-numeric price is logged and inserted as it is; for example, "abc" replaces
        // {{price}} with "abc".
        if (price != null) {
            try {
                result = result.replace("{{price}}", formatAmountDisplay(java.lang.Long.parseLong(price))!!)
            } catch (e: NumberFormatException) {
                Logger.error(e)
                result = result.replace("{{price}}", price)
            }
        }
        return result
    }

    /**
     * Type 0 keeps the default activity transition. Type 3, type 2 and every unlisted type turn
     * the transition animation off.
     */
    @JvmStatic
    fun overridePendingTransitionByType(activity: Activity, type: Int) {
        when (type) {
            0 -> Unit
            1 -> activity.overridePendingTransition(R.anim.slide_in_from_bottom_fast, R.anim.not_move_ani)
            3 -> activity.overridePendingTransition(0, 0)
            4 -> activity.overridePendingTransition(R.anim.slide_in_from_right_fast, R.anim.not_move_ani)
            5 -> activity.overridePendingTransition(R.anim.fade_in_animation, R.anim.not_move_ani)
            else -> activity.overridePendingTransition(0, 0)
        }
    }

    /**
     * Scales to exactly width by height without filtering, so the aspect ratio can change.
     * Example: 200x100 to 100x100 scales by 0.5 across and 1.0 down. Callers must use the returned
     * bitmap, since the receiver may be recycled.
     */
    @JvmStatic
    fun Bitmap.scaleBitmap(width: Int, height: Int): Bitmap {
        val sourceWidth = this.width
        val sourceHeight = this.height
        val matrix = Matrix()
        matrix.postScale(width.toFloat() / sourceWidth, height.toFloat() / sourceHeight)
        val scaled = Bitmap.createBitmap(this, 0, 0, sourceWidth, sourceHeight, matrix, false)
        // createBitmap may hand back the source itself when nothing needs to change
        if (scaled !== this) {
            this.recycle()
        }
        return scaled
    }

    /**
     * A non-empty apprl always wins and returns before the redirect type is read. Types not listed
     * below do nothing.
     */
    @JvmStatic
    fun handleActionRedirect(
        info: ActionContentInfo,
        navigator: Navigator,
        navigationHandler: ActivityNavigatorHandler,
        settingConfigStore: SettingConfigStore
    ) {
        if (!TextUtils.isEmpty(info.apprl)) {
            navigationHandler.navigate(navigator.activity, Destination.fromPath(info.apprl))
            return
        }
        when (info.actionRedirectType) {
            1 -> {
                val orderId = info.orderId
                val shopId = info.shopId
                val url = String.format(
                    Locale.ROOT,
                    "https://mall.example/" + "order/detail/?shopid=%d&orderid=%d&rightnav=order",
                    shopId,
                    orderId
                )
                navigator.router.navigate(navigator.activity, Destination.fromPath(url))
            }
            2 -> navigator.openBuyerOrders()
            3 -> navigator.openSellerOrders()
            // Types 4 and 5 treat the user as the seller when the action's shop id equals the
            // logged-in shop id, which defaults to 0.
            4 -> navigator.openReturnDetail(
                info.shopId == UserLoginStore.getInstance().shopId().a(0L) as Long,
                info.returnId
            )
            5 -> {
                val isSeller = info.shopId == UserLoginStore.getInstance().shopId().a(0L) as Long
                navigator.openOrderDetail(info.shopId, info.orderId, isSeller)
            }
            6 -> {
                val props = JsonObject()
                props.addProperty("listType", "soldOut")
                navigator.openReactPage("rn/@shopee-rn/seller-listing/PRODUCT_LIST", props)
            }
            7 -> {
                info.shopId
                UserLoginStore.getInstance().shopId().a(0L) as Long
                navigator.openRefundDetail(info.refundId)
            }
            8 -> {
                info.shopId
                UserLoginStore.getInstance().shopId().a(0L) as Long
                navigator.openRefundDetail(info.refundId)
            }
            10 -> if (!TextUtils.isEmpty(info.actionRedirectUrl)) {
                navigator.goToWebPage(info.actionRedirectUrl)
            }
            // Builds the payment URL from the checkout id. With React pages off it opens the web
            // page activity with a default navbar; a negative request code means no result is
            // delivered back.
            11 -> {
                val checkoutId = info.checkoutId
                val url = "https://mall.example/" + "buyer/payment/" + checkoutId
                if (navigator.useReactPages) {
                    navigator.router.navigate(navigator.activity, Destination.fromPath(url))
                } else {
                    val activity = navigator.activity
                    val intent = Intent(activity, WebPageActivity_::class.java)
                    intent.putExtra("url", url)
                    intent.putExtra("navbar", WebRegister.GSON.toJson(NavbarMessage()))
                    activity.startActivityForResult(intent, -1, null)
                }
            }
            12 -> navigator.openSellerWallet("")
            13 -> navigator.openCheckoutOrder(info.checkoutId, info.orderId, info.shopId)
            16 -> navigator.goToChat(info.shopId, info.buyerId.toLong(), info.orderId, 6)
            18 -> navigator.openProductDetail(info.shopId, info.itemId)
            19 -> navigator.openCheckoutDetail(info.checkoutId)
            20 -> navigator.router.navigate(
                navigator.activity,
                Destination.fromPath("https://mall.example/buyer/wallet/")
            )
            21 -> Unit
            // The app path before '?' picks the screen. For chat, a query such as "userid=123"
            // opens that chat with 123, while a missing value opens the chat list. A non-numeric
            // id throws NumberFormatException here. For notification, a missing folder value opens
            // folder 4.
            22 -> if (!TextUtils.isEmpty(info.actionAppPath)) {
                val actionAppPath = info.actionAppPath
                val parts = actionAppPath.split("?").dropLastWhile { it.isEmpty() }
                when (parts[0]) {
                    "sellerAssistant" -> navigator.openSellerAssistant()
                    "homeFeed" -> navigator.openHomeTab("home")
                    "me" -> navigator.openHomeTab(actionAppPath)
                    "chat" -> {
                        var userId = 0L
                        var hasUserId = true
                        val chatParams = if (parts.size > 1 && !TextUtils.isEmpty(parts[1])) parts[1].split("=") else null
                        if (chatParams != null && chatParams.size > 1 && !TextUtils.isEmpty(chatParams[1])) {
                            userId = java.lang.Long.parseLong(chatParams[1])
                        } else {
                            hasUserId = false
                        }
                        if (hasUserId) {
                            navigator.openChat(userId, 6, false)
                        } else {
                            navigator.openChatList()
                        }
                    }
                    "notification" -> {
                        val folderParams = if (parts.size > 1 && !TextUtils.isEmpty(parts[1])) parts[1].split("=") else null
                        if (folderParams != null && folderParams.size > 1 && !TextUtils.isEmpty(folderParams[1])) {
                            navigator.openNotificationFolder(Integer.parseInt(folderParams[1]))
                        } else {
                            navigator.openNotificationFolder(4)
                        }
                    }
                    "settings", "myAccount" -> navigator.openAccountSettings()
                    "chatList" -> navigator.openChatList()
                    "editProfile" -> navigator.openEditProfile()
                    "socialAccount" -> navigator.router.navigate(
                        navigator.activity,
                        Destination.fromPath("n/SOCIAL_ACCOUNTS")
                    )
                }
            }
            23 -> navigator.openAccountSettings()
            25 -> {
                // The module name is the second '/'-separated segment of the path before '?', and
                // the query is kept only when exactly one '?' split occurs. Example:
                // "rn/MODULE?a=1" opens MODULE with query "a=1". A path without '/' throws.
                val actionReactNativePath = info.actionReactNativePath
                if (!TextUtils.isEmpty(actionReactNativePath)) {
                    val parts = actionReactNativePath.split("?").dropLastWhile { it.isEmpty() }
                    var query = ""
                    if (parts.size == 2) {
                        query = parts[1]
                    }
                    val moduleName = parts[0].split("/")[1]
                    if (navigator.useReactPages) {
                        navigator.openReactModule(moduleName, 0, ReactUtils.toPropsJson(query), "action", 0)
                    } else {
                        navigator.openReactModuleWithQuery(moduleName, query, "action")
                    }
                }
            }
        }
    }

    /**
     * The caller's lambda configures a fresh AuthRequest before it is handed to the authenticator.
     */
    @JvmStatic
    fun authenticate(authenticator: BiometricAuthenticator, requestBuilder: (AuthRequest) -> Unit) {
        val request = AuthRequest()
        requestBuilder.invoke(request)
        authenticator.authenticate(request)
    }

    /**
     * keyword, location and domain_type are always present, and Gson stores a null string as JSON
     * null. The three recommendation fields appear only when data is non-null.
     */
    @JvmStatic
    fun buildHotWordTrackingData(location: Int, keyword: String?, data: HotWordData?, domainType: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("keyword", keyword)
        json.addProperty("location", location)
        if (data != null) {
            json.addProperty("concept_id", data.conceptid)
            json.addProperty("recommendation_algorithm", data.recommendation_algorithm)
            json.addProperty("recommendation_info", data.algorithm_info)
        }
        json.addProperty("domain_type", domainType)
        return json
    }

    /**
     * The channel label is worked out once and stored with whichever token is sent. A null
     * Firebase token or an empty HMS token makes sendPushToken skip both storing and sending.
     */
    @JvmStatic
    fun refreshPushToken(useGcm: Boolean, userInfo: UserInfo, deviceStore: DeviceStore) {
        val tokenType = getPushChannel(useGcm)
        // These conditions mirror getPushChannel. When neither applies, no token is sent at all.
        if (isGooglePlayServicesAvailable() && useGcm) {
            sendPushToken(FirebaseInstanceId.getInstance().token, userInfo, deviceStore, tokenType)
        } else if (isHuaweiWithHms()) {
            sendPushToken(getHmsPushToken(), userInfo, deviceStore, tokenType)
        }
    }

    /**
     * Narrows the conversation query to messages on one side of the given message, then joins that
     * bound with the base clauses using and(2). ORMLite's and(2) combines the last two clauses on
     * its stack.
     */
    @JvmStatic
    fun <T, Q> build2WayMessageQuery(
        queryBuilder: QueryBuilder<T, Q>,
        convId: Long,
        message: BaseChatMessageBean,
        orderAscending: Boolean,
        inclusive: Boolean,
        includeServerInvisible: Boolean,
        includeLocalInvisible: Boolean,
        isAfter: Boolean
    ): Where<T, Q> {
        val where = buildMessageQuery(queryBuilder, convId, orderAscending, includeServerInvisible, includeLocalInvisible)
        // Example: message id 500 at timestamp 1000, isAfter and not inclusive, gives
        // chat_message_id > 500 AND timestamp >= 1000, ANDed with the base filters. The timestamp
        // bound stays inclusive in both directions.
        if (isAfter) {
            if (inclusive) {
                where.ge("chat_message_id", message.getMessageId())
            } else {
                where.gt("chat_message_id", message.getMessageId())
            }
            where.ge("timestamp", message.getTimestamp()).and(2)
        } else {
            if (inclusive) {
                where.le("chat_message_id", message.getMessageId())
            } else {
                where.lt("chat_message_id", message.getMessageId())
            }
            where.le("timestamp", message.getTimestamp()).and(2)
        }
        where.and(2)
        return where
    }

    /**
     * A null input is stored as JSON null.
     */
    @JvmStatic
    fun createUserInputTrackingData(userInput: String?): JsonObject {
        val json = JsonObject()
        json.addProperty("user_input", userInput)
        return json
    }

    /**
     * A null or empty token stores nothing and sends nothing. Otherwise the token and its type are
     * stored before any request goes out. Logged-in users send SetUserInfoPnRequest with the
     * device id and fingerprint; logged-out devices send RegisterDeviceRequest with the token as
     * UTF-8 bytes and no fingerprint.
     */
    @JvmStatic
    fun sendPushToken(pushToken: String?, userInfo: UserInfo, deviceStore: DeviceStore, tokenType: String) {
        if (!TextUtils.isEmpty(pushToken)) {
            deviceStore.pushToken.set(pushToken)
            deviceStore.pushTokenType.set(tokenType)
            if (userInfo.isLoggedIn()) {
                val request = SetUserInfoPnRequest()
                val deviceId = deviceStore.getDeviceId()
                val fingerprint = deviceStore.fingerprintBytes
                // The packet carries the app version and the rooted flag itself.
                request.deviceId = deviceId
                request.deviceFingerprint = fingerprint
                request.pnToken = pushToken
                request.machineCode = tokenType
                request.send()
            } else {
                val request = RegisterDeviceRequest()
                val deviceId = deviceStore.getDeviceId()
                // The !! cannot throw here, because the empty check above excludes null.
                val token = pushToken!!.encodeUtf8()
                request.deviceId = deviceId
                request.pnToken = token
                request.machineCode = tokenType
                request.send()
            }
        }
    }

    /**
     * Applies the shared timestamp/chat_message_id/id ordering, then starts the where clause with
     * conv_id equal to convId. Each optional filter is ANDed onto that clause.
     */
    @JvmStatic
    fun <T, Q> buildMessageQuery(
        queryBuilder: QueryBuilder<T, Q>,
        convId: Long,
        orderAscending: Boolean,
        includeServerInvisible: Boolean,
        includeLocalInvisible: Boolean
    ): Where<T, Q> {
        val where = queryBuilder.orderBy(orderAscending).where().eq("conv_id", convId)
        // The clauses stack as (not receiver AND (opt < 0 OR opt & 512 = 0)) OR (receiver AND (opt
        // < 0 OR opt & 256 = 0)). Example: a sent message with opt 512 is dropped, one with opt
        // 256 is kept, and a negative opt is always kept.
        if (!includeServerInvisible) {
            // excludes messages flagged by the server as invisible to the sender or to the receiver
            where.eq("is_receiver", false).lt("opt", 0).raw("`opt` & 512 = 0").or(2).and(2)
                .eq("is_receiver", true).lt("opt", 0).raw("`opt` & 256 = 0").or(2).and(2).or(2)
            where.and(2)
        }
        if (!includeLocalInvisible) {
            where.eq("is_invisible_local", false).and(2)
        }
        return where
    }

    /**
     * Returns a status string in priority order: the feature toggle is off, then the user has
     * disabled sounds, then sound configs are not loaded yet. Otherwise it returns the English
     * name of the default sound, or an empty string when there is none.
     */
    @JvmStatic
    fun getNotificationSoundName(): String {
        val component = ShopeeApplication.get().component
        val featureToggleManager = component.featureToggleManager()
        val notificationSoundStore = component.getNotificationSoundStore()
        val configSoundStore = component.notiSoundConfigStore()
        if (featureToggleManager.isDisabled("10361393ae6ddb3cfa27f22e4410ba05641f7d382726f4c602db6383b9574e90", null)) {
            return "FEATURE_TOGGLE_OFF"
        }
        if (!notificationSoundStore.isNotificationSoundEnabled()) {
            return "DISABLED_BY_USER"
        }
        if (configSoundStore.getConfigs().isEmpty()) {
            return "NOT_READY"
        }
        val sound = AppKitTools.getDefaultNotification()
        val displayName: String = if (sound == null) "" else sound.getEnglishName()
        return displayName
    }

    /**
     * Places the badge in its parent's top-right corner only while it has a parent, but always
     * requests layout. The right edge comes from the parent's layout-params width, so the parent
     * needs an exact width there.
     */
    @JvmStatic
    fun layoutBadgeView(view: BadgeView, count: Int) {
        if (view.parent != null) {
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            var endMargin = 0
            view.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0))
            // Dot style is a square of defaultSpacing, inset 7dp from the right and spacing from
            // the top.
            if (view.isDotStyle) {
                val margin = ScreenSize.dp(7)
                val parentWidth = (view.parent as View).layoutParams.width
                val size = ScreenSize.defaultSpacing
                val left = parentWidth - size - margin
                val top = ScreenSize.spacing
                view.layout(left, top, left + size, size + top)
                layoutParams.topMargin = top
                layoutParams.rightMargin = margin
                layoutParams.marginEnd = margin
            } else {
                // Counts of 99 or less get a smallSpacing end margin, and larger counts sit flush
                // with the edge. Example: parent width 100, measured width 30 and count 5 give
                // left = 70 minus smallSpacing.
                if (count <= 99) {
                    endMargin = ScreenSize.smallSpacing
                }
                val left = (view.parent as View).layoutParams.width - view.measuredWidth - endMargin
                val top = ScreenSize.defaultSpacing
                view.layout(left, top, view.measuredWidth + left, view.measuredHeight + top)
                layoutParams.topMargin = top
                layoutParams.rightMargin = endMargin
                layoutParams.marginEnd = endMargin
            }
        }
        view.requestLayout()
    }

    /**
     * Any non-empty requestId, and any censored, FAQ or bot message, blocks replying before the
     * type is looked at.
     */
    @JvmStatic
    fun canReply(message: ChatMessage): Boolean {
        val requestIdText: CharSequence? = message.requestId
        if (!(requestIdText == null || requestIdText.length == 0)) {
            return false
        }
        if (message.isBlacklistCensored || message.isFaqMessage || message.isBotMessage) {
            return false
        }
        // SDK messages are replyable only when their registered handler implements
        // ChatReplyHandler and agrees. Missing entries or handlers give false.
        if (message is ChatSdkMessage) {
            val messageRegistry = ChatModule.getInstance().messageRegistry
            val entry = messageRegistry.get(message.type) ?: return false
            val handler = entry.handler ?: return false
            val replyableHandler = handler as? ChatReplyHandler ?: return false
            val sdkMessage = message.sdkMessage
            return replyableHandler.canReply(sdkMessage.message)
        }
        // Other messages defer to their type's factory, and a type with no factory cannot be
        // quoted.
        val factory = MessageFactoryRegistry.factories.get(message.type)
        return factory?.canQuote(message) ?: false
    }

    /**
     * The holder's host is cast with a hard cast, so a holder whose host is not a ReactHost
     * throws. Any other context gives null.
     */
    @JvmStatic
    fun getReactHost(context: Context?): ReactHost? {
        if (context is ReactHost) {
            return context
        }
        if (context is ActivityHolder) {
            return context.shopeeHost as ReactHost
        }
        return null
    }

    /**
     * deleteRecursively reports a partial failure through its return value, which is dropped here;
     * only thrown exceptions are logged.
     */
    @JvmStatic
    fun safeDeleteRecursively(file: File) {
        try {
            file.deleteRecursively()
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    @JvmStatic
    fun clearImage(view: ImageView) {
        ImageLoaderFactory.imageLoader.with(view.context).loadInto(view)
    }

    /**
     * Null ids or a null type become JSON null before the object is turned into a string.
     */
    @JvmStatic
    fun buildMessageTrackingJson(fromUserId: Long?, toUserId: Long?, msgType: Int?): String {
        val json = JsonObject()
        json.addProperty("from_user_id", fromUserId)
        json.addProperty("to_user_id", toUserId)
        json.addProperty("msg_type", msgType)
        return ReactUtils.toJsonString(json)
    }

    @JvmStatic
    fun Bitmap.safeRecycle() {
        if (!isRecycled) {
            recycle()
        }
    }

    /**
     * Skips null data and data that does not need migrating. createOrUpdate inserts or updates the
     * row by id, and an SQLException is logged without being rethrown.
     */
    @JvmStatic
    fun <T, ID, D : Dao<T, ID>> D.checkAndMigrateDb(data: MigratableData<T>?) {
        if (data != null && data.shouldMigrate()) {
            val value = data.getData()
            try {
                createOrUpdate(value)
            } catch (e: SQLException) {
                Logger.error(e)
            }
        }
    }

    /**
     * Finds the first occurrence of the key anywhere in the text, cuts at the next '&' and returns
     * what follows the first '='. Example: "a=1&latitude=3.5&b=2" with key latitude gives "3.5". A
     * segment without '=' gives "", and a key that is not found throws.
     */
    @JvmStatic
    fun extractParam(source: String, key: String): String {
        var segment = source.substring(source.indexOf(key))
        if (segment.contains("&")) {
            segment = segment.substring(0, segment.indexOf("&"))
        }
        return if (segment.contains("=")) segment.substring(segment.indexOf("=") + 1) else ""
    }

    /**
     * Null players are ignored, and an exception from release is logged rather than rethrown.
     */
    @JvmStatic
    fun releasePlayer(player: MediaPlayer?) {
        if (player != null) {
            try {
                player.release()
            } catch (e: Exception) {
                Logger.error(e)
            }
        }
    }

    /**
     * Runs every migration in one ORMLite batch through MigrationBatchTask. Any exception is
     * logged and not rethrown.
     */
    @JvmStatic
    fun <T, ID, D : Dao<T, ID>> D.checkAndMigrateDb(values: List<MigratableData<T>>) {
        try {
            callBatchTasks(MigrationBatchTask(this, values))
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

    /**
     * The whole build sits in one try. noticode goes in first, so a failure later on still returns
     * JSON holding at least that field. Example: a null url fails at url!!, and the result is just
     * {"noticode": n}.
     */
    @JvmStatic
    fun buildPushTrackingInfo(
        url: String?,
        notiCode: Int,
        redirectParams: String?,
        receivedTime: Long,
        traceId: String?,
        isContentImage: Boolean?,
        isBigBanner: Boolean?,
        sentTime: String?,
        triggerId: String?
    ): JsonObject {
        val json = JsonObject()
        try {
            json.addProperty("noticode", notiCode)
            val destination = WebRegister.GSON.toJsonTree(parseDestinationPage(url!!))
            json.add("destination_page", destination ?: JsonNull.INSTANCE)
            // A receivedTime of -1 leaves the received-time field out.
            if (receivedTime != -1L) {
                json.addProperty("pn_received_time", receivedTime)
            }
            if (!redirectParams.isNullOrEmpty()) {
                // Redirect params are split on commas and handed to RedirectParameters, which
                // supplies the task and action ids.
                val parameters = RedirectParameters(redirectParams.split(",").dropLastWhile { it.isEmpty() }.toTypedArray())
                json.addProperty("task_id", parameters.taskId)
                json.addProperty("action_id", parameters.actionId)
            }
            if (!TextUtils.isEmpty(traceId)) {
                json.addProperty("trace_id", traceId)
            }
            // These three fields are always added, as JSON null when the value is null; the
            // trigger id is added only when it is non-null.
            json.addProperty("is_android_content_img", isContentImage)
            json.addProperty("is_android_big_banner", isBigBanner)
            json.addProperty("noti_sent_time", sentTime)
            if (triggerId != null) {
                json.addProperty("noti_trigger_id", triggerId)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
        return json
    }

    /**
     * Writes the login response into the "login" preferences, storing null text fields as empty
     * strings, then reloads LoginPrefs after every write. When the optional store is given it also
     * saves a summary, with hasPassword meaning a non-empty password.
     */
    @JvmStatic
    fun saveLoginResponse(common: ResponseCommon, loginType: Int, userDataStore: UserLoginStore?) {
        val store = UserDataStore(ShopeeApplication.application.getSharedPreferences("login", 0))
        val userId = BBAppResource.toLong(common.userid)
        val storedUserId = store.userId().a(0L) as Long
        // The two spc preferences are cleared only when a different user id logs in, and this
        // happens before the new id is written.
        if (storedUserId != userId) {
            store.spcTIdPrefs().c("").a()
            store.spcTIvPrefs().c("").a()
        }
        store.userId().c(userId).a()
        store.f("avatar").c(common.acc.portrait ?: "").a()
        store.getPasswordPref().c(common.acc.password ?: "").a()
        val extinfo = common.acc.extinfo
        // A failure to decode the account extension info is printed and skipped, so the line id is
        // then not updated.
        if (extinfo != null) {
            try {
                val extInfo = NetworkProvider.wire.parseFrom(
                    extinfo.toByteArray(),
                    0,
                    common.acc.extinfo.size,
                    AccountExtInfo::class.java
                )
                store.lineId().c(extInfo.lineid ?: "").a()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        store.vcodeTokenPref().c(common.vcode_token ?: "").a()
        store.fbId().c(common.acc.fbid ?: "").a()
        store.f("country").c(common.country ?: "").a()
        store.getPhonePref().c(common.acc.phone ?: "").a()
        store.token().c(common.token ?: "").a()
        store.getUsernamePref().c(common.acc.username ?: "").a()
        store.getShopIdPref().c(BBAppResource.toLong(common.acc.shopid)).a()
        store.getEmailPref().c(common.acc.email ?: "").a()
        store.c("isSeller").c(BBAppResource.toBoolean(common.acc.is_seller)).a()
        // Three login-type flags come from loginType: smsLogin for 6, fbLogin for 0 and lineLogin
        // for 3.
        store.smsLogin().c(6 == loginType).a()
        store.c("fbLogin").c(BBAppResource.toBoolean(loginType == 0)).a()
        store.c("lineLogin").c(BBAppResource.toBoolean(loginType == 3)).a()
        LoginPrefs.reloadLoginPrefs()
        if (userDataStore != null) {
            val acc = common.acc
            userDataStore.saveLoginData(
                UserLoginData(
                    common.userid,
                    acc.portrait,
                    acc.username,
                    common.token,
                    !TextUtils.isEmpty(acc.password),
                    acc.phone,
                    acc.email
                )
            )
        }
    }

    /**
     * Reports the application-wide notification switch through NotificationManagerCompat.
     */
    @JvmStatic
    fun isNotificationEnabled(): Boolean {
        val application = ShopeeApplication.application
        return NotificationManagerCompat.from(application).areNotificationsEnabled()
    }

    /**
     * Arrays and objects are reported as Unsupported, as is any primitive that is not a boolean,
     * number or string.
     */
    @JvmStatic
    fun JsonElement.getType(): JsonType {
        if (this is JsonNull) {
            return JsonType.Null
        }
        if (this is JsonPrimitive) {
            val primitive = asJsonPrimitive
            if (primitive.isBoolean) {
                return JsonType.Boolean
            }
            if (primitive.isNumber) {
                return JsonType.Number
            }
            if (primitive.isString) {
                return JsonType.String
            }
        }
        return JsonType.Unsupported
    }

    /**
     * Turns the display rotation index 0 to 3 into 0, 90, 180 or 270 degrees and combines it with
     * the camera's sensor orientation. Facing value 1 uses the mirrored formula; example:
     * orientation 270 with rotation 1 gives (360 - 0) % 360 = 0. Otherwise, orientation 90 with
     * rotation 0 gives 90.
     */
    @JvmStatic
    fun setCameraDisplayOrientation(activity: Activity, cameraId: Int, camera: Camera) {
        val info = Camera.CameraInfo()
        Camera.getCameraInfo(cameraId, info)
        val rotation = activity.windowManager.defaultDisplay.rotation
        val degrees = when (rotation) {
            1 -> 90
            2 -> 180
            3 -> 270
            else -> 0
        }
        camera.setDisplayOrientation(
            if (info.facing == 1) {
                (360 - (info.orientation + degrees) % 360) % 360
            } else {
                (info.orientation - degrees + 360) % 360
            }
        )
    }

    @JvmStatic
    fun isDeviceCompromised(): Boolean {
        val paths = arrayOf(
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
            "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su",
            "/data/local/su", "/su/bin/su"
        )
        // The loop bound 10 matches the size of the path list, so the two must change together.
        // Any existing path gives true.
        for (i in 0 until 10) {
            if (File(paths[i]).exists()) {
                return true
            }
        }
        return false
    }

    /**
     * A null hasPassword is sent as false. The negative request code means no result comes back to
     * the activity.
     */
    @JvmStatic
    fun openBindThirdPartyAccount(
        authProxy: AuthView,
        email: String?,
        hasPassword: Boolean?,
        maskedPhone: String?,
        token: String?
    ) {
        val activity = authProxy.activity
        val intent = Intent(activity, BindThirdPartyAccountActivity_::class.java)
        intent.putExtra("email", email)
        intent.putExtra("hasPassword", hasPassword == true)
        intent.putExtra("maskedPhone", maskedPhone)
        intent.putExtra("mToken", token)
        intent.putExtra("fromSource", authProxy.fromSource)
        activity.startActivityForResult(intent, -1, null)
    }

    /**
     * Wraps the listener in DebounceClickListener with the given interval and view.
     */
    @JvmStatic
    fun setOnClickListenerWithDebounce(view: View, listener: View.OnClickListener, interval: Int) {
        view.setOnClickListener(DebounceClickListener(listener, view, interval))
    }

    /** Sends a tapped view as an auto_click event on the page that shows it (its auto page view). */
    @JvmStatic
    fun trackViewClick(view: View) {
        if (!com.dalveren.shopeetracker.ShopeeTracker.isInitialized()) return
        val page = view.context
        // getResourceEntryName throws for a view without an id resource; runCatching turns that
        // into a fallback to the class's simple name.
        val target = runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() ?: view.javaClass.simpleName
        val builder = com.dalveren.ubt.model.EventBuilder("auto_click", "", com.dalveren.autotracker.AutoTracker.getPageName(page), target)
        builder.autoViewId = com.dalveren.autotracker.AutoTracker.getAutoPageViewId(page)
        com.dalveren.shopeetracker.eventhandler.EventLogger.logUserBehaviorBuilder(builder)
    }

    /**
     * Swallows close failures without logging them, unlike the other quiet helpers here, which
     * log.
     */
    @JvmStatic
    fun closeSilently(closeable: Closeable) {
        try {
            closeable.close()
        } catch (e: Exception) {
        }
    }

    @JvmStatic
    fun setGone(view: View) {
        view.visibility = View.GONE
    }

    @JvmStatic
    fun setVisibleOrGone(view: View, visible: Boolean) {
        if (visible) {
            setVisible(view)
        } else {
            setGone(view)
        }
    }

    /**
     * Only the first comma-separated entry is used. A relative id gets "_tn" unless it already
     * ends with it, and then the fixed file host prefix; absolute http or https URLs come back
     * unchanged. Example: "abc,def" gives the prefix followed by "abc_tn".
     */
    @JvmStatic
    fun buildImageUrl(url: String): String {
        var imageUrl = url.split(",")[0]
        if (!imageUrl.startsWith("http://") && !imageUrl.startsWith("https://")) {
            if (!imageUrl.endsWith("_tn")) {
                imageUrl = imageUrl + "_tn"
            }
            imageUrl = "http://cf.example/file/" + imageUrl
        }
        return imageUrl
    }

    /**
     * Passes the auth flow source on; the negative request code means no result comes back.
     */
    @JvmStatic
    fun openVerifyOtp(authProxy: AuthView) {
        val activity = authProxy.activity
        val intent = Intent(activity, VerifyOtpActivity_::class.java)
        intent.putExtra("fromSource", authProxy.fromSource)
        activity.startActivityForResult(intent, -1, null)
    }

    /**
     * Defers the refresh until the view's message queue runs it.
     */
    @JvmStatic
    fun postViewRefresh(view: View) {
        view.post(ViewRefreshRunnable(view))
    }

    /**
     * Returns the content length in bytes, or 0 when there is no content.
     */
    @JvmStatic
    fun getContentLength(dbObject: BaseChatMessageBean): Int {
        val content = dbObject.getContent()
        return content?.size ?: 0
    }

    /**
     * Replaces the message type with 10000 and its text with the unsupported-message string
     * resource.
     */
    @JvmStatic
    fun setUnsupportedMessage(chatMessage: ChatMessage) {
        chatMessage.setType(10000)
        chatMessage.setText(BBAppResource.string(R.string.sp_chat_msg_unsupported_update))
    }

    /**
     * A refresh is posted right away when the view already has window focus. Otherwise a listener
     * waits for the window to gain focus before refreshing.
     */
    @JvmStatic
    fun requestFocusAndRefresh(view: View) {
        if (view.isFocused) {
            view.post(ViewRefreshRunnable(view))
        }
        view.requestFocus()
        if (view.hasWindowFocus()) {
            view.post(ViewRefreshRunnable(view))
        } else {
            view.viewTreeObserver.addOnWindowFocusChangeListener(ViewRefreshWindowFocusListener(view))
        }
    }

    /**
     * Counterpart of enableView: the view is disabled and dimmed to the given alpha.
     */
    @JvmStatic
    fun disable(view: View, alpha: Float) {
        view.isEnabled = false
        view.alpha = alpha
    }

    /**
     * Runtime permissions start at API 23, so older devices rely on the flag stored in the data
     * store.
     */
    @JvmStatic
    fun hasContactsPermission(): Boolean {
        if (Build.VERSION.SDK_INT < 23) {
            return ShopeeApplication.get().component.dataStore().isContactPermissionGranted()
        }
        return ContextCompat.checkSelfPermission(ShopeeApplication.application, "android.permission.READ_CONTACTS") == 0
    }

    /**
     * Opens showAccountBannedDialog from the appmanager AppUtils with a callback that keeps the
     * auth view and flag.
     */
    @JvmStatic
    fun verifyPhoneAccount(authProxy: AuthView, phone: String?, flag: Boolean) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showAccountBannedDialog(
            authProxy.activity,
            authProxy.navigator,
            phone,
            ReloadOnDialogCallback(authProxy, flag)
        )
    }

    /**
     * Autofill exists only from API 26, so older devices are left alone; a missing inner EditText
     * is skipped.
     */
    @JvmStatic
    fun disableAutoFill(view: CustomRobotoEditText) {
        if (Build.VERSION.SDK_INT >= 26) {
            val editText = view.editText
            if (editText != null) {
                editText.importantForAutofill = 2
            }
        }
    }

    /**
     * Only an Activity with a focused view has its keyboard hidden; any other context does
     * nothing.
     */
    @JvmStatic
    fun hideKeyboard(context: Context?) {
        if (context is Activity) {
            val currentFocus = context.currentFocus
            if (currentFocus != null) {
                hideKeyboard(currentFocus)
            }
        }
    }

    /**
     * Bit 2 of mask forces false regardless of flag; example: mask 2 with flag true passes false.
     * The marker argument is not read.
     */
    @JvmStatic
    fun proceedWithPhoneDefault(authProxy: AuthView, phone: String?, flag: Boolean, mask: Int, marker: Any?) {
        authProxy.setInputEnabled(phone, if ((mask and 2) != 0) false else flag)
    }

    @JvmStatic
    fun diskSize(file: File): Long {
        return StorageUtils.getDiskSize(file)
    }

    /**
     * Uses the application's input method service. If hiding throws, it falls back to toggling the
     * soft input.
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        val inputMethodManager = ShopeeApplication.application.getSystemService("input_method") as InputMethodManager?
            ?: return
        try {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        } catch (e: Exception) {
            inputMethodManager.toggleSoftInput(1, 2)
        }
    }

    /** Focuses the view and opens the soft keyboard on it; a null view is ignored. */
    @JvmStatic
    fun showSoftKeyboard(view: View?) {
        view ?: return
        // The view takes focus first, because the input method shows the keyboard for the focused
        // view.
        view.requestFocus()
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /** Hides the password text behind dots, keeping the cursor at the end; a null field is ignored. */
    @JvmStatic
    fun maskPassword(editText: EditText?) {
        editText ?: return
        editText.transformationMethod = PasswordTransformationMethod.getInstance()
        editText.setSelection(editText.text.length)
    }

    /** Shows the password text as typed, keeping the cursor at the end; a null field is ignored. */
    @JvmStatic
    fun unmaskPassword(editText: EditText?) {
        editText ?: return
        editText.transformationMethod = SingleLineTransformationMethod.getInstance()
        editText.setSelection(editText.text.length)
    }

    /** Leaving the password mode for phone entry drops the password typed so far. */
    @JvmStatic
    fun onModeSwitched(view: BindAccountView) {
        view.findViewById<CustomRobotoEditText>(R.id.bind_user_password).editText?.setText("")
    }

    /**
     * Opens showDeviceLimitDialog from the appmanager AppUtils with a callback that keeps the auth
     * view and flag.
     */
    @JvmStatic
    fun verifyEmailAccount(authProxy: AuthView, email: String?, flag: Boolean) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showDeviceLimitDialog(
            authProxy.activity,
            authProxy.navigator,
            email,
            ReloadOnDialogCallbackAlt(authProxy, flag)
        )
    }

    /**
     * Builds one of four price texts. With a promotion, the before-discount string comes first,
     * then two spaces, then the current price string; without one, only the current price string
     * appears. Out-of-stock items use black26, and black54 for the promoted current price, while
     * in-stock items use black26 for the old price and primary for the current one.
     */
    @JvmStatic
    fun createVariationPriceText(context: Context, detail: CplItemDetail): com.amulyakhare.textie.f {
        if (detail.isOutStock) {
            if (detail.hasPromotion()) {
                val textie = com.amulyakhare.textie.f(context)
                val beforeDiscount = com.amulyakhare.textie.d.b(textie)
                beforeDiscount.f = detail.variationNoOOSBeforeDiscountPriceString
                val beforeDiscountFormat = beforeDiscount.b()
                beforeDiscountFormat.c = BBAppResource.color(R.color.black26)
                beforeDiscountFormat.e = true
                (beforeDiscountFormat.a as com.amulyakhare.textie.d.b).a()
                textie.d("  ").a()
                val priceText = com.amulyakhare.textie.d.b(textie)
                priceText.f = detail.getVariationNoOOSPriceString(true)
                val priceFormat = priceText.b()
                priceFormat.c = BBAppResource.color(R.color.black54)
                (priceFormat.a as com.amulyakhare.textie.d.b).a()
                return textie
            }
            val textie = com.amulyakhare.textie.f(context)
            val variationNoOOSPriceString = detail.getVariationNoOOSPriceString(true)
            val priceText = com.amulyakhare.textie.d.b(textie)
            priceText.f = variationNoOOSPriceString
            val priceFormat = priceText.b()
            priceFormat.c = BBAppResource.color(R.color.black26)
            (priceFormat.a as com.amulyakhare.textie.d.b).a()
            return textie
        }
        if (detail.hasPromotion()) {
            val textie = com.amulyakhare.textie.f(context)
            val beforeDiscount = com.amulyakhare.textie.d.b(textie)
            beforeDiscount.f = detail.variationNoOOSBeforeDiscountPriceString
            val beforeDiscountFormat = beforeDiscount.b()
            beforeDiscountFormat.c = BBAppResource.color(R.color.black26)
            beforeDiscountFormat.e = true
            (beforeDiscountFormat.a as com.amulyakhare.textie.d.b).a()
            textie.d("  ").a()
            val priceText = com.amulyakhare.textie.d.b(textie)
            priceText.f = detail.getVariationNoOOSPriceString(true)
            val priceFormat = priceText.b()
            priceFormat.c = BBAppResource.color(R.color.primary)
            (priceFormat.a as com.amulyakhare.textie.d.b).a()
            return textie
        }
        val textie = com.amulyakhare.textie.f(context)
        val variationNoOOSPriceString = detail.getVariationNoOOSPriceString(true)
        val priceText = com.amulyakhare.textie.d.b(textie)
        priceText.f = variationNoOOSPriceString
        val priceFormat = priceText.b()
        priceFormat.c = BBAppResource.color(R.color.primary)
        (priceFormat.a as com.amulyakhare.textie.d.b).a()
        return textie
    }

    /**
     * Marks every non-overlapping match, resuming the search at the end of the previous match.
     * Example: "aaaa" with keyword "aa" gets spans at 0 and 2. A null or blank keyword leaves the
     * text unmarked.
     */
    @JvmStatic
    fun highlightText(sequence: CharSequence?, keyword: String?, color: Int, ignoreCase: Boolean): SpannableString {
        val text: CharSequence = sequence ?: ""
        val spannable = SpannableString(text)
        if (!keyword.isNullOrBlank()) {
            var start = text.indexOf(keyword, 0, ignoreCase)
            while (start >= 0 && start < text.length) {
                val end = keyword.length + start
                spannable.setSpan(BackgroundColorSpan(color), start, end, 33)
                start = text.indexOf(keyword, end, ignoreCase)
            }
        }
        return spannable
    }

    /**
     * Bit 2 of mask forces false, as in proceedWithPhoneDefault; marker is not read.
     */
    @JvmStatic
    fun proceedWithEmailDefault(authProxy: AuthView, email: String?, flag: Boolean, mask: Int, marker: Any?) {
        authProxy.showLoading(email, if ((mask and 2) != 0) false else flag)
    }

    /**
     * When the given original differs from the formatted price and holds no "???", the original is
     * shown in black26, then two spaces, then the formatted price in black87. Otherwise only the
     * original string appears, in black87.
     */
    @JvmStatic
    fun createPriceText(context: Context, originalPrice: String, price: Long): com.amulyakhare.textie.f {
        val priceText = formatPrice(price, null)
        val hasUnknownPrice = originalPrice.contains("???")
        val textie: com.amulyakhare.textie.f
        if (originalPrice != priceText && !hasUnknownPrice) {
            textie = com.amulyakhare.textie.f(context)
            val original = com.amulyakhare.textie.d.b(textie)
            original.f = originalPrice
            val originalFormat = original.b()
            originalFormat.c = BBAppResource.color(R.color.black26)
            originalFormat.e = true
            (originalFormat.a as com.amulyakhare.textie.d.b).a()
            textie.d("  ").a()
            val current = com.amulyakhare.textie.d.b(textie)
            current.f = priceText
            val currentFormat = current.b()
            currentFormat.c = BBAppResource.color(R.color.black87)
            (currentFormat.a as com.amulyakhare.textie.d.b).a()
        } else {
            textie = com.amulyakhare.textie.f(context)
            val original = com.amulyakhare.textie.d.b(textie)
            original.f = originalPrice
            val originalFormat = original.b()
            originalFormat.c = BBAppResource.color(R.color.black87)
            (originalFormat.a as com.amulyakhare.textie.d.b).a()
        }
        return textie
    }

    /**
     * The TypedArray is recycled right after the block returns, so the block must not keep it. A
     * null context skips the block.
     */
    @JvmStatic
    fun injectAttr(view: View, intArray: IntArray, set: AttributeSet?, block: (TypedArray) -> Unit) {
        val context: Context? = view.context
        val array: TypedArray? = context?.obtainStyledAttributes(set, intArray)
        if (array != null) {
            block.invoke(array)
            array.recycle()
        }
    }

    /**
     * Shows the message with a single OK button and no callback.
     */
    @JvmStatic
    fun showMessageDialog(authProxy: AuthView, message: String) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showDialog(authProxy.activity, message, null, BBAppResource.string(R.string.sp_label_ok), null)
    }

    /**
     * Sender type 2 uses the sub-account nickname and type 3 the peer name; other types look
     * nothing up. A missing name becomes the placeholder. Received messages format otherMsgId with
     * that name, while sent messages use yourMsgId without it.
     */
    @JvmStatic
    fun getSubAccountDisplayName(parser: ChatMessageParser, dbObject: BaseChatMessageBean, yourMsgId: Int, otherMsgId: Int): String {
        val subAccountStore = ShopeeApplication.get().component.subAccountStore()
        val senderType = dbObject.getSenderType()
        var userName: String?
        if (senderType != 2) {
            if (senderType == 3) {
                val peer = subAccountStore.getPeers(listOf(dbObject.getFromUser())).firstOrNull()
                userName = peer?.getName()
            } else {
                userName = null
            }
        } else {
            val user = subAccountStore.getSubAccountUsers(listOf(dbObject.getFromUser())).firstOrNull()
            userName = user?.getNickname()
        }
        if (userName == null) {
            userName = BBAppResource.string(R.string.sp_user_name_placeholder)
        }
        return if (dbObject.isReceiver()) {
            BBAppResource.string(otherMsgId, userName)
        } else {
            BBAppResource.string(yourMsgId)
        }
    }

    /**
     * Elements are shifted right starting from the end, then index is overwritten. For example,
     * [a, b, c] with insertTo(array, 1, x) becomes [a, x, b, c]. An index equal to length() appends.
     */
    @JvmStatic
    fun insertTo(array: JSONArray, index: Int, value: Any?) {
        // An index beyond length() skips the shifting loop, and JSONArray.put pads the gap with
        // nulls.
        for (position in array.length() downTo index + 1) {
            array.put(position, array.get(position - 1))
        }
        array.put(index, value)
    }

    /**
     * Builds the add-to-cart view by hand, calling onFinishInflate before setData so the view is
     * ready for the data. The dialog is shown before it is handed back to the view, and the
     * dismiss listener wraps the same view.
     */
    @JvmStatic
    fun showAddCartDialog(
        context: Context,
        message: AddCartMessage,
        mode: Int,
        trackingData: OfferBanner?
    ): Dialog {
        val addCartView = AddCartView(context, mode)
        addCartView.onFinishInflate()
        addCartView.setData(message)
        addCartView.setTrackingData(trackingData)
        addCartView.setOnClickListener(NoOpClickListener())
        val builder = BottomSheetDialog.Builder(context, R.style.StyleDialog)
        builder.cancelable = true
        builder.customView = addCartView
        builder.scrollingView = addCartView.scrollingView
        builder.dismissListener = AddCartDialogListener(addCartView)
        val dialog = builder.build()
        dialog.show()
        addCartView.setDialog(dialog)
        return dialog
    }

    /**
     * Both null and false skip the block.
     */
    @JvmStatic
    fun runIfTrue(condition: Boolean?, block: () -> Unit) {
        if (condition == true) {
            block.invoke()
        }
    }

    /**
     * Needs an active network that also reports itself connected.
     */
    @JvmStatic
    fun isNetworkConnected(): Boolean {
        val info = getActiveNetworkInfo(ShopeeApplication.application)
        return info != null && info.isConnected
    }

    /**
     * Shows the shadow-account message with an OK button whose callback is
     * ResetPasswordDialogCallback.
     */
    @JvmStatic
    fun showShadowAccountLogin(authProxy: AuthView) {
        com.dalveren.app.react.modules.app.appmanager.AppUtils.showDialog(
            authProxy.activity,
            BBAppResource.string(R.string.action_shadow_account_login),
            null,
            BBAppResource.string(R.string.sp_label_ok),
            ResetPasswordDialogCallback(authProxy)
        )
    }

    /**
     * Converts through TypedValue.applyDimension with unit 1 and the display metrics, then
     * truncates. dpToPx below multiplies by density directly. Example: density 2.75 and 10dp give
     * 27 from dpToPx.
     */
    @JvmStatic
    fun dpToPixel(dp: Int, context: Context): Int {
        return TypedValue.applyDimension(1, dp.toFloat(), context.resources.displayMetrics).toInt()
    }

    /**
     * Returns true when the build tags contain test-keys or any known su path exists. Otherwise it
     * runs "which su" and returns true only when that prints a line. The process is destroyed in
     * finally, and any other exception is logged and gives false.
     */
    @JvmStatic
    fun isRooted(): Boolean {
        try {
            val tags = Build.TAGS
            if (!(tags != null && tags.contains("test-keys")) && !isDeviceCompromised()) {
                var process: Process? = null
                val found = try {
                    process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
                    BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
                } catch (e: Throwable) {
                    false
                } finally {
                    process?.destroy()
                }
                if (!found) {
                    return false
                }
            }
            return true
        } catch (e: Exception) {
            Logger.error(e)
            return false
        }
    }

    /**
     * Does nothing while the view is not shown. Null text becomes empty, shown in white on up to
     * five lines.
     */
    @JvmStatic
    fun showSnackbar(view: View, text: String?, duration: Int) {
        if (view.isShown) {
            val snackbar = Snackbar.make(view, text ?: "", duration)
            val textView = snackbar.view.findViewById(R.id.snackbar_text) as TextView
            textView.setTextColor(BBAppResource.color(R.color.white))
            textView.maxLines = 5
            snackbar.show()
        }
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: Context): Int {
        return (dp * context.resources.displayMetrics.density).toInt()
    }

    /**
     * Loads the module the same way getHmsPushToken does, and casts the call result to Boolean.
     * Any failure is printed and gives false.
     */
    @JvmStatic
    fun isHmsAvailable(): Boolean {
        val app = ShopeeApplication.get()
        try {
            val intercom = Intercom.INSTANCE
            val module = synchronized(intercom) {
                val moduleInstances = Intercom.loadedModules
                if (moduleInstances["HmsModule"] == null) {
                    moduleInstances["HmsModule"] = intercom.loadModule("HmsModule")
                }
                Intercom.modules["HmsModule"] ?: throw ModuleNotFoundException()
            }
            return module.call("isHMSAvailable", app) as Boolean
        } catch (e: Throwable) {
            e.printStackTrace()
            return false
        }
    }

    /**
     * Uses the same ordinals as getErrorName: 0 maps to 0 and ordinals 1, 3, 4, 5 and 6 map to -1
     * through -5. Ordinal 2 and anything above 6 give -6.
     */
    @JvmStatic
    fun getErrorCode(error: TcpError): Int {
        return when (error.ordinal) {
            0 -> 0
            1 -> -1
            3 -> -2
            4 -> -3
            5 -> -4
            6 -> -5
            else -> -6
        }
    }

    /**
     * Each part is drawn right after the previous one, advancing by its measured width truncated
     * to an int. Example: at x 22, a first part 40.6px wide puts the second at 62. The paint keeps
     * the last part's color afterwards.
     */
    @JvmStatic
    fun drawColoredText(parts: List<ColoredText>, canvas: Canvas, x: Float, y: Float, paint: Paint) {
        var offset = 0
        for (part in parts) {
            paint.color = part.color
            val text = part.text
            val left = offset.toFloat()
            canvas.drawText(text, x + left, y, paint)
            offset = (paint.measureText(part.text) + left).toInt()
        }
    }

    /**
     * The manufacturer check runs first, and && skips the module load on other devices.
     */
    @JvmStatic
    fun isHuaweiWithHms(): Boolean {
        return Build.MANUFACTURER.equals("huawei", ignoreCase = true) && isHmsAvailable()
    }

    /**
     * Retrofit gives no body for unsuccessful responses, so those map to error code -1 with no
     * message; a present body supplies its own code and message.
     */
    @JvmStatic
    fun <T : BaseResponse> toError(response: retrofit2.Response<T>): ChatResult.Error {
        val body = response.body()
        if (body != null) {
            val errorCode: Int = body.errorCode
            val errorMsg = body.errorMsg
            return ChatResult.Error(errorCode = errorCode, errorMsg = errorMsg)
        }
        return ChatResult.Error(errorCode = -1)
    }
}
