/*
 * Declares the data operations a bridge offers: reading and writing through a DataBridgeRequest2,
 * both answering with a JsonObject, and transforming text, which answers with a DataResponse
 * wrapping a TextTransformResponse.
 */
package com.dalveren.react.sdk.bridge.modules.app.data;

import com.google.gson.JsonObject;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;
import com.dalveren.react.sdk.bridge.protocol.TextTransformData;
import com.dalveren.react.sdk.bridge.protocol.TextTransformResponse;
import com.dalveren.addon.databridge.proto.DataBridgeRequest2;

public interface DataBridge {
  void readData(DataBridgeRequest2 request, PromiseResolver<JsonObject> resolver);

  void writeData(DataBridgeRequest2 request, PromiseResolver<JsonObject> resolver);

  void transformText(TextTransformData textToTransform, PromiseResolver<DataResponse<TextTransformResponse>> resolver);
}
