/*
 * Reads a whole file on the calling thread and Base64-encodes it after a fixed JPEG data-URI
 * prefix. It then resolves the web promise with that string wrapped in an ImageConverterResponse.
 */
package com.dalveren.app.web2.bridge.imageuriconverter;

import android.util.Base64;

import com.dalveren.app.web2.protocol.ImageConverterResponse;
import com.dalveren.web.sdk.bridge.internal.BridgeResponse;
import com.dalveren.web.sdk.bridge.internal.WebPromise;

import java.io.File;

import kotlin.io.FilesKt;

public final class ImageToBase64Task implements Runnable {

  public final ConvertToBase64Bridge host;
  public final File file;
  public final WebPromise callback;

  @Override
  public final void run() {
    StringBuilder base64Old = new StringBuilder(PREFIX);
    // readBytes loads the entire file into memory, and any IOException it throws escapes run, so
    // the promise is never resolved.
    byte[] fileBytes = FilesKt.readBytes(file);
    String encoded = Base64.encodeToString(fileBytes, 0);

    base64Old.append(encoded);

    String base64DataUri = base64Old.toString();
    // When the host's view or the callback is null, nothing is resolved and the encoded string is
    // dropped.
    if (host.getView() != null) {
      if (callback != null) {
        ImageConverterResponse response = new ImageConverterResponse(base64DataUri);
        callback.resolve(BridgeResponse.ofData(response));
      }
    }
  }

  public ImageToBase64Task(ConvertToBase64Bridge convertToBase64Bridge, File file, WebPromise webPromise) {
    this.host = convertToBase64Bridge;
    this.file = file;
    this.callback = webPromise;
  }

  public static final String PREFIX = "data:image/jpeg;base64,";
}
