/*
 * Lets a vertical drag move the camera video inside its frame. It runs only in duet layout mode 1,
 * when the source is at least as tall as it is wide, and while there is no drag callback or the
 * fragment's camera data list is empty. DOWN stores the finger's Y position. Each MOVE adds the Y
 * delta, as a fraction of cameraHeight, to currentYRatio, clamps it to the range the width-fit
 * crop allows, and forwards it to the drag callback.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.MotionEvent;
import android.view.View;

import com.dalveren.sz.mediasdk.ui.fragment.DragProgressListener;

public class CameraZoomTouchListener implements View.OnTouchListener {

    public final SSZMediaCameraVideoLayout layout;

    public CameraZoomTouchListener(SSZMediaCameraVideoLayout layout) {
        this.layout = layout;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // dragStartX and dragStartY serve below as the source width and height; a source wider
        // than it is tall never takes this path.
        if (layout.duetLayoutMode == 1 &&
                layout.dragStartY >= layout.dragStartX
        ) {
            if (layout.dragCallback == null
                    || !(((DragProgressListener) layout.dragCallback).takeFragment.cameraDataManager.getSize() > 0)) {
                //只有当列表为空时才可以拖动
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Despite its name, dragRatio holds the last raw Y in pixels here; MOVE
                        // needs it to turn each event into a step delta.
                        layout.dragRatio = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dy = event.getY() - layout.dragRatio;
                        layout.dragRatio = event.getY();
                        layout.currentYRatio += dy / layout.cameraHeight;
                        //布局高
                        float layoutHeight = layout.cameraHeight;
                        //原始元素宽和高
                        float originWidth = layout.dragStartX;
                        float originHeight = layout.dragStartY;
                        //以宽为基准缩放
                        float scale = layout.cameraWidth * 1.0f / originWidth;
                        //中间增加裁剪区域的高：(cutHeight-layoutHeight)/2
                        float cutHeight = (float) (scale * originHeight);
                        float cutScan = cutHeight - layoutHeight;
                        //中间增加裁剪区域的高占整个控件的比例
                        float cutRatio = cutScan / 2 / layoutHeight;
                        //将当前比例限制在 0.5 ± cutRatio 之间
                        float maxRatio = 0.5f + cutRatio;
                        float minRatio = 0.5f - cutRatio;
                        if (layout.currentYRatio < minRatio) {
                            layout.currentYRatio = minRatio;
                        }
                        if (layout.currentYRatio > maxRatio) {
                            layout.currentYRatio = maxRatio;
                        }

                        if (layout.dragCallback != null) {
                            ((DragProgressListener) layout.dragCallback).onDragVideoRegion(0.5, layout.currentYRatio, true);
                        }
                        break;
                    default:
                        break;
                }
                // Returning true consumes the gesture so the following MOVE events keep arriving
                // here; in every other case false leaves the touch to the view.
                return true;
            }
        }

        return false;
    }
}
