/*
 * Operations a model-downloader backend must provide: download, update, status, list, delete,
 * cancel, verify and prefetch. Each returns a ModelDownloaderResponse.
 */
package com.dalveren.addon.modeldownloader;

import android.content.Context;

import com.dalveren.addon.modeldownloader.proto.ModelDownloaderRequest;
import com.dalveren.addon.modeldownloader.proto.ModelDownloaderResponse;

import java.io.IOException;

public interface ModelDownloaderService {

  ModelDownloaderResponse downloadModel(Context context, ModelDownloaderRequest request);

  ModelDownloaderResponse updateModel(Context context, ModelDownloaderRequest request);

  /**
   * The status query and cancelDownload take no Context, so they can only rely on the request and
   * the implementation's own state.
   */
  ModelDownloaderResponse getModelStatus(ModelDownloaderRequest request);

  ModelDownloaderResponse listModels(Context context);

  ModelDownloaderResponse deleteModel(Context context, ModelDownloaderRequest request);

  ModelDownloaderResponse cancelDownload(ModelDownloaderRequest request);

  /**
   * verifyModel is the only method that declares IOException, and its callers must handle it.
   */
  ModelDownloaderResponse verifyModel(Context context, ModelDownloaderRequest request)
    throws IOException;

  ModelDownloaderResponse prefetchModel(Context context, ModelDownloaderRequest request);
}
