/*
 * Navigates a nested, MD5-keyed model config down to one branch and then lists the files under it.
 * findCompatibleVersionKey picks, among comma-separated version keys, the one with the highest
 * minimum version the app satisfies, and honours its toggle field. parseJSON walks the region,
 * feature, product line, app version and model type layers in that order, using that choice at
 * version layers. processJSON then recurses through the result, filling caller-supplied lists with
 * file names, hashes and mapped model names. Expected misses come back as a failure ParseResult
 * rather than as exceptions.
 */
package com.dalveren.library.dsmodeldownloader

import com.dalveren.filepreview.compareVersions
import com.dalveren.filepreview.md5Hash
import org.json.JSONException
import org.json.JSONObject

/**
 * 如果有多个兼容的版本号key，会返回最大的那一个key的版本号
 * @param truncatedJSON the jsonObject to parse through
 * @return a pair of <whether a compatible version key was found, most compatible version key (empty if its toggle is off)>
 * */
fun findCompatibleVersionKey(truncatedJSON: JSONObject, appVersion: String): Pair<Boolean, String> {
    val iterator = truncatedJSON.keys()
    // The "0" sentinel means a key wins only when its minimum version compares above "0". The
    // found flag below only records whether the sentinel moved.
    var mostCompatibleNumber = "0"
    var mostCompatibleVersion = ""
    while (iterator.hasNext()) {
        val currKey = iterator.next()
        try {
            val currMinVer = currKey.split(',')[0]
            val toggleOn = compareVersions(appVersion, currMinVer)
            val greaterThanPrevNumber = compareVersions(currMinVer, mostCompatibleNumber)
            // A key qualifies when the app version compares at or above its first comma field and
            // that field compares strictly above the best so far. Among equal minimums, the first
            // key in iteration order is kept.
            if (toggleOn >= 0 && greaterThanPrevNumber > 0) {
                mostCompatibleNumber = currMinVer
                mostCompatibleVersion = currKey
            }
        } catch (e: Exception) {
            // keys that cannot be compared are skipped
        }
    }
    val didFindCompatibleKey = mostCompatibleNumber != "0"
    // a third field of '0' means the toggle of this version key is off
    val isToggleOn = mostCompatibleVersion.replace(" ", "").split(",").getOrNull(2) != "0"
    return if (isToggleOn) Pair(
        didFindCompatibleKey,
        mostCompatibleVersion
    ) else Pair<Boolean, String>(
        didFindCompatibleKey,
        ""
    )
}

/**
 * Descends inputJSON one layer per entry of iterationMap. A null argument either substitutes a
 * default, ends the walk early or fails, as set out at each branch.
 */
