/*
 * Runnable posted when a Comment sticker is picked. If no more stickers of its type may be added,
 * it makes the first existing one INVISIBLE. It then passes the type's plugin and that sticker to
 * the host's onPluginChanged, or null instead of a sticker when adding is still allowed or none
 * exists.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

import java.util.List;

public final class StickerRestoreTask implements Runnable {
     public final StickerManager manager;
     public final int stickerType;

     @Override
     public final void run() {
          StickerManager stickerManager = this.manager;
          int type = this.stickerType;

          List<StickerVm> list;
          boolean canAddSticker;
          StickerVm restoreVm = null;
          list = stickerManager.layers.getStickers(type);
          canAddSticker = stickerManager.canAddSticker(type);
          if (!canAddSticker) {
               if (list != null && !list.isEmpty()) {
                    restoreVm = list.get(0);
               }

               if (restoreVm != null) {
                    restoreVm.setVisibility(View.INVISIBLE);
               }
          }
          stickerManager.stickerHost.onPluginChanged(stickerManager.pluginRegistry.plugins.get(type), restoreVm);
     }

     public StickerRestoreTask(StickerManager manager, int stickerType) {
          this.manager = manager;
          this.stickerType = stickerType;
     }
}
