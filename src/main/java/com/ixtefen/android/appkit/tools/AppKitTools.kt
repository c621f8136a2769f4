/*
 * Collects app-wide helpers in one object: HttpDNS setup gated by a feature toggle,
 * null-to-default unboxing, precondition checks, notification sounds, route registration, cached
 * resource lookups, hex digests, copying between protocol, database and view-model objects, splits
 * XML parsing and APK Signature Scheme v2 verification. The application field is the shared root:
 * the resource getters go through ensureResources, which reads it on first use, so it must be
 * assigned first. initRoutes fills router and nativeRouteGroup. verifyApkSignatureV2 locates the
 * ZIP and signing-block records, then verifyApkContentDigests checks each signer through
 * verifySignerCertificates and recomputes the content digests with computeContentDigests.
 */
package com.ixtefen.android.appkit.tools

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Pair
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import com.ixtefen.android.appkit.logging.Logger2
import com.ixtefen.android.appkit.tools.helper.TimeHelper
import com.dalveren.android.pluginchat.route.ProductSelectionRoute
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.apprl.routes.AboutRoute
import com.dalveren.app.apprl.routes.AccountSettingsRoute
import com.dalveren.app.apprl.routes.AppSettingsRoute
import com.dalveren.app.apprl.routes.AuthRoute
import com.dalveren.app.apprl.routes.BizChatRoute
import com.dalveren.app.apprl.routes.BlockedUsersRoute
import com.dalveren.app.apprl.routes.BuyProductSelectRoute
import com.dalveren.app.apprl.routes.CartRoute
import com.dalveren.app.apprl.routes.ChatHistoryRoute
import com.dalveren.app.apprl.routes.ChatListRoute
import com.dalveren.app.apprl.routes.ChatMediaRoute
import com.dalveren.app.apprl.routes.ChatMessageSearchRoute
import com.dalveren.app.apprl.routes.ChatOrderSelectionRoute
import com.dalveren.app.apprl.routes.ChatProductSelectionRoute
import com.dalveren.app.apprl.routes.ChatRoute
import com.dalveren.app.apprl.routes.ContactFriendsRoute
import com.dalveren.app.apprl.routes.CustomerOrdersRoute
import com.dalveren.app.apprl.routes.EditProfileNicknameRoute
import com.dalveren.app.apprl.routes.EmailSetRoute
import com.dalveren.app.apprl.routes.EmailVerifyRoute
import com.dalveren.app.apprl.routes.FacebookFriendsRoute
import com.dalveren.app.apprl.routes.FacebookRegistrationRoute
import com.dalveren.app.apprl.routes.ForgotPasswordByEmailRoute
import com.dalveren.app.apprl.routes.ForgotPasswordByPhoneRoute
import com.dalveren.app.apprl.routes.GoogleRegistrationRoute
import com.dalveren.app.apprl.routes.HelpCenterRoute
import com.dalveren.app.apprl.routes.ImageSearchRoute
import com.dalveren.app.apprl.routes.InviteFriendsRoute
import com.dalveren.app.apprl.routes.LanguageSettingsRoute
import com.dalveren.app.apprl.routes.LineRegistrationRoute
import com.dalveren.app.apprl.routes.LoginAccountPageRoute
import com.dalveren.app.apprl.routes.LoginRoute
import com.dalveren.app.apprl.routes.LogoutRoute
import com.dalveren.app.apprl.routes.MapRoute
import com.dalveren.app.apprl.routes.MyAccountRoute
import com.dalveren.app.apprl.routes.MyLikesRoute
import com.dalveren.app.apprl.routes.MyPurchasesRoute
import com.dalveren.app.apprl.routes.NearbyRoute
import com.dalveren.app.apprl.routes.NewOrderRoute
import com.dalveren.app.apprl.routes.hometab.NotificationsRoute
import com.dalveren.app.apprl.routes.OfficialShopRoute
import com.dalveren.app.apprl.routes.OpenYoutubePlayerRoute
import com.dalveren.app.apprl.routes.OrderSingleTabRoute
import com.dalveren.app.apprl.routes.PaymentRoute
import com.dalveren.app.apprl.routes.PhoneRegistrationRoute
import com.dalveren.app.apprl.routes.PhotoProxyRoute
import com.dalveren.app.apprl.routes.ProductReviewRoute
import com.dalveren.app.apprl.routes.ReactRoute
import com.dalveren.app.apprl.routes.SAChatOrderSelectionRoute
import com.dalveren.app.apprl.routes.SAChatProductSelectionRoute
import com.dalveren.app.apprl.routes.SimpleWebPageRoute
import com.dalveren.app.apprl.routes.SpxInstantChatRoute
import com.dalveren.app.apprl.routes.SwitchAccountRoute
import com.dalveren.app.apprl.routes.TutorialRoute
import com.dalveren.app.apprl.routes.UpdateEmailFlowRoute
import com.dalveren.app.apprl.routes.UpdatePhoneRoute
import com.dalveren.app.apprl.routes.UserProfileRoute
import com.dalveren.app.apprl.routes.VideoRoute
import com.dalveren.app.apprl.routes.WalletRoute
import com.dalveren.app.apprl.routes.WebCaptchaPopupRoute
import com.dalveren.app.apprl.routes.WebPageRoute
import com.dalveren.app.apprl.routes.WebPopupRoute
import com.dalveren.app.apprl.routes.WebRoute
import com.dalveren.app.apprl.routes.ActionBoxRoute
import com.dalveren.app.apprl.routes.AndroidSystemSettingsRoute
import com.dalveren.app.apprl.routes.AppDirStatRoute
import com.dalveren.app.apprl.routes.AppleRegistrationRoute
import com.dalveren.app.apprl.routes.EditProfileRoute
import com.dalveren.app.apprl.routes.FacebookPageRoute
import com.dalveren.app.apprl.routes.ForbiddenZoneRoute
import com.dalveren.app.apprl.routes.FriendSettingsRoute
import com.dalveren.app.apprl.routes.ImageBrowserRoute
import com.dalveren.app.apprl.routes.ImageSearchUploadRoute
import com.dalveren.app.apprl.routes.ImageSearchEditRoute
import com.dalveren.app.apprl.routes.IvsLoginRoute
import com.dalveren.app.apprl.routes.LoginPageRoute
import com.dalveren.app.apprl.routes.NotiFolderRoute
import com.dalveren.app.apprl.routes.NotificationSoundRoute
import com.dalveren.app.apprl.routes.OtpServiceRoute
import com.dalveren.app.apprl.routes.PhoneSettingsRoute
import com.dalveren.app.apprl.routes.PrivacySettingsRoute
import com.dalveren.app.apprl.routes.ResetPasswordRoute
import com.dalveren.app.apprl.routes.SAToBuyerChatHistoryRoute
import com.dalveren.app.apprl.routes.ScannerRoute
import com.dalveren.app.apprl.routes.ShopeeFoodChatRoute
import com.dalveren.app.apprl.routes.SignUpRoute
import com.dalveren.app.apprl.routes.hometab.HomeRedirectRoute
import com.dalveren.app.apprl.routes.hometab.HomeTabRoute
import com.dalveren.app.apprl.routes.hometab.MeRoute
import com.dalveren.app.apprl.routes.hometab.PostsRoute
import com.dalveren.app.apprl.routes.hometab.VideoTabRoute
import com.dalveren.app.apprl.routes.notification.EmailNotificationRoute
import com.dalveren.app.apprl.routes.notification.NotificationSettingsRoute
import com.dalveren.app.apprl.routes.shop.AddProductRoute
import com.dalveren.app.apprl.routes.shop.EditProductRoute
import com.dalveren.app.apprl.routes.shop.MyCustomersRoute
import com.dalveren.app.apprl.routes.shop.MyIncomeRoute
import com.dalveren.app.apprl.routes.shop.MyProductsRoute
import com.dalveren.app.apprl.routes.shop.MyShopRoute
import com.dalveren.app.apprl.routes.shop.OngoingIncomeRoute
import com.dalveren.app.apprl.routes.subaccount.SubAccountChatListRoute
import com.dalveren.app.apprl.routes.subaccount.SubAccountSubChatRoute
import com.dalveren.app.apprl.routes.subaccount.SubBuyerChatRoute
import com.dalveren.app.data.store.NotificationSoundStore
import com.dalveren.app.data.store.NotiSoundConfigStore
import com.dalveren.app.data.store.RatingPromptStore
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.data.store.UserDataStore
import com.dalveren.app.data.viewmodel.ActionContentInfo
import com.dalveren.app.data.viewmodel.CheckoutItem
import com.dalveren.app.data.viewmodel.CheckoutOrderInfo
import com.dalveren.app.data.viewmodel.CplItemDetail
import com.dalveren.app.data.viewmodel.ItemDetail
import com.dalveren.app.data.viewmodel.ItemExtData
import com.dalveren.app.data.viewmodel.ModelDetail
import com.dalveren.app.data.viewmodel.OrderDetail
import com.dalveren.app.data.viewmodel.ShopDetail
import com.dalveren.app.data.viewmodel.UserBriefInfo
import com.dalveren.app.data.viewmodel.UserData
import com.dalveren.app.data.viewmodel.chat.ChatMessage
import com.dalveren.app.data.viewmodel.chat.ChatOfferMessage
import com.dalveren.app.data.viewmodel.chat2.ChatItem2
import com.dalveren.app.database.orm.bean.DBActionContent
import com.dalveren.app.database.orm.bean.DBCategory
import com.dalveren.app.database.orm.bean.DBChatMessage
import com.dalveren.app.database.orm.bean.DBCheckoutItem
import com.dalveren.app.database.orm.bean.DBCheckoutOrder
import com.dalveren.app.database.orm.bean.DBItemDetail
import com.dalveren.app.database.orm.bean.DBOrderDetail
import com.dalveren.app.database.orm.bean.DBShopInfo
import com.dalveren.app.database.orm.bean.DBUserBrief
import com.dalveren.app.database.orm.bean.DBUserInfo
import com.dalveren.app.database.orm.bean.IModelDetail
import com.dalveren.app.database.orm.bean.chatP2P.DBChat
import com.dalveren.app.domain.data.ChatMessageConverter
import com.dalveren.app.domain.data.DateLabelFormatter
import com.dalveren.app.domain.data.TierVariationListType
import com.dalveren.app.domain.data.WholesaleTierListType
import com.dalveren.app.manager.ShopManager
import com.dalveren.app.network.NetworkProvider
import com.dalveren.app.network.http.data.shop.Shop
import com.dalveren.app.network.http.data.shop.ShopMapper
import com.dalveren.app.network.util.HttpDnsListenerImpl
import com.dalveren.app.network.util.HttpDnsAFHImpl
import com.dalveren.app.plugin.FeatureProviderRegistry
import com.dalveren.app.pushnotification.NotificationData
import com.dalveren.app.pushnotification.ShopeeNotificationSound
import com.dalveren.app.pushnotification.notificationui.group.NotificationGroupBuilder
import com.dalveren.app.pushnotification.notificationui.group.GroupNotificationTask
import com.dalveren.app.react.modules.app.appmanager.AppUtils as AppManagerUtils
import com.dalveren.app.ui.chat2.messagefactory.QuotedMessageFactory
import com.dalveren.app.util.AppConstants
import com.dalveren.app.web.WebRegister
import com.dalveren.ar.R
import com.dalveren.filepreview.isValidDomain
import com.dalveren.friendcommon.phonecontact.db.bean.Contact
import com.dalveren.httpdns.HttpDNS
import com.dalveren.httpdns.utils.HttpDnsLogger
import com.dalveren.navigator.routing.ActivityRoute
import com.dalveren.navigator.routing.RouteGroup
import com.dalveren.navigator.routing.RouteRegistry
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.chatinterface.product.ModelDetail as CplModelDetail
import com.dalveren.plugins.chatinterface.product.ItemSnapshotInfoData
import com.dalveren.plugins.chatinterface.product.db.ItemModelDbModel
import com.dalveren.plugins.chatinterface.product.db.ItemSnapshotEntity
import com.dalveren.plugins.chatinterface.product.db.ProductDbItem
import com.dalveren.protocol.action.Account
import com.dalveren.protocol.action.Category
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.FaqInfo
import com.dalveren.protocol.action.IdInfo
import com.dalveren.protocol.action.Order
import com.dalveren.protocol.action.OrderInfo
import com.dalveren.protocol.action.ResponseCommon
import com.dalveren.protocol.action.UserBrief
import com.dalveren.protocol.shop.AccountExtInfo
import com.dalveren.protocol.shop.ChatGeneralText
import com.dalveren.protocol.shop.CheckoutOrder
import com.dalveren.protocol.shop.ItemExtInfo
import com.dalveren.protocol.shop.PaymentOptionList
import com.dalveren.protocol.shop.ShopCover
import com.dalveren.protocol.shop.ShopExtInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatOfferInfo
import okhttp3.OkHttpClient
import okio.ByteString
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel
import java.security.DigestException
import java.security.DigestInputStream
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.PSSParameterSpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays

/**
 * Holds no state besides the four fields below. Everything else works on its arguments or on
 * singletons it fetches, such as the application's session, the stores and HttpDNS.
 */
object AppKitTools {

    /**
     * Must be assigned before ensureResources, getScreenWidth, getScreenHeight or the context
     * property is used. Reading a lateinit property before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var application: Application
    /**
     * Only ensureResources and refreshResources assign this. It stays unset until one of them runs
     * with application available.
     */
    lateinit var resources: Resources
    /**
     * Null until initRoutes runs. After that it points at the shared RouteRegistry.instance, which
     * initRoutes creates if none exists.
     */
    var router: RouteRegistry? = null
    /**
     * Holds the same "Native" group object that initRoutes registers under 0. It is null before
     * initRoutes, and it also stays null if a plugin route fails the cast during initRoutes.
     */
    var nativeRouteGroup: RouteGroup? = null

    /**
     * Re-reads the HttpDNS feature toggle and pushes the result to HttpDNS.updateToggle, whether
     * it is true or false. It changes only the toggle and leaves alone the configuration fields
     * that initHttpDnsConfig sets.
     */
    @JvmStatic fun syncHttpDnsToggle() {
        //sync feature toggle callback
        val open = ShopeeApplication.get().appSession.featureToggleManager
            .isEnabled("7f11e1c717d05f6795a7ec16d74403daaa8787e1cf66b58497c66af8922a602b", null)
        Logger2.log("sync feature toggle callback HttpDNS $open")
        HttpDNS.getInstance().updateToggle(open)
    }

    /**
     * Configures HttpDNS from the current session in a fixed order. It stops when there is no
     * session or the toggle is off. Otherwise it writes enabled, country, openId and the time
     * threshold into the configuration, asks for the server config, attaches the APM listener and,
     * last, attaches the result listener under a second toggle. On an early return the HttpDNS
     * configuration is left exactly as it was.
     */
    @JvmStatic fun initHttpDnsConfig() {
        val appSession = ShopeeApplication.get().appSession
        // config init
        if (appSession == null) {
            Logger2.log("HttpDNS component null")
            return
        }

        //read toggle
        val open = appSession.featureToggleManager
            .isEnabled("7f11e1c717d05f6795a7ec16d74403daaa8787e1cf66b58497c66af8922a602b", null)
        Logger2.log("HttpDNS read  featureToggleManager $open")
        // With the toggle off nothing below runs. enabled is not written, so it keeps whatever
        // value it had before this call.
        if (!open) return

        //  init
        val loginUserId = appSession.userInfo().userId
        val loginCountryId = appSession.dataStore().getRegion()
        // These four fields are written before updateServerConfig and setAPMListener are called
        // below, so those calls run against the filled configuration.
        HttpDNS.getInstance().configuration.apply {
            this.enabled = open
            this.country = loginCountryId
            this.openId = loginUserId.toString()
            this.httpTotalTimeThreshold =
                    SettingConfigStore.getInstance().getHttpTotalTimeThreshold()
        }
        //  get serverConfig update
        HttpDNS.getInstance().updateServerConfig()
        HttpDNS.getInstance().setAPMListener(HttpDnsAFHImpl(9014))

        // This reads appSession again from the application rather than using the local appSession.
        // The result listener is attached only when this second toggle is on and
        // configuration.enabled is true at that moment.
        if (ShopeeApplication.get().appSession.featureToggleManager
                .isEnabled("71298576552d282e14ecf9dc9e6a8cadabf337ba70468240ce42fbd6bc77565e", null)
        ) {
            val configuration = HttpDNS.getInstance().configuration
            val logger = HttpDnsListenerImpl.INSTANCE
            if (configuration.enabled) {
                configuration.resultListener = logger
            }
        }
    }

    /**
     * Asks HttpDNS for a fresh server config, but only while the HttpDNS toggle is on. With the
     * toggle off the call does nothing.
     */
    @JvmStatic fun updateHttpDnsServerConfig() {
        val open = ShopeeApplication.get().appSession.featureToggleManager
            .isEnabled("7f11e1c717d05f6795a7ec16d74403daaa8787e1cf66b58497c66af8922a602b", null)
        if (!open) return
        HttpDNS.getInstance().updateServerConfig()
    }

    /* Nullable <-> PrimitiveType */
    @JvmStatic fun unboxInt(int: Int?): Int {
        // Null maps to -1, not 0. The fill helpers below use this, so an absent protocol int shows
        // up as -1. intValue and its siblings near the end of this object map null to 0 instead.
        return int ?: -1
    }

    /**
     * Like unboxInt, but the caller picks the value for null: for example, unboxIntOrDefault(null,
     * 0) gives 0.
     */
    @JvmStatic fun unboxIntOrDefault(int: Int?, default: Int): Int {
        return int ?: default
    }

    /**
     * Null becomes -1L. The fill helpers use this for ids, so a missing id reads as -1, not 0.
     */
    @JvmStatic fun unboxLongOrMinusOne(int: Long?): Long {
        return int ?: -1L
    }

    /**
     * Null becomes 0.0.
     */
    @JvmStatic fun unboxDouble(double: Double?): Double {
        return double ?: 0.toDouble()
    }

    /**
     * Null counts as false.
     */
    @JvmStatic fun unboxBoolean(boolean: Boolean?): Boolean {
        return boolean ?: false
    }

