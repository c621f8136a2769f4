/*
 * Builds and controls a non-focusable popup made of a vertical stack: an arrow above, a frame for
 * caller content and an arrow below. setContent puts one view into the frame and installs the
 * stack as the popup's content. showAt then posts a TooltipPositioner, which measures the stack,
 * picks the arrow and shows the popup. When the popup closes, the dismiss listener drops any
 * pending message 1 and reports the last sticker passed to showAt to the controller behind the
 * callback.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.dalveren.sz.mediasdk.data.AdaptRegion;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker.MenuController;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

import java.lang.ref.WeakReference;

public class TooltipWindow {
    public ImageView bottomArrow;
    public ImageView topArrow;
    public LinearLayout container;
    public FrameLayout contentFrame;
    public TooltipWindow.TooltipHandler handler;
    public PopupWindow popup;
    public Context context;
    public int colorRes;
    /**
     * Set by showAt and read by the dismiss listener.
     */
    public StickerVm sticker;

    public boolean isShowing() {
        return popup.isShowing();
    }

    /**
     * Any value assigned here must be a MenuController.PopupListenerRef, because onDismiss casts
     * it to that type.
     */
    public TooltipCallback callback;



    public interface TooltipCallback {

    }

    public TooltipWindow(Context context, int colorRes) {
        this.context = context;
        this.colorRes = colorRes;
        this.handler = new TooltipWindow.TooltipHandler(this);
        bottomArrow = new ImageView(context);
        topArrow = new ImageView(context);
        TriangleDrawable aboveSquareTriangle = new TriangleDrawable(context.getResources().getColor(this.colorRes), 1);
        TriangleDrawable belowSquareTriangle = new TriangleDrawable(context.getResources().getColor(this.colorRes), 3);
        bottomArrow.setImageDrawable(belowSquareTriangle);
        topArrow.setImageDrawable(aboveSquareTriangle);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        // Each arrow is 12 dp wide, 8 dp tall and centered horizontally. The positioner hides both
        // and shows one per placement.
        LinearLayout.LayoutParams paramsT = new LinearLayout.LayoutParams(MediaUtils.dpToPx(context, 12), MediaUtils.dpToPx(context, 8));
        LinearLayout.LayoutParams paramsB = new LinearLayout.LayoutParams(MediaUtils.dpToPx(context, 12), MediaUtils.dpToPx(context, 8));
        paramsT.gravity = Gravity.CENTER_HORIZONTAL;
        paramsB.gravity = Gravity.CENTER_HORIZONTAL;
        topArrow.setLayoutParams(paramsT);
        bottomArrow.setLayoutParams(paramsB);
        contentFrame = new FrameLayout(context);
        LinearLayout.LayoutParams frameParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentFrame.setLayoutParams(frameParams);
        container.addView(topArrow);
        container.addView(contentFrame);
        container.addView(bottomArrow);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        // With clipping off, the positioner's coordinates may put the popup partly off screen.
        // Because it is not focusable, it does not take key input focus.
        popup = new PopupWindow(context, null, android.R.attr.popupWindowStyle);
        popup.setOnDismissListener(new TooltipWindow.DismissListener(this));
        popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(false);
        popup.setTouchable(true);
        popup.setClippingEnabled(false);
        popup.setFocusable(false);
        popup.setOnDismissListener(new TooltipWindow.DismissListener(this));
    }

    /**
     * Only one content view is kept, stretched to the frame's width. This must run before the
     * posted positioner does, because the positioner measures the popup's content view, which is
     * unset until now.
     */
    public void setContent(View view) {
        contentFrame.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(params);
        contentFrame.addView(view);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(layoutParams);
        popup.setContentView(container);
    }

    /**
     * Placement is posted to the parent view's queue, so it runs later on that view's thread and
     * not inside this call.
     */
    public void showAt(View parentView, View view, StickerVm sticker,AdaptRegion region) {
        this.sticker = sticker;
        parentView.post(new TooltipPositioner(this, view, sticker, region, parentView));
    }

    public void dismissIfShowing() {
        if (popup.isShowing()) {
            popup.dismiss();
        }

    }

    /**
     * Holds the window weakly, so the popup's listener does not keep it alive. Once it is
     * collected, dismissal does nothing here.
     */
    public static class DismissListener implements PopupWindow.OnDismissListener {
        public final WeakReference<TooltipWindow> tooltipRef;

        public DismissListener(TooltipWindow tooltip) {
            this.tooltipRef = new WeakReference<TooltipWindow>(tooltip);
        }

        @Override
        public void onDismiss() {
            if (tooltipRef.get() != null) {
                // Drops a pending message 1, which would otherwise call dismissIfShowing after the
                // popup has closed.
                tooltipRef.get().handler.removeMessages(1);
                if (tooltipRef.get().callback != null) {
                    TooltipWindow.TooltipCallback callback = tooltipRef.get().callback;
                    StickerVm sticker = tooltipRef.get().sticker;
                    MenuController.PopupListenerRef listenerRef = (MenuController.PopupListenerRef) callback;
                    if (listenerRef.controller.get() != null && listenerRef.controller.get().listener != null) {
                        listenerRef.controller.get().listener.onStickerChanged(sticker);
                    }
                }

            }
        }
    }

    /**
     * Built in the constructor without a looper argument, so it handles messages on the thread
     * that created the window. Only what 1 has an effect.
     */
    public static class TooltipHandler extends Handler {
        public final WeakReference<TooltipWindow> tooltipRef;

        public TooltipHandler(TooltipWindow tooltip) {
            this.tooltipRef = new WeakReference<TooltipWindow>(tooltip);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (tooltipRef.get() != null) {
                        tooltipRef.get().dismissIfShowing();
                    }
            }

        }
    }

    /**
     * Returns 0 for non-text stickers and for text stickers with highlight on. Otherwise it
     * returns the first HighlightEditTextView's top or left padding times the scale, truncated:
     * padding 10 at scale 1.25 gives 12.5, kept as 12. Text stickers must be TextEditInfo
     * instances whose view tree holds a HighlightEditTextView, or the cast or the lookup fails.
     */
    public final float getHighlightPadding(StickerVm sticker, boolean isHeight) {
        float padding = 0;
        if (sticker.getType() == StickerType.Text.code) {
            TextEditInfo textEditInfo = (TextEditInfo) sticker;
            HighlightEditTextView editTextView = findHighlightEditText(sticker.getStickerView());
            padding = isHeight ? editTextView.getPaddingTop() : editTextView.getPaddingLeft();
            padding = padding * sticker.getScale();
            padding = (int) padding;
            if (textEditInfo.isHighLight()) {
                padding = 0;
            }
        }
        return padding;
    }

    /**
     * Searches the descendants depth-first, but not the view itself, and returns the first match
     * in child order. It returns null when the view is not a ViewGroup or holds no match.
     */
    public final HighlightEditTextView findHighlightEditText(View view) {
        HighlightEditTextView editTextView = null;
        if(view instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) view;
            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if(child instanceof HighlightEditTextView){
                    editTextView = ((HighlightEditTextView) child);
                    break;
                }
                editTextView = findHighlightEditText(child);
                if (editTextView != null) {
                    break;
                }
            }
        }
        return editTextView;
    }
}
