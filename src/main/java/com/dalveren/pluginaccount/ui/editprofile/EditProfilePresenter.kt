/*
 * Drives an edit-profile screen entirely through an account event bus: start subscribes a fixed
 * set of listeners and unregisterEvents removes the same set. Loading is a two-stage handshake.
 * resetState requests shop and user info and stores the returned keys, the two success listeners
 * match incoming events against those keys, and once both have arrived loadShopProfile runs the
 * profile interactor, whose completion event fills every field of the held activity. Image pick
 * events swap the avatar or cover and recheck the done button. Saving completes only when both the
 * shop and user success events have set their flags, after which tryCompleteSave confirms, sends
 * the preview request and closes the screen.
 */
package com.dalveren.pluginaccount.ui.editprofile

import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.ixtefen.android.appkit.eventbus.BusEvent
import com.ixtefen.android.appkit.eventbus.EventListener2
import com.ixtefen.android.appkit.tools.BBAppResource
import com.dalveren.ar.R
import com.dalveren.core.imageloader.DecodeFormat
import com.dalveren.core.imageloader.ScaleType
import com.dalveren.navigator.Destination
import com.dalveren.pluginaccount.AccountFeatureProvider
import com.dalveren.pluginaccount.core.imageloader.CircularImageTransformation
import com.dalveren.pluginaccount.core.imageloader.ImageLoaderHolder
import com.dalveren.pluginaccount.domain.interactor.CheckUsernameInteractor
import com.dalveren.pluginaccount.domain.interactor.HttpGetInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadAvatarInteractor
import com.dalveren.pluginaccount.domain.interactor.editprofile.UploadCoverInteractor
import com.dalveren.pluginaccount.domain.interactor.store.LoadProfileInteractor
import com.dalveren.pluginaccount.event.EventBusSender
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse2
import com.dalveren.pluginaccount.ui.base.LazyHolder
import com.dalveren.pluginaccount.util.LanguageHelper
import com.dalveren.plugins.accountfacade.data.model.AccountErrorEvent
import com.dalveren.plugins.accountfacade.data.model.ShopInfo
import com.dalveren.plugins.accountfacade.data.model.UserInfo
import com.dalveren.plugins.accountfacade.data.param.ChangeUsernameParam
import com.dalveren.plugins.accountfacade.request.AccountRequests
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.TimeUnit

/**
 * Listeners reach the screen through invoke() from LazyHolder; userInfo supplies the shop id, user
 * id, username, phone and email used across the load, save and username flows.
 */