    /**
     * Returns default only for null. A present false stays false even when default is true.
     */
    @JvmStatic fun unboxBooleanOrDefault(int: Boolean?, default: Boolean): Boolean {
        return int ?: default
    }

    /**
     * Widens an Int? to Long, giving -1L for null: for example, 7 gives 7L.
     */
    @JvmStatic fun toLongOrMinusOne(value: Int?): Long {
        return if (value == null) -1L else value.toLong()
    }

    /**
     * Returns the given list itself when it is not null, so callers get the same instance. A new
     * empty ArrayList is created only for null.
     */
    @JvmStatic fun <T> nonNullList(list: List<T>?): List<T> {
        return list ?: ArrayList<T>()
    }

    /**
     * Null becomes an empty array, so callers always get a non-null byte array to store.
     */
    @JvmStatic fun toByteArray2(string: ByteString?): ByteArray {
        return if (string == null) ByteArray(0) else string.toByteArray()
    }

    /**
     * Throws IllegalArgumentException with no message when expression is false, and returns
     * normally otherwise.
     */
    @JvmStatic fun checkArgument(expression: Boolean) {
        if (!expression) {
            throw IllegalArgumentException()
        }
    }

    /**
     * The message is built only on failure, with errorMessage.toString(). A null errorMessage
     * therefore yields the message "null".
     */
    @JvmStatic fun checkArgument(expression: Boolean, errorMessage: Any?) {
        if (!expression) {
            throw IllegalArgumentException(errorMessage.toString())
        }
    }

    /**
     * Accepts indexes in the half-open range from start until end and returns the index unchanged,
     * so the call can be used inline. With start 0 and end 3, the indexes 0, 1 and 2 pass, while 3
     * or -1 throw IndexOutOfBoundsException. An empty range, where start equals end, rejects every
     * index.
     */
    @JvmStatic fun checkIndex(index: Int, start: Int, end: Int): Int {
        if (index < start || index >= end) {
            throw IndexOutOfBoundsException()
        }
        return index
    }

    /**
     * Same pattern as checkArgument, but throws IllegalStateException instead.
     */
    @JvmStatic fun checkState(expression: Boolean) {
        if (!expression) {
            throw IllegalStateException()
        }
    }

    /**
     * errorMessage goes through toString, so a null errorMessage yields the message "null".
     */
    @JvmStatic fun checkState(expression: Boolean, errorMessage: Any?) {
        if (!expression) {
            throw IllegalStateException(errorMessage.toString())
        }
    }

    /**
     * Prefers the application context and falls back to the given context only when
     * applicationContext is null.
     */
    @JvmStatic fun getAppContext(context: Context): Context {
        return context.applicationContext ?: context
    }

    /**
     * Looks up the sound whose id the notification sound store holds. It goes through
     * findNotificationItem and so shares its fallback to the first configured sound.
     */
    @JvmStatic fun getDefaultNotification(): ShopeeNotificationSound? {
        return findNotificationItem(
            ShopeeApplication.get().appSession.getNotificationSoundStore().getNotificationSoundId()
        )
    }

    /**
     * Reads the configured sounds from the app bridge's sound config store on every call. Nothing
     * here caches them.
     */
    @JvmStatic fun getNotificationItems(): MutableList<ShopeeNotificationSound> {
        return ShopeeApplication.get().appBridge.notiSoundConfigStore().getConfigs()
    }

    /**
     * Picks a sound for an id. With no configured sounds it returns null, and the id "-1" selects
     * the first sound. Otherwise the first sound whose id matches and whose file exists in app
     * storage wins, and a match whose file is missing is passed over. For sounds [a, b] where b
     * matches but is not stored, the result is a.
     */
    @JvmStatic fun findNotificationItem(id: String): ShopeeNotificationSound? {
        val items: List<ShopeeNotificationSound> = getNotificationItems()
        if (items.isEmpty()) return null
        // "-1" skips the storage check entirely, so the first sound is returned even if its file
        // is not stored.
        if (id == "-1") return items[0]
        for (item in items) {
            if (item.id == id
                && item.existsInStorage(ShopeeApplication.get().appSession.fileStorage())
            ) {
                return item
            }
        }
        // When nothing usable matches, the first sound is returned instead of null. Null therefore
        // only ever means the list is empty.
        return items[0]
    }

    /**
     * Null when there are no configured sounds, or when the chosen sound's contentUri is null.
     */
    @JvmStatic fun getNotificationSoundUri(): Uri? {
        return this.getDefaultNotification()?.contentUri
    }

    /**
     * Writes value as four little-endian bytes into indexes 1 to 4 and leaves index 0 untouched;
     * computeContentDigests keeps a marker byte there. The array needs at least five elements. For
     * 1048576 it writes 0x00, 0x00, 0x10 and 0x00 into indexes 1 to 4.
     */
    @JvmStatic fun writeLittleEndianInt(value: Int, bytes: ByteArray) {
        bytes[1] = (value and 0xff).toByte()
        bytes[2] = (value ushr 8 and 0xff).toByte()
        bytes[3] = (value ushr 16 and 0xff).toByte()
        bytes[4] = (value shr 24).toByte()
    }

    /**
     * getIdentifier returns 0 when no raw resource of that name is packaged, so the URI is built
     * only for a sound that exists. Otherwise the result is null, and the caller's setSound
     * receives null.
     */
    @JvmStatic fun getNewOrderSoundUri(context: Context): Uri? {
        val packageName = context.packageName
        val resId = context.resources.getIdentifier("shopeefood_new_order", "raw", packageName)
        return if (resId != 0) {
            Uri.parse("android.resource://$packageName/raw/shopeefood_new_order")
        } else {
            null
        }
    }

    /**
     * Applies one sound type to the builder. The setDefaults value decides which
     * NotificationCompat defaults stay on. -1 sets every default bit, sound included. 6 keeps only
     * the vibrate and lights bits, so setSound alone supplies the sound. A soundType outside -1 to
     * 3 leaves the builder untouched.
     */
    @JvmStatic fun applySoundToBuilder(
        context: Context,
        builder: NotificationCompat.Builder,
        soundType: Int,
        soundUri: Uri?
    ) {
        when (soundType) {
            // Type 0 uses all platform defaults and sets no explicit sound.
            0 -> builder.setDefaults(-1)
            // Type 1 uses the sound from getNotificationSoundUri, which is null when no sounds are
            // configured. The sound default bit is off, so only setSound decides the sound.
            1 -> {
                builder.setSound(getNotificationSoundUri())
                builder.setDefaults(6)
            }
            -1 -> {
                builder.setDefaults(6)
                builder.setSound(null)
            }
            // getSoundType never produces type 2. It arrives only through
            // applyGroupNotificationSound, whose type comes from the group's SoundId.
            2 -> {
                builder.setDefaults(6)
                builder.setSound(getNewOrderSoundUri(context))
            }
            // Type 3 uses the dynamic ringtone URI that the caller looked up and passed in as
            // soundUri.
            3 -> {
                builder.setDefaults(6)
                builder.setSound(soundUri)
            }
        }
    }

    // 3: dynamic ringtone, -1: silent, 1: custom sound, 0: default
    @JvmStatic fun getSoundType(data: NotificationData): Int {
        // The order of the checks decides ties. A non-empty dynamic ringtone name wins even when
        // silent mode is on, and silent mode wins over a custom sound. For example, a ringtone
        // name plus silent mode gives 3, and silent mode plus a custom sound gives -1.
        return if (!TextUtils.isEmpty(data.getDynamicRingtoneName())) 3
        else if (data.isSilentMode()) -1
        else if (data.useCustomSound()) 1
        else 0
    }

    /**
     * Derives the type with getSoundType. Only type 3 resolves a URI, by looking up the ringtone
     * name with the sound config store's findConfigByCode. Every other type passes a null
     * soundUri, which applySoundToBuilder does not use for those types.
     */
    @JvmStatic fun applyNotificationSound(
        context: Context,
        builder: NotificationCompat.Builder,
        data: NotificationData
    ) {
        val soundType: Int = getSoundType(data)
        val soundInfo: String? = data.getDynamicRingtoneName()
        if (soundType == 3) {
            val defaultNotification = ShopeeApplication.get().appBridge.notiSoundConfigStore().findConfigByCode(soundInfo)
            applySoundToBuilder(context, builder, soundType, defaultNotification.contentUri)
        } else applySoundToBuilder(context, builder, soundType, null)
    }

    /**
     * Same steps as applyNotificationSound, but the type and the ringtone id come from the group's
     * SoundId. Whatever type it carries, including 2, reaches applySoundToBuilder.
     */
    @JvmStatic fun applyGroupNotificationSound(
        context: Context,
        builder: NotificationCompat.Builder,
        soundInfo: NotificationGroupBuilder.SoundId
    ) {
        val soundType: Int = soundInfo.soundType

        if (soundType == 3) {
            val defaultSoundID = soundInfo.dynamicRingtoneId
            val defaultNotification = ShopeeApplication.get().appBridge.notiSoundConfigStore().findConfigByCode(defaultSoundID)
            applySoundToBuilder(context, builder, soundInfo.soundType, defaultNotification.contentUri)
        } else applySoundToBuilder(context, builder, soundType, null)

    }

    /**
     * Queues a GroupNotificationTask built from both stores on the AndroidAnnotations
     * BackgroundExecutor with no delay, and returns without waiting for the task.
     */
    @JvmStatic fun postGroupNotification(groupStore: NotiSoundConfigStore, countStore: NotificationSoundStore) {
        org.androidannotations.api.BackgroundExecutor.execute(GroupNotificationTask(groupStore, countStore), 0L)
    }

    /**
     * Reads the default display's size into a Point and returns its x value in pixels. It goes
     * through application, so that field must be set.
     */
    @JvmStatic fun getScreenWidth(): Int {
        val transact_wm = application!!
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        transact_wm.defaultDisplay.getSize(point)
        return point.x
    }

    /**
     * Same as getScreenWidth, but returns the y value.
     */
    @JvmStatic fun getScreenHeight(): Int {
        val transact_wm = application!!
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val point = Point()
        transact_wm.defaultDisplay.getSize(point)
        return point.y
    }

    /**
     * Returns the first address HttpDNS has for host. The result is null when the toggle is off or
     * when HttpDNS returns a null or empty list. Any further addresses are ignored.
     */
    @JvmStatic fun resolveHttpDnsIp(host: String): String? {

        if (!ShopeeApplication.get().appSession.featureToggleManager
                .isEnabled(
                "7f11e1c717d05f6795a7ec16d74403daaa8787e1cf66b58497c66af8922a602b",
                null
            )
        ) {
            return null
        }

        val list: ArrayList<String>? =
            HttpDNS.getInstance().getIPByDomain(host)
        return if (list.isNullOrEmpty()) {
            null
        } else {
            list[0]
        }
    }

    /**
     * Creates the shared route registry if needed and registers three groups on it: the React
     * Native route under 1, the web route under 3, and the native routes under 0. The native group
     * holds the built-in routes first and the plugin routes after them. Plugin routes are cast to
     * ActivityRoute, so a route of any other type throws ClassCastException, and the native group
     * is then neither stored nor registered.
     */
    @JvmStatic fun initRoutes() {
        // The check for RouteRegistry.instance and its creation run under the RouteRegistry class
        // lock. Two callers arriving here at the same time therefore end up with the same
        // instance.
        router = synchronized(RouteRegistry::class.java) {
            if (RouteRegistry.instance == null) {
                RouteRegistry.instance = RouteRegistry()
            }
            RouteRegistry.instance
        }
        // react native
        val reactRoutes = RouteGroup("React-Native")
        reactRoutes.routes.add(ReactRoute())
        router!!.register(1, reactRoutes)
        // web
        val webRoutes = RouteGroup("Web")
        webRoutes.routes.add(WebRoute())
        router!!.register(3, webRoutes)
        // native
        val nativeRoutes = RouteGroup("Native")
        nativeRoutes.routes.add(ForgotPasswordByPhoneRoute())
        nativeRoutes.routes.add(HomeTabRoute())
        nativeRoutes.routes.add(EmailSetRoute())
        nativeRoutes.routes.add(EditProfileNicknameRoute())
        nativeRoutes.routes.add(TutorialRoute())
        nativeRoutes.routes.add(ContactFriendsRoute())
        nativeRoutes.routes.add(ProductReviewRoute())
        nativeRoutes.routes.add(ChatMessageSearchRoute())
        nativeRoutes.routes.add(MyShopRoute())
        nativeRoutes.routes.add(FacebookFriendsRoute())
        nativeRoutes.routes.add(NearbyRoute())
        nativeRoutes.routes.add(UpdatePhoneRoute())
        nativeRoutes.routes.add(ImageSearchRoute())
        nativeRoutes.routes.add(EditProductRoute())
        nativeRoutes.routes.add(NotificationSettingsRoute())
        nativeRoutes.routes.add(EmailNotificationRoute())
        nativeRoutes.routes.add(MeRoute())
        nativeRoutes.routes.add(PostsRoute())
        nativeRoutes.routes.add(AccountSettingsRoute())
        nativeRoutes.routes.add(NotificationsRoute())
        nativeRoutes.routes.add(MyProductsRoute())
        nativeRoutes.routes.add(MyCustomersRoute())
        nativeRoutes.routes.add(NewOrderRoute())
        nativeRoutes.routes.add(ChatRoute())
        nativeRoutes.routes.add(MyIncomeRoute())
        nativeRoutes.routes.add(OngoingIncomeRoute())
        nativeRoutes.routes.add(ChatHistoryRoute())
        nativeRoutes.routes.add(VideoTabRoute())
        nativeRoutes.routes.add(BlockedUsersRoute())
        nativeRoutes.routes.add(LoginRoute())
        nativeRoutes.routes.add(AddProductRoute())
        nativeRoutes.routes.add(WebPageRoute())
        nativeRoutes.routes.add(AuthRoute())
        nativeRoutes.routes.add(OrderSingleTabRoute())
        nativeRoutes.routes.add(AboutRoute())
        nativeRoutes.routes.add(MapRoute())
        nativeRoutes.routes.add(BizChatRoute())
        nativeRoutes.routes.add(CartRoute())
        nativeRoutes.routes.add(UpdateEmailFlowRoute())
        nativeRoutes.routes.add(GoogleRegistrationRoute())
        nativeRoutes.routes.add(HelpCenterRoute())
        nativeRoutes.routes.add(WebPopupRoute())
        nativeRoutes.routes.add(OfficialShopRoute())
        nativeRoutes.routes.add(SubAccountChatListRoute())
        nativeRoutes.routes.add(SubBuyerChatRoute())
        nativeRoutes.routes.add(SubAccountSubChatRoute())
        nativeRoutes.routes.add(VideoRoute())
        nativeRoutes.routes.add(SpxInstantChatRoute())
        nativeRoutes.routes.add(ChatOrderSelectionRoute())
        nativeRoutes.routes.add(ProductSelectionRoute())
        nativeRoutes.routes.add(OpenYoutubePlayerRoute())
        nativeRoutes.routes.add(CustomerOrdersRoute())
        nativeRoutes.routes.add(SwitchAccountRoute())
        nativeRoutes.routes.add(EmailVerifyRoute())
        nativeRoutes.routes.add(FacebookRegistrationRoute())
        nativeRoutes.routes.add(WalletRoute())
        nativeRoutes.routes.add(SAChatOrderSelectionRoute())
        nativeRoutes.routes.add(SAChatProductSelectionRoute())
        nativeRoutes.routes.add(SubAccountSubChatRoute())
        nativeRoutes.routes.add(LoginAccountPageRoute())
        nativeRoutes.routes.add(UserProfileRoute())
        nativeRoutes.routes.add(MyPurchasesRoute())
        nativeRoutes.routes.add(MyLikesRoute())
        nativeRoutes.routes.add(LogoutRoute())
        nativeRoutes.routes.add(PaymentRoute())
        nativeRoutes.routes.add(SimpleWebPageRoute())
        nativeRoutes.routes.add(InviteFriendsRoute())
        nativeRoutes.routes.add(AppSettingsRoute())
        nativeRoutes.routes.add(WebCaptchaPopupRoute())
        nativeRoutes.routes.add(HomeRedirectRoute())
        nativeRoutes.routes.add(ChatListRoute())
        nativeRoutes.routes.add(ChatMediaRoute())
        nativeRoutes.routes.add(ForgotPasswordByEmailRoute())
        nativeRoutes.routes.add(MyAccountRoute())
        nativeRoutes.routes.add(BuyProductSelectRoute())
        nativeRoutes.routes.add(LanguageSettingsRoute())
        nativeRoutes.routes.add(LineRegistrationRoute())
        nativeRoutes.routes.add(PhoneRegistrationRoute())
        nativeRoutes.routes.add(PhotoProxyRoute())
        nativeRoutes.routes.add(ActionBoxRoute())
        nativeRoutes.routes.add(AndroidSystemSettingsRoute())
        nativeRoutes.routes.add(AppDirStatRoute())
        nativeRoutes.routes.add(AppleRegistrationRoute())
        nativeRoutes.routes.add(EditProfileRoute())
        nativeRoutes.routes.add(FacebookPageRoute())
        nativeRoutes.routes.add(ForbiddenZoneRoute())
        nativeRoutes.routes.add(FriendSettingsRoute())
        nativeRoutes.routes.add(ImageBrowserRoute())
        nativeRoutes.routes.add(ImageSearchUploadRoute())
        nativeRoutes.routes.add(ImageSearchEditRoute())
        nativeRoutes.routes.add(IvsLoginRoute())
        nativeRoutes.routes.add(LoginPageRoute())
        nativeRoutes.routes.add(NotiFolderRoute())
        nativeRoutes.routes.add(NotificationSoundRoute())
        nativeRoutes.routes.add(OtpServiceRoute())
        nativeRoutes.routes.add(PhoneSettingsRoute())
        nativeRoutes.routes.add(PrivacySettingsRoute())
        nativeRoutes.routes.add(ResetPasswordRoute())
        nativeRoutes.routes.add(SAToBuyerChatHistoryRoute())
        nativeRoutes.routes.add(ScannerRoute())
        nativeRoutes.routes.add(ShopeeFoodChatRoute())
        nativeRoutes.routes.add(SignUpRoute())
        // Routes contributed through FeatureProviderRegistry are appended after every built-in
        // native route, so they come last in the group's list.
        for (r in FeatureProviderRegistry.provideApprlRoutes()) {
            nativeRoutes.routes.add(r as ActivityRoute)
        }
        // Assigned before the group is registered, so nativeRouteGroup and the registered group
        // are the same object.
        nativeRouteGroup = nativeRoutes
        router!!.register(0, nativeRoutes)
    }

