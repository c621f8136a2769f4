/*
 * Gathers the helpers a media SDK uses around its players and editor: creating players and
 * ExoPlayer media sources, cache lookups, building and sending tracking events, logging to Logger2
 * and the live log, screen-region layout, upload URLs with a small-file upload, and an upload
 * content hash. The shared state is appContext, which initWith sets and which ensureLiveLogInit,
 * buildTrackingHeader and cacheDirPath read, so initWith has to run before any MmsPlayer log call
 * or tracking report. Tracking flows from reportToLiveTech to reportTrackingEvent, which fills an
 * SSZTrackingHeaderInfo from the module registry, then to buildTrackingHeader and SSZTracker. Most
 * other members are independent mappings from codes, render infos, clips or URLs to values.
 */
package com.dalveren.sz.mediasdk.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.source.u
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.cache.CacheUtil
import com.ixtefen.android.appkit.tools.AppKitTools
import com.velviria.player.videocache.MMCVideoCacheUtil
import com.dalveren.app.sdk.modules.UserInfoModule
import com.dalveren.sdk.moduleRegistry
import com.dalveren.sdk.modules.app.featuretoggle.FeatureToggleModule
import com.dalveren.shopeexlog.config.XlogLogger
import com.dalveren.sz.chatbotbase.ChatBaseUtils
import com.dalveren.sz.endpoint.endpointservice.EndPointServiceManager
import com.dalveren.sz.livelogreport.config.ConfigManager
import com.dalveren.sz.livelogreport.log.LiveLog
import com.dalveren.sz.livelogreport.log.LiveLogConfig
import com.dalveren.sz.log.Logger2
import com.dalveren.sz.mediasdk.data.AdaptRegion
import com.dalveren.sz.mediasdk.data.MusicInfo
import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData
import com.dalveren.sz.mediasdk.media.SSZLocalMedia
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils
import com.dalveren.sz.mediasdk.mediautils.utils.notch.NotchManager
import com.dalveren.sz.mediasdk.mediautils.utils.notch.core.NotchInfo
import com.dalveren.sz.mediasdk.util.musicanalysis.LoudnessAnalyzer
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSegment
import com.dalveren.sz.mmsplayer.MMSApolloSetting
import com.dalveren.sz.mmsplayer.player.common.IPlayer
import com.dalveren.sz.mmsplayer.player.exoplayer.ExoPlayerDelegate
import com.dalveren.sz.mmsplayer.player.exoplayer.config.CacheDataSourceManager
import com.dalveren.sz.mmsplayer.player.exoplayer.config.PlayerLoadControl
import com.dalveren.sz.mmsplayer.player.exoplayer.prefetch.MmcCacheHelper
import com.dalveren.sz.mmsplayer.player.exoplayer.utils.PlayerBuilder
import com.dalveren.sz.mmsplayer.player.liveplayer.VodPlayerDelegate
import com.dalveren.sz.mmsplayer.player.playerview.reporter.utils.CpuUsageMonitor
import com.dalveren.sz.mmsplayer.player.rn.util.RnDurationUploadTask
import com.dalveren.sz.networkmonitor.NetworkMonitorLibrary
import com.dalveren.sz.networkmonitor.data.NetworkConfigModel
import com.dalveren.sz.networkmonitor.data.NetworkFrequecyModel
import com.dalveren.sz.networkmonitor.util.NetworkUtil
import com.dalveren.sz.picuploadsdk.upload.UploadNetworkWorker
import com.dalveren.sz.picuploadsdk.ussupload.SmallFileUploadCallback
import com.dalveren.sz.picuploadsdk.ussupload.UploadListener
import com.dalveren.sz.player.api.VodPlayerType
import com.dalveren.sz.sargeras.utils.NativeLibraryLoader
import com.dalveren.sz.sspeditor.SSPEditorClip
import com.dalveren.sz.sspeditor.SSPEditorTimeline
import com.dalveren.sz.sspplayer.bean.EffectResBean
import com.dalveren.sz.sspplayer.bean.MagicResBean
import com.dalveren.sz.sszplayer.SSZBusinessVideoPlayer
import com.dalveren.sz.ssztracking.SSZTracker
import com.dalveren.sz.ssztracking.SSZTrackingHeaderInfo
import com.dalveren.sz.sztrackingkit.entity.Event
import com.dalveren.sz.sztrackingkit.entity.Header
import com.dalveren.sz.szthreadkit.MediaHelper
import com.dalveren.video_player.player.listeners.PlayerStatsListener
import com.dalveren.videorecorder.audioprocessor.SszAudioProducerData
import com.dalveren.videorecorder.videoengine.renderable.SSZCoordinateRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZListRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZRenderAbleInfo
import com.dalveren.videorecorder.videoengine.renderable.SSZTemplateRenderAbleInfo
import com.dalveren.vodplayersdk.MMCVodPlayerWrapper
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.HashMap
import java.util.Objects
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.Request
import okhttp3.RequestBody
import okio.ByteString
import org.json.JSONException
import org.json.JSONObject

object PlayerUtils {

    /**
     * Set only by initWith. Reading it before that throws UninitializedPropertyAccessException,
     * which affects ensureLiveLogInit (and so every logMms call), buildTrackingHeader and
     * cacheDirPath.
     */
    lateinit var appContext: Context

    /**
     * Becomes true after ensureLiveLogInit has handed the context to Logger2 and LiveLogConfig, so
     * later log calls skip that setup. As a JvmField it is a plain static field that Java callers
     * can also write.
     */
    @JvmField
    var liveLogInitialized: Boolean = false

    /**
     * Only ensureNetworkMonitorInit changes this, setting it to true; nothing else depends on it
     * here.
     */
    @JvmField
    var networkMonitorInitialized: Boolean = false

    /**
     * Holds the URL built by the most recent uploadSmallFile call. It is overwritten on every call
     * and is null until the first upload.
     */
    @JvmField
    var lastSmallFileUploadUrl: String? = null

    /**
     * Synchronized on the object, so concurrent first-time calls do not interleave their setup.
     * Any throwable from Logger2 or tracker init is logged, not rethrown.
     */
    @JvmStatic
    @Synchronized
    fun initWith(context: Context) {
        try {
            // Assigned first because the catch block calls logMmsError, which reads appContext
            // through ensureLiveLogInit; with a later assignment that error path would itself
            // throw.
            appContext = context
            Logger2.setContext(context)
            SSZTracker.init(context)
        } catch (ex: Throwable) {
            logMmsError(ex, "initWith error")
        }
    }

