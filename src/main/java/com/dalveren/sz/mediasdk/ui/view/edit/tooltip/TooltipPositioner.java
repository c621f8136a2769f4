/*
 * Places a tooltip popup next to a sticker that may be rotated, then shows it. run measures the
 * popup, maps the sticker's pivot to screen pixels and finds the edge points straight above and
 * below the pivot for the current rotation. It first tries a spot above the sticker, then one
 * below, and centers the popup over the container when neither fits. The chosen spot sets which
 * arrow shows: the bottom arrow when the popup sits above the sticker or is centered, and the top
 * arrow when it sits below.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.graphics.PointF;
import android.view.Gravity;
import android.view.View;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;

public final class TooltipPositioner implements Runnable {

    public final TooltipWindow tooltip;
    public final View anchorView;
    public final StickerVm sticker;
    public final AdaptRegion region;
    public final View parentView;

    public TooltipPositioner(TooltipWindow tooltip, View anchorView, StickerVm sticker, AdaptRegion region, View parentView) {
        this.tooltip = tooltip;
        this.anchorView = anchorView;
        this.sticker = sticker;
        this.region = region;
        this.parentView = parentView;
    }

    @Override
    public final void run() {
        TooltipWindow thiz = tooltip;
        View anchorView = this.anchorView;
        StickerVm sticker = this.sticker;
        AdaptRegion region = this.region;
        View parentView = this.parentView;
        thiz.topArrow.setVisibility(View.INVISIBLE);
        thiz.bottomArrow.setVisibility(View.INVISIBLE);
        int space = MediaUtils.dpToPx(thiz.context, 8);

        MediaUtils.dpToPx(thiz.context, 8);
        thiz.popup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        PointF dest = new PointF();
        // Scaled anchor size. The highlight padding is removed from it below, so the edge points
        // sit on the text body and not on its padded box.
        float th = anchorView.getHeight() * sticker.getScale();
        float tw = anchorView.getWidth() * sticker.getScale();
        // Pivot X in screen pixels: the pivot fraction of the container width, plus the
        // container's inset in the UI area, plus the UI area's inset in the screen. For example,
        // pivot 0.5, container 1000, UI 1040 and screen 1080 give 500 + 20 + 20 = 540.
        float cx = sticker.getPivotXPos() * sticker.getContainerWidth() + (sticker.getUiWidth() - sticker.getContainerWidth()) / 2.0F + (MediaUtils.getScreenWidth(thiz.context) - sticker.getUiWidth()) / 2.0F;
        float cy = sticker.getPivotYPos() * sticker.getContainerHeight() + (sticker.getUiHeight() - sticker.getContainerHeight()) / 2.0F;
        double x1 = 0, x3 = 0;
        double y1 = 0, y3 = 0;
        int stickerRotation = sticker.getAngle();
        float uiWidth = sticker.getUiWidth();
        float uiHeight = sticker.getUiHeight();
        float marginLeft = (sticker.getUiWidth() - sticker.getContainerWidth()) / 2.0F;
        sticker.getContainerWidth();
        float marginTop = (sticker.getUiHeight() - sticker.getContainerHeight()) / 2.0F;
        float marginBottom = marginTop + sticker.getContainerHeight();
        float highLightPaddingW = thiz.getHighlightPadding(sticker, false);
        float highLightPaddingH = thiz.getHighlightPadding(sticker, true);
        int statusBarHeight = 0;
        // The status bar height goes into both candidate Y values only when a region is given and
        // it does not use the status bar. Otherwise it stays 0.
        if (null != region && !region.isUseStatusBar()) {
            statusBarHeight = region.getStatusBarHeight();
        }
        th = th - highLightPaddingH*2;
        tw = tw - highLightPaddingW*2;
        // Points above (x1, y1) and below (x3, y3) the pivot on the rotated sticker's edges
        if (stickerRotation >= 0 && stickerRotation < 45) {
            // Each 45-degree band picks half the height or half the width, and sin or cos, so the
            // point lands on the nearer edge. At 0 degrees dy is 0 and dx is th/2, so both points
            // lie on cx, at cy - th/2 and cy + th/2. An angle outside 0 to 359 matches no band and
            // leaves all four values at 0.
            double radians = Math.toRadians(stickerRotation);
            double dy = (double) (th / 2) * Math.sin(radians);
            x1 = cx + dy;
            x3 = cx - dy;

            double dx = (double) (th / 2) * Math.cos(radians);
            y1 = cy - dx;
            y3 = cy + dx;
        }
        if (stickerRotation >= 45 && stickerRotation < 90) {
            double radians = Math.toRadians(stickerRotation);
            double dy = (double) (tw / 2) * Math.cos(radians);
            x1 = cx - dy;
            x3 = cx + dy;

            double dx = (double) (tw / 2) * Math.sin(radians);
            y1 = cy - dx;
            y3 = cy + dx;
        }
        if (stickerRotation >= 90 && stickerRotation < 135) {
            // From here on the angle is reduced modulo 90. So 100 degrees gives dy = tw/2 *
            // sin(10°) and dx = tw/2 * cos(10°).
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (tw / 2) * Math.sin(radians);
            x1 = cx + dy;
            x3 = cx - dy;

            double dx = (double) (tw / 2) * Math.cos(radians);
            y1 = cy - dx;
            y3 = cy + dx;

        }
        if (stickerRotation >= 135 && stickerRotation < 180) {
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (th / 2) * Math.cos(radians);
            x1 = cx - dy;
            x3 = cx + dy;

            double dx = (double) (th / 2) * Math.sin(radians);
            y1 = cy - dx;
            y3 = cy + dx;

        }
        if (stickerRotation >= 180 && stickerRotation < 225) {
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (th / 2) * Math.sin(radians);
            x1 = cx + dy;
            x3 = cx - dy;

            double dx = (double) (th / 2) * Math.cos(radians);
            y1 = cy - dx;
            y3 = cy + dx;

        }
        if (stickerRotation >= 225 && stickerRotation < 270) {
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (tw / 2) * Math.cos(radians);
            x1 = cx - dy;
            x3 = cx + dy;

            double dx = (double) (tw / 2) * Math.sin(radians);
            y1 = cy - dx;
            y3 = cy + dx;
        }
        if (stickerRotation >= 270 && stickerRotation < 315) {
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (tw / 2) * Math.sin(radians);
            x1 = cx + dy;
            x3 = cx - dy;

            double dx = (double) (tw / 2) * Math.cos(radians);
            y1 = cy - dx;
            y3 = cy + dx;
        }
        if (stickerRotation >= 315 && stickerRotation < 360) {
            double radians = Math.toRadians(stickerRotation % 90);
            double dy = (double) (th / 2) * Math.cos(radians);
            x1 = cx - dy;
            x3 = cx + dy;

            double dx = (double) (th / 2) * Math.sin(radians);
            y1 = cy - dx;
            y3 = cy + dx;
        }
        int h = thiz.popup.getContentView().getMeasuredHeight();
        float w = thiz.popup.getContentView().getMeasuredWidth();
        double wHalf = (float) (w / 2);
        double topX0 = x1-wHalf;
        // The above-candidate sits two spacings of 8 dp above the top point. The below-candidate
        // sits the same gap below the bottom point.
        double topY0 = y1-h-space*2+statusBarHeight;
        double bottomX0 = x3-wHalf;
        double bottomY0 = y3+space*2+statusBarHeight;
        int offsetLeft = 0;
        int offsetTop = 0;
        boolean isout = false;
        // Neither candidate lies within 0 to uiHeight, so the popup is centered over the container
        // and does not point at the sticker.
        if (topY0 < offsetLeft || (topY0 + h > uiHeight)) {
            if (bottomY0 + h > uiHeight || (bottomY0 < offsetTop)) {
                isout = true;
                thiz.bottomArrow.setVisibility(View.VISIBLE);
                dest.x = (sticker.getContainerWidth() / 2.0F + marginLeft) - w/2;
                dest.y = (sticker.getContainerHeight() / 2.0F + marginTop) - h / 2.0F;
            }
        }
        if (!isout) {
            // The above spot wins whenever it fits fully inside the UI height. The else branch
            // runs only when it fails, and the check above guarantees the below spot then fits.
            if (topY0 >= 0 && topY0 + h <= uiHeight) {
                thiz.bottomArrow.setVisibility(View.VISIBLE);

                // Keeps 12 px clear of both sides. For example, uiWidth 1080 and w 300 clamp X
                // into 12 to 768.
                if (topX0 <= 12) {
                    topX0 = 12;
                } else if (topX0 > (uiWidth - w - 12)) {
                    topX0 = uiWidth - w - 12;
                }

                dest.x = (float) topX0;
                dest.y = (float) topY0;
                // When the top point rises above the container, the popup is pinned just above the
                // container's top edge and centered on the pivot's X, with the same clamping.
                if (y1 < marginTop) {
                    dest.y = marginTop - h - space * 2 + statusBarHeight;
                    float txw = cx - w / 2;
                    if (txw < 12)
                        dest.x = 12;
                    else
                        dest.x = Math.min(txw, (uiWidth - w - 12));
                }
            } else {
                // The popup sits below the sticker, so the arrow on its top edge points up at it.
                // Below-container points get the mirrored pinning.
                thiz.topArrow.setVisibility(View.VISIBLE);
                if (bottomX0 <= 12) {
                    bottomX0 = 12;
                } else if (bottomX0 > (uiWidth - w - 12)) {
                    bottomX0 = uiWidth - w - 12;
                }
                dest.x = (float) bottomX0;
                dest.y = (float) bottomY0;
                if (y3 > marginBottom) {
                    dest.y = marginBottom + space * 2 + statusBarHeight;
                    float txw = cx - w / 2;
                    if (txw < 12)
                        dest.x = 12;
                    else
                        dest.x = Math.min(txw, (uiWidth - w - 12));
                }
            }
        }
        // A popup as wide as the UI area or wider is centered horizontally, which overrides every
        // X chosen above.
        if (w >= (uiWidth - offsetLeft)) {
            dest.x = (uiWidth - offsetLeft) / 2 + offsetLeft - w / 2;
        }
        // A popup as tall as the UI area is centered vertically on the container. Its X becomes
        // the clamped above-candidate, unless it is also too wide, in which case the centered X
        // from the previous step stays.
        if (h >= (uiHeight - offsetTop)) {
            if ((uiWidth - offsetLeft) > w) {

                if (topX0 <= 12) {
                    topX0 = 12;
                } else if (topX0 > (uiWidth - w - 12)) {
                    topX0 = uiWidth - w - 12;
                }
                dest.x = (float) topX0;
            }
            dest.y = (sticker.getContainerHeight() / 2.0F + marginTop) - h / 2.0F;

        }
        // Coordinates are truncated to ints and, with no gravity, used as the popup's top-left
        // offset.
        thiz.popup.showAtLocation(parentView, Gravity.NO_GRAVITY, (int) dest.x, (int) dest.y);
    }
}