    /**
     * The resource getters below share one pattern: call ensureResources first, then look up the
     * cached Resources. An unknown id throws Resources.NotFoundException from the platform.
     */
    @JvmStatic fun getColor(resId: Int): Int {
        ensureResources()
        return resources!!.getColor(resId)
    }

    @JvmStatic fun getDrawable(resId: Int): Drawable {
        ensureResources()
        return resources!!.getDrawable(resId)
    }

    /**
     * args are spread into Resources.getString as format arguments: for example, a "%1$d items"
     * string with 3 gives "3 items".
     */
    @JvmStatic fun getFormattedString(resId: Int, vararg args: Any?): String {
        ensureResources()
        return resources!!.getString(resId, *args)
    }

    @JvmStatic fun getString(resId: Int): String {
        ensureResources()
        return resources!!.getString(resId)
    }

    /**
     * Returns the raw dimension in pixels as a Float, without rounding. getDimensionPixelOffset
     * and getDimensionPixelSize give the integer forms.
     */
    @JvmStatic fun getDimension(resId: Int): Float {
        ensureResources()
        return resources!!.getDimension(resId)
    }

    /**
     * Returns the pixel offset as an integer, with the dimension truncated toward zero: for
     * example, 10.7 gives 10.
     */
    @JvmStatic fun getDimensionPixelOffset(resId: Int): Int {
        ensureResources()
        return resources!!.getDimensionPixelOffset(resId)
    }

    @JvmStatic fun getBooleanResource(resId: Int): Boolean {
        ensureResources()
        return resources!!.getBoolean(resId)
    }

    /**
     * BitmapFactory.decodeResource returns null when the resource cannot be decoded as an image,
     * so callers must handle a null result.
     */
    @JvmStatic fun decodeBitmapResource(resId: Int): Bitmap? {
        ensureResources()
        return BitmapFactory.decodeResource(resources, resId)
    }

    /**
     * Caches application.resources on first use. application must already be set, or this throws.
     */
    @JvmStatic fun ensureResources() {
        // Only the first call reads application.resources. Later configuration changes are picked
        // up only when refreshResources runs.
        if (!::resources.isInitialized) {
            resources = application.resources
        }
    }

    /**
     * Replaces the cached Resources. While application is not set it does nothing and keeps the
     * old instance.
     */
    @JvmStatic fun refreshResources() {
        if (::application.isInitialized) {
            resources = application.resources
        }
    }

    /**
     * Encodes each byte as two lower-case hex characters, high nibble first, so n bytes give 2n
     * characters and an empty array gives an empty string. For the bytes 0x3c and -1 the result is
     * "3cff".
     */
    @JvmStatic fun toHexString(digest: ByteArray): String {
        val hexChars = charArrayOf(
            '0', '1', '2', '3',
            '4', '5', '6', '7',
            '8', '9', 'a', 'b',
            'c', 'd', 'e', 'f'
        )

        val result = CharArray(digest.size * 2)
        var resultIndex = 0
        for (b in digest) {
            // Byte is signed, so toInt sign-extends it. The mask after ushr keeps only the four
            // high bits of the original byte: for example, -1 gives index 15 rather than a
            // negative index.
            val highBits = (b.toInt() ushr 4) and 0x0f
            result[resultIndex++] = hexChars[highBits]
            val lowBits = b.toInt() and 0x0f
            result[resultIndex++] = hexChars[lowBits]
        }
        return String(result)
    }

    /**
     * Returns the MD5 of raw as 32 lower-case hex characters, or null when the platform has no MD5
     * provider.
     */
    @JvmStatic fun md5OfBytes(raw: ByteArray): String? {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
        md!!.update(raw)
        return toHexString(md.digest())
    }

