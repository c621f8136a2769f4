/*
 * Receives gesture results for one sticker and writes them into its vm: the position as fractions
 * of the container size, the raw scale, a width-adjusted fix_scale, and the angle. The vm is sent
 * to the operate view's onStickerChanged only when the sticker is initialised and at least one
 * stored value differs. Updates that arrive before StickerLayoutTask sets hasInit are stored
 * without being reported.
 */
package com.dalveren.sz.mediasdk.sticker.framwork;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.oldsticker.touch.MultiTouchListener;
import com.dalveren.sz.mediasdk.sticker.framwork.plugin.StickerPlugin;

public class StickerShapeListener
        implements MultiTouchListener.OnViewShapeChangedListener, MultiTouchListener.StickerHost {

     public final StickerManager manager;
     public final StickerVm vm;
     public final StickerPlugin plugin;

     @Override
     public void onViewShapeChanged(float x, float y, float scale, float preciseAngle) {
          // These hold pivot fractions, not sizes; for example, x 540 in a 1080-wide container
          // stores 0.5.
          float measuredWidth = (x / (float) this.manager.stickerHost.getOperateView()
                    .getContainer()
                    .getMeasuredWidth());
          float measuredHeight = (y / (float) this.manager.stickerHost.getOperateView()
                    .getContainer()
                    .getMeasuredHeight());
          MediaUtils.logInfo("StickerManager",
                  ("SSZMediaStickerDurationView#onViewShapeChanged " + measuredWidth) + "," + measuredHeight + ","
                          + scale + "," + preciseAngle
                          + "getContainer().getMeasuredWidth():" + this.manager.stickerHost.getOperateView()
                          .getContainer()
                          .getMeasuredWidth());
          float fixScale2 = this.manager.getFixScale2(scale);
          StickerVm stickerVm = this.vm;
          // The check must run before the fields are overwritten below. It uses exact float
          // comparisons, so any difference counts as a change.
          boolean isModified = stickerVm.hasInit && (stickerVm.pivotXPos
                  != measuredWidth || stickerVm.pivotYPos != measuredHeight
                  || stickerVm.scale != scale || stickerVm.fix_scale != fixScale2 || stickerVm.angle != preciseAngle);
          if (isModified) {
               MediaUtils.logInfo("StickerManager",
                       "SSZMediaStickerDurationView#onViewShapeChanged hasChanged " +
                               "stickerVm:" + this.vm);
          }

          stickerVm = this.vm;
          stickerVm.pivotXPos = measuredWidth;
          stickerVm.pivotYPos = measuredHeight;
          stickerVm.scale = scale;
          stickerVm.fix_scale = fixScale2;
          stickerVm.preciseAngle = preciseAngle;
          // angle keeps the truncated value, so 45.7 stores 45 while preciseAngle keeps 45.7.
          stickerVm.angle = (int) preciseAngle;
          if (isModified) {
               this.manager.stickerHost.getOperateView()
                     .onStickerChanged(this.vm);
          }
     }

     public StickerShapeListener(StickerManager manager, StickerVm vm, StickerPlugin plugin) {
          super();
          this.manager = manager;
          this.vm = vm;
          this.plugin = plugin;
     }

}
