/*
 * Tells each effect listener that a magic resource download succeeded by calling onResult(true,
 * resourceType). Nothing is sent when the helper's listener map is null or empty.
 */
package com.dalveren.sz.mediasdk.magic;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

import java.util.Map;

public final class MagicDownloadSuccessTask implements Runnable {
      public final NativeHomeCell.MagicDownloadCallback callback;
      public final NativeHomeCell helper;

      public MagicDownloadSuccessTask(NativeHomeCell.MagicDownloadCallback callback, NativeHomeCell helper) {
         this.callback = callback;
         this.helper = helper;
      }
   
      @Override
      public final void run() {
         Map<String, NativeHomeCell.MagicEffectListener> listenerMap = helper.magicListCacheMap;
         if (listenerMap != null && listenerMap.size() > 0) {
            Map<String, NativeHomeCell.MagicEffectListener> currentMap = helper.magicListCacheMap;
            MediaUtils.logInfo("MagicEffectHelper", " MagicDownloadCallback onSucc, before onMagicEffectModelDownSuccess, size = "
                  + (currentMap == null ? "null callbackMap" : String.valueOf(currentMap.size())));
            // Listeners come from the helper behind the callback's weak reference, which must
            // still be present; the size check above used the helper field instead.
            for (NativeHomeCell.MagicEffectListener listener : callback.helperRef.get().magicListCacheMap.values()) {
               listener.onResult(true, callback.resourceType);
            }
         }
   
      }
   }
