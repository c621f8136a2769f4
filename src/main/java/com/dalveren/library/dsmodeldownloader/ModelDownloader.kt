package com.dalveren.library.dsmodeldownloader

import android.content.Context
import android.content.res.AssetManager
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.dalveren.filepreview.cleanDownloadedFiles
import com.dalveren.filepreview.initConfigJson
import com.dalveren.filepreview.isNetworkConnected
import com.dalveren.filepreview.md5Hash
import com.dalveren.library.dsmodeldownloader.api.ConfigApi
import com.dalveren.library.dsmodeldownloader.api.KycAuthTokenApi
import com.dalveren.library.dsmodeldownloader.api.KycLogApi
import com.dalveren.library.dsmodeldownloader.api.ModelApi
import java.io.File
import java.util.Collections
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.async
import org.json.JSONObject
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * ModelDownloader singleton class
 *
 * Singleton class that organises the functionalities of the downloader.
 */
object ModelDownloader {

    // ---------------------------------------------
    // 1. Local storage information
    // ---------------------------------------------

    /**
     * Boolean to check if the downloader has been initialised or not.
     * It is useful in methods that require the downloader to be initialised properly for them to function
     */
    var initialised = false

    /**
     * Transaction ID, that is used for tracking
     */
    lateinit var transactionId: String

    /**
     * Path of application folder
     */
    lateinit var appFolderPath: File // Where the application is located

    /**
     * Path of cache folder
     */
    var cacheFolder: File? = null // cache folder if any

    /**
     * Asset manager that points to the app's asset folder.
     */
    lateinit var assetManager: AssetManager

    // ---------------------------------------------
    // 2. Config JSON maintained
    // ---------------------------------------------

    /**
     * Config JSON that the downloader should use.
     */
    lateinit var configJSONObject: JSONObject

    /**
     * Result of parsing the network response into a Parse Result.
     * This is used internally in the library.
     */
    lateinit var configJSON: ParseResult

    /**
     * Endpoint JSON loaded beside the config JSON, and the result of loading it.
     */
    lateinit var endpointJSONObject: JSONObject

    lateinit var endpointJSON: ParseResult

    /**
     * Cached config JSON
     */
    var cachedConfigJSON: JSONObject? = null

    /**
     * Last download response
     */
    var lastResponse: ParseResult? = null

    /**
     * CDN URL that is set globally for consistency in using the CDN servers
     */
    lateinit var cdnUrl: String

    /**
     * Config JSON deferred task
     */
    lateinit var configJSONTask: Job

    /**
     * Background Job that runs the cleaning process
     */
    var cleanTask: Job? = null

    // ---------------------------------------------
    // 3. CDN network information
    // ---------------------------------------------

    //------------------- General network configs ----------------
    /**
     * Network configuration that is used in this process
     */
    lateinit var networkConfig: DownloaderConfig

    /**
     * Connection timeout that is used by the Network module
     */
    var connectTimeout = 10000

    /**
     * Read timeout that is used by the Network module
     */
    var readTimeout = 60000

    /**
     * Write timeout that is used by the Network module
     */
    var writeTimeout = 10000

    //------------------ Retrofit-related -------------------
    /**
     * Dispatcher to be used by the downloading process,
     * particularly Coroutine scope, backed by a fixed pool of four threads.
     */
    private val dispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()

    /**
     * Executing coroutine scope used for downloader
     * to do downloading process in the background
     */
    val scope = CoroutineScope(dispatcher)

    /**
     * List of ongoing transactions / workers that is queued / being run in the background.
     * Make modifications to this list in a synchronise manner to avoid inconsistency, by using synchronised(pendingTransactions) {...}
     */
    val pendingTransactions: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    /**
     * Primary Retrofit used for downloading models.
     *
     * Currently it contains a Gson converter
     */
    private val retrofit: Retrofit by lazy {
        val gsonBuilder = GsonBuilder()
        // Null fields are written as JSON null instead of being left out.
        gsonBuilder.serializeNulls()
        val gson = gsonBuilder.create()

        //Create a Retrofit Builder
        val builder = Retrofit.Builder()
        builder.addConverterFactory(GsonConverterFactory.create(gson))
        // Retrofit.Builder.build() throws if no base URL is set.
        builder.baseUrl("http://localhost/")
        builder.build()
    }

    /**
     * Retrofit config API used for config-related rest calling
     */
    private val configApi by lazy {
        // Created on first use and shares the single lazy Retrofit instance.
        retrofit.create(ConfigApi::class.java)
    }


    /**
     * Retrofit model API used for rest calling to download models
     */
    private val modelApi by lazy {
        retrofit.create(ModelApi::class.java)
    }

    /**
     * Retrofit services for the access token and the log upload, created on first use
     */
    internal val authApiService: Lazy<KycAuthTokenApi> = lazy { retrofit.create(KycAuthTokenApi::class.java) }

