/*
 * Builds and sends banner ad tracking events. Banner fields come either from an item JSON through
 * parseBannerParams or from cached landing-page banner data at a position through
 * buildPayloadForPosition; both end in a BannerAdsParams, which buildAdsPayload turns into a
 * bracketed list string with user, cookie token, device and version data. reportParams sends it
 * once, while reportBannerEvent goes through sendWithRetry, whose consumers log analytics events
 * and may resend. Analytics events are logged only when the operation type is 1.
 */
package com.dalveren.app.ui.home.native_home.tracker

import android.os.Bundle
import android.text.TextUtils
import com.dalveren.app.ui.home.native_home.LandingBannerMappingRules
import com.dalveren.app.ui.home.native_home.engine.DSLDataLoader
import com.dalveren.app.react.ReactApplication
import com.dalveren.app.react.modules.app.appmanager.AppUtils
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.apm.ApmManager
import com.dalveren.app.network.http.api.AdsApi
import com.dalveren.cookiesmanager.CookieFacade
import com.ixtefen.android.appkit.logging.Logger2
import com.google.firebase.analytics.FirebaseAnalytics
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object BannerAdsTracker {
    /**
     * Read from the application component the first time this object is touched.
     */
    val adsApi: AdsApi = ShopeeApplication.get().component.adsApi()

    /**
     * Same zero-as-absent rule as the other helpers: a 0 banner id, slot or campaign unit id
     * becomes null in the payload.
     */
    fun addIntOrNull(list: ArrayList<Any?>, value: Int) {
        if (value != 0) {
            list.add(value)
        } else {
            list.add(null)
        }
    }

    fun addLongOrNull(list: ArrayList<Any?>, value: Long) {
        if (value != 0L) {
            list.add(value)
        } else {
            list.add(null)
        }
    }

    /**
     * Inner quotes are not escaped here, which is why BannerAdsParams escapes jsonData and
     * dlJsonData when it is constructed.
     */
    fun addQuotedString(list: ArrayList<Any?>, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            list.add("\"$value\"")
        } else {
            list.add(null)
        }
    }

    fun addEscapedQuotedString(list: ArrayList<Any?>, value: String?) {
        if (!TextUtils.isEmpty(value)) {
            list.add("\"\\\"$value\\\"\"")
        } else {
            list.add(null)
        }
    }

    /**
     * Missing keys give 0 or empty strings; json_data and dl_json_data are kept only if they parse
     * as a JSON object or array and otherwise become empty, so abc is dropped while [1,2] is kept.
     */
    fun parseBannerParams(itemData: JSONObject, operationType: Int): BannerAdsParams {
        val bannerId = itemData.optLong("banner_id", 0)
        val targetUrl = itemData.optString("target_url") ?: ""
        val imageHash = itemData.optString("image_hash") ?: ""
        val campaignUnitId = itemData.optInt("campaign_unit_id")
        val bannerSource = itemData.optInt("banner_source", 0)
        val slotId = itemData.optInt("slot_id", 0)
        val jsonData = itemData.optString("json_data")
        val isJsonDataValid = !jsonData.isNullOrEmpty() && (
        object {
            // Tries an object first, then an array; any other text, such as plain words or a bare
            // number, counts as invalid.
            fun isValidJson(text: String): Boolean {
                return try {
                    JSONObject(text)
                    true
                } catch (e: JSONException) {
                    try {
                        JSONArray(text)
                        true
                    } catch (e2: JSONException) {
                        false
                    }
                }
            }
        }.isValidJson(jsonData))
        val finalJsonData = if (isJsonDataValid) jsonData else ""
        val dlJsonData = itemData.optString("dl_json_data")
        val isDlJsonDataValid = !dlJsonData.isNullOrEmpty() && (
        object {
            fun isValidJson(text: String): Boolean {
                return try {
                    JSONObject(text)
                    true
                } catch (e: JSONException) {
                    try {
                        JSONArray(text)
                        true
                    } catch (e2: JSONException) {
                        false
                    }
                }
            }
        }.isValidJson(dlJsonData))
        return BannerAdsParams(
            operationType,
            bannerId,
            targetUrl,
            imageHash,
            campaignUnitId,
            slotId,
            bannerSource,
            finalJsonData,
            if (isDlJsonDataValid) dlJsonData else ""
        )
    }

    /**
     * Assembles a 20-element outer list with the nine-element banner list as its 18th entry and
     * renders it through ArrayList.toString. Every value passes through the add helpers, so zeros
     * and empty strings appear as null; the user id, cookie tokens and fingerprint are read again
     * on each call.
     */
    fun buildAdsPayload(bannerAdsParams: BannerAdsParams): String {
        val userId = ShopeeApplication.get().component.userInfo().userId
        // A cookie failure does not abort the payload: it logs an analytics event, reports the
        // exception and continues with both tokens empty.
        val idAndIv: Array<String?> = try {
            val cookie = CookieFacade.getCookie("https://mall.store.example/__t__")
            val parts = cookie.split(";")
            val values = arrayOfNulls<String>(2)
            val cleanedParts = java.util.ArrayList<String>()
            for (part in parts) {
                cleanedParts.add(part.trim().replace(" ", ""))
            }
            for (entry in cleanedParts) {
                if (entry.startsWith("SPC_T_ID")) {
                    // Skips the key and its equals sign, nine characters, so SPC_T_ID=abc gives
                    // abc; a value starting with a quote leaves the slot null.
                    val value = entry.substring(9, entry.length)
                    if (!value.startsWith("\"")) {
                        values[0] = value.replace("\"", "")
                    }
                }
                if (entry.startsWith("SPC_T_IV")) {
                    val value = entry.substring(9, entry.length)
                    if (!value.startsWith("\"")) {
                        values[1] = value.replace("\"", "")
                    }
                }
            }
            Logger2.debug("AppStartHelper_ id found = ${values[0] != null} -- iv found = ${values[1] != null}")
            values
        } catch (e: Exception) {
            logFirebaseEvent(bannerAdsParams.bannerId, bannerAdsParams.operationType, "AND_ADS_FETCH_COOKIE_FAILED")
            ApmManager.getNonFatalManager().reportException(e)
            arrayOfNulls(2)
        }

        // Missing tokens become empty strings, which addEscapedQuotedString then writes as null
        // entries.
        val id: String = idAndIv[0] ?: ""
        val fingerprint: String = ShopeeApplication.get().component.deviceStore().fingerprint
        val iv: String = idAndIv[1] ?: ""
        val arrayList = ArrayList<Any?>()
        // Each entry's index is its field position in the payload, so adding or removing an add
        // call shifts every later field; the constants 4, AR and 9 are sent unchanged.
        arrayList.add(null)
        addLongOrNull(arrayList, userId)
        addEscapedQuotedString(arrayList, id)
        addQuotedString(arrayList, fingerprint)
        arrayList.add(null)
        addIntOrNull(arrayList, 4)
        addIntOrNull(arrayList, bannerAdsParams.operationType)
        arrayList.add(null)
        // The timestamp is taken at build time, not send time; a resend reuses the same payload
        // string and so carries the same timestamp.
        addLongOrNull(arrayList, System.currentTimeMillis())
        addQuotedString(arrayList, "AR")
        addEscapedQuotedString(arrayList, iv)
        arrayList.add(null)
        arrayList.add(null)
        addIntOrNull(arrayList, 9)
        arrayList.add(null)
        arrayList.add(null)
        arrayList.add(null)
        // Renders as an inner bracketed array holding, after a leading null, the banner id,
        // source, campaign unit id, slot id, jsonData, image hash, target url and dlJsonData.
        val bannerList = ArrayList<Any?>()
        bannerList.add(null)
        addLongOrNull(bannerList, bannerAdsParams.bannerId)
        addIntOrNull(bannerList, bannerAdsParams.bannerSource)
        addIntOrNull(bannerList, bannerAdsParams.campaignUnitId)
        addIntOrNull(bannerList, bannerAdsParams.slotId)
        addQuotedString(bannerList, bannerAdsParams.jsonData)
        addQuotedString(bannerList, bannerAdsParams.imageHash)
        addQuotedString(bannerList, bannerAdsParams.targetUrl)
        addQuotedString(bannerList, bannerAdsParams.dlJsonData)
        arrayList.add(bannerList)
        val appVersion: String = AppUtils.getAppVersion()
        addQuotedString(arrayList, appVersion)
        // Any link of this chain may be null; a missing react application, store or manifest sends
        // an empty instant version, which the helper writes as null.
        val reactApplication = ReactApplication.get()
        val reactStore = reactApplication?.component?.reactStore()
        val manifest = reactStore?.manifest
        val instantVersionCode = if (manifest != null) manifest.version else null
        addQuotedString(arrayList, instantVersionCode ?: "")
        // toString gives [a, b, [c, d]]; removing ", " compacts this to [a,b,[c,d]], and the two
        // further replacements rewrite specific quote-and-backslash sequences that stand next to a
        // comma.
        val payload = arrayList.toString().replace(", ", ",").replace(",\"\\\"\"", ",\"\\\"").replace("\"\\\"\",", "\\\"\",")
        Logger2.debug("Ads payload built, length = ${payload.length}")
        return payload
    }

    /**
     * Follows landing_page_banners, then endpoint1.data, mapped by LandingBannerMappingRules, then
     * the entry at position; any missing link leaves banner null, and every field falls back to 0
     * or an empty string.
     */
    fun buildPayloadForPosition(position: Int, operationType: Int): String {
        val retrievedJson = DSLDataLoader.getComponentData("landing_page_banners")
        val banner = retrievedJson?.optJSONObject("endpoint1")
            ?.optJSONObject("data")
            ?.let { LandingBannerMappingRules().getBanners(it) }
            ?.optJSONObject(position)
        val bannerMetadata = banner?.optJSONObject("banner_metadata")
        val bannerId = bannerMetadata?.optLong("banner_id") ?: 0L
        val targetUrl = banner?.optJSONObject("navigate_params")?.optString("url") ?: ""
        val imageHash = banner?.optString("image_hash") ?: ""
        val campaignUnitId = bannerMetadata?.optInt("campaign_unit_id") ?: 0
        val slotId = bannerMetadata?.optInt("slot_id") ?: 0
        // Keys differ from parseBannerParams (source rather than banner_source, url under
        // navigate_params), and jsonData here is not checked as JSON.
        val bannerSource = bannerMetadata?.optInt("source") ?: 0
        val jsonData = bannerMetadata?.optString("json_data") ?: ""
        val dlJsonData = bannerMetadata?.optString("dl_json_data") ?: ""
        return buildAdsPayload(
            BannerAdsParams(operationType, bannerId, targetUrl, imageHash, campaignUnitId, slotId, bannerSource, jsonData, dlJsonData)
        )
    }

    /**
     * Send without a try block; callers such as reportParams catch whatever building or
     * subscribing throws.
     */
    fun sendPayload(payload: String) {
        val requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), payload)
        adsApi.sendAdsEvent(requestBody).subscribeOn(Schedulers.io()).subscribe(AdsNoopSuccessConsumer, AdsNoopErrorConsumer)
    }

    /**
     * Resends go through AdsEventErrorConsumer, which calls back into this method with retryCount
     * lowered by one and the same payload string.
     */
    fun sendWithRetry(payload: String, retryCount: Int, bannerId: Long, operationType: Int) {
        val requestBody = RequestBody.create(MediaType.parse("text/plain;charset=UTF-8"), payload)
        adsApi.sendAdsEvent(requestBody).subscribeOn(Schedulers.io()).subscribe(
            AdsEventSuccessConsumer(bannerId, operationType),
            AdsEventErrorConsumer(retryCount, payload, bannerId, operationType)
        )
    }

    /**
     * Builds and sends once; exceptions from building, for example from the user lookup, are only
     * logged.
     */
    fun reportParams(bannerAdsParams: BannerAdsParams) {
        try {
            sendPayload(buildAdsPayload(bannerAdsParams))
        } catch (e: Exception) {
            Logger2.error(e)
        }
    }

    /**
     * Only operation type 1 is logged, and other types return without an event; the banner id is
     * put into the bundle under bannerId.
     */
    fun logFirebaseEvent(bannerId: Long, operationType: Int, message: String) {
        if (operationType == 1) {
            try {
                val bundle = Bundle()
                bundle.putLong("bannerId", bannerId)
                FirebaseAnalytics.getInstance(ShopeeApplication.get()).a.zzx(message, bundle)
            } catch (e: Exception) {
                Logger2.error(e)
            }
        }
    }

    /**
     * A retryCount of 1 allows at most one resend. The bannerId argument feeds only the analytics
     * events, while the payload takes its banner id from the position data.
     */
    fun reportBannerEvent(position: Int, operationType: Int, bannerId: Long) {
        try {
            sendWithRetry(buildPayloadForPosition(position, operationType), 1, bannerId, operationType)
        } catch (e: Exception) {
            Logger2.error(e)
            logFirebaseEvent(bannerId, operationType, "AND_ADS_EVENT_EXCEPTION")
            ApmManager.getNonFatalManager().reportException(e)
        }
    }

    /**
     * Value holder for one banner event; jsonData and dlJsonData are stored with their double
     * quotes escaped, so equals, hashCode, toString and the payload all see the escaped form.
     */
    class BannerAdsParams(
        val operationType: Int,
        val bannerId: Long,
        val targetUrl: String,
        val imageHash: String,
        val campaignUnitId: Int,
        val slotId: Int,
        val bannerSource: Int,
        jsonData: String,
        dlJsonData: String
    ) {
        var jsonData: String
        var dlJsonData: String

        init {
            this.jsonData = escapeQuotes(jsonData)
            this.dlJsonData = escapeQuotes(dlJsonData)
        }

        /**
         * Turns {"a":1} into {\"a\":1}, so that addQuotedString can wrap it as a string literal;
         * backslashes already present stay as they are.
         */
        fun escapeQuotes(str: String): String {
            return if (str.isEmpty()) "" else str.replace("\"", "\\\"")
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return if (other !is BannerAdsParams) false else
                operationType == other.operationType &&
                bannerId == other.bannerId &&
                targetUrl == other.targetUrl &&
                imageHash == other.imageHash &&
                campaignUnitId == other.campaignUnitId &&
                slotId == other.slotId &&
                bannerSource == other.bannerSource &&
                jsonData == other.jsonData &&
                dlJsonData == other.dlJsonData
        }

        /**
         * A 31-multiplier fold over all nine fields in declaration order, covering the same fields
         * that equals compares.
         */
        override fun hashCode(): Int {
            val operationTypeHash = operationType.hashCode()
            val bannerIdHash = bannerId.hashCode()
            val withTargetUrl = ((hashCode31(operationTypeHash, bannerIdHash) * 31) + targetUrl.hashCode()) * 31
            val imageHashHash = imageHash.hashCode()
            val withBannerSource = (((((withTargetUrl + imageHashHash) * 31 + campaignUnitId) * 31) + slotId) * 31) + bannerSource
            return ((withBannerSource * 31) + jsonData.hashCode()) * 31 + dlJsonData.hashCode()
        }

        override fun toString(): String {
            val sb = StringBuilder()
            sb.append("BannerAdsParams(operationType=")
            sb.append(operationType)
            sb.append(", bannerId=")
            sb.append(bannerId)
            sb.append(", targetUrl=")
            sb.append(targetUrl)
            sb.append(", imageHash=")
            sb.append(imageHash)
            sb.append(", campaignUnitId=")
            sb.append(campaignUnitId)
            sb.append(", slotId=")
            sb.append(slotId)
            sb.append(", bannerSource=")
            sb.append(bannerSource)
            sb.append(", jsonData=")
            sb.append(jsonData)
            sb.append(", dlJsonData=")
            sb.append(dlJsonData)
            sb.append(")")
            return sb.toString()
        }

        private fun hashCode31(first: Int, second: Int): Int = first * 31 + second
    }
}
