package com.dalveren.app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.ContactsContract
import android.text.Editable
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.dalveren.app.apm.network.tcp.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.data.store.SettingConfigStore
import com.dalveren.app.network.internalconnection.InternalConnectionHolder
import com.dalveren.phonenumber.MallUrls
import com.dalveren.phonenumber.PhoneNumberCallback
import com.dalveren.phonenumber.PhoneNumberEvent
import com.dalveren.phonenumber.PhoneNumberFormatter

/**
 * The init block reads ShopeeApplication's session on first access, so the application must be set
 * up before this object is touched.
 */
object PhoneNumberHelper : PhoneNumberFormatter(MallUrls.getMallUrl(2, "AR"), false) {
    val eventStore: EventBus
    val settingStore: SettingConfigStore

    init {
        // Makes sure InternalConnectionHolder is initialized
        InternalConnectionHolder.lazyValue
        // Both stores are read once, when the object is first used.
        eventStore = ShopeeApplication.get().appSession.eventBus()
        settingStore = ShopeeApplication.get().appSession.settingConfigStore()
    }

    /**
     * This is a bit set where 1 means skip validation and 2 means skip formatting, so both
     * together give 3. It is read from settings on every call, so a setting change applies to the
     * next call.
     */
    val skipValidationFlags: Int
        get() {
            val hasSkipValidation = settingStore.isSkipPhoneValidationEnabled
            val hasSkipFmt = settingStore.isSkipPhoneFormattingEnabled
            if (hasSkipValidation && hasSkipFmt) return 3
            if (hasSkipValidation) return 1
            if (hasSkipFmt) return 2
            return 0
        }

    @JvmStatic
    fun validatePhoneNumber(context: Context, editable: Editable?): Int {
        return validate(context, editable, skipValidationFlags)
    }

    /**
     * The kind of id in a login id box, in the order the password login tries them: 0 empty,
     * 1 email, 3 phone number (digits, spaces and dashes with an optional leading "+"), 2 any
     * other text (a username). The login page validates a phone-number id before the password.
     */
    @JvmStatic
    fun getLoginIdType(context: Context, editable: Editable?): Int {
        val text = editable?.toString()?.trim() ?: return 0
        if (text.isEmpty()) return 0
        if (AppUtils.isValidEmail(text)) return 1
        if (NUMBER_FORM.matches(text)) return 3
        return 2
    }

    @JvmStatic
    fun formatPhoneInput(context: Context, text: EditText?) {
        setupInput(context, text, skipValidationFlags)
    }

    @JvmStatic
    fun formatPhoneNumber(number: String): String {
        return format(number, skipValidationFlags)
    }

    @JvmStatic
    fun normalizePhoneNumber(number: String): String {
        return normalize(number, skipValidationFlags)
    }

    /** The password as the account requests send it: its SHA-256 hex, base64 encoded. */
    @JvmStatic
    fun encodePassword(password: String): String {
        return CryptoUtils.encode(CryptoUtils.hash(password).toByteArray())
    }

    /** Contact names already looked up, by the account (phone number) they were looked up for. */
    private val contactNameCache: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()

    @JvmStatic
    fun getContactNameCache(): MutableMap<String, String> = contactNameCache

    /** The account as contact sync shows it: a phone number formatted, anything else as it is. */
    @JvmStatic
    fun getAccountLabel(account: String?): String {
        if (account.isNullOrEmpty()) return ""
        return if (isValidPhoneNumber(account)) formatPhoneNumber(account) else account
    }

    /**
     * The phone book's display name for the phone number account, or "" when there is none or
     * READ_CONTACTS is not granted. Names found are kept in cache.
     */
    @JvmStatic
    fun getContactName(context: Context, account: String?, cache: MutableMap<String, String>): String {
        if (account.isNullOrEmpty()) return ""
        cache[account]?.let { return it }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)
            != PackageManager.PERMISSION_GRANTED
        ) return ""
        val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(account))
        val name = context.contentResolver.query(
            uri, arrayOf(ContactsContract.PhoneLookup.DISPLAY_NAME), null, null, null
        )?.use { cursor -> if (cursor.moveToFirst()) cursor.getString(0) else null }
        if (name.isNullOrEmpty()) return ""
        cache[account] = name
        return name
    }

    @JvmStatic
    fun checkPhoneNumberAsync(test: String?) {
        checkAsync(
            test,
            skipValidationFlags,
            object : PhoneNumberCallback() {
                // The result is delivered by setting phoneNumberEvent on the holder's payload and
                // posting it. checkCurrentPhoneNumber reports the same way.
                override fun onResult(data: PhoneNumberEvent) {
                    eventStore.payloadHolder().payload.apply {
                        phoneNumberEvent = data
                        post()
                    }
                }
            })
    }

    @JvmStatic
    fun isValidPhoneNumber(number: String?): Boolean {
        return isValid(number, skipValidationFlags)
    }

    @JvmStatic
    fun checkCurrentPhoneNumber() {
        checkCurrent(
            skipValidationFlags,
            object : PhoneNumberCallback() {
                override fun onResult(data: PhoneNumberEvent) {
                    eventStore.payloadHolder().payload.apply {
                        phoneNumberEvent = data
                        post()
                    }
                }
            })
    }
}