    internal val logApiService: Lazy<KycLogApi> = lazy { retrofit.create(KycLogApi::class.java) }

    /**
     * Gson used to serialise the tracking data
     */
    internal val gson: Gson = Gson()

    // ---------------------------------------------
    // 4. When initialising the downloader
    // ---------------------------------------------

    /**
     * All feasible names of models downloaded from the network.
     */
    val modelNames: Array<String> = arrayOf("model", "license", "config", "aurora", "qc", "silentAS", "ifd", "ifdBox", "ifdLandmark", "alc", "slc", "json")

    /**
     * Map from the md5-based key of each model name to the name
     */
    val modelKeyMap : MutableMap<String, String> by lazy {
        // Keys are md5Hash of each entry in modelNames, so a lookup has to hash a name the same
        // way. If two names gave the same hash, the later name would replace the earlier one.
        val result = mutableMapOf<String, String>()
        for (name in modelNames) {
            val md5Key = md5Hash(name)
            result[md5Key] = name
        }
        result
    }

    /**
     * Getting the App key to use for network calling.
     */
    fun getAppKey(context: Context): String {
        // For example, package "com.example.app" gives "android__com.example.app".
        return "android__${context.getPackageName()}"
    }

    // ---------------------------------------------
    // 5. Handle clean models as a whole
    // ---------------------------------------------

    /**
     * Detecting and cleaning of models that are not to be used anymore
     *
     * If the config JSON has not been loaded successfully, the cleaning is deferred until the config JSON task is done.
     */
    fun cleanModels(
        context: Context,
        keepMode: Boolean,
        appnameRegion: String?,
        productLine: String?,
        modelType: String?,
        extensionParams: String?,
        ivFeature: String?
    ): ParseResult {
        // result is assigned exactly once on every path, and tracking below is sent for each of
        // them, including the init failure, whenever the network config has been set.
        val result: ParseResult
        var errorMessage: String? = null;

        // 1. Not initialised
        if (!initialised) {
            // This check comes first because configJSON and configJSONTask are lateinit
            // and throw if read before initialisation.
            result = ParseResult(ParseStatus.initFailure, "ModelDownloader not initialised yet. Please run 'initDownloader(...)' before accessing the APIs")
        } else {
            // 2. In the case either disconnected from the internet, or CDN server error, or cache response with failed parsing --> delay the triggering of self-cleaning process
            if (configJSON.statusCode != ParseStatus.success) {

                // From here, just make a small check, get the error message if the network is really disconnected
                if (!context.isNetworkConnected()) {
                    errorMessage = "Device has no internet connection or CDN server is down"
                }

                // activate the downloading of config JSON asynchronously if it has not been called (yet)
                if (configJSONTask.isActive == false) {
                    // A fresh config load is started only when configJSONTask is not active. An
                    // active task is just waited on below.
                    initConfigJson()
                }

                // The clean runs on the four-thread scope only after configJSONTask finishes,
                // whether it succeeded or not. The success status returned here only means the
                // clean was scheduled, and the real outcome is in the deferred.
                val deferred = scope.async {
                    configJSONTask.join()
                    cleanDownloadedFiles(appnameRegion, ivFeature, productLine, modelType, keepMode)
                }

                // put the result in the output type as well.
                result = ParseResult(
                    ParseStatus.success, "Clean attempt will be triggered after config JSON is loaded",
                    ResponseOutput(
                        deferred = deferred,
                    )
                )
            }

            // 3. Successful network response or local OR parsed cache response
            else {
                // Config is already loaded, so cleaning runs now on the caller's thread and its
                // result is returned directly.
                result = cleanDownloadedFiles(appnameRegion, ivFeature, productLine, modelType, keepMode)
            }
        }

        // send the tracking & return the result
        val resultMap = JsonObject()
        resultMap.addProperty("status_code", result.statusCode.name)
        resultMap.addProperty("status_message", result.statusMessage)

        val paramMap = JsonObject()
        paramMap.addProperty("appname_region", appnameRegion)
        paramMap.addProperty("iv_feature", ivFeature)
        paramMap.addProperty("product_line", productLine)
        paramMap.addProperty("model_type", modelType)
        paramMap.addProperty("keep_mode", keepMode)

        // Entries are positional: transaction id, parameters JSON, result JSON, then extension
        // params, which default to "{}" when null.
        val infoList = ArrayList<String>()
        val specialNumberArray = ArrayList<Double>()

        // transaction
        infoList.add(if (::transactionId.isInitialized) transactionId else "")
        infoList.add(gson.toJson(paramMap))
        infoList.add(gson.toJson(resultMap))
        // extension params
        infoList.add(extensionParams ?: "{}")

        // No special numbers are reported, so specialNumberArray is always empty.
        if (::networkConfig.isInitialized) {
            networkConfig.reportEvent(9028, infoList, specialNumberArray)
        }

        // return
        return result
    }
}
