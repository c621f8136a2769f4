package com.dalveren.friendcommon.external.bean

/**
 * One typed value in the friends SDK's shared preferences, by its key (name), default, file
 * (spName) and whether the file is kept per account. The friends module's Preference stores it;
 * PrivacySettingsApi.newBoolPreference hands one out to the app.
 */
abstract class PreferenceWrapper<T>(
    name: String,
    default: T,
    spName: String,
    relatedWithAccount: Boolean,
) {
    abstract fun getName(): String

    abstract fun getDefault(): T

    abstract fun getSpName(): String

    abstract fun isRelatedWithAccount(): Boolean

    abstract fun getSpValue(): T

    abstract fun setSpValue(value: T)
}