fun ModelDownloader.parseJSON(
    inputJSON: JSONObject,
    appnameRegion: String,
    ivFeature: String?,
    productLine: String?,
    modelType: String?
): ParseResult {
    val failResponseStatus = ParseStatus.configJSONParseFailure
    var truncatedJSON: JSONObject = inputJSON
    // Insertion order fixes the descent order, which must match how the config is nested.
    val iterationMap: LinkedHashMap<String, String?> = linkedMapOf(
        Pair<String, String?>("appnameRegion", appnameRegion),
        Pair<String, String?>("ivFeature", ivFeature),
        Pair<String, String?>("productLine", productLine),
        Pair<String, String?>("appVersion", networkConfig.appVersion),
        Pair<String, String?>("modelType", modelType)
    )
    for ((key, value) in iterationMap) {
        // Each layer is keyed by the MD5 hash of the lookup value, so non-null values are hashed
        // before matching.
        val expectedValue =
            if (value != null) md5Hash(value) else // if ivFeature is not provided but productLine is, we assume it's 'alc'
                if (key == "ivFeature" && productLine != null) md5Hash("alc") else {
                    // When ivFeature and productLine are both null, every feature/product pair is
                    // resolved to its compatible version object and flattened. Pairs with no
                    // compatible, toggled-on version are dropped, and the walk ends there without
                    // reaching the modelType layer.
                    if (key == "ivFeature" && productLine == null) {
                        // if ivFeature and productLine are both null, all ivFeature and productLine keys
                        // are iterated and filtered by appVersion, and the results are flattened under
                        // "<ivFeature>_<productLine>" keys
                        val compatibleVersion = networkConfig.appVersion
                        val currentLayerJSONObj = JSONObject()
                        val iteratorIvFeatureKeys = truncatedJSON.keys()
                        while (iteratorIvFeatureKeys.hasNext()) {
                            val currIvFeatureKey = iteratorIvFeatureKeys.next()
                            val productLines = truncatedJSON.getJSONObject(currIvFeatureKey)
                            val iteratorProductLineKeys = productLines.keys()
                            while (iteratorProductLineKeys.hasNext()) {
                                val currProductLineKey = iteratorProductLineKeys.next()
                                val appVer =
                                    findCompatibleVersionKey(productLines.getJSONObject(currProductLineKey), compatibleVersion).second
                                if (appVer == "") {
                                    continue
                                }
                                val childJSONObj = productLines.getJSONObject(currProductLineKey).getJSONObject(appVer)
                                currentLayerJSONObj.putOpt("${currIvFeatureKey}_$currProductLineKey", childJSONObj)
                            }
                        }
                        truncatedJSON = currentLayerJSONObj
                        break
                    }
                    // When only productLine is null, each product line keeps its key but its value
                    // becomes its compatible version object. The walk then stops, so the result is
                    // keyed by product line.
                    if (key == "productLine") {
                        val compatibleVersion = networkConfig.appVersion
                        val currentLayerJSONObj = JSONObject()
                        val iteratorKeys = truncatedJSON.keys()
                        while (iteratorKeys.hasNext()) {
                            val currKey = iteratorKeys.next()
                            val currKeyValue = truncatedJSON.getJSONObject(currKey)
                            val appVer =
                                findCompatibleVersionKey(currKeyValue, compatibleVersion).second
                            if (appVer == "") {
                                continue
                            }
                            val childJSONObj = currKeyValue.getJSONObject(appVer)
                            currentLayerJSONObj.putOpt(currKey, childJSONObj)
                        }
                        truncatedJSON = currentLayerJSONObj
                        break
                    } else {
                        // Only a null appnameRegion is a failure. A null modelType just ends the
                        // walk, returning the object below the version key.
                        if (key == "appnameRegion") {
                            return ParseResult(
                                failResponseStatus,
                                "No appnameRegion key provided to parse"
                            )
                        }
                        break
                    }
                }
        val hashedKey =
            if (key == "productLine") {
                val compatibleKeys = truncatedJSON.keys()
                var possibleKey = ""
                while (compatibleKeys.hasNext()) {
                    val currKey = compatibleKeys.next()
                    if (currKey.split(',').contains(expectedValue)) {
                        possibleKey = currKey
                        break
                    }
                }
                possibleKey
            } else if (key == "appVersion") {
                val (isInToggle, possibleKey) = findCompatibleVersionKey(
                    truncatedJSON,
                    networkConfig.appVersion
                )
                if (possibleKey == "") {
                    // The flag is true with an empty key only when a compatible key exists but its
                    // toggle field is "0". That case gets the toggle-off message instead of the
                    // not-found one.
                    if (isInToggle) return ParseResult(
                        failResponseStatus,
                        "Toggle is off for productLine key: '$productLine' , for host app version: '${networkConfig.appVersion}'"
                    )
                    return ParseResult(
                        failResponseStatus,
                        "No compatible appVersion key found for productLine key: '$productLine' , for host app version: '${networkConfig.appVersion}'"
                    )
                }
                possibleKey
            } else expectedValue
        try {
            truncatedJSON = truncatedJSON.getJSONObject(hashedKey)
        } catch (ex: JSONException) {
            return ParseResult(
                failResponseStatus,
                "Key for '" + key + "' with value '" + (value ?: "alc") + "' not found in JSON"
            )
        } catch (ex: Exception) {
            return ParseResult(
                failResponseStatus,
                "Unknown Failure. Error - $ex"
            )
        }
    }
    return ParseResult(
        ParseStatus.success,
        "JSON parsing succeeded",
        ResponseOutput(responseJSON = truncatedJSON)
    )
}

/**
 * Walks the subtree depth first. Object values recurse with their key as the new parent key. Any
 * other value is read as an array whose first item is a file name and whose second is its MD5.
 */
fun ModelDownloader.processJSON(
    inputJSON: JSONObject,
    fileNameArray: ArrayList<String>,
    fileMD5s: ArrayList<String>?,
    parentValues: ArrayList<String>?,
    keyValues: ArrayList<String>?,
    parentKey: String?
): ParseResult {
    val failResponseStatus = ParseStatus.configJSONParseFailure
    val keys = inputJSON.keys()
    while (keys.hasNext()) {
        val key = keys.next()
        try {
            val obj = inputJSON.getJSONObject(key)
            // The same lists are passed down, so entries from every level accumulate in the
            // caller's arrays.
            processJSON(
                obj,
                fileNameArray,
                fileMD5s,
                parentValues,
                keyValues,
                key
            )
        } catch (ex: JSONException) {
            try {
                val fileName = inputJSON.getJSONArray(key).get(0) as String
                fileNameArray.add(fileName)
                if (fileMD5s != null) {
                    val fileMD5 = inputJSON.getJSONArray(key).get(1) as String
                    fileMD5s.add(fileMD5)
                }
                // The model type comes from the parent key and the model name from the leaf key.
                // Keys absent from modelKeyMap add nothing, so these lists can end up shorter than
                // fileNameArray.
                val modelTypeValue = modelKeyMap[parentKey]
                val modelNameValue = modelKeyMap[key]
                if (modelTypeValue != null && parentValues != null) {
                    parentValues.add(modelTypeValue)
                }
                if (modelNameValue != null && keyValues != null) {
                    keyValues.add(modelNameValue)
                }
            } catch (e: JSONException) {
                return ParseResult(
                    failResponseStatus,
                    "Value in key/value pair is not a string, JSON file might be corrupt"
                )
            }
        } catch (ex: Exception) {
            return ParseResult(
                failResponseStatus,
                "Unknown Failure. Error - $ex"
            )
        }
    }
    // The check runs on the accumulated lists, so at the top level it covers every leaf gathered
    // in the walk.
    return if (fileMD5s != null && fileNameArray.size != fileMD5s.size) {
        ParseResult(
            failResponseStatus,
            "Number of file name entries and number of file MD5 hashes do not match"
        )
    } else ParseResult(
        ParseStatus.success,
        "Retrieved all base child values from JSON"
    )
}