    @JvmStatic
    fun isNetworkAvailable(): Boolean {
        // Lazily creates the shared NetworkUtil under its class lock, so two threads cannot each
        // install their own instance.
        val networkUtil = synchronized(NetworkUtil::class.java) {
            if (NetworkUtil.instance == null) {
                NetworkUtil.instance = NetworkUtil(NetworkMonitorLibrary.appContext.applicationContext)
            }
            NetworkUtil.instance
        }
        Objects.requireNonNull(networkUtil)
        // Codes used below: 0 no usable network, 1 wifi, -1 cellular of unknown kind, -2
        // phone-state permission missing, otherwise the generation from NetworkUtil. This starting
        // value is left in place when the permission check fails or an exception is caught.
        // Because only 0 yields false, those cases report the network as available.
        var networkType = -3
        try {
            // This manager is used only by the branch for API 23 and below.
            val connectivityManager = networkUtil.context.getSystemService("connectivity") as ConnectivityManager?
            if (Build.VERSION.SDK_INT > 23) {
                // A result other than 0 (PERMISSION_GRANTED) means the permission is missing.
                // networkType then stays -3, and the method returns true.
                if (ContextCompat.checkSelfPermission(networkUtil.context, "android.permission.ACCESS_NETWORK_STATE") != 0) {
                    logNetworkMonitorDebug("checkPermission  ACCESS_NETWORK_STATE")
                } else {
                    val manager = networkUtil.context.getSystemService(ConnectivityManager::class.java)
                    val activeNetwork = manager!!.activeNetwork
                    if (activeNetwork == null) {
                        logNetworkMonitorDebug("Network is null")
                        networkType = 0
                    } else {
                        val capabilities = manager.getNetworkCapabilities(activeNetwork)
                        if (capabilities == null) {
                            logNetworkMonitorDebug("NetworkCapabilities is null")
                            networkType = 0
                        } else if (capabilities.hasTransport(1)) {
                            logNetworkMonitorDebug("NetworkCapabilities is wifi")
                            networkType = 1
                        } else if (!capabilities.hasTransport(0)) {
                            logNetworkMonitorDebug("NetworkCapabilities type err")
                            networkType = 0
                        } else {
                            val context = networkUtil.context
                            // TelephonyManager.dataNetworkType needs READ_PHONE_STATE. Without it
                            // the result is -2, which still counts as available.
                            if (ContextCompat.checkSelfPermission(context, "android.permission.READ_PHONE_STATE") != 0) {
                                networkType = -2
                            } else {
                                val dataNetworkType = (context.getSystemService("phone") as TelephonyManager).dataNetworkType
                                // 0 is NETWORK_TYPE_UNKNOWN, which maps to -1 rather than a
                                // generation.
                                if (dataNetworkType != 0) {
                                    logNetworkMonitorDebug("getNetworkType type  ==$dataNetworkType")
                                    networkType = NetworkUtil.getNetworkGeneration(dataNetworkType)
                                } else {
                                    networkType = -1
                                }
                            }
                        }
                    }
                }
            } else {
                val activeNetworkInfo = connectivityManager!!.activeNetworkInfo
                // A missing NetworkInfo and one that is neither connected nor connecting are both
                // treated as no network.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting) {
                    networkType = 0
                } else {
                    val type = activeNetworkInfo.type
                    // In ConnectivityManager, type 0 is TYPE_MOBILE and type 1 is TYPE_WIFI. Any
                    // other type gives -1 and still counts as available.
                    if (type == 0) {
                        logNetworkMonitorDebug("NetInfo is mobile")
                        networkType = NetworkUtil.getNetworkGeneration(activeNetworkInfo.type)
                    } else if (type == 1) {
                        logNetworkMonitorDebug("NetInfo is wifi")
                        networkType = 1
                    } else {
                        networkType = -1
                    }
                }
            }
        } catch (ex: Exception) {
            logNetworkMonitorError(ex, ex.message)
        }
        return networkType != 0
    }

    @JvmStatic
    fun toVoiceoverNode(
        voiceoverData: SSZMediaVoiceoverData,
        trackStart: Long,
        trackEnd: Long,
        selected: Boolean = false
    ): VoiceOverSegment {
        // The in-range test treats both intervals as open at the edges. For example, a voiceover
        // at 1000 to 3000 ms and a track at 3000 to 5000 ms give 3000 > 3000, which is false, so
        // clips that only touch are out of range.
        return VoiceOverSegment(voiceoverData).apply {
            this.isSelected = selected
            this.isInTimeRange = voiceoverData.endMillTime > trackStart && voiceoverData.startMillTime < trackEnd
        }
    }

    @JvmStatic
    fun copyVoiceover(origin: SSZMediaVoiceoverData): SSZMediaVoiceoverData {
        // Builds a new object from the path and copies the range and trim values onto it; no other
        // field of origin is read.
        return SSZMediaVoiceoverData(origin.path).apply {
            setRange(origin.startMillTime, origin.endMillTime)
            setTrim(origin.trimStartMillTime, origin.trimEndMillTime)
        }
    }

    @JvmStatic
    fun toProducerData(data: SSZMediaVoiceoverData): SszAudioProducerData {
        // Arguments are passed by position, so their order must match the SszAudioProducerData
        // constructor: path, range start, range end, trim start, trim end.
        return SszAudioProducerData(data.path, data.startMillTime, data.endMillTime, data.trimStartMillTime, data.trimEndMillTime)
    }

    @JvmStatic
    fun toProducerDataList(dataList: List<SSZMediaVoiceoverData>): ArrayList<SszAudioProducerData> {
        // Keeps the input order. An empty list gives an empty ArrayList.
        val result = ArrayList<SszAudioProducerData>()
        for (item in dataList) {
            result.add(toProducerData(item))
        }
        return result
    }

    @JvmStatic
    fun isPlayerNearEnd(currentPosition: Long, player: SSZBusinessVideoPlayer?): Boolean {
        // A null player is never near the end. With clamped seeking only an exact match with
        // duration counts. Otherwise anything within 15 units of duration counts: with duration
        // 10000 and position 9990 the gap is 10, so the result is true. A position past duration
        // gives a negative gap and is also true.
        return if (player != null) {
            if (player.clampSeekEnabled) {
                currentPosition == player.duration
            } else {
                player.duration - currentPosition <= 15
            }
        } else {
            false
        }
    }

    @JvmStatic
    fun toEffectTag(effectResBeanView: SSZTemplateRenderAbleInfo): String {
        // The tag is the fixed prefix followed by the JSON form of an EffectResBean built from the
        // template's name, JSON path and timing.
        return "comp/effect/" + JsonUtils.toJsonDefault(
            EffectResBean(
                effectResBeanView.name,
                effectResBeanView.jsonPath,
                effectResBeanView.startMillis,
                effectResBeanView.endMillis,
                effectResBeanView.durationMillis
            )
        )
    }

    @JvmStatic
    fun isImageOrGifSticker(renderView: SSZRenderAbleInfo): Boolean {
        // Render types 12 and 13 are the ones treated as image or GIF stickers.
        return renderView.renderType == 13 || renderView.renderType == 12
    }

    @JvmStatic
    fun isLowResolution(localMedia: SSZLocalMedia): Boolean {
        // Uses the shorter side, so orientation does not matter. For example, 720x432 gives 432 <
        // 440, which is true.
        return Math.min(localMedia.width, localMedia.height) < 440
    }

    @JvmStatic
    fun secondsToMillis(second: Double): Long {
        // The fraction is truncated toward zero by toLong: 1.2345 s becomes 1234 ms.
        return (second * 1000.0).toLong()
    }

    /**
     * The editor's audio effect type for an int effect code (a voice effect type). The two use the
     * same numbering, so the code is handed on as it is.
     */
    @JvmStatic
    fun mapIntToRotation(type: Int): Int {
        return type
    }

    @JvmStatic
    fun millisToSecondsDouble(millisecond: Long): Double {
        // Divides as a double, so fractions survive: 1500 ms gives 1.5.
        return millisecond.toDouble() / 1000
    }

    @JvmStatic
    fun millisToSeconds(millisecond: Long): Double {
        return millisToSecondsDouble(millisecond / 1000)
    }

    @JvmStatic
    fun getMainTrackDuration(timeline: SSPEditorTimeline): Double {
        // Clips of type 0 make up the main track. With none, the result is 0. Otherwise the whole
        // timeline's duration is returned, not a sum over the main-track clips.
        val mainTrackList = timeline.getClipsByType(0)
        if (mainTrackList == null || mainTrackList.isEmpty()) {
            return 0.toDouble()
        }
        return timeline.duration()
    }

    @JvmStatic
    fun adaptRange(clip: SSPEditorClip, timeline: SSPEditorTimeline): SSPEditorClip {
        // The limit is the main-track duration, so when the main track is empty (duration 0) the
        // clip is returned unchanged.
        val duration = getMainTrackDuration(timeline)
        if (duration > 0) {
            val range = clip.displayRange
            // If range exceed the limit, reset timeRange
            if (range != null && (range.start + range.duration) > duration) {
                // Shortens the range so it ends exactly at the limit. For example, with duration
                // 10, start 8 and length 5, the new length is 2. The clip passed in is changed in
                // place and returned.
                range.duration = duration - range.start
                clip.displayRange = range
            }
        }
        return clip
    }

    @JvmStatic
    fun resolveDurationMillis(durationMillis: Long, timeline: SSPEditorTimeline): Long {
        // A negative duration means using the whole timeline, converted from seconds to truncated
        // milliseconds: 12.5 s gives 12500.
        return if (durationMillis < 0) {
            (timeline.duration() * 1000).toLong()
        } else {
            durationMillis
        }
    }

    @JvmStatic
    fun isSticker(renderAbleInfo: SSZRenderAbleInfo): Boolean {
        // Only list render infos can be stickers. Among them, types 6, 12 and 15 qualify, so text
        // (type 15, see isText) also counts as a sticker here.
        if (renderAbleInfo !is SSZListRenderAbleInfo) {
            return false
        } else return when (renderAbleInfo.renderType) {
            6 -> true
            12 -> true
            15 -> true
            else -> false
        }
    }

    @JvmStatic
    fun isMagic(renderAbleViewInfo: SSZRenderAbleInfo): Boolean {
        // Checks only the render type, whatever the subclass: types 1, 2, 3, 4 and 11 are magic.
        return when (renderAbleViewInfo.renderType) {
            1 -> true
            2 -> true
            3 -> true
            4 -> true
            11 -> true
            else -> false
        }
    }

    @JvmStatic
    fun toMagicTag(renderAbleInfo: SSZRenderAbleInfo): String? {
        // A coordinate info yields a tag from its path and resource path. A list info recurses
        // into its first child. An invalid or childless list yields an empty string, and any other
        // type yields null, so callers see two kinds of "no tag".
        return if (renderAbleInfo is SSZCoordinateRenderAbleInfo) {
            "sticker/magic/" + JsonUtils.toJsonDefault(MagicResBean(renderAbleInfo.mPath, renderAbleInfo.mResPath))
        } else if (renderAbleInfo is SSZListRenderAbleInfo) {
            if (renderAbleInfo.isValid && !renderAbleInfo.children.isNullOrEmpty()) {
                toMagicTag(renderAbleInfo.children.first())
            } else {
                ""
            }
        } else null
    }

    @JvmStatic
    fun isText(renderAbleInfo: SSZRenderAbleInfo): Boolean {
        // Type 15 alone marks text.
        return renderAbleInfo.renderType == 15
    }

    @JvmStatic
    fun getMagicResPath(renderAbleInfo: SSZRenderAbleInfo): String? {
        // Uses the same dispatch as toMagicTag: the coordinate info's own resource path, the first
        // child's for a valid non-empty list, "" for an invalid or empty list, and null for other
        // types.
        return if (renderAbleInfo is SSZCoordinateRenderAbleInfo) {
            renderAbleInfo.mResPath
        } else if (renderAbleInfo is SSZListRenderAbleInfo) {
            if (renderAbleInfo.isValid && !renderAbleInfo.children.isNullOrEmpty()) {
                getMagicResPath(renderAbleInfo.children.first())
            } else {
                ""
            }
        } else null
    }

    @JvmStatic
    fun logClip(clip: SSPEditorClip, tag: String) {
        // Every line goes through logTagged with enable set to true, so a clip always produces
        // these lines, ending with the separator.
        logTagged(tag, "tag:" + clip.tag, true)
        logTagged(tag, "path:" + clip.path, true)
        logTagged(
            tag,
            "type:" + clip.type + ", effectType:" + clip.effectType + ", hidden:" + clip.hidden +
                ", zOrder:" + clip.zOrder + ", repeat:" + clip.repeat,
            true
        )
        logTagged(tag, "displayRange:" + toJsonString(clip.displayRange) + ", clipRange:" + toJsonString(clip.clipRange), true)
        logTagged(tag, "audioParameter:" + toJsonString(clip.audioParameter), true)
        logTagged(tag, "textParameter:" + toJsonString(clip.textParameter), true)
        logTagged(tag, "transform:" + toJsonString(clip.transform), true)
        logTagged(tag, "--------------------------------------------------------------", true)
    }

    @JvmStatic
    fun toJsonString(value: Any?): String {
        // Returns the literal text "null", so log lines show null fields without handing null to
        // the JSON serializer.
        if (value == null) {
            return "null"
        }
        return JsonUtils.toJsonDefault(value)
    }

    @JvmStatic
    @Throws(Exception::class)
    fun decryptAes(content: String, key: String): String? {
        try {
            // The UTF-8 key bytes are used directly as the AES key, so the key must encode to 16,
            // 24 or 32 bytes. Otherwise init throws, and the outer catch returns null.
            val keyBytes = key.toByteArray(charset("utf-8"))
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec("1234567887654321".toByteArray()))
            // Base64 flag 0 is DEFAULT, so the content must be standard Base64. Malformed input
            // throws IllegalArgumentException, which is caught and gives null.
            val encrypted = Base64.decode(content.toByteArray(), 0)
            try {
                val decrypted = cipher.doFinal(encrypted)
                // Decodes the plaintext with the platform default charset.
                return String(decrypted)
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    @JvmStatic
    fun isSargerasEnabled(): Boolean {
        // Sargeras counts as enabled exactly when the loader reports that its native library
        // loaded.
        return NativeLibraryLoader.loadNativeLibrary("Sargeras")
    }

    @JvmStatic
    fun buildTrackingHeader(headerInfo: SSZTrackingHeaderInfo, id: Int, scene_id: Int, timestamp: Long, abTest: String?, sdkType: Int): Header {
        // A timestamp of zero or less is replaced by the current wall-clock time.
        val timestamp = if (timestamp > 0) timestamp else System.currentTimeMillis()
        val ctx = appContext.applicationContext
        // The device model is built from Build.BRAND and Build.DEVICE here, so the deviceModel
        // field of headerInfo is not used by this builder.
        val headerBuilder = Header.Builder()
            .id(id)
            .scene_id(scene_id)
            .uid(headerInfo.uid)
            .client_ip(headerInfo.clientIp)
            .client_version(headerInfo.clientVersion)
            .country(headerInfo.country)
            .device_id(headerInfo.deviceId)
            .device_model(Build.BRAND + " " + Build.DEVICE)
            .os(headerInfo.os)
            .os_version(headerInfo.osVersion)
            .network(MediaHelper.getNetworkType(ctx))
            .sdk_version(headerInfo.sdkVersion)
            .ua(headerInfo.ua)

        // The cpu model is read from /proc/cpuinfo once and cached afterwards
        val cpuModel: String? = if (!TextUtils.isEmpty(CpuUsageMonitor.cachedText)) {
            CpuUsageMonitor.cachedText
        } else {
            try {
                val reader = FileReader("/proc/cpuinfo")
                // Reads only the first line, splits it at the first colon followed by whitespace
                // into at most two parts, and takes the text after it. For example, "Processor\t:
                // AArch64 Processor rev 4" gives "AArch64 Processor rev 4". use closes the reader.
                val parts = BufferedReader(reader).use { it.readLine() }.split(":\\s+".toRegex(), 2)
                if (parts.size > 0) {
                    CpuUsageMonitor.cachedText = parts[1]
                }
                CpuUsageMonitor.cachedText
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                ""
            } catch (e: IOException) {
                e.printStackTrace()
                ""
            } catch (e: Throwable) {
                e.printStackTrace()
                ""
            }
        }

        val finalBuilder = headerBuilder
            .cpu_model(cpuModel)
            .timestamp(timestamp)
            .ab_test(abTest)

        // A value of -1 means leaving sdk_type unset in the header.
        if (sdkType != -1) {
            finalBuilder.sdk_type(sdkType)
        }

        return finalBuilder.build()
    }

    @JvmStatic
    fun reportTrackingEvent(sceneId: Int, eventId: Int, timestamp: Long, abTest: String?, sdkType: Int, requestBody: String) {
        try {
            val registry = moduleRegistry
            // All registry lookups are null-tolerant. The user-info provider is cast to
            // UserInfoModule, so a provider of another class throws ClassCastException, which the
            // outer catch reports.
            val cachedUserInfoProvider = registry?.userInfoProvider
            val cachedUserInfo = if (cachedUserInfoProvider != null) (cachedUserInfoProvider as UserInfoModule).userInfo else null
            // App info is looked up only when a user-info provider exists. Without a provider, the
            // header falls back to the empty values below.
            val cachedAppInfoProvider = if (cachedUserInfoProvider != null) registry?.appInfoProvider else null
            val cachedAppInfo = cachedAppInfoProvider?.appInfo

            val headerInfo = SSZTrackingHeaderInfo()

            if (cachedUserInfoProvider != null && cachedAppInfo != null) {
                headerInfo.apply {
                    // If the provider returns a null userInfo, this throws; the exception is
                    // caught and reported below, and the event is not sent.
                    uid = cachedUserInfo!!.userId
                    deviceId = cachedAppInfo.deviceId
                    deviceModel = "${Build.BRAND}${Build.MODEL}"
                    clientVersion = cachedAppInfo.appVersion
                    country = cachedAppInfo.country
                    osVersion = cachedAppInfo.osVersion
                    sdkVersion = "0.0.3"
                }
            } else {
                headerInfo.apply {
                    uid = 0
                    deviceId = ""
                    deviceModel = ""
                    clientVersion = ""
                    country = ""
                    osVersion = ""
                    sdkVersion = ""
                }
            }

            // These three fields are fixed on both paths: os 0 and empty client IP and user agent.
            headerInfo.apply {
                os = 0
                clientIp = ""
                ua = ""
            }

            val header = buildTrackingHeader(headerInfo, id = eventId, scene_id = sceneId, timestamp = timestamp, abTest = abTest, sdkType = sdkType)
            val event = Event.Builder()
                .header(header)
                .body(ByteString.of(*requestBody.toByteArray()))
                .build()
            SSZTracker.reportMessage(event)
        } catch (ex: Exception) {
            Logger2.report(ex, "report sz tracking failed.", false, false)
        }
    }

    @JvmStatic
    fun buildMediaSource(url: String?, dataSourceFactory: DataSource.Factory): u {
        // A null or empty URL is logged and replaced by a source on Uri.EMPTY, so callers always
        // get a media source back.
        if (TextUtils.isEmpty(url)) {
            logMmsError(Exception("url is null"), "Url is null")
            val extractorsFactory = com.google.android.exoplayer2.extractor.DefaultExtractorsFactory()
            val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
            val uri = Uri.EMPTY
            return com.google.android.exoplayer2.source.x(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1048576, null)
        }
        logMmsInfoWithTag("PlayerUtils", "buildMediaSource $url")
        var uri = Uri.parse(url)
        // An explicit type query parameter decides the source. "dash" or "ss" selects DASH, "hls"
        // selects HLS, and any other value falls to the default branch.
        val queryParameter = uri.getQueryParameter("type")
        val empty = TextUtils.isEmpty(url)
        // 0: dash, 1: hls, 2: progressive
        val defaultType: Int
        // With no type parameter, a URL under this fixed prefix that does not end in "mp4" gets
        // type=dash appended and is built as DASH. For example, a URL under the prefix ending in
        // "/abc" becomes ".../abc?type=dash", while one ending in ".mp4" stays progressive.
        if (!empty && !url!!.endsWith("mp4") && url.startsWith("https://cv.example/video") && TextUtils.isEmpty(queryParameter)) {
            uri = Uri.parse(url).buildUpon().appendQueryParameter("type", "dash").build()
            defaultType = 0
        } else {
            defaultType = 2
        }
        val sourceType = if (queryParameter != null) {
            when (queryParameter) {
                "dash", "ss" -> 0
                "hls" -> 1
                else -> 2
            }
        } else {
            defaultType
        }
        return when (sourceType) {
            0 -> DashMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            1 -> HlsMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            else -> {
                val loadErrorHandlingPolicy = DefaultLoadErrorHandlingPolicy()
                // The extractor settings come from CacheDataSourceManager here, while the
                // empty-URL case above uses a DefaultExtractorsFactory.
                val extractorsFactory = CacheDataSourceManager.getInstance().extractorConfig
                AppKitTools.checkArgument(true)
                com.google.android.exoplayer2.source.x(uri, dataSourceFactory, extractorsFactory, loadErrorHandlingPolicy, null, 1048576, null)
            }
        }
    }

    @JvmStatic
    fun buildMusicShowEvent(
        bizId: String?,
        currentPage: String?,
        prevPage: String?,
        creationId: String?,
        requestId: String?,
        musicId: String?,
        musicName: String?,
        musicUserId: String?,
        musicRank: String?,
        musicType: String?
    ): Map<String, Any?> {

        // A new HashMap is built on each call. Null arguments are kept as null values under their
        // keys rather than dropped, and the event name and tracker version are fixed.
        val eventData = hashMapOf<String, Any?>(
            "event_name" to "music_show",
            "creation_id" to creationId,
            "request_id" to requestId,
            "music_id" to musicId,
            "music_name" to musicName,
            "music_creator_id" to musicUserId,
            "rank" to musicRank,
            "music_category" to musicType,
            "current_page" to currentPage,
            "pre_page" to prevPage,
            "business_id" to bizId,
            "tracker_version" to "2.0"
        )

        return eventData
    }

    @JvmStatic
    fun buildNextButtonEvent(
        bizId: String?,
        currentPage: String?,
        prevPage: String?,
        creationId: String?
    ): Map<String, Any?> {

        // Follows the same pattern as buildMusicShowEvent, with only the page, creation and
        // business fields.
        val eventData = hashMapOf<String, Any?>(
            "event_name" to "next_button_click",
            "creation_id" to creationId,
            "current_page" to currentPage,
            "pre_page" to prevPage,
            "business_id" to bizId,
            "tracker_version" to "2.0"
        )

        return eventData
    }

    @JvmStatic
    fun reportToLiveTech(sceneId: Int, eventId: Int, mmsToggle: Boolean, sdkType: Int, body: String?) {
        try {
            // A null body sends and logs nothing.
            if (body != null) {
                val toggleName = if (mmsToggle) "use_mmsdata:1" else "use_mmsdata:0"
                // The A/B value always starts with the mms toggle and appends the Apollo A/B test
                // after a semicolon when there is one. For example, a true toggle with "g1" gives
                // "use_mmsdata:1;g1".
                val abtestVal = if (!TextUtils.isEmpty(MMSApolloSetting.getAbTest())) {
                    "$toggleName;${MMSApolloSetting.getAbTest()}"
                } else {
                    toggleName
                }
                logMmsInfoWithTag("TrackerUtils", "#reportToLiveTech eventId:$eventId json:$body abTest:$abtestVal sceneId:$sceneId sdkType:$sdkType")
                // Sent with the current time, so buildTrackingHeader never uses its fallback
                // timestamp for this path.
                reportTrackingEvent(sceneId, eventId, System.currentTimeMillis(), abtestVal, sdkType, body)
                // The body is also logged under a tag per event id, after the report call.
                Logger2.tag("SZ-MmsPlayer-Track-$eventId").log(body)
            }
        } catch (ex: Throwable) {
            logMmsError(ex, "addTrackingEvent")
        }
    }

    @JvmStatic
    fun computeAdaptRegion(activity: Activity, functionBottomHeight: Int, notchInfo: NotchInfo, fullScreenWithoutStatusBar: Boolean): AdaptRegion {
        val screenWidth = MediaUtils.getScreenWidth(activity)
        // On notched screens the status bar height is added back to the measured height, so the
        // search below works on the full panel height.
        var screenHeight = MediaUtils.getScreenHeight(activity)
        Objects.requireNonNull(notchInfo)
        var statusBarHeight = notchInfo.statusBarHeight
        // A status bar height of 0 from NotchInfo means measuring it from the activity instead.
        if (statusBarHeight == 0) {
            statusBarHeight = MediaUtils.getStatusBarHeight(activity)
        }
        if (notchInfo.hasNotch) {
            screenHeight += statusBarHeight
        }
        // Target height for a 9:16 portrait UI, in integer pixels: a width of 1080 gives 1920.
        val uiHeight = screenWidth * 16 / 9
        val region = AdaptRegion()
        region.setStatusBarHeight(statusBarHeight)
        region.setMarginTop(0)
        region.setFunctionBottomHeight(functionBottomHeight)
        // Pick the layout whose leftover height is the smallest non-negative value
        var minRemain = Int.MAX_VALUE
        for (dropStatusBar in 0..1) {
            for (dropFunctionBottom in 0..1) {
                // Tries all four choices of subtracting the status bar and the bottom function
                // area, and keeps the smallest non-negative remainder. For example, height 2200,
                // status bar 80, bottom 234 and UI 1920 give 280, 46, 200 and -34. The 46 wins, so
                // the status bar is kept and the bottom area is not. On ties, the earlier
                // combination stays because the comparison is strict.
                val remain = screenHeight - dropStatusBar * statusBarHeight - dropFunctionBottom * functionBottomHeight - uiHeight
                if (Math.abs(remain) < minRemain && remain >= 0) {
                    region.setUseStatusBar(dropStatusBar == 0)
                    region.setUseFunctionBottom(dropFunctionBottom == 0)
                    region.setFunctionBottomHeight(functionBottomHeight)
                    region.setUiHeight(uiHeight)
                    region.setUiWidth(screenWidth)
                    minRemain = remain
                }
            }
        }
        // Covers the case where no combination left a non-negative remainder, so the loop never
        // set a UI height. The UI then takes the full height and a 9:16 width: a height of 1600
        // gives a width of 900.
        if (region.getUiHeight() == 0) {
            region.setUseStatusBar(true)
            region.setUseFunctionBottom(true)
            region.setUiHeight(screenHeight)
            region.setUiWidth(screenHeight * 9 / 16)
        }
        // The leftover under the UI. When the status bar is not kept, its height is subtracted as
        // well.
        var remainHeight = screenHeight - region.getUiHeight()
        if (!region.isUseStatusBar()) {
            remainHeight -= statusBarHeight
        }
        // When the bottom area is not kept, the whole leftover becomes its height and the
        // remainder is 0. In the example above that is 280 and 0.
        if (region.isUseFunctionBottom()) {
            region.setRemainHeight(remainHeight)
        } else {
            region.setFunctionBottomHeight(remainHeight)
            region.setRemainHeight(0)
        }
        // Without the status bar the content starts at the top, and notch mode is applied only
        // when full screen was requested. With the status bar on a notched screen, the top margin
        // equals the notch height.
        if (!region.isUseStatusBar()) {
            if (fullScreenWithoutStatusBar) {
                NotchManager.applyNotchMode(activity)
            }
            region.setMarginTop(0)
        } else if (notchInfo.hasNotch) {
            region.setMarginTop(notchInfo.notchHeight)
        }
        return region
    }

    @JvmStatic
    fun computeDefaultAdaptRegion(activity: Activity, notchInfo: NotchInfo): AdaptRegion {
        // Uses a fixed 78 dp bottom area and always requests full screen.
        return computeAdaptRegion(activity, MediaUtils.dpToPx(activity, 78), notchInfo, true)
    }

    @JvmStatic
    fun checkZoomLevels(minimumZoom: Float, mediumZoom: Float, maximumZoom: Float) {
        // Requires strict ordering, so equal values are rejected: 1, 1, 3 fails the first check.
        if (minimumZoom >= mediumZoom) {
            throw IllegalArgumentException("Minimum zoom has to be less than Medium zoom. Call setMinimumZoom() with a more appropriate value")
        }
        if (mediumZoom >= maximumZoom) {
            throw IllegalArgumentException("Medium zoom has to be less than Maximum zoom. Call setMaximumZoom() with a more appropriate value")
        }
    }

    @JvmStatic
    fun normalizeLevel(value: Int?): Int {
        // Values 1 to 8 pass through unchanged. null, 0, negatives and anything above 8 all become
        // 0.
        return when (value) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            5 -> 5
            6 -> 6
            7 -> 7
            8 -> 8
            else -> 0
        }
    }

    @JvmStatic
    fun reportRnDurationInfo(reportTimeList: Double, reportKp: String?) {
        val uploadTask = RnDurationUploadTask(reportKp, reportTimeList)
        // Runs the upload on the shared cached executor and returns at once, without waiting for
        // the upload or reporting its result.
        MediaHelper.getCachedExecutor().execute(uploadTask)
    }

    @JvmStatic
    fun hasMultipleFlags(flags: Int): Boolean {
        var ones = 0
        var bitmask = flags
        // Counts set bits by clearing the lowest set bit on each pass: 0b1011 takes three passes
        // and gives 3.
        while (bitmask != 0) {
            val lowestBit = bitmask and (1 shl (Integer.numberOfTrailingZeros(bitmask)))
            bitmask = bitmask and lowestBit.inv()
            ones++
        }
        // When either feature check reports the feature as not off, one bit is discounted. With
        // that adjustment, 0b111 counts as 2, which is true, and 0b11 counts as 1, which is false;
        // without it, 0b11 alone is enough.
        val count = if (!FeatureToggle2.isFeatureOff09() || !FeatureToggle2.isFeatureOff19()) ones - 1 else ones
        return count >= 2
    }

    @JvmStatic
    fun isFlagOneOnly(flags: Int): Boolean {
        // Looks only at bits 0 and 1. Higher bits are ignored, so 0b101 counts as flag one only.
        return (flags and 0x01) != 0 && (flags and 0x02) == 0
    }

    @JvmStatic
    fun isFlagTwoOnly(flags: Int): Boolean {
        return (flags and 0x01) == 0 && (flags and 0x02) != 0
    }

    @JvmStatic
    fun isBothFlags(flags: Int): Boolean {
        return (flags and 0x01) != 0 && (flags and 0x02) != 0
    }

    @JvmStatic
    fun playbackStateName(state: Int): String {
        // Values 1 to 4 match ExoPlayer's Player.STATE_ constants. Other values are printed as
        // numbers.
        return when (state) {
            1 -> "STATE_IDLE"
            2 -> "STATE_BUFFERING"
            3 -> "STATE_READY"
            4 -> "STATE_ENDED"
            else -> state.toString()
        }
    }

    @JvmStatic
    fun playerTypeName(playerType: Int): String {
        // Uses the same codes that createPlayer switches on. Unknown codes are printed as numbers.
        return when (playerType) {
            0 -> "exo"
            1 -> "tx"
            2 -> "shopee"
            3 -> "mmc"
            else -> playerType.toString()
        }
    }

    @JvmStatic
    fun playerEventName(playerEvent: Int): String {
        return when (playerEvent) {
            2 -> "BUFFERING_START"
            3 -> "BUFFERING_END"
            4 -> "END"
            5 -> "ERROR"
            6 -> "PLAYING"
            7 -> "PAUSING"
            else -> playerEvent.toString()
        }
    }

    @JvmStatic
    fun buildPlayerTag(position: Int): String {
        // Parity of the position picks the tag. Negative odd positions give -1 from %, so they
        // also get PLAYER_ODD.
        val tag = if (position % 2 == 0) "PLAYER_EVEN" else "PLAYER_ODD"
        return "SSZ/$tag"
    }

    @JvmStatic
    fun buildSszPlayerTag(position: Int): String {
        // When this feature is off, every position shares one tag and parity is ignored.
        if (FeatureToggle2.isFeatureOff14()) {
            return "SSP/Player"
        }
        val tag = if (position % 2 == 0) "PLAYER_EVEN" else "PLAYER_ODD"
        return "SSZM/$tag"
    }

    @JvmStatic
    fun getPlayerTagFromIntent(intent: Intent?): String {
        if (intent == null) {
            return buildSszPlayerTag(0)
        }
        // An explicit tag extra wins. A missing or empty one falls back to a tag built from the
        // position extra, and a null intent gets the tag for position 0.
        val playerTag = intent.getStringExtra("KEY_PLAYER_TAG")
        return if (MediaUtils.isEmptyString(playerTag)) {
            getPlayerTagFromPosition(intent)
        } else {
            playerTag!!
        }
    }

    @JvmStatic
    fun getPlayerTagFromPosition(intent: Intent?): String {
        if (intent == null) {
            return buildSszPlayerTag(0)
        }
        // A missing position extra defaults to 0, which gives the even tag.
        return buildSszPlayerTag(intent.getIntExtra("KEY_POSITION", 0))
    }

    @JvmStatic
    fun logNetworkMonitorInfo(tag: String?, msg: String?) {
        // The network-monitor loggers only mark the flag, and they write to Logger2 without the
        // live log.
        ensureNetworkMonitorInit()
        Logger2.debug("|NetworkMonitor|$tag| $msg")
    }

    @JvmStatic
    fun logNetworkMonitorError(e: Throwable, msg: String?) {
        ensureNetworkMonitorInit()
        Logger2.report(e, "|NetworkMonitor|$msg", false, true)
    }

    @JvmStatic
    fun logNetworkMonitorDebug(msg: String?) {
        ensureNetworkMonitorInit()
        Logger2.logObject("|NetworkMonitor|$msg")
    }

    @JvmStatic
    fun logMmsDebug(msg: String?) {
        // Both outputs receive this message at error level, and it also goes to the live log when
        // the live-log config allows.
        ensureLiveLogInit()
        Logger2.error("|MmsPlayer|$msg")
        logToLiveLog(Log.ERROR, "", msg)
    }

    @JvmStatic
    fun logMmsError(ex: Throwable, msg: String?) {
        ensureLiveLogInit()
        Logger2.report(ex, "|MmsPlayer|$msg", false, true)
        // Logger2 gets the exception, while the live log gets only the message text.
        logToLiveLog(Log.ERROR, "", msg)
    }

    @JvmStatic
    fun logMmsInfo(msg: String?) {
        ensureLiveLogInit()
        Logger2.debug("|MmsPlayer|$msg")
        logToLiveLog(Log.INFO, "", msg)
    }

    @JvmStatic
    fun logMmsInfoWithTag(tag: String?, msg: String?) {
        ensureLiveLogInit()
        Logger2.debug("|MmsPlayer|$tag| $msg")
        // The tag is passed to both Logger2 and the live log.
        logToLiveLog(Log.INFO, tag, msg)
    }

    @JvmStatic
    fun isFeatureEnabled(): Boolean {
        val featureToggle: FeatureToggleModule? = moduleRegistry?.featureToggleModule
        // Without a module registry or feature-toggle module the answer is false.
        return featureToggle != null && featureToggle.isFeatureOn("f8d2930e00a4bec58aa792aa884e7d8d34157fd4ca960a7077da9ede2bdea4ae")
    }

    @JvmStatic
    fun logTagged(tag: String, msg: String, enable: Boolean) {
        // When enable is false the message is dropped. Otherwise it goes to MediaUtils under a
        // fixed tag as "tag - msg".
        if (enable) MediaUtils.logInfo("ssp_android", "$tag - $msg")
    }

    @JvmStatic
    fun logToLiveLog(level: Int, tag: String?, msg: String?) {
        // A missing core player config counts as RTL disabled.
        val isRtlEnable: Boolean = ConfigManager.getInstance().getCorePlayerConfigData()?.enableRtl ?: false
        val isLogEnable: Boolean = ConfigManager.getInstance().getLiveLogConfigData().logEnabled
        // && binds tighter than ||, so the live-log switch alone lets any level through, while RTL
        // alone admits only INFO and above. For example, with logging off and RTL on, DEBUG (3) is
        // skipped and INFO (4) is sent.
        if (isLogEnable || level >= Log.INFO && isRtlEnable) {
            val jsonObj = JSONObject()
            try {
                jsonObj.put("biz", 3004)
                jsonObj.put("app_id", "YOUR_APP_ID")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            // VERBOSE, INFO, WARN and ERROR map to their own LiveLog calls. DEBUG, ASSERT and any
            // other level go to LiveLog.d.
            when (level) {
                Log.VERBOSE -> { LiveLog.v(tag, msg, jsonObj.toString()) }
                Log.INFO -> { LiveLog.i(tag, msg, jsonObj.toString()) }
                Log.WARN -> { LiveLog.w(tag, msg, jsonObj.toString()) }
                Log.ERROR -> { LiveLog.e(tag, msg, jsonObj.toString()) }
                else -> { LiveLog.d(tag, msg, jsonObj.toString()) }
            }
        }
    }

    @JvmStatic
    fun ensureNetworkMonitorInit() {
        // Only records the flag; no other setup happens here.
        if (!networkMonitorInitialized) {
            networkMonitorInitialized = true
        }
    }

    @JvmStatic
    fun ensureLiveLogInit() {
        // Runs the context setup on the first call only, after which the flag skips it. It reads
        // appContext, so it throws if initWith has not run.
        if (!liveLogInitialized) {
            Logger2.setContext(appContext.applicationContext)
            appContext.applicationContext?.let { LiveLogConfig.getInstance().setContext(it.applicationContext) }
            liveLogInitialized = true
        }
    }

    @JvmStatic
    fun isUrlCached(url: String?, playerType: Int): Boolean {
        // A null URL is logged and treated as not cached.
        if (url == null) {
            PlayerUtils.logMmsError(NullPointerException("url is null"), "PlayerUtils #queryIfCached")
            return false
        }
        var hitCache = false
        // Player type 3 queries the MMC cache, initialised first. Every other type queries the
        // ExoPlayer cache held by CacheDataSourceManager.
        if (playerType == 3) {
            MmcCacheHelper.initCache()
            val result = MMCVideoCacheUtil.getCached(url)
            // A hit needs a positive first value, with the second value at least half of it by
            // integer division. With first at 1000, 500 is a hit and 499 is not; with first at
            // 999, 499 is enough.
            val hit = (result.first as Long) > 0 && (result.second as Long) >= (result.first as Long) / 2
            logMmsInfoWithTag("PlayerUtils", "#queryIfCached@mmc : $result, hitCache: $hit, url: $url")
            hitCache = hit
        } else {
            try {
                val uri: Uri = Uri.parse(url)
                val dataSpec = DataSpec(uri)

                Objects.requireNonNull(CacheDataSourceManager.getInstance())
                val result = CacheUtil.getCached(dataSpec, CacheDataSourceManager.getInstance().cache, null)
                val hit = result.first > 0 && result.second >= result.first / 2
                logMmsInfoWithTag("PlayerUtils", "#queryIfCached@exo $result, hitCache: $hit, url: $url")
                hitCache = hit
            } catch (ex: Exception) {
                PlayerUtils.logMmsError(ex, "#queryIfCached")
            }
        }
        return hitCache
    }

    @JvmStatic
    fun createPlayer(context: Context, playerType: Int): IPlayer {
        // Every call builds a new player: type 0 an ExoPlayer wrapped in ExoPlayerDelegate, types
        // 1 to 3 an MMCVodPlayerWrapper of the matching VodPlayerType inside VodPlayerDelegate.
        return when (playerType) {
            0 -> {
                val trackSelector = com.google.android.exoplayer2.trackselection.d()
                val loadControl = PlayerLoadControl()
                val builder = PlayerBuilder(context)
                builder.trackSelector = trackSelector
                builder.loadControl = loadControl
                val player = builder.build()
                val delegate = ExoPlayerDelegate(player)
                val listener = PlayerBuilder.listener
                // The stats listener is attached only when PlayerBuilder's shared listener
                // implements PlayerStatsListener. Otherwise it is cleared to null.
                delegate.statsListener = if (listener is PlayerStatsListener) listener else null
                delegate
            }
            1 -> {
                val vodPlayer = MMCVodPlayerWrapper(context, VodPlayerType.TX)
                VodPlayerDelegate(vodPlayer)
            }
            2 -> {
                val vodPlayer = MMCVodPlayerWrapper(context, VodPlayerType.SHOPEE)
                VodPlayerDelegate(vodPlayer)
            }
            3 -> {
                val vodPlayer = MMCVodPlayerWrapper(context, VodPlayerType.MMC)
                VodPlayerDelegate(vodPlayer)
            }
            else -> {
                // 不支持的 player 类型，主动抛错
                throw IllegalArgumentException("ShopeeMmsPlayer不支持创建 $playerType 类型播放器，请传入正确的参数（EXO:0/MMC:1/SHOPEE:2/TX:3）。")
            }
        }
    }

    @JvmStatic
    fun toVoiceOverTag(data: SszAudioProducerData): String {
        // Joins prefix, path and microsecond bounds with slashes. For example, path /a.m4a, 0 and
        // 2000000 give "audio/voiceover//a.m4a/0/2000000".
        return "audio/voiceover/" + data.path + "/" + data.startMicro + "/" + data.endMicro
    }

    @JvmStatic
    fun toNetworkQualityModel(body: NetworkConfigModel?): NetworkFrequecyModel? {
        // A missing body or missing android section gives null rather than a default model.
        return if (body == null || body.android == null) {
            null
        } else {
            NetworkFrequecyModel().apply {
                // Intervals arrive in seconds and are stored in milliseconds: 30 becomes 30000.
                // The mtr count is copied as is.
                minTimeInterval = body.android!!.min_test_interval * 1000L
                timeInterval = body.android!!.test_timer_interval * 1000L
                mtrCount = body.android!!.mtr_count
            }
        }
    }

    @JvmStatic
    val cacheDirPath: String
        get() {
            val sb = StringBuilder()
            val ctx = appContext.applicationContext
            // "mounted" is Environment.MEDIA_MOUNTED. When external storage is mounted but the
            // app's external files dir is null, internal filesDir is used instead.
            val rootDir = "mounted" == Environment.getExternalStorageState()
            val rootPath = when (rootDir) {
                true -> ctx.getExternalFilesDir(null)?.path ?: ctx.filesDir.path
                else -> ctx.filesDir.path
            }
            val path = "$rootPath${File.separator}mmsplayer"
            // Only the mmsplayer directory is created here. The returned cache subdirectory is not
            // created.
            if (!File(path).exists()) {
                File(path).mkdirs()
            }
            sb.append(path).append(File.separator).append("cache")
            return sb.toString()
        }

    @JvmStatic
    fun analyzeSync(musicInfo: MusicInfo): Int {
        var analyzer: LoudnessAnalyzer? = null
        try {
            // A constructor failure leaves analyzer null, so finally skips release. After
            // construction, release runs on success and on both early returns.
            analyzer = LoudnessAnalyzer(musicInfo.musicPath)
            try {
                val start = System.currentTimeMillis()
                // On success the loudness is written into musicInfo and the method returns 0. Any
                // exception gives -1 and leaves loudness unset.
                musicInfo.loudness = analyzer.loudness
                logMusicAnalysisInfo("analyzeSync  musicInfo:" + musicInfo.musicPath + ", loudness:" + musicInfo.loudness)
                logMusicAnalysisInfo("analyzeSync  cost:" + (System.currentTimeMillis() - start))
            } catch (ex: Exception) {
                logMusicAnalysisInfo("analyzeSync getException:" + ex.message)
                ex.printStackTrace()
                return -1
            }
        } catch (ex: Exception) {
            logMusicAnalysisInfo("analyzeSync getException:" + ex.message)
            ex.printStackTrace()
            return -1
        } finally {
            analyzer?.release()
        }
        return 0
    }

    @JvmStatic
    fun getAppUid(ctx: Context?): Int {
        return try {
            // A null context, a null package manager or any throwable gives 0.
            val appInfo = ctx?.packageManager?.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
            appInfo?.uid ?: 0
        } catch (ex: Throwable) {
            ex.printStackTrace()
            0
        }
    }

    private fun logMusicAnalysisInfo(msg: String?) {
        MediaUtils.logInfo("MusicAnalysisHelper", msg)
    }

    @JvmStatic
    val apiBaseUrl: String
        get() {
            // The country is used only in the log line below. Without app info it defaults to
            // "id".
            val country: String? = if (moduleRegistry?.appInfoProvider?.appInfo != null) {
                moduleRegistry!!.appInfoProvider.appInfo.country
            } else {
                "id"
            }
            val appInfo = moduleRegistry?.appInfoProvider?.appInfo
            // A non-empty envOverride selects the host "api.mms" without an environment. Otherwise
            // the environment is appended, with "test" used when there is no app info. For
            // example, "uat" gives buildUrl("api.mms.uat").
            val baseUrl3 = if (appInfo != null && !TextUtils.isEmpty(appInfo.envOverride)) {
                ChatBaseUtils.buildUrl("api.mms")
            } else {
                val env: String? = if (moduleRegistry?.appInfoProvider?.appInfo != null) {
                    moduleRegistry!!.appInfoProvider.appInfo.environment
                } else {
                    "test"
                }
                ChatBaseUtils.buildUrl("api.mms.$env")
            }
            XlogLogger.warn("UploadApi", "baseUrl3: $baseUrl3 country: $country")
            return baseUrl3
        }

    @JvmStatic
    val uploadPreuploadUrl: String
        get() {
            // Recomputed on each access. The path is appended with no separator, so the base URL
            // has to end where this path can follow directly.
            val baseUrl = apiBaseUrl + "uploadapi/api/v1/image/preupload"
            XlogLogger.warn("UploadApi", "getUploadPreuploadUrl: $baseUrl")
            return baseUrl
        }

    @JvmStatic
    val uploadNotifyUrl: String
        get() {
            // Built from the same base as uploadPreuploadUrl, with the notify path.
            val baseUrl = apiBaseUrl + "uploadapi/api/v1/image/notify"
            XlogLogger.warn("UploadApi", "getUploadNotifySdkUrl: $baseUrl")
            return baseUrl
        }

    @JvmStatic
    val mmsAbTest: String?
        get() {
            // Null when there is no cached endpoint data or no upload section in it.
            val mmsImgData = EndPointServiceManager.getInstance().cacheData2
            return mmsImgData?.mmsUpload?.abTest
        }

    @JvmStatic
    fun uploadSmallFile(
        taskId: Int,
        retryCount: Int,
        file: File?,
        data: ByteArray,
        headers: HashMap<String, String>,
        bucket: String?,
        fileName: String?,
        baseUrl: String?,
        listener: UploadListener?
    ) {
        // Only header names are logged, not their values.
        XlogLogger.info("SmallFileUpload", "getPreuploadapiToken headers: " + headers.keys)
        // Progress starts at 0 of the full byte count. Later progress, completion and errors go
        // through SmallFileUploadCallback.
        listener?.onProgress(0L, data.size.toLong())
        val control = CacheControl.Builder().noCache().build()
        val type = MediaType.parse("image/jpeg")
        val builder = Request.Builder()
        // The URL is baseUrl/api/v3/bucket/fileName. The same pieces go to the callback along with
        // taskId and retryCount.
        val url = baseUrl + "/api/v3/" + bucket + "/" + fileName
        XlogLogger.warn("UploadApi", "getSmallFileUploadUrl: $url")
        lastSmallFileUploadUrl = url
        // The fixed OkHttp tag marks the call, so it can be recognised through Request.tag.
        builder.url(url).tag("UPLOAD_SMALL_FILE_UPLOAD")
        builder.cacheControl(control)
        builder.headers(Headers.of(headers))
        // The bytes are posted as a raw image/jpeg body with caching disabled, whatever the file's
        // real format.
        builder.post(RequestBody.create(type, data))
        val request = builder.build()
        // enqueue is asynchronous, so this method returns before the upload finishes and reports
        // nothing itself.
        UploadNetworkWorker.getOkHttpClient().newCall(request)
            .enqueue(SmallFileUploadCallback(taskId, retryCount, file, data, headers, bucket, fileName, baseUrl, listener))
    }

    @JvmStatic
    fun computeContentHash(buffer: ByteArray): String? {
        val len = buffer.size
        var inputStream: InputStream? = null
        var computeEtag: String? = null
        try {
            inputStream = ByteArrayInputStream(buffer, 0, len)
            // Hashes the whole buffer. An IOException leaves the result null, and the stream is
            // closed either way.
            computeEtag = computeEtag(inputStream, len.toLong())
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                inputStream?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return computeEtag
    }

    /**
     * Hashes the stream in 4 MiB blocks with SHA-1; several blocks are hashed again as a whole.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun computeEtag(inputStream: InputStream, length: Long): String? {
        // An empty input returns a fixed string without reading the stream.
        if (length == 0L) {
            return "Fto5o-5ea0sNMlW_75VgGJCv2AcJ"
        }
        val buffer = ByteArray(65536)
        // Block count by ceiling division over 4 MiB: 10485760 bytes give (10485760 + 4194303) /
        // 4194304 = 3 blocks of 4, 4 and 2 MiB.
        val blockCount = ((length + 4194304L - 1) / 4194304L).toInt()
        val blockSha1s = arrayOfNulls<ByteArray>(blockCount)
        var sha1: MessageDigest
        for (i in 0 until blockCount) {
            var sha1Digest: ByteArray? = null
            var dataLength: Long = length - i * 4194304L
            if (dataLength > 4194304L) {
                dataLength = 4194304L
            }
            var needRead = dataLength.toInt()
            try {
                sha1 = MessageDigest.getInstance("sha-1")
                while (needRead != 0) {
                    // Each block is read and hashed in pieces of at most 64 KiB, the size of the
                    // shared buffer.
                    val readLen = if (65536 > needRead) needRead else 65536
                    inputStream.read(buffer, 0, readLen)
                    sha1.update(buffer, 0, readLen)
                    needRead -= readLen
                }
                sha1Digest = sha1.digest()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            blockSha1s[i] = sha1Digest
        }
        var sha1Digest: ByteArray? = blockSha1s[0]
        val digestLength = sha1Digest!!.size
        val signatureLength = digestLength + 1
        val signature = ByteArray(signatureLength)
        // With more than one block, the block digests are hashed again in order, so the final
        // digest is the SHA-1 of the concatenated block SHA-1s.
        if (blockCount != 1) {
            try {
                sha1 = MessageDigest.getInstance("sha-1")
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                return null
            }
            for (i2 in 0 until blockCount) {
                sha1.update(blockSha1s[i2])
            }
            sha1Digest = sha1.digest()
        }
        // The first byte marks which form was used: 0x16 for a single block and 0x96 for several.
        // The SHA-1 digest follows, giving 21 bytes.
        if (blockCount == 1) {
            signature[0] = (0x16).toByte()
        } else {
            signature[0] = (0x96).toByte()
        }
        System.arraycopy(sha1Digest, 0, signature, 1, digestLength)
        // Flag 10 is URL_SAFE (8) plus NO_WRAP (2). 21 bytes encode to 28 characters with no line
        // breaks.
        return Base64.encodeToString(signature, 10)
    }

    @JvmStatic
    fun readCpuModel(): String? {
        try {
            val reader = FileReader("/proc/cpuinfo")
            // Uses the same split of the first /proc/cpuinfo line as buildTrackingHeader, but
            // reads the file on every call without using the cache.
            val cpuinfo = BufferedReader(reader).use { it.readLine() }.split(":\\s+".toRegex(), 2)
            for (i in cpuinfo.indices) {
            }
            return cpuinfo[1]
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }
}
