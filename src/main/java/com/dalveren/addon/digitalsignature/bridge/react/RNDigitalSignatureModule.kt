/*
 * Bridges a DigitalSignatureProvider to React Native JavaScript as GADigitalSignature. It covers
 * the device fingerprint, risk data, and setting up, reading and seeding a soft token. Every
 * bridged method resolves its promise with a Gson-serialized ApiResponse and never rejects;
 * failures travel inside that payload. Every method except the fingerprint call first checks
 * provider.isAvailable and answers with ApiResponse.emptyError when it is false. Methods that take
 * a request parse their JSON through Jsonable.fromJson. A missing required field gets error code 2
 * with an empty message, and any thrown exception gets that same reply.
 */
package com.dalveren.addon.digitalsignature.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.Jsonable
import com.dalveren.addon.digitalsignature.DigitalSignatureProvider
import com.dalveren.addon.digitalsignature.proto.DigitalSignaturePlantSeedResponse
import com.dalveren.addon.digitalsignature.proto.FingerprintResponse
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.InitSoftTokenResponse
import com.dalveren.addon.digitalsignature.proto.PlantSeedRequest
import com.dalveren.addon.digitalsignature.proto.RiskResponse
import com.dalveren.addon.digitalsignature.proto.SoftTokenRequest
import com.dalveren.addon.digitalsignature.proto.SoftTokenResponse
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver
import com.dalveren.react.sdk.util.ThreadUtils

@ReactModule(name = RNDigitalSignatureModule.NAME)
class RNDigitalSignatureModule(
    context: ReactApplicationContext,
    private val provider: DigitalSignatureProvider
) : ReactContextBaseJavaModule(context) {

    companion object {
        const val NAME = "GADigitalSignature"
    }

    @ReactMethod
    fun getDeviceFingerprint(
        string: String?,
        promise: Promise
    ) {
        // Runs inline with no availability check. The string argument is not read. Any exception
        // from the provider or from serialization becomes error code 2.
        try {
            val fingerprint = provider.getDeviceFingerprint(reactApplicationContext)
            val response = ApiResponse.withData(FingerprintResponse(fingerprint))
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.withError<FingerprintResponse>(2, "")
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    @ReactMethod
    fun getRisk(string: String?, promise: Promise) {
        // This is the only method here that moves provider work into ThreadUtils.execute. The
        // availability check still runs before the hand-off, on the calling thread.
        val promiseResolver = PromiseResolver<ApiResponse<RiskResponse>>(promise)
        try {
            if (!provider.isAvailable(reactApplicationContext)) {
                val response = ApiResponse.emptyError<RiskResponse>()
                promiseResolver.promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            ThreadUtils.execute {
                // The block has its own try/catch so that a failure while reading provider.risk
                // still resolves the promise with code 2, wherever the block runs. The outer catch
                // only covers the availability check and the hand-off itself.
                try {
                    val resService = provider.risk
                    val response = ApiResponse.withData(RiskResponse(resService))
                    promiseResolver.promise.resolve(JsonConfig.gson.toJson(response))
                } catch (e: Exception) {
                    val response = ApiResponse.withError<RiskResponse>(2, "")
                    promiseResolver.promise.resolve(JsonConfig.gson.toJson(response))
                }
            }
        } catch (e: Exception) {
            val response = ApiResponse.withError<RiskResponse>(2, "")
            promiseResolver.promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    @ReactMethod
    fun getSoftToken(json: String?, promise: Promise) {
        try {
            if (!provider.isAvailable(reactApplicationContext)) {
                val response = ApiResponse.emptyError<SoftTokenResponse>()
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            // fromJson may yield null. The safe call below then treats a null request the same as
            // a request with no uId.
            val request = Jsonable.fromJson(json, SoftTokenRequest::class.java)
            if (request?.uId == null) {
                val response = ApiResponse.withError<SoftTokenResponse>(2, "")
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            // Called inline, not through ThreadUtils.execute, so the provider runs on the thread
            // that invoked this bridge method.
            val softToken = provider.getSoftToken(request.uId)
            val response = ApiResponse.withData(SoftTokenResponse(softToken))
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.withError<SoftTokenResponse>(2, "")
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    @ReactMethod
    fun initSoftToken(json: String?, promise: Promise) {
        try {
            if (!provider.isAvailable(reactApplicationContext)) {
                val response = ApiResponse.emptyError<InitSoftTokenResponse>()
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            val request = Jsonable.fromJson(json, InitSoftTokenRequest::class.java)
            // A null request and a request without sessionId get the same code 2 reply.
            if (request?.sessionId == null) {
                val response = ApiResponse.withError<InitSoftTokenResponse>(2, "")
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            val ret = provider.initSoftToken(request.sessionId)
            // A null or empty result from initSoftToken is reported as error code 2. Any other
            // string is returned with the flag set to true; for example, a result "t1" becomes
            // InitSoftTokenResponse(true, "t1").
            if (ret.isNullOrEmpty()) {
                val response = ApiResponse.withError<InitSoftTokenResponse>(2, "")
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            val response = ApiResponse.withData(InitSoftTokenResponse(true, ret))
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.withError<InitSoftTokenResponse>(2, "")
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    @ReactMethod
    fun plantSeed(json: String?, promise: Promise) {
        try {
            if (!provider.isAvailable(reactApplicationContext)) {
                val response = ApiResponse.emptyError<DigitalSignaturePlantSeedResponse>()
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            val request = Jsonable.fromJson(json, PlantSeedRequest::class.java)
            // All three fields must be non-null. A request missing only seed is answered exactly
            // like a null request.
            if (request?.sessionId == null ||
                request.uId == null ||
                request.seed == null) {
                val response = ApiResponse.withError<DigitalSignaturePlantSeedResponse>(2, "")
                promise.resolve(JsonConfig.gson.toJson(response))
                return
            }
            // The provider takes uId first, then sessionId, then seed. Its Boolean is passed
            // through unchanged, so a false result still goes out as data rather than as an error.
            val success = provider.plantSeed(request.uId, request.sessionId, request.seed)
            val response = ApiResponse.withData(DigitalSignaturePlantSeedResponse(success))
            promise.resolve(JsonConfig.gson.toJson(response))
        } catch (e: Exception) {
            val response = ApiResponse.withError<DigitalSignaturePlantSeedResponse>(2, "")
            promise.resolve(JsonConfig.gson.toJson(response))
        }
    }

    override fun getName(): String = NAME
}
