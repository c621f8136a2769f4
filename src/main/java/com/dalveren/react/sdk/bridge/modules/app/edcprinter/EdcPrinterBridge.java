/*
 * Declares printer control: connecting, disconnecting, setting density and printing text, each
 * reporting a DataResponse through a PromiseResolver, plus onDestroy, which takes no resolver and
 * returns nothing.
 */
package com.dalveren.react.sdk.bridge.modules.app.edcprinter;

import com.dalveren.navigator.Jsonable;
import com.dalveren.react.sdk.bridge.modules.base.PromiseResolver;
import com.dalveren.react.sdk.bridge.protocol.DataResponse;

public interface EdcPrinterBridge {

  void printText(String text, PromiseResolver<DataResponse<Jsonable>> resolver);

  void connect(PromiseResolver<DataResponse<Jsonable>> resolver);

  void disconnect(PromiseResolver<DataResponse<Jsonable>> resolver);

  void setDensity(int density, PromiseResolver<DataResponse<Jsonable>> resolver);

  void onDestroy();
}
