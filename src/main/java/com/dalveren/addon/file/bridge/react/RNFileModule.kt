/*
 * Exposes file open, read, read-line, write and close operations to React Native JavaScript under
 * the module name GAFile. Each method parses its JSON string argument into a request object and
 * checks that the required fields are present. It then hands the work to the injected FileHandler,
 * along with a callback bound to the call's promise. Callbacks turn either outcome into an
 * ApiResponse, serialize it to JSON and pass it to resolve, so JavaScript finds failures inside
 * the envelope rather than as a rejected promise. Opening yields an id that later read, readLine,
 * write and close requests must carry.
 */
package com.dalveren.addon.file.bridge.react

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.module.annotations.ReactModule
import com.dalveren.addon.common.ApiResponse
import com.dalveren.addon.common.JsonUtils
import com.dalveren.addon.file.FileHandler
import com.dalveren.addon.file.proto.FileCallback
import com.dalveren.addon.file.proto.FileCloseRequest
import com.dalveren.addon.file.proto.FileOpenRequest
import com.dalveren.addon.file.proto.FileOpenResponse
import com.dalveren.addon.file.proto.FileReadLineRequest
import com.dalveren.addon.file.proto.FileReadRequest
import com.dalveren.addon.file.proto.FileReadResponse
import com.dalveren.addon.file.proto.FileResponse
import com.dalveren.addon.file.proto.FileWriteRequest
import com.dalveren.navigator.JsonConfig
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver

@ReactModule(name = RNFileModule.NAME)
class RNFileModule internal constructor(context: ReactApplicationContext, private val mProvider: FileHandler)
  : ReactContextBaseJavaModule(context) {

  /**
   * Wraps a plain status message in FileResponse; close and write use it because their results
   * carry no file content.
   */
  private class SimpleFileCallback(promise: Promise) : FileCallback() {
    private val responseHolder: PromiseResolver<ApiResponse<FileResponse>> = PromiseResolver(promise)

    override fun onSuccess(successMessage: String) {

      val response: ApiResponse<FileResponse> = ApiResponse.withData(FileResponse(successMessage))
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
      val response: ApiResponse<FileResponse> = ApiResponse.withError(errorCode, errorMessage)
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }
  }

  /**
   * On success it carries both the handle id and the file path, serialized together as
   * FileOpenResponse.
   */
  private class FileOpenCallback(promise: Promise) : com.dalveren.addon.file.proto.FileOpenCallback() {
    private val responseHolder: PromiseResolver<ApiResponse<FileOpenResponse>> = PromiseResolver(promise)

    override fun onSuccess(id: String, pathToFile: String) {
      val response: ApiResponse<FileOpenResponse> = ApiResponse.withData(FileOpenResponse(id, pathToFile))
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
      val response: ApiResponse<FileOpenResponse> = ApiResponse.withError(errorCode, errorMessage)
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }
  }

  /**
   * Follows the same FileCallback contract as SimpleFileCallback, but wraps the message in
   * FileReadResponse, so read and readLine return their content under that response type.
   */
  private class FileDataCallback(promise: Promise) : FileCallback() {
    private val responseHolder: PromiseResolver<ApiResponse<FileReadResponse>> = PromiseResolver(promise)

    override fun onSuccess(successMessage: String) {

      val response: ApiResponse<FileReadResponse> = ApiResponse.withData(FileReadResponse(successMessage))
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }

    override fun onError(errorCode: Int, errorMessage: String) {
      val response: ApiResponse<FileReadResponse> = ApiResponse.withError(errorCode, errorMessage)
      responseHolder.promise.resolve(JsonConfig.gson.toJson(response))
    }
  }

  /**
   * React Native registers the module under this name, so JavaScript reaches it as GAFile, and
   * changing NAME breaks existing callers.
   */
  override fun getName(): String {
    return NAME
  }

  companion object {
    const val NAME = "GAFile"
  }

  @ReactMethod
  fun close(request: String?, promise: Promise) {
    // A null request string makes Gson return null, which the safe-call check below reports as a
    // missing id instead of throwing.
    val castedRequest: FileCloseRequest? = JsonUtils.gson.fromJson(request, FileCloseRequest::class.java)
    if (castedRequest?.id == null) {
      // Validation failures use error code 1 and resolve the promise immediately, without ever
      // calling the FileHandler.
      SimpleFileCallback(promise).onError(1, "close request requires id")
      return
    }
    mProvider.close(
	  id = castedRequest.id,
	  fileCallBack = SimpleFileCallback(promise)
    )
  }

  @ReactMethod
  fun open(request: String?, promise: Promise) {
    val castedRequest: FileOpenRequest? = JsonUtils.gson.fromJson(request, FileOpenRequest::class.java)
    if (castedRequest?.fileName == null || castedRequest.accessMode == null) {
      FileOpenCallback(promise).onError(1, "open request requires fileName and accessMode")
      return
    }
    // The handler gets its own FileOpenCallback tied to this promise, and the promise is settled
    // when the handler calls onSuccess or onError.
    mProvider.open(
		fileName = castedRequest.fileName,
		mode = castedRequest.accessMode,
		fileCallBack = FileOpenCallback(promise)
    )
  }

  @ReactMethod
  fun read(request: String?, promise: Promise) {
	val castedRequest: FileReadRequest? = JsonUtils.gson.fromJson(request, FileReadRequest::class.java)
    if (castedRequest?.id == null || castedRequest.length == null) {
      FileDataCallback(promise).onError(1, "read request requires id and length")
      return
    }
    // length from the request is passed on as the number of characters to read.
    mProvider.readChars(
		id = castedRequest.id,
		count = castedRequest.length,
		fileCallBack = FileDataCallback(promise)
    )
  }

  @ReactMethod
  fun readLine(request: String?, promise: Promise) {
    // Only the handle id is needed here, and how much is read is left to FileHandler.readLine.
    val castedRequest: FileReadLineRequest? =
      JsonUtils.gson.fromJson(request, FileReadLineRequest::class.java)
    if (castedRequest?.id == null) {
      FileDataCallback(promise).onError(1, "readLine request requires id")
      return
    }
    mProvider.readLine(
		id = castedRequest.id,
		fileCallBack = FileDataCallback(promise)
    )
  }

  @ReactMethod
  fun write(request: String?, promise: Promise) {
    val castedRequest: FileWriteRequest? = JsonUtils.gson.fromJson(request, FileWriteRequest::class.java)
    if (castedRequest?.id == null || castedRequest.data == null) {
      SimpleFileCallback(promise).onError(1, "write request requires id and data")
      return
    }
    // The data is passed through unchanged, and the reply is a FileResponse status message rather
    // than read content.
    mProvider.write(
		id = castedRequest.id,
		data = castedRequest.data,
		fileCallBack = SimpleFileCallback(promise)
    )
  }
}
