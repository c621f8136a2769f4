/*
 * Holds one snapshot of device and client details and turns it into the DeviceInfo protobuf
 * message. The no-argument toProtobuf copies every field into the message. The other overload
 * compares against an earlier snapshot and sets only the fields whose values differ, so a caller
 * has to keep the last sent ClientStats to pass in next time. deviceId and three text fields are
 * turned into byte strings; the rest go to the builder as they are.
 */
package com.dalveren.app.network.request.extended.clientstats

import android.util.Base64
import com.dalveren.protocol.action.DeviceInfo
import okio.ByteString
import okio.ByteString.Companion.encodeUtf8

/**
 * Every property has a default, so callers can set only what they know; as a data class, equals,
 * hashCode and copy cover every property, while toString is overridden below.
 */
data class ClientStats(
    val deviceId: String? = "",
    val machineCode: String? = "",
    val appVersion: Int = 0,
    val pnToken: String? = "",
    val userAgent: String? = "",
    val isRooted: Boolean = false,
    val deviceFingerprint: String? = "",
    val isFingerprintTempered: Boolean = false,
    val fingerprintBeforeTemper: String? = "",
    val longitude: Float = 0.0f,
    val latitude: Float = 0.0f,
    val locationSetting: Int = 0,
    val platform: Int = 0,
    val source: String? = "",
    val systemVersion: String? = "",
    val language: String? = "",
    val appVersionName: String? = "",
    val deviceModel: String? = "",
    val deviceBrand: String? = "",
    val networkType: String? = "",
    val cellularType: String? = "",
    val rnVersion: Int = 0,
    val clientType: String? = "android",
    val zenbedexBlackboxData: String? = "",
    val appPackageName: String? = "",
    val isUsingVpn: Boolean = false,
    val carrier: String? = "",
    val szDeviceFingerPrint: String? = "ConstructDefault"
) {

    /**
     * Sets every field, including szDeviceFingerPrint as security_device_fingerprint, so the
     * message is a full snapshot whatever was sent before.
     */
    fun toProtobuf(): DeviceInfo {
        // deviceId is Base64 text decoded to raw bytes, and Base64.decode throws
        // IllegalArgumentException on malformed input, which leaves this method. pnToken and the
        // two fingerprint strings fall back to an empty string when null before UTF-8 encoding,
        // while the other strings reach the builder as they are, possibly null.
        return DeviceInfo.Builder()
            .deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
            .machine_code(machineCode)
            .appversion(appVersion)
            .pn_token((pnToken ?: "").encodeUtf8())
            .user_agent(userAgent)
            .is_rooted(isRooted)
            .device_fingerprint((deviceFingerprint ?: "").encodeUtf8())
            .is_fingerprint_tempered(isFingerprintTempered)
            .fingerprint_before_temper((fingerprintBeforeTemper ?: "").encodeUtf8())
            .longitude(longitude)
            .latitude(latitude)
            .location_setting(locationSetting)
            .platform(platform)
            .source(source)
            .system_version(systemVersion)
            .language(language)
            .app_version_name(appVersionName)
            .device_model(deviceModel)
            .device_brand(deviceBrand)
            .network_type(networkType)
            .cellular_type(cellularType)
            .rn_version(rnVersion)
            .client_type(clientType)
            .zenbedex_blackbos_data(zenbedexBlackboxData)
            .app_package_name(appPackageName)
            .is_using_vpn(isUsingVpn)
            .carrier(carrier)
            .security_device_fingerprint(szDeviceFingerPrint)
            .build()
    }

    // Builds a DeviceInfo holding only the fields that differ from oldStats.
    fun toProtobuf(oldStats: ClientStats): DeviceInfo {
        // Each check below uses ==, which compares strings by content and treats two nulls as
        // equal; unchanged fields are never set, so they are absent from the built message.
        val builder = DeviceInfo.Builder()
        // The same Base64 rule as in the full snapshot applies, but decoding only happens when
        // deviceId changed.
        if (deviceId != oldStats.deviceId) {
            builder.deviceid(ByteString.of(*Base64.decode(deviceId, Base64.DEFAULT)))
        }
        if (machineCode != oldStats.machineCode) {
            builder.machine_code(machineCode)
        }
        if (appVersion != oldStats.appVersion) {
            builder.appversion(appVersion)
        }
        if (pnToken != oldStats.pnToken) {
            builder.pn_token((pnToken ?: "").encodeUtf8())
        }
        if (userAgent != oldStats.userAgent) {
            builder.user_agent(userAgent)
        }
        if (isRooted != oldStats.isRooted) {
            builder.is_rooted(isRooted)
        }
        if (deviceFingerprint != oldStats.deviceFingerprint) {
            builder.device_fingerprint((deviceFingerprint ?: "").encodeUtf8())
        }
        if (isFingerprintTempered != oldStats.isFingerprintTempered) {
            builder.is_fingerprint_tempered(isFingerprintTempered)
        }
        if (fingerprintBeforeTemper != oldStats.fingerprintBeforeTemper) {
            builder.fingerprint_before_temper((fingerprintBeforeTemper ?: "").encodeUtf8())
        }
        // The Float checks here and for latitude follow IEEE rules: 0.0f and -0.0f count as equal,
        // and a NaN coordinate counts as changed on every call. Example: old latitude 1.5f, new
        // 2.0f, all else equal gives a message with only latitude set.
        if (longitude != oldStats.longitude) {
            builder.longitude(longitude)
        }
        if (latitude != oldStats.latitude) {
            builder.latitude(latitude)
        }
        if (locationSetting != oldStats.locationSetting) {
            builder.location_setting(locationSetting)
        }
        if (platform != oldStats.platform) {
            builder.platform(platform)
        }
        if (source != oldStats.source) {
            builder.source(source)
        }
        if (systemVersion != oldStats.systemVersion) {
            builder.system_version(systemVersion)
        }
        if (language != oldStats.language) {
            builder.language(language)
        }
        if (appVersionName != oldStats.appVersionName) {
            builder.app_version_name(appVersionName)
        }
        if (deviceModel != oldStats.deviceModel) {
            builder.device_model(deviceModel)
        }
        if (deviceBrand != oldStats.deviceBrand) {
            builder.device_brand(deviceBrand)
        }
        if (networkType != oldStats.networkType) {
            builder.network_type(networkType)
        }
        if (cellularType != oldStats.cellularType) {
            builder.cellular_type(cellularType)
        }
        if (rnVersion != oldStats.rnVersion) {
            builder.rn_version(rnVersion)
        }
        if (clientType != oldStats.clientType) {
            builder.client_type(clientType)
        }
        if (zenbedexBlackboxData != oldStats.zenbedexBlackboxData) {
            builder.zenbedex_blackbos_data(zenbedexBlackboxData)
        }
        if (appPackageName != oldStats.appPackageName) {
            builder.app_package_name(appPackageName)
        }
        if (isUsingVpn != oldStats.isUsingVpn) {
            builder.is_using_vpn(isUsingVpn)
        }
        if (carrier != oldStats.carrier) {
            builder.carrier(carrier)
        }
        // A snapshot equal to oldStats yields a message with no fields set.
        return builder.build()
    }

    /**
     * Only deviceId and szDeviceFingerPrint are printed, so location, tokens and the other fields
     * stay out of string output.
     */
    override fun toString(): String {
        return "ClientStats(deviceId : $deviceId, szDeviceFingerPrint : $szDeviceFingerPrint)"
    }
}
