/*
 * Mutable holder for one model-download response: the parsed JSON, the missing files with their
 * MD5 values and local paths, the endpoint, timing, size and a pending parse result, each nullable
 * and null by default.
 */
package com.dalveren.library.dsmodeldownloader

import kotlinx.coroutines.Deferred
import org.json.JSONObject

data class ResponseOutput  (
  var jobArray: java.util.ArrayList<Any>? = null,
  var responseJSON: JSONObject? = null,
  var missingFiles: java.util.ArrayList<String>? = null,
  var filePathDict: java.util.HashMap<String, String>? = null,
  var missingFilesMD5: java.util.ArrayList<String>? = null,
  var endpointUrl: String? = null,
  var downloadTimeSeconds: Float? = null,
  var fileSizeKbs: Float? = null,
  var deferred: Deferred<ParseResult>? = null
)
