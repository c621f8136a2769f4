/*
 * MultiTouchListener subclass bound to one sticker vm and its manager. It takes the minimum scale
 * from the sticker's plugin, tracks touching through the StickerConstantManager singleton, and
 * forwards centre checks to the operate view. Touch state lives in a single TouchViewData shared
 * by all stickers, guarded by synchronizing on that singleton.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.StickerConstantManager;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.TouchViewData;

public class StickerTouchListener extends
        MultiTouchListener {

     public final StickerManager manager;
     public final StickerVm vm;

     /**
      * Looks the plugin up on each call, so the vm's type must have a registered plugin.
      */
     @Override
     public float getMinScale() {
          return manager.pluginRegistry.findPlugin(this.vm.type)
                .getMinScale();
     }

     /**
      * An empty or null id gives false. The shared record's isTouching is returned whatever id it
      * holds, so it tells whether any sticker is being touched. The record is created lazily on
      * the first call.
      */
     @Override
     public boolean isStickerLocked(String stickId) {

          StickerConstantManager manager2 = StickerConstantManager.getInstance();

          synchronized (manager2) {

               if (TextUtils.isEmpty(stickId)) {
                    return false;
               }
               if (manager2.state.touchViewData == null) {
                    manager2.state.touchViewData = new TouchViewData(stickId);
               }
               MediaUtils.logInfo("StickerConstantManager",
                       "stickerID: " + stickId + " is touching");
               return manager2.state.touchViewData.isTouching;

          }

     }

     /**
      * true marks the shared record as touching and claims it for stickerId. false clears touching
      * only when stickerId owns the record, so a release from another sticker leaves a newer touch
      * set. Empty ids are ignored after logging.
      */
     @Override
     public void setStickerActive(String stickerId, boolean isTouching) {

          StickerConstantManager manager2 = StickerConstantManager.getInstance();

          synchronized (manager2) {
               MediaUtils.logInfo("StickerConstantManager", "stickerID: " + stickerId + " set touching");
               if (TextUtils.isEmpty(stickerId)) {
                    return;
               }
               if (manager2.state.touchViewData == null) {
                    manager2.state.touchViewData = new TouchViewData(stickerId);
               }

               if (isTouching) {
                    manager2.state.touchViewData.isTouching = true;
                    manager2.state.touchViewData.id = stickerId;
               } else if (stickerId.equals(manager2.state.touchViewData.id)) {
                    manager2.state.touchViewData.isTouching = false;
               }

          }
     }

     @Override
     public void onCenterJudge(boolean z, boolean z2) {
          // z (centred across) shows the vertical guide line and z2 (centred down) the
          // horizontal one.
          this.manager.stickerHost.getOperateView()
                  .setDeleteEnabled(z);
          this.manager.stickerHost.getOperateView()
                  .setMoveEnabled(z2);
     }

     /**
      * The flag z goes to MultiTouchListener unchanged; addSticker passes true.
      */
     public StickerTouchListener(StickerManager manager, View sourceView, View deleteView,
             View containerView, boolean z, StickerVm vm) {
          super(sourceView, deleteView, containerView, z);
          this.manager = manager;
          this.vm = vm;
     }


}
