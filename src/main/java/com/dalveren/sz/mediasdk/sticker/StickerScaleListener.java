/*
 * Drives pinch scaling and rotation of the topmost visible sticker. onScaleBegin picks that
 * sticker from getAllStickers, snapshots its pivot, scale and angle, and shows the operate view.
 * Each onScale applies the scale factor and the angle change since lastPoint through the engine's
 * active touch listener. onScaleEnd hides the operate view, deselects the sticker and stamps its
 * move time. touchedVm and lastPoint carry state between these calls, so they depend on begin
 * running before scale and end.
 */
package com.dalveren.sz.mediasdk.sticker;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.common.GestureDispatcher;
import com.dalveren.sz.mediasdk.sticker.framwork.common.Vector2D;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVmState;
import com.dalveren.sz.mediasdk.ui.view.edit.sticker.SSZMediaStickerContainer;

import java.util.List;

public class StickerScaleListener extends GestureDispatcher.GestureListener {
    public final BaseStickerManager manager;
    /**
     * Span vector at the last applied step; each onScale measures its angle from here.
     */
    public final Vector2D lastPoint = new Vector2D();
    /**
     * Sticker chosen in onScaleBegin, or null when none was visible; onScaleEnd acts on it.
     */
    public StickerVm touchedVm = null;

    public StickerScaleListener(BaseStickerManager manager) {
        this.manager = manager;
    }

    @Override
    public boolean onScale(View view, GestureDispatcher gestureDetector) {
        // 根据rotation 更新旋转角度
        com.ixtefen.android.appkit.logging.Logger2.b("%s", new Object[]{"db onScale " + gestureDetector.getScaleFactor()});

        View mainView = null;
        List<StickerVm> stickerVmList = manager.getAllStickers();

        // 过滤不可见的view
        if (stickerVmList != null && stickerVmList.size() > 0) {
            // Walks from the end, the top of the hierarchy order, so the first visible view wins.
            // If none is visible, mainView is left on the first element's view.
            for (int i = stickerVmList.size() - 1; i >= 0; i--) {
                mainView = stickerVmList.get(i).getStickerView();
                if (mainView.getVisibility() == View.VISIBLE) {
                    manager.engine.lastTouchedView = mainView;
                    break;
                }
            }
        }

        // 手指按下后先setvisible
        if (mainView != null && mainView.getVisibility() == View.GONE && mainView.getParent() instanceof SSZMediaStickerContainer) {
            ((SSZMediaStickerContainer) mainView.getParent()).setForceIntercept(true);
            // Reached only when no sticker is visible and the first sticker's view is GONE inside
            // a SSZMediaStickerContainer. The gesture is consumed without any scaling.
            manager.stickerHost.getContainerView().setClipChildren(false);
            if(manager.getTouchHandler()!=null && manager.getTouchHandler().targetView != null){
                manager.getTouchHandler().targetView.setVisibility(View.GONE);
            }
            MediaUtils.logInfo("StickerOutOperateAction","onScale showDelete:false");
            manager.stickerHost.getOperateView().setOperateVisible(false);
            return true;
        } else if (mainView != null && mainView.getVisibility() == View.VISIBLE && manager.stickerHost.getOperateView().getDeleteView() !=null && manager.stickerHost.getOperateView().getDeleteView().getVisibility() == View.GONE){
            MediaUtils.logInfo("StickerOutOperateAction","onScale showDelete:true");
            manager.stickerHost.getOperateView().setOperateVisible(true);
        }

        // Angle between the last applied span and the current one, so rotation is applied
        // incrementally.
        float deltaAngle = Vector2D.getAngle(lastPoint, gestureDetector.currentSpanVector);
        boolean scaleAndRotate = false;
        float scaleFactor = gestureDetector.getScaleFactor();
        if (manager.engine.getActiveTouchListener() != null) {
            try {
                // Engine errors are logged and treated as not applied, leaving scaleAndRotate
                // false.
                scaleAndRotate = manager.engine.getActiveTouchListener().scaleAndRotate(scaleFactor, deltaAngle);
            } catch (Exception e) {
                MediaUtils.logError("mediasdk sticker", "#outRangeMove", e);
            }
        }

        // ScaleAndRotate Sticker if need
        if (scaleAndRotate) {
            // lastPoint advances only when the step was applied, so a rejected step's angle is
            // folded into the next one.
            lastPoint.set(gestureDetector.currentSpanVector);
        }

        return scaleAndRotate;
    }

    @Override
    public void onScaleEnd(View view, GestureDispatcher gestureDetector) {
        MediaUtils.logInfo("StickerOutOperateAction","onScaleEnd showDelete:false");
        manager.engine.stickerHost.getOperateView().setOperateVisible(false);
        // touchedVm may be null here when begin found no visible sticker.
        manager.stickerHost.setSelected(false, touchedVm);

        if (touchedVm != null) {
            touchedVm.updateMoveTime();
        }
    }

    @Override
    public boolean onScaleBegin(View view, GestureDispatcher gestureDetector) {
        StickerVm clickedStickerVm = null;
        boolean touchOnSticker = false;
        List<StickerVm> stickerVmList = manager.getAllStickers();
        if (stickerVmList != null && stickerVmList.size() > 0) {
            // The sticker is chosen by visibility and order alone; the finger position is not
            // checked.
            for (int i = stickerVmList.size() - 1; i >= 0; i--) {
                if (stickerVmList.get(i).getStickerView().getVisibility() == View.VISIBLE) {
                    clickedStickerVm = stickerVmList.get(i);
                    touchOnSticker = true;
                    break;
                }
            }
        }

        if (touchOnSticker) {
            touchedVm = clickedStickerVm;

            if (touchedVm != null) {
                // Snapshot of the pre-gesture pivot, scale and angle, taken before any onScale
                // changes them.
                touchedVm.touchStickerVmState = new StickerVmState(touchedVm.pivotXPos, touchedVm.pivotYPos,
                        touchedVm.scale, touchedVm.angle);
            }


            MediaUtils.logInfo("StickerOutOperateAction","onScaleBegin showDelete:true");
            manager.engine.stickerHost.getOperateView().setOperateVisible(true);
            // Seeds lastPoint so the first onScale measures rotation from the starting span.
            lastPoint.set(gestureDetector.currentSpanVector);
            manager.stickerHost.setSelected(true, clickedStickerVm);
        } else {
            // Cleared so a later onScaleEnd does not act on a sticker from an earlier gesture.
            touchedVm = null;
        }

        return touchOnSticker;
    }
}
