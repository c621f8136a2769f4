package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Map;

public final class MagicDownloadFailedTask implements Runnable {
   public final MagicEffectHelper.MagicDownloadCallback callback;
   public final MagicEffectHelper helper;

   public MagicDownloadFailedTask(MagicEffectHelper.MagicDownloadCallback callback, MagicEffectHelper helper) {
      this.callback = callback;
      this.helper = helper;
   }

   @Override
   public final void run() {
      Map<String, MagicEffectHelper.MagicEffectListener> listenerMap = helper.magicListCacheMap;
      // With a null or empty listener map nothing is reported.
      if (listenerMap != null && listenerMap.size() > 0) {
         Map<String, MagicEffectHelper.MagicEffectListener> currentMap = helper.magicListCacheMap;
         MediaUtils.logInfo("MagicEffectHelper", " MagicDownloadCallback onFailed, before onMagicEffectModelDownSuccess, size = "
               + (currentMap == null ? "null callbackMap" : String.valueOf(currentMap.size())));
         // Iterates the map of callback.helperRef. Every tab listener gets onResult(false,
         // resourceType).
         for (MagicEffectHelper.MagicEffectListener listener : callback.helperRef.magicListCacheMap.values()) {
            listener.onResult(false, callback.resourceType);
         }
      }

   }
}