class EditProfilePresenter constructor(val userInfo: UserInfo,
                                       val accountEventBus: EventBusSender,
                                       val httpGetInteractor: HttpGetInteractor,
                                       val checkUsernameInteractor: CheckUsernameInteractor,
                                       val accountRemoteRequest: AccountRequests,
                                       val loadProfileInteractor: LoadProfileInteractor,
                                       val uploadAvatarInteractor: UploadAvatarInteractor,
                                       val uploadCoverInteractor: UploadCoverInteractor
) : LazyHolder<EditProfileActivity>() {

    //event
    val shopInfoSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // The elvis binds tighter than ==, so null or non-String data becomes "" before the
            // comparison, and only the event whose data equals the key stored by resetState
            // counts.
            if (event?.data as? String ?: "" == shopEventKey) {
                shopLoaded = true
                // Whichever of the shop and user responses arrives second sees the other flag
                // already set, so loadShopProfile runs after the later of the two, whatever their
                // order.
                if (userLoaded) {
                    invoke().dismissLoading()
                    loadShopProfile()
                }
            }
        }
    }

    val userInfoSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Same key check as the shop listener, against userEventKey.
            if (event?.data as? String ?: "" == userEventKey) {
                userLoaded = true
                if (shopLoaded) {
                    invoke().dismissLoading()
                    loadShopProfile()
                }
            }
        }
    }

    val loadProfileListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Loading is dismissed before the cast, so even an event without ShopInfo data clears
            // it while leaving the fields untouched.
            invoke().dismissLoading()
            val shop = event?.data as? ShopInfo
            shop?.let { shopInfo ->
                invoke().run {
                    this.shopInfo = shopInfo
                    // Null avatar and cover ids are stored as "-1" rather than null.
                    avatarId = shopInfo.avatar ?: "-1"
                    coverId = shopInfo.cover ?: "-1"
                    // Username editing is allowed for status 0 or when the shop is flagged
                    // editable; the flag is passed on when navigating to the username page.
                    allowEditUserName = shopInfo.status == 0 || shopInfo.editable
                    updateBio(shopInfo.description)
                    updateUsername(userInfo.username)

                    val firstName = shopInfo.firstName
                    val lastName = shopInfo.lastName
                    if (hasArInvoiceInfo) {
                        binding.fullNameItem.run {
                            visibility = View.VISIBLE
                            setTitle(BBAppResource.string(R.string.pluginaccount_full_name))
                            // Both names must be non-blank; if either is missing the item shows an
                            // empty value instead of a partial mask.
                            if (!firstName.isNullOrBlank() && !lastName.isNullOrBlank()) {
                                // Keep only the first letter of each word of the first name
                                val first = StringBuilder(firstName)
                                for (i in firstName.indices) {
                                    // Spaces are never replaced, so checking the previous
                                    // character of the partly masked builder still finds word
                                    // starts; for example "Ana Maria" becomes "A** M****".
                                    if (i == 0 || first[i] == ' ' || i > 0 && first[i - 1] == ' ') {
                                        continue
                                    }
                                    first.replace(i, i + 1, "*")
                                }
                                // Keep only the last letter of the last name
                                val second = StringBuilder(lastName)
                                // The loop stops before the final index, so "Silva" becomes
                                // "****a" and a one-letter last name is left as is; with the first
                                // name above the row shows "A** M**** ****a".
                                for (i in 0 until lastName.length-1) {
                                    second.replace(i, i + 1, "*")
                                }
                                setValueAndActionBtnVisibility("$first $second")
                            } else {
                                setValueAndActionBtnVisibility("")
                            }
                        }
                    }

                    // The activity's cpf keeps the raw value; only cpfText is masked for display.
                    var cpfText = shopInfo.cpf ?: ""
                    cpf = cpfText
                    if (hasBrCpfInfo) {
                        if (!cpfText.isBlank()) {
                            // Always exactly six stars between the first and last characters,
                            // whatever the length: "abcdefghijk" shows as "a******k", and a
                            // one-character value shows that character twice.
                            cpfText = "${cpf[0]}******${cpf[cpf.length - 1]}"
                        }
                        binding.cpfItem.apply {
                            visibility = View.VISIBLE
                            setValueAndActionBtnVisibility(cpfText)
                            // The item is editable only while no CPF is stored; once one is set,
                            // the arrow is hidden and the item disabled.
                            val canEdit = cpf.isBlank()
                            setArrowVisibility(canEdit)
                            isEnabled = canEdit
                        }
                    } else {
                        binding.cpfItem.visibility = View.GONE
                    }

                    updateGender(shopInfo.gender)
                    updateBirthday(shopInfo.birthday?.toInt())
                    updateNickname(shopInfo.nickname)
                    initPortrait(shopInfo.portrait)
                    updatePhone(userInfo.phone, shopInfo.phoneStatus == 1)
                    updateEmail(userInfo.email, shopInfo.emailStatus == 1)

                    val paypal = shopInfo.paypal
                    binding.paypalItem.run {
                        // The PayPal row depends on hasArInvoiceInfoCountry, not on
                        // hasArInvoiceInfo used for the name row.
                        if (hasArInvoiceInfoCountry) {
                            visibility = View.VISIBLE
                            if (paypal.isNullOrBlank()) {
                                setAction(BBAppResource.string(R.string.pluginaccount_set_now))
                                setValueAndActionBtnVisibility("")
                            } else {
                                // Keep the first two and the last two characters
                                val masked = StringBuilder(paypal)
                                if (paypal.length > 4) {
                                    for (i in 2..paypal.length - 3) {
                                        masked.replace(i, i + 1, "*")
                                    }
                                }
                                setValueAndActionBtnVisibility(masked.toString())
                            }
                        } else {
                            visibility = View.GONE
                        }
                    }

                    loadImages()
                    // Built after every init call above, so it holds the loaded values that
                    // refreshDoneButton can compare with.
                    oldAllInfoString = buildAllInfoString(
                        avatarId, coverId, genderText, birthdayText, bio, username
                    )
                    refreshDoneButton()
                }
            }
        }
    }

    val setShopSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Unlike the user listener, this one sets its flag on any set-shop success without
            // checking the event data.
            shopSaved = true
            tryCompleteSave(this@EditProfilePresenter)
        }
    }

    val setUserSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Only the user update whose data matches checkUsernameKey counts toward the save.
            if (event?.data as? String ?: "" == checkUsernameKey) {
                userSaved = true
                tryCompleteSave(this@EditProfilePresenter)
            }
        }
    }

    val setShopFailureListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            invoke().dismissLoading()
            val result = event?.data as? AccountErrorEvent
            result?.let {
                // A non-blank server message wins; otherwise the code picks a local string, -100
                // for a network failure, 11 for a duplicate shop name and anything else for an
                // unknown error.
                invoke().showSnackbar((
                        if (!it.errorMessage.isNullOrBlank()) {
                            it.errorMessage
                        } else {
                            when (it.errorCode) {
                                -100 -> R.string.pluginaccount_network_error
                                11 -> R.string.pluginaccount_duplicate_shop_name
                                else -> R.string.pluginaccount_unknown_error
                            }.run { invoke().getString(this) }
                        }) ?: ""
                )
            }
        }
    }

    val setUserFailureListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // Loading is dismissed for every user-update failure, but a message is shown only when
            // the failure's requestId equals checkUsernameKey.
            invoke().dismissLoading()
            val result = event?.data as? AccountErrorEvent
            result?.let {
                if (it.requestId == checkUsernameKey) {
                    invoke().showSnackbar((if (!it.errorMessage.isNullOrBlank()) {
                        it.errorMessage
                    } else {
                        // Same precedence as the shop failure, with 11 meaning a duplicate
                        // username and 74 an unavailable username.
                        when (it.errorCode) {
                            -100 -> R.string.pluginaccount_network_error
                            11 -> R.string.pluginaccount_error_user_name_duplicate
                            74 -> R.string.pluginaccount_editable_username_error_unavailable
                            else -> R.string.pluginaccount_unknown_error
                        }.run { invoke().getString(this) }
                    }) ?: "")
                }
            }
        }
    }

    val accountRefreshListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent?) {
            // After bind, unbind, email verification or a web-side user update, the profile is
            // reloaded from scratch through resetState, unless the user was forced out.
            if (!userInfo.wasForcedLogout) {
                invoke().showLoading()
                resetState()
            }
        }
    }

    val avatarSelectedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            invoke().run {
                // The data must be a String; an empty id means the avatar was cleared.
                val newAvatarId = event.data as String
                avatarId = newAvatarId
                val avatarView = binding.avatar
                // The default avatar background is set first, so it stays behind the circular
                // image and remains when the image is cleared.
                avatarView.setBackgroundResource(R.drawable.pa_default_avatar)
                if (newAvatarId.isNotEmpty()) {
                    val loader = ImageLoaderHolder.getImageLoader().with(this)
                    val file = File(AccountFeatureProvider.getInstance()
                        .mainComponent.pathManager
                        .getImagePath("${newAvatarId}_tn"))
                    val request = loader.newRequest()
                    request.url = file
                    request.transform(CircularImageTransformation(true))
                    request.into(avatarView)
                } else {
                    ImageLoaderHolder.getImageLoader().with(this)
                        .load(null as String?)
                        .into(avatarView)
                }
                refreshDoneButton()
            }
        }
    }

    val coverSelectedListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            invoke().run {
                val newCoverId = event.data as String
                coverId = newCoverId
                val coverView = binding.coverView
                // An empty cover id restores the primary color and loads null to clear any
                // previous image.
                if (newCoverId.isEmpty()) {
                    coverView.setBackgroundColor(ContextCompat.getColor(coverView.context, R.color.primary))
                    ImageLoaderHolder.getImageLoader().with(this)
                        .load(null as String?)
                        .into(coverView)
                } else {
                    val file = File(AccountFeatureProvider.getInstance().mainComponent.pathManager.getImagePath(newCoverId))
                    val request = ImageLoaderHolder.getImageLoader().with(this).asBitmap()
                    request.url = file
                    request.format(DecodeFormat.PREFER_RGB_565)
                    request.dontAnimate = true
                    // Decodes at 80 percent of screen width with a 2.28 width to height ratio; a
                    // 1080 pixel screen gives 864 by 378.
                    val width = (BBAppResource.getScreenWidth() * 0.8f).toInt()
                    request.override(width, (width / 2.28f).toInt())
                    request.scaleType = ScaleType.CENTER_CROP
                    request.timeout()
                    request.into(coverView)
                    // The view is set to CENTER_CROP and its image matrix reset, matching the
                    // scale type given to the request.
                    coverView.scaleType = ImageView.ScaleType.CENTER_CROP
                    coverView.imageMatrix = null
                }
                // Both pick listeners end with refreshDoneButton, since the new id may now differ
                // from the loaded one.
                refreshDoneButton()
            }
        }
    }

    /**
     * One listener serves both AVATAR_SELECTED_FAIL and COVER_SELECTED_FAIL, so the message does
     * not say which image failed.
     */
    val selectedFailListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            invoke().showSnackbar(BBAppResource.string(R.string.pluginaccount_unable_to_load_image))
        }
    }

    val checkUsernameSuccessListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            invoke().dismissLoading()
            invoke().run {
                // A successful username check opens the username page, passing the current
                // username, whether it was generated, and allowEditUserName from the loaded
                // profile.
                navigator.navigateWithData(this, Destination.of("n/PLUGIN_EDIT_USERNAME_PAGE"),
                    ChangeUsernameParam(username = username, isUsernameAutoGenerated = isAutoGeneratedName, isNewFlowOfChangingUsername = true, isFeatureEnabled = allowEditUserName).toJsonObject())
            }
        }
    }

    val checkUsernameFailureListener: EventListener2 = object : EventListener2 {
        override fun onEvent(event: BusEvent) {
            (event.data as? CheckUsernameResponse2)?.run {
                invoke().dismissLoading()
                invoke().showToast(if (!errorMsg.isNullOrBlank()) (errorMsg ?: "") else when {
                    // the username change feature is not available
                    errorCode == 32400101 -> {
                        invoke().getString(R.string.pluginaccount_editable_username_feature_unavailable)
                    }
                    // With both times present, the toast joins two plurals: changeInterval 2592000
                    // and remainingTime 90000 seconds report 30 days and then 2 days, separated by
                    // a space except in Chinese locales.
                    data?.changeInterval != null && data?.remainingTime != null -> {
                        val intervalDays = toDays(data!!.changeInterval!!)
                        val remainingDays = toDays(data!!.remainingTime!!)
                        invoke().resources.getQuantityString(R.plurals.pluginaccount_username_change_error_plurals, intervalDays, intervalDays)
                                .plus((if (LanguageHelper.isChineseLocale()) "" else " ")
                                        .plus(invoke().resources.getQuantityString(R.plurals.pluginaccount_username_change_error_try_again_plurals, remainingDays, remainingDays)))
                    }
                    else -> invoke().getString(R.string.pluginaccount_unknown_error)
                }, R.drawable.pa_ic_notice_error)
            }
        }
    }

    /**
     * Converts seconds to days, rounding up.
     */
    fun toDays(seconds: Int): Int {
        // Integer division plus one for any remainder: 86400 gives 1, 90000 gives 2 and 0 gives 0.
        // The division runs on Long, hence the final toInt().
        return (seconds / TimeUnit.DAYS.toSeconds(1) + if (seconds % TimeUnit.DAYS.toSeconds(1) != 0L) 1 else 0).toInt()
    }

    /**
     * Each pair of flags is set as its responses arrive; the next step runs only once both are set.
     */
    var shopLoaded = false
    var userLoaded = false
    var shopSaved = false
    var userSaved = false
    /**
     * The keys start at "-1" and the load keys are replaced by the request ids from resetState;
     * checkUsernameKey is compared with user update successes and failures.
     */
    var shopEventKey = "-1"
    var userEventKey = "-1"
    var checkUsernameKey = "-1"

    /**
     * Clears only the load flags, not the save flags, so a new load waits for both new responses,
     * then keeps the keys returned by both requests so the success listeners can skip responses to
     * other requests.
     */
    fun resetState() {
        shopLoaded = false
        userLoaded = false
        shopEventKey = accountRemoteRequest.getShopInfo(userInfo.shopId)
        userEventKey = accountRemoteRequest.getUserInfo(userInfo.userId)
    }

    /**
     * Mirror of start; accountRefreshListener is removed from four events and selectedFailListener
     * from two, so each pair must stay listed here.
     */
    fun unregisterEvents() {
        accountEventBus.unsubscribe("ACCOUNT_EVENT_GET_SHOP_INFO_SUCCESS", shopInfoSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_GET_USER_INFO_SUCCESS", userInfoSuccessListener)
        accountEventBus.unsubscribe("LOAD_PROFILE_FROM_DB_COMPLETED", loadProfileListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS", setShopSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SET_USER_INFO_SUCCESS", setUserSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE", setShopFailureListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_SET_USER_INFO_FAILURE", setUserFailureListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", accountRefreshListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_SUCCESS", accountRefreshListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_EMAIL_VERIFIED", accountRefreshListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_WEB_UPDATE_USER_INFO", accountRefreshListener)
        accountEventBus.unsubscribe("AVATAR_SELECTED", avatarSelectedListener)
        accountEventBus.unsubscribe("COVER_SELECTED", coverSelectedListener)
        accountEventBus.unsubscribe("AVATAR_SELECTED_FAIL", selectedFailListener)
        accountEventBus.unsubscribe("COVER_SELECTED_FAIL", selectedFailListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_SUCCESS", checkUsernameSuccessListener)
        accountEventBus.unsubscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", checkUsernameFailureListener)
    }

    /**
     * Registers the same event and listener pairs that unregisterEvents removes. Keep the two
     * lists in step, or a listener stays on the bus. The activity calls it once its view is set.
     */
    fun start() {
        accountEventBus.subscribe("ACCOUNT_EVENT_GET_SHOP_INFO_SUCCESS", shopInfoSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_GET_USER_INFO_SUCCESS", userInfoSuccessListener)
        accountEventBus.subscribe("LOAD_PROFILE_FROM_DB_COMPLETED", loadProfileListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SET_SHOP_INFO_SUCCESS", setShopSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SET_USER_INFO_SUCCESS", setUserSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SET_SHOP_INFO_FAILURE", setShopFailureListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_SET_USER_INFO_FAILURE", setUserFailureListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_BIND_ACCOUNT_SUCCESS", accountRefreshListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_UNBIND_ACCOUNT_SUCCESS", accountRefreshListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_EMAIL_VERIFIED", accountRefreshListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_WEB_UPDATE_USER_INFO", accountRefreshListener)
        accountEventBus.subscribe("AVATAR_SELECTED", avatarSelectedListener)
        accountEventBus.subscribe("COVER_SELECTED", coverSelectedListener)
        accountEventBus.subscribe("AVATAR_SELECTED_FAIL", selectedFailListener)
        accountEventBus.subscribe("COVER_SELECTED_FAIL", selectedFailListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_SUCCESS", checkUsernameSuccessListener)
        accountEventBus.subscribe("ACCOUNT_EVENT_USER_CHECK_USERNAME_FAILURE", checkUsernameFailureListener)
    }

    /**
     * The shop id must be set on the interactor before execute; loadProfileListener, which listens
     * for LOAD_PROFILE_FROM_DB_COMPLETED, dismisses the loading shown here.
     */
    fun loadShopProfile() {
        invoke().showLoading()
        loadProfileInteractor.shopId = userInfo.shopId
        loadProfileInteractor.execute()
    }

    companion object {
        /**
         * Listeners pass the presenter in explicitly. Nothing happens until shopSaved and
         * userSaved are both true, so whichever success arrives second completes the save.
         */
        fun tryCompleteSave(bridge: EditProfilePresenter) {
            if (bridge.shopSaved && bridge.userSaved) {
                bridge.invoke().dismissLoading()
                bridge.invoke().run {
                    showToast(this@run.getString(R.string.pluginaccount_label_profile_saved), null)

                    // userInfo and httpGetInteractor come from the activity's presenter property
                    // here, not from bridge.
                    with(presenter) {
                        val urlBase = AccountFeatureProvider.getInstance()
                            .mainComponent.applicationProvider.getData().urlBase
                        // Asks Facebook to refresh its cached preview of the profile page
                        val url = "https://graph.facebook.com/?id=${
                            URLEncoder.encode(urlBase + userInfo.username)
                        }&scrape=true&method=post"
                        // The URL is set on the interactor before execute; nothing here reads the
                        // response.
                        httpGetInteractor.url = url
                        httpGetInteractor.execute()
                    }
                    // finish follows execute directly, closing the screen after the saved toast.
                    finish()
                }
            }
        }

    }
}
