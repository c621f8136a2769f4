package com.dalveren.phonenumber

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.widget.EditText
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Normalizes and checks phone numbers of one mall environment. A number is valid when it holds one
 * of the prefixes of the server's validation list (fetched from the environment's base URL and
 * kept for a minute by PhoneNumberValidator).
 *
 * The flags are a bit set: [SKIP_VALIDATION] accepts any non-blank number, [SKIP_FORMATTING]
 * leaves the text as typed (only trimmed).
 */
open class PhoneNumberFormatter(
    private val environment: MallUrls.MallUrlConfig,
    private val isInternational: Boolean
) {
    private val validator: PhoneNumberValidator by lazy {
        PhoneNumberValidator(
            Retrofit.Builder()
                .baseUrl(environment.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(PhoneValidationListApi::class.java)
        )
    }

    /** The number most recently validated or checked; checkCurrent checks it again. */
    @Volatile
    private var currentNumber: String? = null

    /**
     * Digits only; an international number keeps a leading "+". With [SKIP_FORMATTING] the text is
     * only trimmed.
     */
    fun normalize(number: String?, flags: Int): String {
        if (number == null) return ""
        val trimmed = number.trim()
        if (flags and SKIP_FORMATTING != 0) return trimmed
        val digits = trimmed.filter { it.isDigit() }
        return if (isInternational && trimmed.startsWith("+")) "+$digits" else digits
    }

    fun format(number: String, flags: Int): String = normalize(number, flags)

    fun format(context: Context, number: String): String = format(number, 0)

    fun isValid(number: String?, flags: Int): Boolean {
        val normalized = normalize(number, flags)
        if (normalized.isBlank()) return false
        if (flags and SKIP_VALIDATION != 0) return true
        return validator.validatePhoneNumber(normalized, false, null)
    }

    fun isValid(number: String?): Boolean = isValid(number, 0)

    /** True when the text as typed holds one of the cached validation prefixes (no fetch). */
    fun matchesPattern(number: String): Boolean =
        number.isNotBlank() && validator.validatePhoneNumber(number.trim(), false, null)

    /**
     * The region of a number written in international form ("+" and digits): this environment's
     * region. Otherwise [region], null when none is given.
     */
    fun parse(number: String, region: String?): String? =
        if (number.trim().startsWith("+") && number.any { it.isDigit() }) {
            environment.regionCode
        } else {
            region
        }

    /**
     * Rewrites the field to its normalized form and checks it against the cached list: 1 when
     * valid, 0 when empty or not written as a number (an email or a username in a login id
     * field stays as typed), -1 when not found (the caller may then start a fresh check).
     */
    fun validate(context: Context, editable: Editable?, flags: Int): Int {
        if (editable == null || !NUMBER_FORM.matches(editable.trim())) return 0
        val normalized = normalize(editable.toString(), flags)
        if (normalized != editable.toString()) {
            editable.replace(0, editable.length, normalized)
        }
        currentNumber = normalized
        if (normalized.isBlank()) return 0
        if (flags and SKIP_VALIDATION != 0) return 1
        return if (validator.validatePhoneNumber(normalized, false, null)) 1 else -1
    }

    /** Makes the field a phone field whose text is normalized and checked as it changes. */
    fun setupInput(context: Context, editText: EditText?, flags: Int) {
        if (editText == null) return
        editText.inputType = InputType.TYPE_CLASS_PHONE
        editText.addTextChangedListener(object : TextWatcher {
            private var busy = false

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (busy) return
                busy = true
                try {
                    validate(context, s, flags)
                } finally {
                    busy = false
                }
            }
        })
    }

    /**
     * Checks the number, fetching the validation list when the cache is stale; the callback gets
     * VALID, INVALID, or RESPONSE once a fetch ends.
     */
    fun checkAsync(number: String?, flags: Int, callback: PhoneNumberCallback) {
        val normalized = normalize(number, flags)
        currentNumber = normalized
        if (flags and SKIP_VALIDATION != 0) {
            val type = if (normalized.isBlank()) {
                PhoneNumberEvent.PhoneNumberEventType.INVALID
            } else {
                PhoneNumberEvent.PhoneNumberEventType.VALID
            }
            callback.onResult(PhoneNumberEvent(type))
            return
        }
        validator.validatePhoneNumber(normalized, true, object : PhoneNumberEventListener {
            override fun onEvent(data: PhoneNumberEvent) {
                callback.onResult(data)
            }
        })
    }

    fun checkCurrent(flags: Int, callback: PhoneNumberCallback) {
        checkAsync(currentNumber, flags, callback)
    }

    /** Fetches the validation list now; the listener hears RESPONSE when the fetch ends. */
    fun load(flags: Int, listener: PhoneNumberEventListener?) {
        validator.fetchValidationList(listener)
    }

    companion object {
        const val SKIP_VALIDATION = 1
        const val SKIP_FORMATTING = 2

        /** Digits, spaces and dashes with an optional leading "+": text typed as a phone number. */
        val NUMBER_FORM = Regex("\\+?[0-9][0-9 \\-]*")
    }
}