    /**
     * String.toByteArray encodes with UTF-8, so the hash is taken over the UTF-8 bytes of raw.
     */
    @JvmStatic fun md5OfString(raw: String): String? {
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("MD5")
        } catch (e: NoSuchAlgorithmException) {
            return null
        }
        md!!.update(raw.toByteArray())
        return toHexString(md.digest())
    }

    /**
     * Unlike the MD5 helpers, a missing SHA-256 provider prints the stack trace and returns
     * toHexString of an empty array, which is an empty string rather than null. Otherwise the
     * result is 64 hex characters.
     */
    @JvmStatic fun sha256OfString(data: String): String? {
        val bytes = data.toByteArray()
        var md: MessageDigest? = null
        try {
            md = MessageDigest.getInstance("SHA-256")
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            return toHexString(ByteArray(0))
        }
        md!!.update(bytes)
        return toHexString(md.digest())
    }


    /**
     * Streams the content behind uri through a DigestInputStream in 2048-byte reads, so the file
     * is never held in memory whole, then returns the MD5 as hex. Any Throwable gives null,
     * including a null stream from openInputStream, which fails on the first read. The finally
     * block closes the stream whenever one was created.
     */
    @JvmStatic fun getUriMd5(context: Context, uri: Uri): String? {
        var dis: DigestInputStream? = null
        try {
            val contentResolver = context.contentResolver
            val inputStream = contentResolver.openInputStream(uri)
            val digest = MessageDigest.getInstance("MD5")
            dis = DigestInputStream(inputStream, digest)
            val buffer = ByteArray(2048)
            while (dis.read(buffer) > 0) ;
            return toHexString(digest.digest())
        } catch (e: Throwable) {
            // ignore
            return null
        } finally {
            if (null != dis) {
                AppUtils.closeSilently(dis)
            }
        }
    }

    /**
     * Builds the snapshot view object from the entity's columns plus the given models.
     * priceBeforeDiscount comes from the entity's encoded ItemExtInfo. It stays 0 when there are
     * no ext bytes or they fail to parse. It becomes -1 when they parse but carry no
     * price_before_discount.
     */
    @JvmStatic fun buildItemSnapshotInfo(
        snapshot: ItemSnapshotEntity,
        models: List<CplModelDetail>
    ): ItemSnapshotInfoData {
        var priceBeforeDiscount = 0L
        if (snapshot.getExtInfo() != null) {
            try {
                priceBeforeDiscount = unboxLongOrMinusOne(
                    NetworkProvider.wire.parseFrom(
                        snapshot.getExtInfo(), 0, snapshot.getExtInfo().size,
                        ItemExtInfo::class.java
                    ).price_before_discount
                )
            } catch (e: IOException) {
                Logger2.logException(e)
            }
        }
        // The arguments are positional and must follow the order of ItemSnapshotInfoData's
        // constructor.
        return ItemSnapshotInfoData(
            snapshot.getItemId(), snapshot.getShopId(), snapshot.getImage(), snapshot.getPrice(),
            snapshot.getCurrency(), snapshot.getStock(), snapshot.getStatus(), snapshot.getName(),
            snapshot.getSnapshotId(), models, priceBeforeDiscount
        )
    }

    /**
     * Copies a protocol UserBrief into the view object with this object's usual defaults: absent
     * ids and ints become -1, absent strings become empty and absent booleans false. The exception
     * is status, which falls back to 0.
     */
    @JvmStatic fun fillUserBriefInfo(info: UserBriefInfo, brief: UserBrief) {
        info.setUserId(unboxLongOrMinusOne(brief.userid))
        info.setShopId(unboxLongOrMinusOne(brief.shopid))
        info.setUserName(brief.username ?: "")
        info.setPortrait(brief.portrait ?: "")
        info.setScore(unboxInt(brief.score))
        info.setProductCnt(unboxInt(brief.products))
        info.setNickName(brief.nickname ?: "")
        info.setFollowed(unboxBoolean(brief.followed))
        info.setShopeeVerified(unboxInt(brief.shopee_verified_flag))
        info.setOfficialShop(unboxBoolean(brief.is_official_shop))
        info.setStatus(brief.status ?: 0)
    }

    /**
     * Copies a stored action row into the view object, then decodes its IdInfo bytes for the
     * related ids, then decides showRating. Deciding showRating can write to ratingStore, so the
     * order in which contents are filled matters: the last eligible content processed can become
     * the one the store keeps.
     */
    @JvmStatic fun fillActionContentInfo(content: DBActionContent, info: ActionContentInfo, ratingStore: RatingPromptStore) {
        info.setId(content.getId())
        // String(ByteArray) decodes the content bytes as UTF-8.
        info.setContent(String(content.getContent()))
        info.setActionRedirectType(content.getActionRedirectType())
        info.setImages(content.getImages())
        info.setCreateTime(content.getCreateTime())
        info.setTitle(content.getTitle())
        info.setActionType(content.getActionType())
        info.setActionRedirectUrl(content.getActionRedirectUrl())
        info.setActionAppPath(content.getActionAppPath())
        info.setActionReactNativePath(content.getActionReactNativePath())
        info.setGroupId(unboxLongOrMinusOne(content.getGroupId()))
        info.setGroupedCount(unboxInt(content.getGroupedCount()))
        info.setActionCategory(unboxInt(content.getActionCategory()))
        info.setAvatarImage(content.getAvatarImage() ?: "")
        info.setApprl(content.getApprl() ?: "")
        info.setTraceId(content.getTraceId() ?: "")
        info.setRichImages(content.getRichImages())
        info.setArBigBanner(content.getArBigBanner())
        info.setRichContents(content.getRichContents())
        val idInfoBytes = content.getIdInfo()
        var showRating = 0
        // The id fields are set only when the IdInfo bytes exist and parse. On either failure they
        // keep whatever info already held, and a parse error is only logged.
        if (idInfoBytes != null) {
            try {
                val idInfo = NetworkProvider.wire.parseFrom(
                    content.getIdInfo(), 0, content.getIdInfo().size,
                    IdInfo::class.java
                )
                info.setOrderId(unboxLongOrMinusOne(idInfo.orderid))
                info.setCheckoutId(unboxLongOrMinusOne(idInfo.checkout_id))
                info.setRefundId(unboxLongOrMinusOne(idInfo.refund_id))
                info.setReturnId(unboxLongOrMinusOne(idInfo.return_id))
                info.setShopId(unboxLongOrMinusOne(idInfo.shopid))
                info.setBuyerId(unboxInt(idInfo.buyer_id))
                info.setItemId(unboxLongOrMinusOne(idInfo.itemid))
                info.setTaskId(unboxInt(idInfo.taskid))
                info.setWithdrawalId(unboxLongOrMinusOne(idInfo.withdrawal_id))
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
        // Only action types 210 and 146 take part in rating; every other type gets showRating -1.
        // For those two types there are four cases. Status 0 with no rating yet makes this content
        // the stored one and leaves showRating at 0. If this content already is the stored one and
        // the status is 0, 1 or 2, showRating takes that status. If status and last result are
        // both -1, or nothing is rated yet, this content becomes the stored one with 0. Anything
        // else gives -1.
        if (content.getActionType() == 210 || content.getActionType() == 146) {
            val status = ratingStore.getRatingStatus()
            if (status == 0 && !ratingStore.hasRated()) {
                // Passes the current time in seconds, this content's id and 0 to ratingTime,
                // ratingActionId and ratingState.
                ratingStore.ratingTime.b(TimeHelper.nowSeconds())
                ratingStore.ratingActionId.b(content.getId())
                ratingStore.ratingState.b(0)
            } else {
                val actionId = content.getId()
                // Worked case: status 1 with id 55 stored. Content 55 gets showRating 1. Content
                // 56 gets -1 once the user has rated, because status 1 fails the -1 test in the
                // next branch.
                if ((ratingStore.getRatingStatus() == 1 || ratingStore.getRatingStatus() == 0 ||
                            ratingStore.getRatingStatus() == 2) && ratingStore.ratingActionId.a() == actionId
                ) {
                    showRating = ratingStore.getRatingStatus()
                } else if ((ratingStore.getRatingStatus() == -1 && ratingStore.getLastRatingResult() == -1) ||
                    !ratingStore.hasRated()
                ) {
                    ratingStore.ratingTime.b(TimeHelper.nowSeconds())
                    ratingStore.ratingActionId.b(content.getId())
                    ratingStore.ratingState.b(0)
                } else {
                    showRating = -1
                }
            }
        } else {
            showRating = -1
        }
        info.setShowRating(showRating)
    }

    /**
     * Copies a stored chat message into the view object and decodes three optional nested
     * payloads: unsupported text as ChatGeneralText, the quoted message as ChatMsg, and FAQ info.
     * Each payload is decoded on its own, so a bad one leaves only its own field unset. The quoted
     * message makes a round trip: fillDBChatMessage turns it into a DBChatMessage,
     * ChatMessageConverter builds a ChatMessage from that, and QuotedMessageFactory wraps the
     * result.
     */
    @JvmStatic fun fillChatMessage(message: DBChatMessage, chatMessage: ChatMessage, isSelling: Boolean) {
        chatMessage.setShopId(message.getShopId())
        // A message counts as remote when its sender differs from the id obtained through
        // UserDataStore's userId().
        chatMessage.setRemote(
            message.getFromUserId() != (UserDataStore.getInstance().userId().a(-1L) as Long)
        )
        chatMessage.setSendStatus(message.getSendStatus())
        chatMessage.setRequestId(message.getRequestId())
        chatMessage.setTime(message.getTimestamp())
        chatMessage.setToUserId(message.getToUserId())
        chatMessage.setChatId(message.getChatId())
        chatMessage.setMessageId(message.getMessageId())
        chatMessage.setFromUserId(message.getFromUserId())
        chatMessage.setOrderId(message.getOrderId())
        chatMessage.setItemId(message.getItemId())
        chatMessage.setModelId(message.getModelId())
        chatMessage.setPchatId(message.getPchatId())
        chatMessage.setTextContent(message.getTextContent())
        chatMessage.setGeneratedId(message.getGeneratedId().toString())
        // Negative opt and scam option values are clamped to 0, so -1 becomes 0. Positive values
        // pass through unchanged.
        chatMessage.setOpt(Math.max(message.getOpt(), 0))
        chatMessage.setScamOption(Math.max(message.getScamOption(), 0))
        chatMessage.setMsgSrc(message.getMsgSrc())
        chatMessage.setCrmActivityId(message.getCrmActivityId())
        chatMessage.setCustomPreviewText(message.getCustomPreviewText())
        // A failed decode here is dropped without logging, unlike the quoted message and the FAQ
        // info below.
        if (message.getUnsupportedText() != null) {
            try {
                chatMessage.setUnsupportedText(
                    NetworkProvider.wire.parseFrom(
                        message.getUnsupportedText(), 0, message.getUnsupportedText().size,
                        ChatGeneralText::class.java
                    )
                )
            } catch (e: Exception) {
            }
        }
        if (message.getQuotedMessage() != null) {
            try {
                val quotedMsg = NetworkProvider.wire.parseFrom(
                    message.getQuotedMessage(), 0, message.getQuotedMessage().size,
                    ChatMsg::class.java
                )
                val quotedDbMessage = DBChatMessage()
                fillDBChatMessage(quotedMsg, quotedDbMessage)
                chatMessage.setQuotedMessage(
                    QuotedMessageFactory.create(
                        ChatMessageConverter.buildChatMessage(quotedDbMessage, isSelling, true)
                    )
                )
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
        if (message.getFaqInfo() != null) {
            try {
                chatMessage.setFaqInfo(
                    NetworkProvider.wire.parseFrom(
                        message.getFaqInfo(), 0, message.getFaqInfo().size,
                        FaqInfo::class.java
                    )
                )
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
    }

    /**
     * Copies the stored checkout row, the given checkout orders and the change-payment flag into
     * the view object. The fields from the checkout info are set only when that info is present.
     * The promotion fields are set only when the info also carries promotion info.
     */
    @JvmStatic fun fillCheckoutItem(
        item: DBCheckoutItem,
        orders: List<OrderDetail>?,
        checkoutOrders: List<CheckoutOrderInfo>,
        supportChangePayment: Boolean,
        checkoutItem: CheckoutItem
    ) {
        checkoutItem.setCheckoutId(item.getCheckoutId())
        checkoutItem.setUserId(item.getUserId())
        checkoutItem.setStatus(item.getStatus())
        checkoutItem.setTotalPrice(item.getTotalPrice())
        checkoutItem.setPaidAmount(item.getPaidAmount())
        checkoutItem.setCurrency(item.getCurrency())
        checkoutItem.setcTime(item.getCtime())
        checkoutItem.setmTime(item.getMtime())
        checkoutItem.setCheckoutOrderList(checkoutOrders)
        checkoutItem.setCountry(item.getCountry())
        checkoutItem.setPaymentStatus(item.getPaymentStatus())
        checkoutItem.setCheckoutSn(item.getCheckoutSn())
        checkoutItem.setActualPrice(item.getActualPrice())
        checkoutItem.setPaymentType(item.getPaymentType())
        checkoutItem.setLogisticsStatus(item.getLogisticsStatus())
        checkoutItem.setSupportChangePayment(supportChangePayment)
        val info = item.getCheckoutInfo()
        if (info != null) {
            checkoutItem.setPaymentChannelName(info.payment_channel_name ?: "")
            // A missing unique code becomes 0L here, not -1 like the other numbers.
            checkoutItem.setUniqueCode(info.unique_code ?: 0L)
            checkoutItem.setPaymentCard(unboxInt(info.payment_card))
            checkoutItem.setPayByDate(unboxInt(info.payby_date))
            checkoutItem.setReceiptUploadTime(unboxInt(info.receipt_upload_time))
            checkoutItem.setReceiptProcessByDate(unboxInt(info.receipt_processby_date))
            checkoutItem.setReceiptRejectTime(unboxInt(info.receipt_reject_time))
            checkoutItem.setReceiptProcessWorkDays(unboxInt(info.receipt_process_work_days))
            checkoutItem.setCheckoutOrderType(unboxInt(info.checkout_order_type))
            checkoutItem.setPriceBeforeDiscount(unboxLongOrMinusOne(info.price_before_discount))
            checkoutItem.setDiscountPercentage(unboxInt(info.discount_percentage))
            val promotionInfo = info.promotion_info
            if (promotionInfo != null) {
                checkoutItem.setPromDescription(promotionInfo.description ?: "")
                checkoutItem.setPromUrl(info.promotion_info.url ?: "")
            }
        }
    }

    /**
     * Fills the view item from the stored row in three steps. First, the encoded ItemExtInfo
     * supplies price, wholesale, pre-order, attribute and variation fields. Second, the given
     * models are copied into new ModelDetail objects. Third, the JSON ext data supplies the flag.
     * An empty models list leaves the detail's existing model list in place. Only an IOException
     * from the ext decode is caught and logged.
     */
    @JvmStatic fun fillItemDetail(item: DBItemDetail, models: List<IModelDetail>, detail: ItemDetail) {
        detail.setShopId(item.getShopId())
        detail.setId(item.getId())
        detail.setItemName(item.getItemName())
        detail.setCmtCount(item.getCmtCount())
        detail.setPrice(item.getPrice())
        detail.setCurrency(item.getCurrency())
        detail.setImages(item.getImages())
        detail.setStatus(item.getStatus())
        detail.setStock(item.getStock())
        detail.setLikedCount(item.getLikedCount())
        detail.setSold(item.getSold())
        detail.setViewCount(item.getViewCount())
        detail.setExtendedInfo(item.getExtInfo())
        if (item.getExtInfo() != null) {
            try {
                val extInfo = NetworkProvider.wire.parseFrom(
                    item.getExtInfo(), 0, item.getExtInfo().size,
                    ItemExtInfo::class.java
                )
                detail.setPriceBeforeDiscount(unboxLongOrMinusOne(extInfo.price_before_discount))
                detail.setCanUseWholesale(unboxBoolean(extInfo.can_use_wholesale))
                detail.setWholesaleTiers(AppUtils.toWholesaleTiers(extInfo.wholesale_tier_list))
                detail.setPreOder(unboxBoolean(extInfo.is_pre_order))
                detail.setAttributeStatus(unboxInt(extInfo.attr_status))
                // invalidCategory is true only for an explicit cat_status of 0. A missing value
                // becomes -1 through unboxInt and so counts as valid.
                detail.setInvalidCategory(unboxInt(extInfo.cat_status) == 0)
                detail.setTierVariation(extInfo.tier_variation)
                detail.setSizeChart(extInfo.size_chart)
            } catch (e: IOException) {
                Logger2.logException(e)
            }
        }
        // Each model is copied field by field into a new ModelDetail. The price rule id goes into
        // promotionid and the price rebate into rebatePrice.
        if (!models.isEmpty()) {
            val modelDetails = ArrayList<ModelDetail>()
            for (model in models) {
                val modelDetail = ModelDetail()
                modelDetail.setStatus(model.getStatus())
                modelDetail.setStock(model.getStock())
                modelDetail.setCurrency(model.getCurrency())
                modelDetail.setPrice(model.getPrice())
                modelDetail.setName(model.getName())
                modelDetail.setModelId(model.getModelId())
                modelDetail.setItemId(model.getItemId())
                modelDetail.setPriceBeforeDiscount(model.getPriceBeforeDiscount())
                modelDetail.setPromotionid(model.getPriceRuleId())
                modelDetail.setRebatePrice(model.getPriceRebate())
                modelDetail.setSold(model.getSold())
                modelDetail.setTierIndexes(model.getTierIndex())
                modelDetails.add(modelDetail)
            }
            detail.setModelDetails(modelDetails)
        }
        if (!TextUtils.isEmpty(item.getExtData())) {
            // Only this JSON parse is not wrapped in try. A malformed ext data string therefore
            // makes Gson throw out of this method after the earlier fields are already set.
            val extData = WebRegister.GSON.fromJson(item.getExtData(), ItemExtData::class.java)
            if (extData != null) {
                detail.setFlag(extData.getFlag())
            }
        }
    }

    /**
     * Copies a stored order into the view object. Username is first set to the placeholder string,
     * and the WithBrief and WithUser variants overwrite it. Ext info and order info are decoded
     * through AppUtils. Each group of fields is set only when its source decodes; otherwise those
     * fields keep their previous values.
     */
    @JvmStatic fun fillOrderDetail(order: DBOrderDetail, detail: OrderDetail, isSelling: Boolean) {
        detail.setOrderId(order.getOrderId())
        detail.setUserId(order.getUserId())
        detail.setShopId(order.getShopId())
        detail.setUsername(getString(R.string.sp_user_name_placeholder))
        detail.setShippingPhone(order.getShippingPhone())
        detail.setShippingAddress(order.getShippingAddress())
        detail.setOrderStatus(order.status)
        detail.setFirstItemName(order.firstItemName)
        detail.setFirstItemImage(order.getFirstItemImage())
        detail.setFirstItemPrice(order.getItemPrice())
        detail.setFirstOrderPrice(order.getOrderPrice())
        detail.setFirstBuyCount(order.getBuyCount())
        detail.setDistinctItemCount(order.itemCount)
        detail.setTotalCount(order.getTotalCount())
        detail.setShippingName(order.getShippingName())
        detail.setShippingFee(order.getShippingFee())
        detail.setSerialNumber(order.getOrderSn())
        detail.setCheckoutId(order.getCheckoutId())
        detail.setTotalPrice(order.getTotalPrice())
        detail.setActualCarrier(order.getActualCarrier())
        detail.setShippingTraceNo(order.getShippingTraceNo())
        detail.setRemark(order.getRemark())
        detail.setCreateTime(order.createTime)
        detail.setSelling(isSelling)
        detail.setRated(order.isRated())
        detail.setSellerId(order.getSellerUserId())
        detail.setOrderType(order.getOrderType())
        detail.setStatusExt(order.getStatusExt())
        detail.setPaymentMethod(order.getPaymentMethod())
        detail.setLogisticsStatus(order.getLogisticsStatus())
        detail.setPickupTime(order.getPickupTime())
        detail.setShippingMethod(order.getShippingMethod())
        detail.setDeliveryTime(order.deliveryTime)
        detail.setPayTime(order.payTime)
        detail.setCurrency(order.getCurrency())
        detail.setListType(order.getListType())
        detail.setHasPendingReturn(order.hasPendingReturn())
        // Bytes that are missing or do not parse leave the ext fields unset.
        val info = AppUtils.parseOrderExtInfo(order.getExtInfo())
        if (info != null) {
            detail.setDaysExtended(unboxInt(info.days_extended))
            detail.setReleaseTime(unboxInt(info.release_time))
            detail.setFirstItemReturn(unboxBoolean(info.first_item_return))
            detail.setCancelUserId(unboxLongOrMinusOne(info.cancel_userid))
            detail.setPaymentChannelName(info.payment_channel_name ?: "")
            detail.setCancelReason(unboxInt(info.cancel_reason))
            detail.setPayByDay(unboxInt(info.payby_date))
            // A null image list in the ext info becomes an empty list.
            detail.setImages(nonNullList(info.item_image))
            detail.setPriceBeforeDiscount(unboxLongOrMinusOne(info.price_before_discount))
            detail.setFirstItemPriceBeforeDiscount(unboxLongOrMinusOne(info.item_price_before_discount))
            detail.setArrangePickupByDate(unboxInt(info.arrange_pickup_by_date))
            detail.setShipByDate(unboxInt(info.ship_by_date))
            detail.setOriginShippingFee(unboxLongOrMinusOne(info.origin_shipping_fee))
            detail.setCODProcessByDate(unboxInt(info.cod_process_by_date))
            detail.setDaysToShipExtended(unboxInt(info.days_toship_extended))
            detail.setSellerDueDate(unboxInt(info.seller_due_date))
            detail.setPaymentFlag(unboxLongOrMinusOne(info.payment_flag))
            detail.setFirstItemVariantName(info.model_name ?: "")
            detail.setFirstItemVariantId(unboxLongOrMinusOne(info.modelid))
            detail.setFirstItemSnapshotId(unboxLongOrMinusOne(info.snapshotid))
            detail.setFirstItemVariantOrderPrice(unboxLongOrMinusOne(info.order_price))
            detail.setSellerRated(unboxInt(info.seller_is_rated))
            detail.setBuyerRated(unboxInt(info.buyer_is_rated))
            detail.setRateByDate(unboxInt(info.rate_by_date))
            detail.setFirstItemWholesale(unboxBoolean(info.first_item_is_wholesale))
            detail.setOfficialShop(unboxBoolean(info.official_shop))
            detail.setCancelDueDate(unboxInt(info.buyercancel_pending_time))
            detail.setFreeReturnRefundPeriod(unboxInt(info.first_item_free_return_day))
            // An order is marked bundle only when its own flag is set and the bundle setting is
            // on. A missing flag counts as false.
            detail.setBundleItem(
                unboxBoolean(info.first_item_is_bundle) &&
                        ShopeeApplication.get().appSession.settingConfigStore().isBundleEnabled()
            )
            // Any positive group id marks a group buy. A missing id becomes -1, so it counts as
            // not a group buy.
            detail.setGroupBuyItem(unboxLongOrMinusOne(info.group_buy_groupid) > 0L)
            detail.setAutoCancellationLayer1Date(unboxInt(info.auto_cancel_arrange_ship_date))
            detail.setAutoCancellationLayer2Date(unboxInt(info.auto_cancel_3pl_ack_date))
            // The logistics fields are set only when the ext info carries a logistics block.
            val logisticsInfo = info.logistics_info
            if (logisticsInfo != null) {
                detail.setLogisticsID(unboxLongOrMinusOne(logisticsInfo.logisticsid))
                detail.setPickupCutoffTime(unboxInt(logisticsInfo.pickup_cutoff_time))
                detail.setPickupFailReason(logisticsInfo.pickup_fail_reason ?: "")
                detail.setLogisticFlag(unboxLongOrMinusOne(logisticsInfo.logistics_flag))
                detail.setPickupDateDesc(logisticsInfo.pickup_date_description ?: "")
                detail.setExpectedReceiveTime(unboxInt(logisticsInfo.expected_receive_time))
            }
            val promotionInfo = info.promotion_info
            if (promotionInfo != null) {
                detail.setPromDescription(promotionInfo.description ?: "")
            }
            val cartPriceInfo = info.cart_price_info
            if (cartPriceInfo != null) {
                detail.setCreditCarPromotionDesc(cartPriceInfo.description ?: "")
            }
            detail.setSellerEstimatedEscrow(unboxLongOrMinusOne(info.estimated_escrow))
        }
        // This runs even when the ext info did not decode, using whatever descriptions the detail
        // already held. When both are non-empty, every occurrence of the card text is removed from
        // the promotion text: "Save 10 Card promo" with the card text "Card promo" becomes "Save
        // 10 ".
        if (!TextUtils.isEmpty(detail.getCreditCarPromotionDesc()) && !TextUtils.isEmpty(detail.getPromDescription())) {
            detail.setPromDescription(detail.getPromDescription().replace(detail.getCreditCarPromotionDesc(), ""))
        }
        // Buyer pay amount is set only when the order info decodes; otherwise it keeps its
        // previous value.
        val orderInfo = AppUtils.parseOrderInfo(order.getOrderInfo())
        if (orderInfo != null) {
            detail.setBuyerPayAmount(unboxLongOrMinusOne(orderInfo.buyer_pay_amount))
        }
    }

    /**
     * Decides isSelling with ShopManager.isOwnShop on the order's shop id, fills through
     * fillOrderDetail, then replaces the placeholder name with the brief's name and portrait. With
     * no brief the placeholder is set again and the portrait is left unchanged.
     */
    @JvmStatic fun fillOrderDetailWithBrief(order: DBOrderDetail, brief: DBUserBrief?, detail: OrderDetail) {
        fillOrderDetail(order, detail, ShopManager.isOwnShop(order.getShopId()))
        if (brief != null) {
            detail.setUsername(brief.getUserName())
            detail.setPortrait(brief.getPortrait())
        } else {
            detail.setUsername(getString(R.string.sp_user_name_placeholder))
        }
    }

    /**
     * Same as fillOrderDetailWithBrief, but the caller supplies isSelling, and the name and
     * portrait come from a full user row.
     */
    @JvmStatic fun fillOrderDetailWithUser(order: DBOrderDetail, user: DBUserInfo?, detail: OrderDetail, isSelling: Boolean) {
        fillOrderDetail(order, detail, isSelling)
        if (user != null) {
            detail.setUsername(user.getUserName())
            detail.setPortrait(user.getPortrait())
        } else {
            detail.setUsername(getString(R.string.sp_user_name_placeholder))
        }
    }

    /**
     * Combines a stored shop and its owner into one view object. Payment options, shop ext info
     * and account ext info are each decoded separately, and a failure in one is logged and skips
     * only its own fields. Plain columns from both rows are copied between the decodes. The shop
     * name falls back to the user name when it is empty.
     */
    @JvmStatic fun fillShopDetail(shop: DBShopInfo, user: DBUserInfo, detail: ShopDetail, store: SettingConfigStore) {
        detail.setUserId(shop.getUserId())
        detail.setShopId(shop.getShopId())
        detail.setShopName(shop.getName())
        detail.setItemCount(shop.getItemCount())
        detail.setUserInited(user.getInited())
        detail.setMaxImageCount(shop.getMaxImageCount())
        val paymentOptionBytes = shop.getPaymentOptions()
        // payment method 3 is offline payment
        val offlinePaymentMethod = 3
        // Null or empty payment bytes leave hasOfflinePayment unchanged, and so does a decoded
        // list whose option field is null.
        if (paymentOptionBytes != null && paymentOptionBytes.size != 0) {
            try {
                val options = NetworkProvider.wire.parseFrom(
                    paymentOptionBytes, 0, paymentOptionBytes.size,
                    PaymentOptionList::class.java
                ).option
                if (options != null) {
                    // Maps each payment method to its enabled value. A later option with the same
                    // method overwrites an earlier one, and a missing method or enabled value
                    // becomes -1. With no entry for method 3, the store's config 0 decides.
                    // Otherwise only an enabled value of exactly 1 counts, so the options
                    // [(3,0),(3,1)] give true.
                    val enabledByMethod = HashMap<Int, Int>()
                    for (option in options) {
                        enabledByMethod[unboxInt(option.payment_method)] = unboxInt(option.enabled)
                    }
                    if (!enabledByMethod.containsKey(offlinePaymentMethod)) {
                        detail.setHasOfflinePayment(store.getConfig(0))
                    } else {
                        detail.setHasOfflinePayment(enabledByMethod[offlinePaymentMethod]!! == 1)
                    }
                }
            } catch (e: IOException) {
                Logger2.logException(e)
            }
        }
        val extInfoBytes = shop.getExtInfo()
        if (extInfoBytes != null && extInfoBytes.size != 0) {
            try {
                val extInfo = NetworkProvider.wire.parseFrom(extInfoBytes, 0, extInfoBytes.size, ShopExtInfo::class.java)
                detail.setOfferStatus(unboxInt(extInfo.disable_make_offer))
                // covers is set first because the shop cover fallback below reads it back through
                // getImages.
                detail.setImages(nonNullList(extInfo.covers))
                detail.setIsDescriptionBanned(unboxBoolean(extInfo.description_banned))
                detail.setShowFullAddress(unboxBoolean(extInfo.enable_display_unitno))
                detail.setRatingStar(unboxDouble(extInfo.rating_star))
                // The ext info's shop covers are used when that list is non-empty. Otherwise one
                // cover of type 0 is built per image URL. With neither, setShopCovers is not
                // called.
                if (!AppManagerUtils.isListEmpty(extInfo.shop_covers)) {
                    detail.setShopCovers(extInfo.shop_covers)
                } else if (!AppManagerUtils.isListEmpty(detail.getImages())) {
                    val covers = ArrayList<ShopCover>()
                    for (image in detail.getImages()) {
                        val builder = ShopCover.Builder()
                        builder.type = 0
                        builder.image_url = image
                        covers.add(builder.build())
                    }
                    detail.setShopCovers(covers)
                }
                detail.setIsChatDisabled(unboxBoolean(extInfo.chat_disabled))
                detail.setShopeeVerifiedFlag(unboxInt(extInfo.shopee_verified_flag))
                if (extInfo.logistics_info != null) {
                    if (extInfo.default_item_logistics_info != null) {
                        // The default item logistics bytes are decoded as a UTF-8 String. Both
                        // this field and the shipping fee text are set only when logistics_info is
                        // present.
                        detail.setDefaultItemLogisticInfo(String(extInfo.default_item_logistics_info.toByteArray()))
                    }
                    detail.setDisplayShippingFee(extInfo.display_default_shipping_info ?: "")
                }
                val adminInfo = extInfo.admininfo
                if (adminInfo != null) {
                    detail.setMall(unboxBoolean(adminInfo.official_shop))
                }
            } catch (e: IOException) {
                Logger2.logException(e)
            }
        }
        detail.setPhoneVerified(user.isPhoneVerified())
        detail.setSeller(user.isSeller())
        detail.setIsPhonePublic(user.isPhonePublic())
        if (!TextUtils.isEmpty(detail.getShopName())) {
            detail.setShopName(detail.getShopName())
        } else {
            detail.setShopName(user.getUserName())
        }
        detail.setUserName(user.getUserName())
        detail.setPortrait(user.getPortrait())
        detail.setCover(shop.getCover())
        detail.setFollowersCount(shop.getFollowerCount())
        detail.setFollowingCount(user.getFollowingCount())
        detail.setEmailVerified(user.isEmailVerified())
        detail.setFBId(user.getFbId())
        detail.setPhone(user.getPhone())
        // The order is good, normal, bad, so index 1 holds the normal count.
        detail.setRating(intArrayOf(shop.getRatingGood(), shop.getRatingNormal(), shop.getRatingBad()))
        detail.setScore(shop.getScore())
        detail.setFollowed(shop.isFollowed())
        detail.setDescription(shop.getDescription())
        detail.setLatitude(shop.getLatitude())
        detail.setLongitude(shop.getLongitude())
        detail.setPlace(shop.getPlace())
        detail.setCTime(shop.getCTime())
        detail.setLikedCount(user.getLikedCount())
        if (user.getExtInfo() != null) {
            // Account ext info is decoded last. Any Exception here, not only IOException, is
            // logged and leaves the remaining account fields unset.
            try {
                val extInfo = NetworkProvider.wire.parseFrom(
                    user.getExtInfo(), 0, user.getExtInfo().size,
                    AccountExtInfo::class.java
                )
                val bankAccount = extInfo.bank_account
                if (bankAccount != null) {
                    detail.setBankAccount(bankAccount.account_name ?: "")
                    detail.setBankNo(extInfo.bank_account.account_number ?: "")
                }
                detail.setIsFeedsPrivate(unboxBoolean(extInfo.feed_private))
                val access = extInfo.access
                if (access != null) {
                    // Likes count as private only when hide_likes is exactly 1. A missing access
                    // block means they are public.
                    detail.setIsLikesPrivate(unboxInt(access.hide_likes) == 1)
                } else {
                    detail.setIsLikesPrivate(false)
                }
                val birthTimestamp = extInfo.birth_timestamp
                // The birthday is set only when present, so an absent one keeps the previous value
                // instead of becoming -1.
                if (birthTimestamp != null) {
                    detail.setBirthdayTimeStamp(unboxInt(birthTimestamp))
                }
                detail.setInvisibleToContact(unboxBoolean(extInfo.hide_from_contact))
                detail.setGender(unboxInt(extInfo.gender))
                detail.setHolidayModeOn(unboxBooleanOrDefault(extInfo.holiday_mode_on, false))
                detail.setEditableUsername(unboxBooleanOrDefault(extInfo.editable_username, false))
                detail.setTaxId(extInfo.tax_id ?: "")
                detail.setFirstName(extInfo.first_name ?: "")
                detail.setLastName(extInfo.last_name ?: "")
                detail.setIcNumber(extInfo.ic_number ?: "")
            } catch (e: Exception) {
                Logger2.logException(e)
            }
        }
        // Bank status comes from the user row and is set even when the ext decode failed.
        detail.setBankStatus(user.getBankAccVerified())
    }

    /**
     * Copies a user row into UserData; a null user leaves data untouched. When the row has ext
     * info, it is decoded for activity, holiday mode and auto translation. When it has none, the
     * name set above is replaced: status 0 gives the deleted-user label and any other status gives
     * the placeholder. A row without ext info therefore never shows its own user name.
     */
    @JvmStatic fun fillUserData(user: DBUserInfo?, data: UserData) {
        if (user != null) {
            data.setUserName(user.getUserName())
            data.setPortrait(user.getPortrait())
            data.setUserId(user.getUserId())
            data.setPhoneNumber(user.getPhone())
            data.setPhonePublic(user.isPhonePublic())
            data.setLastLogin(user.getLastLogin())
            data.setLastLogout(user.getLastLogout())
            data.setShopId(user.getShopId())
            data.setUserStatus(user.getStatus())
            if (user.getExtInfo() != null) {
                try {
                    val extInfo = NetworkProvider.wire.parseFrom(
                        user.getExtInfo(), 0, user.getExtInfo().size,
                        AccountExtInfo::class.java
                    )
                    // Active is the inverse of is_semi_inactive, so a missing value means active.
                    data.setIsUserActive(!unboxBoolean(extInfo.is_semi_inactive))
                    data.setHolidayModeOn(unboxBooleanOrDefault(extInfo.holiday_mode_on, false))
                    val access = extInfo.access
                    if (access != null) {
                        data.setAutoTranslationEnabled(unboxBoolean(access.auto_translation_enabled))
                    }
                } catch (e: Exception) {
                    Logger2.logException(e)
                }
            } else if (user.getStatus() == 0) {
                data.setUserName(getString(R.string.sp_label_deleted_user))
            } else {
                data.setUserName(getString(R.string.sp_user_name_placeholder))
            }
        }
    }

    /**
     * Fills from the user row first, then overlays the contact. The masked flag and masked name
     * are applied whenever the contact exists. The display name is applied only when non-empty, so
     * an empty one keeps any earlier display name.
     */
    @JvmStatic fun fillUserDataWithContact(user: DBUserInfo?, contact: Contact?, data: UserData) {
        fillUserData(user, data)
        if (contact != null) {
            data.setIsMaskedProfile(contact.isMasked())
            data.setMaskedUsername(contact.getUserName())
            if (!TextUtils.isEmpty(contact.getDisplayName())) {
                data.setContactDisplayName(contact.getDisplayName())
            }
        }
    }

    /**
     * Builds a chat list row. The time label first comes from the chat's last message time and is
     * recomputed from the given message when there is one, so the message's time wins. Profile
     * fields and the unread count are set only when a brief is given. Without one only the
     * placeholder name is set, and unreadCount is not applied.
     */
    @JvmStatic fun fillChatItem(
        chat: DBChat,
        brief: DBUserBrief?,
        message: DBChatMessage?,
        item: ChatItem2,
        unreadCount: Int,
        offerCount: Int,
        isSelling: Boolean,
        livestreamSessionId: Long?
    ) {
        item.setPChatId(chat.getPChatId())
        item.setLastMsgTime(chat.getLastMsgTime())
        item.setLastMsgId(chat.getLastMsgId())
        val formatter = DateLabelFormatter
        // The label is formatted with the fixed code "AR" passed to DateLabelFormatter.
        item.setTimestamp(formatter.formatLabel(chat.getLastMsgTime(), "AR"))
        item.setUserId(chat.getUserId())
        item.setOfferCount(offerCount)
        item.setLivestreamSessionId(livestreamSessionId)
        if (brief != null) {
            item.setUserStatus(brief.getStatus())
            item.setUnreadCount(unreadCount)
            item.setUsername(brief.getUserName())
            item.setAvatar(brief.getPortrait())
            item.setShopeeVerifiedFlag(brief.getShopeeVerified())
            item.setShopOfficial(brief.isOfficialShop())
        } else {
            item.setUsername(getString(R.string.sp_user_name_placeholder))
        }
        if (message != null) {
            // The converted message supplies the preview, the ids and the send status. isSelling
            // is forwarded to the converter.
            val chatMessage = ChatMessageConverter.convertMessage(message, isSelling)
            item.setPreviewText(chatMessage.getPreviewText())
            item.setLastMsgTime(chatMessage.getTime())
            item.setTimestamp(formatter.formatLabel(chatMessage.getTime(), "AR"))
            item.setItemId(chatMessage.getItemId())
            item.setShopId(chatMessage.getShopId())
            item.setOrderId(chatMessage.getOrderId())
            item.setPreviewStatus(chatMessage.getSendStatus())
            item.setLastMsgDeleted(chatMessage.isDeleted())
        }
    }

    /**
     * Copies a network Shop into a database row: absent ints become -1, absent doubles 0.0 and
     * absent strings empty. score, followed and maxImageCount come from the caller, and a null
     * maxImageCount is stored as -1. Ext info is mapped through ShopMapper and stored in encoded
     * form.
     */
    @JvmStatic fun fillShopInfo(shop: Shop, score: Int, followed: Boolean, maxImageCount: Int?, info: DBShopInfo) {
        info.setShopId(unboxLongOrMinusOne(shop.getShopId()))
        info.setUserId(unboxLongOrMinusOne(shop.getUserId()))
        info.setName(shop.getName() ?: "")
        info.setDescription(shop.getDescription() ?: "")
        info.setImages(shop.getImages() ?: "")
        info.setCTime(unboxInt(shop.getCtime()))
        info.setMTime(unboxInt(shop.getMtime()))
        info.setStatus(unboxInt(shop.getStatus()))
        info.setCollectAddress(shop.getCollectAddress() ?: "")
        info.setEscrowOption(unboxInt(shop.getEscrowOption()))
        info.setCover(shop.getCover() ?: "")
        info.setLatitude(unboxDouble(shop.getLatitude()))
        info.setLongitude(unboxDouble(shop.getLongitude()))
        info.setPlace(shop.getPlace() ?: "")
        info.setPop(unboxInt(shop.getPop()))
        info.setRatingGood(unboxInt(shop.getRatingGood()))
        info.setRatingBad(unboxInt(shop.getRatingBad()))
        info.setRatingNormal(unboxInt(shop.getRatingNormal()))
        info.setSoldTotal(unboxInt(shop.getSoldTotal()))
        info.setItemCount(unboxInt(shop.getItemCount()))
        info.setFollowerCount(unboxInt(shop.getFollowerCount()))
        info.setScore(score)
        info.setFollowed(followed)
        info.setExtInfo(ShopMapper.map(shop.getExtinfo()).toByteArray())
        info.setMaxImageCount(unboxInt(maxImageCount))
    }

    /**
     * Copies an Account into a database user row with the usual defaults, except liked_count,
     * which falls back to 0. The stored original user name is a copy of username. The nickname
     * comes from decoding extinfo as AccountExtInfo. That decode is not wrapped in try, so
     * undecodable ext bytes make this method throw partway, after the earlier fields are set.
     */
    @JvmStatic fun fillUserInfo(account: Account, dbUser: DBUserInfo) {
        dbUser.setUserId(unboxLongOrMinusOne(account.userid))
        dbUser.setUserName(account.username ?: "")
        dbUser.setPhone(account.phone ?: "")
        dbUser.setPhoneVerified(unboxBoolean(account.phone_verified))
        dbUser.setEmail(account.email ?: "")
        dbUser.setShopId(unboxLongOrMinusOne(account.shopid))
        dbUser.setFbId(account.fbid ?: "")
        dbUser.setStatus(unboxInt(account.status))
        dbUser.setBankAccVerified(unboxInt(account.bankacc_verified))
        dbUser.setRemark(account.remark ?: "")
        dbUser.setOriginalUserName(account.username ?: "")
        dbUser.setPortrait(account.portrait ?: "")
        dbUser.setMachineCode(account.machine_code ?: "")
        // The device id is stored as raw bytes, or as an empty array when absent.
        dbUser.setDeviceId(toByteArray2(account.deviceid))
        dbUser.setPnOption(unboxLongOrMinusOne(account.pn_option))
        dbUser.setLanguage(account.language ?: "")
        dbUser.setAppVersion(unboxInt(account.appversion))
        dbUser.setCountry(account.country ?: "")
        dbUser.setCTime(unboxInt(account.ctime))
        dbUser.setMTime(unboxInt(account.mtime))
        dbUser.setFollowingCount(unboxInt(account.following_count))
        dbUser.setEmailVerified(unboxBoolean(account.email_verified))
        dbUser.setLastLogin(unboxInt(account.last_login))
        dbUser.setSeller(unboxBoolean(account.is_seller))
        dbUser.setPhonePublic(unboxBoolean(account.phone_public))
        dbUser.setExtInfo(toByteArray2(account.extinfo))
        // the name the user gave, which the account carries in its ext info
        dbUser.setNickname(account.extinfo?.let { NetworkProvider.wire.parseFrom(it.toByteArray(), 0, it.size, AccountExtInfo::class.java).nickname } ?: "")
        dbUser.setLikedCount(unboxIntOrDefault(account.liked_count, 0))
        dbUser.setInited(unboxInt(account.inited))
        dbUser.setLastLogout(unboxInt(account.last_logout))
    }

    /**
     * Copies a protocol category into its database row, with -1 for absent ints and empty strings
     * for absent text.
     */
    @JvmStatic fun fillCategory(category: Category, dbCategory: DBCategory) {
        dbCategory.setCatId(unboxInt(category.catid))
        dbCategory.setCountry(category.country ?: "")
        dbCategory.setImage(category.image ?: "")
        dbCategory.setName(category.name ?: "")
        dbCategory.setStatus(unboxInt(category.status))
        dbCategory.setSortWeight(unboxInt(category.usage_sort_weight))
        dbCategory.setDisplayName(category.display_name ?: "")
        dbCategory.setParentCategory(unboxInt(category.parent_category))
        dbCategory.setDefaultSubCat(unboxInt(category.is_default_subcat))
    }

    /**
     * Copies a protocol ChatMsg into a database row. The nested unsupported text, quoted message
     * and FAQ info are kept as encoded bytes, which fillChatMessage decodes later. Each is stored
     * only when present, so an absent one leaves the row's previous value.
     */
    @JvmStatic fun fillDBChatMessage(msg: ChatMsg, message: DBChatMessage) {
        message.setMessageId(unboxLongOrMinusOne(msg.msgid))
        message.setChatId(unboxLongOrMinusOne(msg.chatid))
        message.setItemId(unboxLongOrMinusOne(msg.itemid))
        message.setType(unboxInt(msg.type))
        message.setContent(toByteArray2(msg.content))
        message.setFromUserId(unboxLongOrMinusOne(msg.from_userid))
        message.setToUserId(unboxLongOrMinusOne(msg.to_userid))
        message.setShopId(unboxLongOrMinusOne(msg.shopid))
        // Falls back to the sender's shop when shopid is missing or not positive. A missing shopid
        // becomes -1, so a sender_shop_id of 900 then gives 900, and a missing sender shop gives
        // -1.
        if (message.getShopId() <= 0L) {
            message.setShopId(unboxLongOrMinusOne(msg.sender_shop_id))
        }
        message.setTimestamp(unboxInt(msg.timestamp))
        message.setModelId(unboxLongOrMinusOne(msg.modelid))
        message.setPchatId(unboxLongOrMinusOne(msg.pchatid))
        message.setTextContent(msg.text_content ?: "")
        message.setOrderId(unboxLongOrMinusOne(msg.orderid))
        message.setOpt(unboxInt(msg.opt))
        message.setMsgSrc(unboxInt(msg.msg_src))
        message.setCrmActivityId(msg.crm_activity_id ?: "")
        val unsupportedMessageText = msg.unsupported_message_text
        if (unsupportedMessageText != null) {
            message.setUnsupportedText(unsupportedMessageText.toByteArray())
        }
        val customPreviewText = msg.custom_preview_text
        if (customPreviewText != null) {
            message.setCustomPreviewText(customPreviewText.text)
        }
        val quotedMsg = msg.quoted_msg
        if (quotedMsg != null) {
            message.setQuotedMessage(quotedMsg.toByteArray())
        }
        message.setStoredTime(unboxLongOrMinusOne(msg.stored_time))
        val faqInfo = msg.faq_info
        if (faqInfo != null) {
            message.setFaqInfo(faqInfo.toByteArray())
        }
    }

    /**
     * Copies a protocol Order into the database row. The first item's name, prices, counts and
     * seller come from the order's ext info, which is re-encoded and decoded through AppUtils, and
     * they are set only when it decodes. orderInfo is stored only when it is non-null.
     */
    @JvmStatic fun fillDBOrderDetail(order: Order, orderInfo: OrderInfo?, detail: DBOrderDetail) {
        detail.setOrderId(unboxLongOrMinusOne(order.orderid))
        detail.setShopId(unboxLongOrMinusOne(order.shopid))
        detail.setUserId(unboxLongOrMinusOne(order.userid))
        detail.setOrderSn(order.ordersn ?: "")
        detail.setTotalPrice(unboxLongOrMinusOne(order.total_price))
        detail.setActualPrice(unboxLongOrMinusOne(order.actual_price))
        detail.setPaidAmount(unboxLongOrMinusOne(order.paid_amount))
        detail.setCurrency(order.currency ?: "")
        detail.setShippingMethod(unboxInt(order.shipping_method))
        detail.setShippingName(order.shipping_name ?: "")
        detail.setShippingPhone(order.shipping_phone ?: "")
        detail.setShippingAddress(order.shipping_address ?: "")
        detail.setShippingFee(unboxLongOrMinusOne(order.shipping_fee))
        detail.setShippingCarrier(order.shipping_carrier ?: "")
        detail.setShippingTraceNo(order.shipping_traceno ?: "")
        detail.setActualCarrier(order.actual_carrier ?: "")
        detail.setOrderType(unboxInt(order.order_type))
        detail.setPaymentMethod(unboxInt(order.payment_method))
        detail.setEscrowFee(unboxLongOrMinusOne(order.escrow_fee))
        detail.setRemark(order.remark ?: "")
        detail.status = unboxInt(order.status)
        detail.createTime = unboxInt(order.create_time)
        detail.payTime = unboxInt(order.pay_time)
        unboxInt(order.revise_time)
        detail.deliveryTime = unboxInt(order.delivery_time)
        unboxInt(order.complete_time)
        unboxInt(order.cancel_time)
        detail.checkoutIdValue = unboxLongOrMinusOne(order.checkoutid)
        detail.setRated(unboxBoolean(order.is_rated))
        detail.setStatusExt(unboxInt(order.status_ext))
        detail.setLogisticsStatus(unboxInt(order.logistics_status))
        detail.setShippingConfirmTime(unboxInt(order.shipping_confirm_time))
        detail.setPickupTime(unboxInt(order.pickup_time))
        detail.setListType(unboxInt(order.list_type))
        val extinfo = order.extinfo
        if (extinfo != null) {
            val extInfo = AppUtils.parseOrderExtInfo(extinfo.toByteArray())
            if (extInfo != null) {
                detail.setExtInfo(extInfo)
                detail.setImages(nonNullList(extInfo.item_image))
                detail.firstItemName = extInfo.item_name ?: ""
                detail.setItemPrice(unboxLongOrMinusOne(extInfo.item_price))
                detail.setOrderPrice(unboxLongOrMinusOne(extInfo.order_price))
                detail.setBuyCount(unboxInt(extInfo.buy_count))
                detail.itemCount = unboxInt(extInfo.item_count)
                detail.setTotalCount(unboxInt(extInfo.total_count))
                detail.setSellerUserId(unboxLongOrMinusOne(extInfo.seller_userid))
            }
        }
        if (orderInfo != null) {
            detail.setOrderInfo(orderInfo)
        }
    }

    /**
     * Fills login session info from a response. The user id comes from common itself and
     * everything else from the nested account. The account's ext info then goes through
     * fillUserInfoFromExtInfo and supplies the feed and live flags. hasPassword is true for any
     * non-empty password. A decode IOException is logged and leaves the ext-based fields unset.
     */
    @JvmStatic fun fillUserInfoFromResponse(common: ResponseCommon, info: UserInfo) {
        info.setUserId(unboxLongOrMinusOne(common.userid))
        info.setAvatarId(common.acc.portrait ?: "")
        info.setPassword(common.acc.password ?: "")
        info.setVCodeToken(common.vcode_token ?: "")
        info.setHasPassword(!TextUtils.isEmpty(common.acc.password))
        info.setCountry(common.country ?: "")
        info.setPhone(common.acc.phone ?: "")
        info.setIsPhoneVerified(unboxBoolean(common.acc.phone_verified))
        info.setEmail(common.acc.email ?: "")
        info.setUsername(common.acc.username ?: "")
        info.setUserStatus(unboxInt(common.acc.status))
        info.setShopId(unboxLongOrMinusOne(common.acc.shopid))
        info.setSeller(unboxBoolean(common.acc.is_seller))
        info.setToken(common.token ?: "")
        info.setPhonePublic(unboxBoolean(common.acc.phone_public))
        info.setEmailVerified(unboxBoolean(common.acc.email_verified))
        // pn_option is copied only when present, so an absent one keeps the previous value instead
        // of becoming -1.
        val pnOption = common.acc.pn_option
        if (pnOption != null) {
            info.setPnOption(unboxLongOrMinusOne(pnOption))
        }
        info.setCrossBorderOption(unboxInt(common.acc.cb_option))
        val extinfo = common.acc.extinfo
        if (extinfo != null) {
            try {
                val extInfo = NetworkProvider.wire.parseFrom(
                    extinfo.toByteArray(), 0, common.acc.extinfo.size,
                    AccountExtInfo::class.java
                )
                fillUserInfoFromExtInfo(extInfo, info)
                val feedAccountInfo = extInfo.feed_account_info
                if (feedAccountInfo != null) {
                    // The feed and live flags are passed through as they are, nulls included.
                    info.setFeedInfo(feedAccountInfo.is_kol, feedAccountInfo.can_post_feed)
                }
                val liveAccountInfo = extInfo.live_account_info
                if (liveAccountInfo != null) {
                    info.setLiveAccountInfo(liveAccountInfo.is_host, liveAccountInfo.is_banned)
                }
            } catch (e: IOException) {
                Logger2.logException(e)
            }
        }
    }

    /**
     * Uses the same defaults as fillUserBriefInfo except status, which becomes -1 here. The
     * official-shop flag is stored as 1 or 0.
     */
    @JvmStatic fun fillDBUserBrief(brief: UserBrief, dbBrief: DBUserBrief) {
        dbBrief.setUserId(unboxLongOrMinusOne(brief.userid))
        dbBrief.setShopId(unboxLongOrMinusOne(brief.shopid))
        dbBrief.setUserName(brief.username ?: "")
        dbBrief.setPortrait(brief.portrait ?: "")
        dbBrief.setScore(unboxInt(brief.score))
        dbBrief.setProducts(unboxInt(brief.products))
        dbBrief.setNickname(brief.nickname ?: "")
        dbBrief.setFollowed(unboxBoolean(brief.followed))
        dbBrief.setStatus(unboxInt(brief.status))
        dbBrief.setShopeeVerified(unboxInt(brief.shopee_verified_flag))
        dbBrief.setIsOfficialShop(if (unboxBoolean(brief.is_official_shop)) 1 else 0)
    }

    /**
     * Copies a checkout order with -1 for absent numbers. A null image list becomes a new empty
     * list.
     */
    @JvmStatic fun fillDBCheckoutOrder(order: CheckoutOrder, dbOrder: DBCheckoutOrder) {
        dbOrder.setShopId(unboxLongOrMinusOne(order.shopid))
        dbOrder.setOrderId(unboxLongOrMinusOne(order.orderid))
        dbOrder.setItemCount(unboxInt(order.item_count))
        dbOrder.setImages(order.images ?: ArrayList<String>())
        dbOrder.setStatus(unboxInt(order.status))
        dbOrder.setPrice(unboxLongOrMinusOne(order.price))
        dbOrder.setCurrency(order.currency ?: "")
        dbOrder.setDaysToPay(unboxInt(order.days_to_pay))
    }

    /**
     * Copies an offer payload with -1 for absent numbers and empty strings for absent text.
     */
    @JvmStatic fun fillChatOfferMessage(info: ChatOfferInfo, message: ChatOfferMessage) {
        message.setOfferStatus(unboxInt(info.offerStatus))
        message.setPrice(unboxLongOrMinusOne(info.price))
        message.setCurrency(info.currency ?: "")
        message.setQuantity(unboxInt(info.quantity))
        message.setModelId(unboxLongOrMinusOne(info.modelid))
        message.setOfferId(unboxLongOrMinusOne(info.offerid))
        message.setItemId(unboxLongOrMinusOne(info.itemid))
        message.setItemName(info.item_name ?: "")
        message.setModelName(info.model_name ?: "")
        message.setPriceBeforeDiscount(unboxLongOrMinusOne(info.price_before_discount))
        message.setOriginalPrice(unboxLongOrMinusOne(info.original_price))
        message.setImageUrl(info.imageUrl ?: "")
        message.setShopId(unboxLongOrMinusOne(info.shopid))
    }

    /**
     * Passes the account's line id, or an empty string when it is null, to the lineId preference,
     * then calls a() on the store.
     */
    @JvmStatic fun saveLineId(extInfo: AccountExtInfo, session: UserDataStore) {
        val lineIdPref = session.lineId()
        val value = if (extInfo.lineid == null) "" else extInfo.lineid
        (lineIdPref as com.tale.prettysharedpreferences.f).d(lineIdPref.a.b(), lineIdPref.c, value)
        (lineIdPref.a as UserDataStore).a()
    }

    /**
     * Copies the holiday mode, wallet, wholesale, auto translation, BA check and nickname fields.
     * The holiday fields are touched only when holiday_mode_on is present, and a missing change
     * time then falls back to now in seconds. The access fields are touched only when access is
     * present. Wholesale counts as enabled only for a setting of 1, with null read as 0.
     */
    @JvmStatic fun fillUserInfoFromExtInfo(extInfo: AccountExtInfo, info: UserInfo) {
        val holidayModeOn = extInfo.holiday_mode_on
        if (holidayModeOn != null) {
            info.setHolidayMode(unboxBoolean(holidayModeOn))
            val holidayModeTime = extInfo.holiday_mode_mtime
            info.setHolidayModeTime(
                if (holidayModeTime != null) unboxInt(holidayModeTime) else TimeHelper.nowSeconds()
            )
        }
        val access = extInfo.access
        if (access != null) {
            info.setWalletSetting(unboxInt(access.wallet_setting))
            info.setBuyerWalletProvider(unboxIntOrDefault(extInfo.access.wallet_provider, 0))
            // The raw wallet provider value is kept as well, null included, next to the unboxed
            // one that defaults to 0.
            info.setBuyerWalletProviderObj(extInfo.access.wallet_provider)
            info.setWholesaleEnabled(unboxIntOrDefault(extInfo.access.seller_wholesale_setting, 0) == 1)
            info.setAutoTranslationEnabled(unboxBoolean(extInfo.access.auto_translation_enabled))
        }
        info.setBACheckStatus(unboxIntOrDefault(extInfo.ba_check_status, 0))
        info.setNickname(extInfo.nickname ?: "")
    }

    /**
     * Fills the chat-plugin item detail from a database row. Wholesale tiers and tier variations
     * are stored as JSON and parsed into lists with Gson, and canUseWholesale follows whether the
     * tier list is non-empty. Models are rebuilt as CplModelDetail objects. An empty model list
     * leaves the detail's previous list in place.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun fillCplItemDetail(item: ProductDbItem, models: List<ItemModelDbModel>, detail: CplItemDetail) {
        detail.setShopId(item.getShopId())
        detail.setId(item.getItemId())
        detail.setItemName(item.getItemName())
        detail.setPrice(item.getPrice())
        detail.setImages(item.getImages())
        detail.setStatus(item.getStatus())
        detail.setStock(item.getStockQuantity())
        if (!TextUtils.isEmpty(item.getWholesaleTiers())) {
            val tiers = WebRegister.GSON.fromJson(item.getWholesaleTiers(), WholesaleTierListType().type) as List<Nothing>?
            if (tiers != null) {
                detail.setWholesaleTiers(tiers)
                detail.setCanUseWholesale(!tiers.isEmpty())
            }
        }
        if (!TextUtils.isEmpty(item.getTierVariations())) {
            val tierVariation = WebRegister.GSON.fromJson(item.getTierVariations(), TierVariationListType().type) as List<Nothing>?
            if (tierVariation != null) {
                detail.setTierVariation(tierVariation)
            }
        }
        detail.setPriceBeforeDiscount(item.getPriceBeforeDiscount())
        detail.setSizeChart(item.getSizeChart())
        if (!models.isEmpty()) {
            val modelDetails = ArrayList<CplModelDetail>()
            for (model in models) {
                val dbModel: ItemModelDbModel = model
                val modelId = dbModel.getModelId()
                val name = dbModel.getName()
                val price = dbModel.getPrice()
                val currency = dbModel.getCurrency()
                val stock = dbModel.getStock()
                val priceBeforeDiscount = dbModel.getPriceBeforeDiscount()
                val tierIndexText = dbModel.getTierIndex()
                val tierIndexes: List<Int> = if (tierIndexText != null) {
                    // Tier indexes are stored as integers joined by a comma and one space: for
                    // example, "1, 0" gives [1, 0]. Any other separator, or an empty string, makes
                    // Integer.parseInt throw NumberFormatException.
                    tierIndexText.split(", ").map { Integer.parseInt(it) }
                } else {
                    emptyList()
                }
                modelDetails.add(
                    CplModelDetail(modelId, name, price, currency, stock, priceBeforeDiscount, tierIndexes)
                )
            }
            detail.setModelDetails(modelDetails)
        }
        detail.setFlag(item.getFlag())
        detail.setCurrency(item.getCurrency())
    }

    /**
     * Initialises HttpDNS with the application and an app id string, adds the whitelisted domains
     * to the configuration, and then gives HttpDNS the OkHttp builder.
     */
    @JvmStatic fun initHttpDns(
        okHttpClientBuilder: OkHttpClient.Builder
    ) {

        // init runs before the configuration is read, so the enabled check below sees the state
        // that init leaves.
        HttpDNS.getInstance().init(ShopeeApplication.get(), "YOUR_HTTPDNS_APP_ID")
        val configuration = HttpDNS.getInstance().configuration

        val httpDnsWhiteList = AppConstants.httpDnsDomains
        // Only valid domains from AppConstants.httpDnsDomains are added, each once, and only while
        // configuration.enabled is true. The OkHttp builder is handed to HttpDNS in every case.
        if (configuration.enabled && httpDnsWhiteList != null && httpDnsWhiteList.size != 0) {
            for (domain in httpDnsWhiteList) {
                if (configuration.enabled) {
                    if (isValidDomain(domain)) {
                        if (!configuration.hosts.contains(domain)) {
                            configuration.hosts.add(domain)
                        }
                    } else {
                        HttpDnsLogger.log("DNSConfiguration", "domain format error,")
                    }
                }
            }
        }

        HttpDNS.getInstance().setBuilder(okHttpClientBuilder)
    }

    /**
     * Creates the split install manager on the application context when there is one, and on the
     * given context otherwise.
     */
    @JvmStatic fun getSplitInstallManager(context: Context): com.google.android.play.core.splitinstall.SplitInstallManager {
        return com.google.android.play.core.splitinstall.SplitInstallManagerFactory.create(context.applicationContext ?: context)
    }

    // skips the current element including all of its children
    @Throws(IOException::class, XmlPullParserException::class)
    @JvmStatic fun skipCurrentTag(parser: XmlPullParser, builder: MutableMap<String, MutableMap<String, String>>) {
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.START_TAG -> depth++
                XmlPullParser.END_TAG -> depth--
            }
        }
    }

    /**
     * Searches linearly for an attribute with exactly this name on the current START_TAG and
     * returns the first match, or null. On any other event attributeCount is -1, so the loop does
     * not run and the result is null.
     */
    @JvmStatic fun readAttribute(
        name: String,
        parser: XmlPullParser,
        builder: MutableMap<String, MutableMap<String, String>>
    ): String? {
        for (i in 0 until parser.attributeCount) {
            if (parser.getAttributeName(i) == name) {
                return parser.getAttributeValue(i)
            }
        }
        return null
    }

    /**
     * Reads a splits document shaped as splits > module name= > language > entry key= split=, and
     * adds each entry to builder under module name, then key, with split as the value. Unknown
     * elements at any level are skipped with their children. A module without a name, or an entry
     * missing key or split, is ignored. The language element's attributes are not read, so entries
     * of every language in one module land in the same map, and a repeated key keeps the last
     * split. A parse, IO or state error returns null, though builder may already hold entries.
     */
    @JvmStatic fun parseSplitsXml(
        parser: XmlPullParser,
        builder: MutableMap<String, MutableMap<String, String>>
    ): Map<String, Map<String, String>>? {
        try {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.eventType != XmlPullParser.START_TAG) continue
                if (parser.name != "splits") {
                    skipCurrentTag(parser, builder)
                    continue
                }
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.eventType != XmlPullParser.START_TAG) continue
                    if (parser.name != "module") {
                        skipCurrentTag(parser, builder)
                        continue
                    }
                    val moduleName = readAttribute("name", parser, builder)
                    if (moduleName == null) {
                        skipCurrentTag(parser, builder)
                        continue
                    }
                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.eventType != XmlPullParser.START_TAG) continue
                        if (parser.name != "language") {
                            skipCurrentTag(parser, builder)
                            continue
                        }
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.eventType != XmlPullParser.START_TAG) continue
                            if (parser.name != "entry") {
                                skipCurrentTag(parser, builder)
                                continue
                            }
                            val key = readAttribute("key", parser, builder)
                            val split = readAttribute("split", parser, builder)
                            // Consumes the entry's end tag and any children, so the next loop step
                            // starts after the entry.
                            skipCurrentTag(parser, builder)
                            if (key != null && split != null) {
                                // For <module name="base"><language><entry key="de"
                                // split="config.de"/> this adds base -> {de -> config.de}.
                                builder.getOrPut(moduleName) { HashMap() }[key] = split
                            }
                        }
                    }
                }
            }
            // Returns builder itself, not a copy, so the caller sees the same map it passed in.
            return builder
        } catch (e: XmlPullParserException) {
            return null
        } catch (e: IOException) {
            return null
        } catch (e: IllegalStateException) {
            return null
        }
    }

    // maps a signature algorithm id to its content digest id: 1 = SHA-256, 2 = SHA-512
    @JvmStatic fun toContentDigestId(sigAlgorithm: Int): Int {
        // For example, 514 maps to 2 and 259 maps to 1. Any id not listed throws.
        return when (sigAlgorithm) {
            513 -> 1
            514 -> 2
            769 -> 1
            257, 259 -> 1
            258, 260 -> 2
            else -> throw IllegalArgumentException(
                "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(sigAlgorithm.toLong())
            )
        }
    }

    @JvmStatic fun getDigestAlgorithmName(digestAlgorithm: Int): String {
        return when (digestAlgorithm) {
            1 -> "SHA-256"
            2 -> "SHA-512"
            else -> throw IllegalArgumentException("Unknown content digest algorthm: $digestAlgorithm")
        }
    }

    @JvmStatic fun getDigestOutputSize(digestAlgorithm: Int): Int {
        return when (digestAlgorithm) {
            // 32 and 64 are the output sizes in bytes of SHA-256 and SHA-512.
            1 -> 32
            2 -> 64
            else -> throw IllegalArgumentException("Unknown content digest algorthm: $digestAlgorithm")
        }
    }

    @Throws(BufferUnderflowException::class)
    @JvmStatic fun sliceBuffer(source: ByteBuffer, size: Int): ByteBuffer {
        if (size < 0) {
            throw IllegalArgumentException("size: $size")
        }
        val originalLimit = source.limit()
        val position = source.position()
        val limit = size + position
        // limit can fall below position only through Int overflow when size is near Int.MAX_VALUE.
        // Together the two tests reject any request that does not fit.
        if (limit < position || limit > originalLimit) {
            throw BufferUnderflowException()
        }
        source.limit(limit)
        val result: ByteBuffer
        try {
            result = source.slice()
            result.order(source.order())
            source.position(limit)
        } finally {
            source.limit(originalLimit)
        }
        return result
    }

    @JvmStatic fun assertByteOrderLittleEndian(buffer: ByteBuffer) {
        // The readers here require little-endian buffers, and require throws
        // IllegalArgumentException for any other order.
        require(buffer.order() == ByteOrder.LITTLE_ENDIAN) { "ByteBuffer byte order must be little endian" }
    }

    /**
     * Looks for the ZIP End of Central Directory record at the end of the file, allowing a comment
     * of up to maxCommentSize bytes after it. Returns the record (little-endian, up to the end of
     * the file) and its offset, or null when no record whose comment length reaches the end is found.
     */
    @Throws(IOException::class)
    @JvmStatic fun findZipEndOfCentralDirectoryRecord(raf: RandomAccessFile, maxCommentSize: Int): Pair<ByteBuffer, Long>? {
        // Reads the last maxComment + 22 bytes in one go and tries comment lengths 0, 1, 2 and
        // upward. A candidate record starts 22 + commentLength bytes before the end. It is
        // accepted when its first int matches the record signature and its 16-bit comment length
        // at offset 20 equals that commentLength. For a 1000-byte file and maxCommentSize 65535,
        // maxComment is 978, all 1000 bytes are read, and commentLength 0 tests offset 978.
        val fileSize = raf.length()
        if (fileSize < 22L) return null
        // maxComment is capped so the read never starts before byte 0. Files under 22 bytes have
        // already returned null.
        val maxComment = Math.min(maxCommentSize.toLong(), fileSize - 22L).toInt()
        val buf = ByteBuffer.allocate(maxComment + 22).order(ByteOrder.LITTLE_ENDIAN)
        val bufOffsetInFile = fileSize - buf.capacity()
        raf.seek(bufOffsetInFile)
        raf.readFully(buf.array(), buf.arrayOffset(), buf.capacity())
        for (commentLength in 0..maxComment) {
            val start = buf.capacity() - 22 - commentLength
            if (buf.getInt(start) == 0x06054b50 && (buf.getShort(start + 20).toInt() and 0xffff) == commentLength) {
                buf.position(start)
                // The slice runs from the record start to the end of the file, so it includes the
                // comment. The offset is the record's position in the file.
                return Pair(buf.slice().order(ByteOrder.LITTLE_ENDIAN), bufOffsetInFile + start)
            }
        }
        return null
    }

    /**
     * Reads a 4-byte length in source's byte order and returns a slice of that many bytes, moving
     * source past them. A negative length throws IOException.
     */
    @Throws(IOException::class)
    @JvmStatic fun readLengthPrefixedBuffer(source: ByteBuffer): ByteBuffer {
        // Checking remaining before getInt and before slicing turns short input into an
        // IOException that names the sizes, rather than a BufferUnderflowException from the
        // buffer.
        if (source.remaining() < 4) {
            throw IOException(
                "Remaining buffer too short to contain length of length-prefixed field. Remaining: " +
                        source.remaining()
            )
        }
        val len = source.getInt()
        if (len < 0) {
            throw IOException("Negative length")
        }
        if (len > source.remaining()) {
            throw IOException(
                "Length-prefixed field longer than remaining buffer. Field length: $len, remaining: " +
                        source.remaining()
            )
        }
        return sliceBuffer(source, len)
    }

    /**
     * Like readLengthPrefixedBuffer, but copies the bytes into a new array. With fewer than four
     * bytes left, getInt throws BufferUnderflowException rather than IOException. Callers in this
     * object catch BufferUnderflowException as well as IOException.
     */
    @Throws(IOException::class)
    @JvmStatic fun readLengthPrefixedBytes(source: ByteBuffer): ByteArray {
        val len = source.getInt()
        if (len < 0) {
            throw IOException("Negative length")
        }
        if (len > source.remaining()) {
            throw IOException(
                "Underflow while reading length-prefixed value. Length: $len, available: " + source.remaining()
            )
        }
        val result = ByteArray(len)
        source.get(result)
        return result
    }

    /**
     * Checks one signer block, laid out as length-prefixed signed data, signatures and public key.
     * It picks the strongest supported signature and verifies the signed data with the public key.
     * It then reads the digest records, requires them to list the same algorithms in the same
     * order as the signatures, records the chosen digest in contentDigests, and decodes the
     * certificates. The first certificate's public key must equal the block's. contentDigests is
     * shared by every signer of one APK, so signers that use the same digest algorithm must agree
     * on the digest.
     */
    @Throws(SecurityException::class, IOException::class)
    @JvmStatic fun verifySignerCertificates(
        apkSignatureSchemeV2Block: ByteBuffer,
        contentDigests: MutableMap<Int, ByteArray?>,
        certFactory: CertificateFactory
    ): Array<X509Certificate> {
        // Each read advances apkSignatureSchemeV2Block, so signed data, signatures and public key
        // must be read in this order.
        val signedData = readLengthPrefixedBuffer(apkSignatureSchemeV2Block)
        val signatures = readLengthPrefixedBuffer(apkSignatureSchemeV2Block)
        // publicKey
        val publicKeyBytes = readLengthPrefixedBytes(apkSignatureSchemeV2Block)

        // Records every signature's algorithm id in file order, unsupported ones included. The
        // same list is built from the digest records, and the two must be equal.
        val digestAlgoUsedInCurrentSignature: MutableList<Int> = ArrayList()
        var expectedDigest: ByteArray? = null
        var bestSigAlgorithm = -1
        var nSignatures = 0
        var bestSigAlgorithmSignatureBytes: ByteArray? = null
        while (signatures.hasRemaining()) {
            nSignatures++
            try {
                val signature: ByteBuffer = readLengthPrefixedBuffer(signatures)
                // A record needs at least the 4-byte algorithm id and the 4-byte length of the
                // signature bytes.
                if (signature.remaining() < 8) {
                    throw SecurityException("Signature record too short")
                }
                val sigAlgorithm: Int = signature.getInt()
                digestAlgoUsedInCurrentSignature.add(sigAlgorithm)
                // supported: 0x0101-0x0104 (RSA), 0x0201-0x0202 (EC), 0x0301 (DSA)
                if (sigAlgorithm != 513 && sigAlgorithm != 514 && sigAlgorithm != 769 &&
                    sigAlgorithm != 257 && sigAlgorithm != 258 && sigAlgorithm != 259 && sigAlgorithm != 260
                ) {
                    continue
                }
                // a SHA-512 based algorithm replaces an earlier SHA-256 based one
                if (bestSigAlgorithm != -1) {
                    // Worked cases: 259 then 260 keeps 260, because 260 is SHA-512 based and 259
                    // is SHA-256 based. 260 then 259 also keeps 260. 513 then 259 keeps 513,
                    // because the second is SHA-256 based and a choice is never replaced by an
                    // equal one.
                    if (toContentDigestId(sigAlgorithm) == 1 || toContentDigestId(bestSigAlgorithm) != 1) {
                        continue
                    }
                }
                // Signature bytes are read only for the record being chosen. Skipped records leave
                // bestSigAlgorithmSignatureBytes as it was.
                bestSigAlgorithmSignatureBytes = readLengthPrefixedBytes(signature)
                bestSigAlgorithm = sigAlgorithm
            } catch (e: IOException) {
                // A parse failure inside a record becomes a SecurityException that names the
                // 1-based record number.
                throw SecurityException(
                    "Failed to parse signature record #$nSignatures",
                    e
                )
            } catch (e: BufferUnderflowException) {
                throw SecurityException(
                    "Failed to parse signature record #$nSignatures",
                    e
                )
            }
        }
        // Separate messages tell an empty signatures list apart from one that holds only
        // unsupported algorithms.
        if (bestSigAlgorithm == -1) {
            if (nSignatures == 0) {
                throw SecurityException("No signatures found")
            } else {
                throw SecurityException("No supported signatures found")
            }
        }

        // This is the key algorithm KeyFactory uses to rebuild the public key: EC for 513 and 514,
        // DSA for 769, and RSA for 257 to 260.
        val keyAlgorithm: String = when (bestSigAlgorithm) {
            513, 514 -> "EC"
            769 -> "DSA"
            257, 258, 259, 260 -> "RSA"
            else -> throw IllegalArgumentException(
                "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(bestSigAlgorithm.toLong())
            )
        }
        // 257 and 258 use RSA-PSS with MGF1, a salt as long as the digest (32 or 64 bytes) and
        // trailer field 1. 259 and 260 use plain RSA with no extra parameters.
        val signatureAlgorithmParams: Pair<String, AlgorithmParameterSpec?> = when (bestSigAlgorithm) {
            513 -> Pair("SHA256withECDSA", null)
            514 -> Pair("SHA512withECDSA", null)
            769 -> Pair("SHA256withDSA", null)
            257 -> Pair(
                "SHA256withRSA/PSS", PSSParameterSpec("SHA-256", "MGF1",
                    MGF1ParameterSpec.SHA256, 32, 1)
            )
            258 -> Pair(
                "SHA512withRSA/PSS", PSSParameterSpec("SHA-512", "MGF1",
                    MGF1ParameterSpec.SHA512, 64, 1)
            )
            259 -> Pair("SHA256withRSA", null)
            260 -> Pair("SHA512withRSA", null)
            else -> throw IllegalArgumentException(
                "Unknown signature algorithm: 0x" + java.lang.Long.toHexString(bestSigAlgorithm.toLong())
            )
        }
        val jcaSignatureAlgorithm = signatureAlgorithmParams.first
        val jcaSignatureAlgorithmParams = signatureAlgorithmParams.second

        //verify signed data with the signer's public key
        val verified: Boolean
        try {
            // The public key bytes are decoded through X509EncodedKeySpec. A bad encoding throws
            // InvalidKeySpecException, which is wrapped below.
            val publicKey: PublicKey = KeyFactory.getInstance(keyAlgorithm)
                .generatePublic(X509EncodedKeySpec(publicKeyBytes))
            val sig = Signature.getInstance(jcaSignatureAlgorithm)
            sig.initVerify(publicKey)
            if (jcaSignatureAlgorithmParams != null) {
                sig.setParameter(jcaSignatureAlgorithmParams)
            }
            // update(ByteBuffer) reads signedData up to its limit and leaves its position there,
            // which is why signedData.clear() runs before the digests are read from it.
            sig.update(signedData)
            verified = sig.verify(bestSigAlgorithmSignatureBytes)
        } catch (e: NoSuchAlgorithmException) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        } catch (e: InvalidKeySpecException) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        } catch (e: InvalidKeyException) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        } catch (e: InvalidAlgorithmParameterException) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        } catch (e: SignatureException) {
            throw SecurityException("Failed to verify $jcaSignatureAlgorithm signature", e)
        }
        // A signature that runs but does not match is rejected, as well as one that fails to run.
        if (!verified) {
            throw SecurityException("$jcaSignatureAlgorithm signature did not verify")
        }

        //parse content Digests
        signedData.clear()
        // read digests
        val digests = readLengthPrefixedBuffer(signedData)
        val digestAlgoUsedForSigning: MutableList<Int> = ArrayList()
        var nDigests = 0
        // Each digest record holds an algorithm id and a length-prefixed digest. Only the record
        // whose id equals the chosen signature algorithm supplies expectedDigest.
        while (digests.hasRemaining()) {
            nDigests++
            try {
                val digest = readLengthPrefixedBuffer(digests)
                if (digest.remaining() < 8) {
                    throw IOException("Record too short")
                }
                val sigAlgorithm: Int = digest.getInt()
                digestAlgoUsedForSigning.add(sigAlgorithm)
                if (sigAlgorithm == bestSigAlgorithm) {
                    expectedDigest = readLengthPrefixedBytes(digest)
                }
            } catch (e: IOException) {
                // Failures here surface as an IOException that names the record number.
                // verifyApkContentDigests turns it into a SecurityException.
                throw IOException("Failed to parse digest record #$nDigests", e)
            } catch (e: BufferUnderflowException) {
                throw IOException("Failed to parse digest record #$nDigests", e)
            }
        }
        // ensure the sig Algo list used for signature, (and above signing) are same
        if (digestAlgoUsedInCurrentSignature != digestAlgoUsedForSigning) {
            // List equality checks order as well as content, so signatures [259, 260] against
            // digests [260, 259] are rejected.
            throw SecurityException("Signature algorithms don't match between digests and signatures records")
        }

        // if a preceding signer used the same digest algorithm, the content digests must match
        val digestAlgorithm: Int = toContentDigestId(bestSigAlgorithm)
        // put returns the digest an earlier signer stored for the same digest algorithm. With two
        // SHA-256 signers, the second one's digest must equal the first one's byte for byte.
        val previousSignerDigest: ByteArray? = contentDigests.put(digestAlgorithm, expectedDigest)
        if (previousSignerDigest != null && !MessageDigest.isEqual(
                previousSignerDigest,
                expectedDigest
            )
        ) {
            throw SecurityException(getDigestAlgorithmName(digestAlgorithm) + " contents digest does not match the digest specified by a preceding signer")
        }

        //parse the certificates in the Signer block
        val certificates = readLengthPrefixedBuffer(signedData)
        val certs: MutableList<X509Certificate> = ArrayList()
        var nCerts = 0
        // Certificates are read in order and decoded with the given X.509 factory. A read error
        // propagates to the caller. A decode error becomes a SecurityException with the 1-based
        // certificate number.
        while (certificates.hasRemaining()) {
            nCerts++
            val encodedCert: ByteArray = readLengthPrefixedBytes(certificates)
            val certificate: X509Certificate
            try {
                certificate = certFactory.generateCertificate(ByteArrayInputStream(encodedCert)) as X509Certificate
            } catch (e: CertificateException) {
                throw SecurityException("Failed to decode certificate #$nCerts", e)
            }
            certs.add(certificate)
        }
        if (certs.isEmpty()) {
            throw SecurityException("No certificates listed")
        }

        // public key listed in APK signer block should match the public key for the first Signing certificate
        if (!Arrays.equals(publicKeyBytes, certs[0].publicKey.encoded)) {
            throw SecurityException("Public key mismatch between certificate and signature record")
        }
        // Returns the certificates in the order the block listed them.
        return certs.toTypedArray()
    }

    /**
     * Computes one digest per requested algorithm over three sections taken from contents;
     * contents must hold at least three, and only the first three are used. Each section is cut
     * into 1 MiB chunks, and each chunk is digested with a 5-byte prefix: a marker byte, then the
     * chunk size in little-endian order. The chunk digests are laid end to end after a 5-byte
     * header: another marker byte, then the little-endian chunk count. The final digest is taken
     * over that concatenation.
     */
    @Throws(DigestException::class)
    @JvmStatic fun computeContentDigests(
        digestAlgorithms: IntArray,
        contents: Array<com.google.android.play.core.internal.t0>
    ): Array<ByteArray?> {
        var totalChunkCountLong = 0L
        for (i in 0 until 3) {
            // Rounds each section up to whole chunks. A section of 2,500,000 gives (2,500,000 +
            // 1,048,575) / 1,048,576 = 3, and a section of 0 gives 0.
            totalChunkCountLong += (contents[i].zza() + 1048575L) / 1048576L
        }
        // At 2,097,151 chunks or more it throws DigestException before allocating anything.
        if (totalChunkCountLong >= 2097151L) {
            throw DigestException("Too many chunks: $totalChunkCountLong")
        }
        val totalChunkCount = totalChunkCountLong.toInt()
        val digestsOfChunks = arrayOfNulls<ByteArray>(digestAlgorithms.size)
        for (i in digestAlgorithms.indices) {
            val concatenationOfChunkCountAndChunkDigests =
                ByteArray(getDigestOutputSize(digestAlgorithms[i]) * totalChunkCount + 5)
            concatenationOfChunkCountAndChunkDigests[0] = 90
            writeLittleEndianInt(totalChunkCount, concatenationOfChunkCountAndChunkDigests)
            digestsOfChunks[i] = concatenationOfChunkCountAndChunkDigests
        }
        val chunkContentPrefix = ByteArray(5)
        chunkContentPrefix[0] = -91
        // One MessageDigest per algorithm is reused for every chunk. digest(buf, offset, len)
        // below finishes and resets it, so each chunk starts fresh.
        val mds = arrayOfNulls<MessageDigest>(digestAlgorithms.size)
        for (i in digestAlgorithms.indices) {
            val jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithms[i])
            try {
                mds[i] = MessageDigest.getInstance(jcaAlgorithmName)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("$jcaAlgorithmName digest not supported", e)
            }
        }
        var chunkIndex = 0
        var sectionIndex = 0
        for (i in 0 until 3) {
            val input = contents[i]
            var inputRemaining = input.zza()
            var inputOffset = 0L
            while (inputRemaining > 0L) {
                // The last chunk of a section may be short: 2,500,000 bytes split into 1,048,576,
                // 1,048,576 and 402,848.
                val chunkSize = Math.min(inputRemaining, 1048576L).toInt()
                writeLittleEndianInt(chunkSize, chunkContentPrefix)
                // This chunk's prefix, with its size in bytes 1 to 4, goes into every digest
                // before the chunk data.
                for (j in mds.indices) {
                    mds[j]!!.update(chunkContentPrefix)
                }
                try {
                    input.a(mds, inputOffset, chunkSize)
                } catch (e: IOException) {
                    // chunkIndex counts across all sections while sectionIndex runs from 0 to 2,
                    // so the message points at both.
                    throw DigestException("Failed to digest chunk #$chunkIndex of section #$sectionIndex", e)
                }
                for (j in digestAlgorithms.indices) {
                    val digestAlgorithm = digestAlgorithms[j]
                    val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[j]
                    val expectedDigestSizeBytes = getDigestOutputSize(digestAlgorithm)
                    val md = mds[j]!!
                    // Each chunk digest goes straight into its slot after the header: chunk 2 with
                    // SHA-256 is written at 5 + 2 × 32 = 69.
                    val actualDigestSizeBytes = md.digest(
                        concatenationOfChunkCountAndChunkDigests,
                        chunkIndex * expectedDigestSizeBytes + 5,
                        expectedDigestSizeBytes
                    )
                    if (actualDigestSizeBytes != expectedDigestSizeBytes) {
                        throw RuntimeException(
                            "Unexpected output size of " + md.algorithm + " digest: " + actualDigestSizeBytes
                        )
                    }
                }
                inputOffset += chunkSize.toLong()
                inputRemaining -= chunkSize.toLong()
                chunkIndex++
            }
            sectionIndex++
        }
        // Fresh MessageDigest instances hash each concatenation; the instances reused for the
        // chunks play no part here.
        val result = arrayOfNulls<ByteArray>(digestAlgorithms.size)
        for (i in digestAlgorithms.indices) {
            val concatenationOfChunkCountAndChunkDigests = digestsOfChunks[i]
            val jcaAlgorithmName = getDigestAlgorithmName(digestAlgorithms[i])
            val md: MessageDigest
            try {
                md = MessageDigest.getInstance(jcaAlgorithmName)
            } catch (e: NoSuchAlgorithmException) {
                throw RuntimeException("$jcaAlgorithmName digest not supported", e)
            }
            result[i] = md.digest(concatenationOfChunkCountAndChunkDigests)
        }
        return result
    }

    /**
     * Verifies each signer listed in blocks.a, then recomputes the content digests over the APK
     * and compares them with the ones the signers declared. Signers are verified in order and
     * share contentDigests, which ends with one expected digest per digest algorithm used. Returns
     * one certificate array per signer, in signer order. Any parse or verify failure becomes a
     * SecurityException that names the signer.
     */
    @Throws(SecurityException::class)
    @JvmStatic fun verifyApkContentDigests(
        apk: FileChannel,
        blocks: com.google.android.play.core.internal.h1
    ): Array<Array<X509Certificate>> {
        val contentDigests: MutableMap<Int, ByteArray?> = HashMap()
        val signerCertificates: MutableList<Array<X509Certificate>> = ArrayList()

        val certFactory: CertificateFactory = try {
            CertificateFactory.getInstance("X.509")
        } catch (e: CertificateException) {
            throw RuntimeException("Failed to obtain X.509 CertificateFactory", e)
        }
        var nSigners = 0
        val signers: ByteBuffer = try {
            readLengthPrefixedBuffer(blocks.a)
        } catch (e: IOException) {
            throw SecurityException("Failed to read list of signers", e)
        }

        while (signers.hasRemaining()) {
            nSigners++
            try {
                val signerBlock: ByteBuffer = readLengthPrefixedBuffer(signers)
                signerCertificates.add(
                    verifySignerCertificates(
                        signerBlock, contentDigests,
                        certFactory
                    )
                )
            } catch (e: IOException) {
                throw SecurityException("Failed to parse/verify signer #$nSigners block", e)
            } catch (e: BufferUnderflowException) {
                throw SecurityException("Failed to parse/verify signer #$nSigners block", e)
            } catch (e: SecurityException) {
                throw SecurityException("Failed to parse/verify signer #$nSigners block", e)
            }
        }
        // At least one signer must have been read, and at least one digest recorded.
        if (nSigners <= 0) throw SecurityException("No signers found")
        if (contentDigests.isEmpty()) throw SecurityException("No content digests found")

        //verify content digests of the APK
        val apkSigningBlockOffset = blocks.b
        val centralDirOffset = blocks.c
        val eocdOffset = blocks.d
        val eocd: ByteBuffer = blocks.e
        if (contentDigests.isEmpty()) {
            throw SecurityException("No digests provided")
        }

        // split the APK in different sections
        val beforeApkSigningBlock = com.google.android.play.core.internal.g1(apk, 0L, apkSigningBlockOffset)
        val centralDir = com.google.android.play.core.internal.g1(
            apk, centralDirOffset,
            eocdOffset - centralDirOffset
        )
        // the EoCD is digested as if the central directory started where the signing block starts
        val eocdBuf: ByteBuffer = eocd.duplicate()
        eocdBuf.order(ByteOrder.LITTLE_ENDIAN)
        assertByteOrderLittleEndian(eocdBuf)
        // Offset 16 inside the record is the same field that verifyApkSignatureV2 reads as the
        // central directory offset.
        val eocdOffsetInsideBuf = eocdBuf.position() + 16
        // The value must fit the 4-byte unsigned field, 0 to 4294967295. For example, 1,000,000
        // passes and 5,000,000,000 throws.
        if (apkSigningBlockOffset < 0L || apkSigningBlockOffset > 4294967295L) {
            throw IllegalArgumentException("uint32 value of out range: $apkSigningBlockOffset")
        }
        eocdBuf.putInt(eocdBuf.position() + eocdOffsetInsideBuf, apkSigningBlockOffset.toInt())
        val eocdSection = com.google.android.play.core.internal.u(eocdBuf)
        // The algorithm ids are copied out in the map's key order. computeContentDigests returns
        // its results in that same order, so index i lines up in the loop below.
        val digestAlgorithms = IntArray(contentDigests.size)
        var index = 0
        for (digestAlgorithm in contentDigests.keys) {
            digestAlgorithms[index] = digestAlgorithm
            index++
        }
        // chunkwise digest for content verification
        val actualDigests: Array<ByteArray?> = try {
            computeContentDigests(
                digestAlgorithms,
                arrayOf(beforeApkSigningBlock, centralDir, eocdSection)
            )
        } catch (e: DigestException) {
            throw SecurityException("Failed to compute digest(s) of contents", e)
        }
        for (i in digestAlgorithms.indices) {
            val digestAlgorithm: Int = digestAlgorithms[i]
            // Both digests are compared in full, and a mismatch for any algorithm rejects the APK.
            if (!MessageDigest.isEqual(contentDigests[digestAlgorithm], actualDigests[i])) {
                throw SecurityException(getDigestAlgorithmName(digestAlgorithm) + " digest of contents did not verify")
            }
        }
        return signerCertificates.toTypedArray()
    }

    /**
     * Checks a file's APK Signature Scheme v2 signature and returns each signer's certificates. It
     * locates the ZIP end record and rejects ZIP64. It reads the central directory offset and size
     * and requires the directory to end where the end record begins. It reads the signing block's
     * footer and header, checks that their sizes agree, then walks the block's ID-value pairs to
     * the v2 entry, which verifyApkContentDigests checks. Format errors throw i1 with a message,
     * and verification errors throw SecurityException.
     */
    @Throws(com.google.android.play.core.internal.i1::class, SecurityException::class, IOException::class)
    @JvmStatic fun verifyApkSignatureV2(path: String): Array<Array<X509Certificate>> {
        val raf = RandomAccessFile(path, "r")
        try {
            val eocdAndOffset: Pair<*, *>? = if (raf.length() < 22L) {
                null
            } else {
                // The first try reads only the last 22 bytes, the case with no archive comment.
                // Only when that fails does it search for a comment of up to 65535 bytes, the most
                // the 16-bit length field allows.
                findZipEndOfCentralDirectoryRecord(raf, 0) ?: findZipEndOfCentralDirectoryRecord(raf, 65535)
            }

            if (eocdAndOffset == null) {
                throw com.google.android.play.core.internal.i1(
                    "Not an APK file: ZIP End of Central Directory record not found in file with "
                            + raf.length() + " bytes"
                )
            }

            val eocdBuf = eocdAndOffset.first as ByteBuffer
            val eocdPosition = eocdAndOffset.second as Long

            // ZIP64 end of central directory locator sits right before the EoCD
            val zip64LocatorOffset = -20L + eocdPosition
            // A locator sits 20 bytes before the end record. When the end record starts within the
            // first 20 bytes there is no room for one, and the check is skipped.
            if (zip64LocatorOffset >= 0L) {
                raf.seek(zip64LocatorOffset)
                if (raf.readInt() == 1347094023) {
                    throw com.google.android.play.core.internal.i1("ZIP64 APK not supported")
                }
            }

            assertByteOrderLittleEndian(eocdBuf)
            // Masking reads the 32-bit field as unsigned, so a stored -1 reads as 4294967295
            // rather than a negative offset.
            val cdOffset: Long = eocdBuf.getInt(eocdBuf.position() + 16).toLong() and 0xffffffffL
            if (cdOffset >= eocdPosition) {
                throw com.google.android.play.core.internal.i1(
                    "ZIP Central Directory offset out of range: " + cdOffset
                            + ". ZIP End of Central Directory offset: " + eocdPosition
                )
            }
            assertByteOrderLittleEndian(eocdBuf)
            val cdSize: Long = eocdBuf.getInt(eocdBuf.position() + 12).toLong() and 0xffffffffL
            // For a directory at 5000 with size 800, the end record must start at exactly 5800.
            // Any gap or overlap is rejected.
            if (cdSize + cdOffset != eocdPosition) {
                throw com.google.android.play.core.internal.i1("ZIP Central Directory is not immediately followed by End of Central Directory")
            }
            // 32 bytes is the smallest possible signing block: an 8-byte size header plus the
            // 24-byte footer.
            if (cdOffset < 32L) {
                throw com.google.android.play.core.internal.i1(
                    "APK too small for APK Signing Block. ZIP Central Directory offset: $cdOffset"
                )
            }
            // read the APK Signing Block footer
            val apkSigningBlockFooterBuf = ByteBuffer.allocate(24)
            val order = ByteOrder.LITTLE_ENDIAN
            apkSigningBlockFooterBuf.order(order)
            // The footer is the 24 bytes right before the central directory. It holds the block
            // size as a long at 0, then two fixed longs at 8 and 16 that must match.
            raf.seek(cdOffset - apkSigningBlockFooterBuf.capacity())
            raf.readFully(
                apkSigningBlockFooterBuf.array(),
                apkSigningBlockFooterBuf.arrayOffset(),
                apkSigningBlockFooterBuf.capacity()
            )
            if (apkSigningBlockFooterBuf.getLong(8) != 2334950737559900225L
                || apkSigningBlockFooterBuf.getLong(16) != 3617552046287187010L
            ) {
                throw com.google.android.play.core.internal.i1("No APK Signing Block before ZIP Central Directory")
            }
            val blk_size: Long = apkSigningBlockFooterBuf.getLong(0)
            // The size counts everything after the leading 8-byte size field, so it is at least
            // the 24-byte footer. The upper bound keeps size plus 8 at most 2147483647, so the
            // total fits the Int-sized buffer allocated below.
            if (blk_size < apkSigningBlockFooterBuf.capacity() || blk_size > 2147483639L) {
                throw com.google.android.play.core.internal.i1("APK Signing Block size out of range: $blk_size")
            }

            // For a size of 4096 the block takes 4104 bytes and starts at cdOffset - 4104.
            val totalSize = (8L + blk_size).toInt()
            val apkSigningBlockOfft = cdOffset - totalSize
            if (apkSigningBlockOfft < 0L) {
                throw com.google.android.play.core.internal.i1("APK Signing Block offset out of range: $apkSigningBlockOfft")
            }

            val apkSigningBlockBuf = ByteBuffer.allocate(totalSize)
            apkSigningBlockBuf.order(order)
            raf.seek(apkSigningBlockOfft)
            raf.readFully(apkSigningBlockBuf.array(), apkSigningBlockBuf.arrayOffset(), apkSigningBlockBuf.capacity())

            val blk_size2: Long = apkSigningBlockBuf.getLong(0)
            // The same size is stored at the start of the block and must equal the footer's.
            if (blk_size2 != blk_size) {
                throw com.google.android.play.core.internal.i1(
                    "APK Signing Block sizes in header and footer do not match: " + blk_size2 +
                            " vs $blk_size"
                )
            }

            if (apkSigningBlockBuf.order() != order) {
                throw IllegalArgumentException("ByteBuffer byte order must be little endian")
            }
            // the ID-value pairs lie between the 8-byte size header and the 24-byte footer
            val end = apkSigningBlockBuf.capacity() - 24
            if (end < 8) {
                throw IllegalArgumentException("end < start: $end < 8")
            }
            val capacity = apkSigningBlockBuf.capacity()
            if (end > apkSigningBlockBuf.capacity()) {
                throw IllegalArgumentException("end > capacity: $end > $capacity")
            }
            // position and limit are saved and restored in finally, so apkSigningBlockBuf is left
            // as it was. The slice covers bytes 8 to end.
            val originalLimit = apkSigningBlockBuf.limit()
            val originalPosition = apkSigningBlockBuf.position()
            val entries: ByteBuffer
            try {
                apkSigningBlockBuf.position(0)
                apkSigningBlockBuf.limit(end)
                apkSigningBlockBuf.position(8)
                entries = apkSigningBlockBuf.slice()
                entries.order(apkSigningBlockBuf.order())
            } finally {
                apkSigningBlockBuf.position(0)
                apkSigningBlockBuf.limit(originalLimit)
                apkSigningBlockBuf.position(originalPosition)
            }
            var entryCount = 0
            // Each pair is an 8-byte length followed by a 4-byte ID and the value. The length
            // counts the ID and the value, hence it must be at least 4.
            while (entries.hasRemaining()) {
                entryCount++
                if (entries.remaining() < 8) {
                    throw com.google.android.play.core.internal.i1("Insufficient data to read size of APK Signing Block entry #$entryCount")
                }
                val lenLong = entries.getLong()
                if (lenLong < 4L || lenLong > 2147483647L) {
                    throw com.google.android.play.core.internal.i1("APK Signing Block entry #$entryCount size out of range: $lenLong")
                }
                var len = lenLong.toInt()
                // The next entry's position is computed right after the length is read, before the
                // ID, so moving to it skips the ID and the value together.
                val nextEntryPos: Int = entries.position() + len
                if (len > entries.remaining()) {
                    throw com.google.android.play.core.internal.i1(
                        "APK Signing Block entry #" + entryCount +
                                " size out of range: " + len + ", available: " + entries.remaining()
                    )
                }
                // Only the pair with this ID is verified, and len - 4 leaves just the value
                // without the ID. The value, signing block offset, directory offset, end record
                // offset and end record buffer are passed into h1 in that order. The first match
                // ends the search.
                if (entries.getInt() == 1896449818) {
                    len -= 4
                    val valueBuf: ByteBuffer = sliceBuffer(entries, len)
                    val sections = com.google.android.play.core.internal.h1(
                        valueBuf,
                        apkSigningBlockOfft,
                        cdOffset,
                        eocdPosition,
                        eocdBuf
                    )
                    val certificates = verifyApkContentDigests(raf.channel, sections)
                    raf.close()
                    return certificates
                }
                entries.position(nextEntryPos)
            }
            // Reaching this line means no pair carried that ID.
            throw com.google.android.play.core.internal.i1("No APK Signature Scheme v2 block in APK Signing Block")
        } finally {
            // The file is closed on every path, and an IOException from close is ignored.
            try {
                raf.close()
            } catch (ignored: IOException) {
            }
        }
    }

    /* Shorter names the callers use for the helpers above */
    @JvmStatic val context: Context
        get() = application

    /**
     * These short forms forward to the resource helpers above, so they also go through
     * ensureResources and need application to be set.
     */
    @JvmStatic fun string(resId: Int): String = getString(resId)

    @JvmStatic fun string(resId: Int, vararg args: Any?): String = getFormattedString(resId, *args)

    @JvmStatic fun getStringNoContext(resId: Int): String = getString(resId)

    @JvmStatic fun formatString(resId: Int, vararg args: Any?): String = getFormattedString(resId, *args)

    @JvmStatic fun color(resId: Int): Int = getColor(resId)

    @JvmStatic fun drawable(resId: Int): Drawable = getDrawable(resId)

    /**
     * dimen and getDimen return the rounded pixel size from getDimensionPixelSize, not the
     * truncated offset from getDimensionPixelOffset.
     */
    @JvmStatic fun dimen(resId: Int): Int = getDimensionPixelSize(resId)

    @JvmStatic fun getDimen(resId: Int): Int = getDimensionPixelSize(resId)

    @JvmStatic fun getDimensionPixelSize(resId: Int): Int {
        ensureResources()
        // resources is a non-null lateinit property, so no !! is needed once ensureResources has
        // assigned it.
        return resources.getDimensionPixelSize(resId)
    }

    @JvmStatic fun getBool(resId: Int): Boolean = getBooleanResource(resId)

    @JvmStatic fun screenWidth(): Int = getScreenWidth()

    @JvmStatic fun screenHeight(): Int = getScreenHeight()

    /* Nullable protocol values: null gives 0, false or empty */
    @JvmStatic fun intValue(value: Int?): Int = value ?: 0

    /**
     * These map null to 0, while unboxInt maps it to -1. Picking the wrong family changes what an
     * absent value reads as.
     */
    @JvmStatic fun safeInt(value: Int?): Int = value ?: 0

    @JvmStatic fun toInt(value: Int?): Int = value ?: 0

    @JvmStatic fun unbox(value: Int?): Int = value ?: 0

    @JvmStatic fun intOrZero(value: Int?): Int = value ?: 0

    @JvmStatic fun getIntOrZero(value: Int?): Int = value ?: 0

    @JvmStatic fun valueOrZero(value: Int?): Int = value ?: 0

    @JvmStatic fun getIntOrDefault(value: Int?): Int = value ?: 0

    /**
     * The caller picks the fallback, exactly as with unboxIntOrDefault.
     */
    @JvmStatic fun intValueOrDefault(value: Int?, default: Int): Int = value ?: default

    /**
     * Null becomes 0L, unlike unboxLongOrMinusOne, which gives -1L.
     */
    @JvmStatic fun longValue(value: Long?): Long = value ?: 0L

    @JvmStatic fun safeLong(value: Long?): Long = value ?: 0L

    @JvmStatic fun toLong(value: Long?): Long = value ?: 0L

    @JvmStatic fun unboxLong(value: Long?): Long = value ?: 0L

    @JvmStatic fun longOrZero(value: Long?): Long = value ?: 0L

    @JvmStatic fun getLongOrZero(value: Long?): Long = value ?: 0L

    /**
     * Widens to Long with 0L for null, where toLongOrMinusOne gives -1L.
     */
    @JvmStatic fun intToLong(value: Int?): Long = value?.toLong() ?: 0L

    @JvmStatic fun toBoolean(value: Boolean?): Boolean = value ?: false

    @JvmStatic fun safeBoolean(value: Boolean?): Boolean = value ?: false

    @JvmStatic fun getBooleanOrFalse(value: Boolean?): Boolean = value ?: false

    @JvmStatic fun toNonNullBoolean(value: Boolean?): Boolean = value ?: false

    @JvmStatic fun isTrue(value: Boolean?): Boolean = value ?: false

    /**
     * Null and false both give 0; only true gives 1.
     */
    @JvmStatic fun booleanToInt(value: Boolean?): Int = if (value == true) 1 else 0

    /**
     * Only boxes the value for callers that need a Boolean?. It never returns null.
     */
    @JvmStatic fun fromBoolean(value: Boolean): Boolean? = value

    @JvmStatic fun wrapBoolean(value: Boolean): Boolean = value

    @JvmStatic fun toBytes(value: ByteString?): ByteArray = toByteArray2(value)

    @JvmStatic fun safeBytes(value: ByteString?): ByteArray = toByteArray2(value)

    @JvmStatic fun orEmpty(value: ByteString?): ByteArray = toByteArray2(value)

    /**
     * Decodes the bytes as UTF-8 text, and null gives an empty string.
     */
    @JvmStatic fun toText(value: ByteString?): String = value?.utf8() ?: ""

    /**
     * Same as nonNullList: a non-null list is returned as it is.
     */
    @JvmStatic fun <T> safeList(list: List<T>?): List<T> = nonNullList(list)

    /* Digests as lower-case hex */



    @JvmStatic fun hashBytes(raw: ByteArray): String? = md5OfBytes(raw)

    /**
     * MD5 of the UTF-8 bytes of raw, the same result as md5OfString.
     */
    @JvmStatic fun hashKey(raw: String): String? = md5OfString(raw)
}
