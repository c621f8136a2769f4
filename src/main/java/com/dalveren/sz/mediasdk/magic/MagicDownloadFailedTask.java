/*
 * Tells each effect listener that a magic resource download failed by calling onResult(false,
 * resourceType). It acts only when the helper's listener map is non-null and non-empty.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Map;

public final class MagicDownloadFailedTask implements Runnable {
   public final NativeHomeCell.MagicDownloadCallback callback;
   public final NativeHomeCell helper;

   public MagicDownloadFailedTask(NativeHomeCell.MagicDownloadCallback callback, NativeHomeCell helper) {
      this.callback = callback;
      this.helper = helper;
   }

   @Override
   public final void run() {
      Map<String, NativeHomeCell.MagicEffectListener> listenerMap = helper.magicListCacheMap;
      if (listenerMap != null && listenerMap.size() > 0) {
         Map<String, NativeHomeCell.MagicEffectListener> currentMap = helper.magicListCacheMap;
         MediaUtils.logInfo("MagicEffectHelper", " MagicDownloadCallback onFailed, before onMagicEffectModelDownSuccess, size = "
               + (currentMap == null ? "null callbackMap" : String.valueOf(currentMap.size())));
         // The loop walks the map of the helper behind the callback's weak reference, not the
         // helper field checked above, so helperRef.get() must still return a helper here.
         for (NativeHomeCell.MagicEffectListener listener : callback.helperRef.get().magicListCacheMap.values()) {
            listener.onResult(false, callback.resourceType);
         }
      }

   }
}
