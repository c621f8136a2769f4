package com.dalveren.abt.base

/** The app and user facts the A/B test client sends and keys its cache by. */
interface ConfigProvider {
    fun getAppVersion(): String?
    fun getManifestVersion(): String?
    fun getPackageName(): String?
    fun getBundleId(): String?
    fun getEncodedUserData(): String?
    fun getShopId(): Long?
    fun getChannel(): String?
    fun userId(): Long?
    fun getPlatform(): String?
    fun getExtra(): String?
}
