/*
 * Draws a white, shadowed rectangle around the chosen sticker and keeps its position, rotation and
 * size in step with that sticker's view. show computes the box size from the sticker view's size
 * times its scale plus padding. It then moves this view by the sticker's translation, adjusted for
 * the growth from scaling, copies the rotation, raises the view above siblings and makes it
 * visible. hide clears the sticker and removes the view from layout. onMeasure and onDraw both use
 * boxWidth and boxHeight and leave a 5-pixel margin around the rectangle.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerType;
import com.dalveren.sz.mediasdk.sticker.framwork.model.StickerVm;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * Border drawn around the selected sticker.
 */
public class SelectionView2 extends View {

    public Paint borderPaint;
    /**
     * Both start at 100 pixels until show computes real values; onMeasure and onDraw read them.
     */
    public float boxWidth = 100;
    public float boxHeight = 100;

    public StickerVm currentSticker;

    /**
     * Depth-first search of root's descendants for the first HighlightEditTextView; root itself is
     * not tested. Returns null when root is not a ViewGroup or nothing matches. A match found
     * inside a child's subtree ends the loop the same way a direct match does.
     */
    public final HighlightEditTextView findEditText(View root) {
        HighlightEditTextView result = null;
        if (root instanceof ViewGroup) {
            ViewGroup:
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View child = ((ViewGroup) root).getChildAt(i);
                if (child instanceof HighlightEditTextView) {
                    result = (HighlightEditTextView) child;
                    break ViewGroup;
                } else {
                    result = findEditText(child);
                    if (result != null) {
                        break ViewGroup;
                    }
                }
            }
        }
        return result;
    }

    public SelectionView2(Context context) {
        super(context, null, 0);
        borderPaint = new Paint();
        borderPaint.setColor(getContext().getResources().getColor(R.color.white));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(MediaUtils.dpToPxFloat(getContext(), 2f));
        borderPaint.setAntiAlias(true);
        // The shadow has a 2dp blur radius and no offset.
        borderPaint.setShadowLayer(MediaUtils.dpToPxFloat(getContext(), 2f), 0f, 0f,
                getContext().getResources().getColor(R.color.media_sdk_4d000000));
    }

    /**
     * GONE also removes the view from layout, unlike INVISIBLE.
     */
    public void hide() {
        currentSticker = null;
        setVisibility(GONE);
    }

    public void show(StickerVm sticker) {
        currentSticker = sticker;
        if (sticker.getType() == StickerType.Text.code) {
            TextEditInfo tm = (TextEditInfo) sticker;
            HighlightEditTextView textView = findEditText(tm.getStickerView());
            // Without a text view only a log is written. The size and position keep their earlier
            // values, yet the view is still raised and made visible below.
            if (textView == null) {
                MediaUtils.logDebug("SelectView", "calculateTextPosAndSize: 未找到textView");
            } else {
                int textTopPadding = textView.getPaddingTop();
                int textLeftPadding = textView.getPaddingLeft();
                int textBottomPadding = textView.getPaddingBottom();
                int textRightPadding = textView.getPaddingRight();

                MediaUtils.logDebug("SelectView",
                        "calculateTextPosAndSize: textTopPadding = " + textTopPadding);
                MediaUtils.logDebug("SelectView",
                        "calculateTextPosAndSize: textLeftPadding = " + textLeftPadding);
                MediaUtils.logDebug("SelectView",
                        "calculateTextPosAndSize: textBottomPadding = " + textBottomPadding);
                MediaUtils.logDebug("SelectView",
                        "calculateTextPosAndSize: textRightPadding = " + textRightPadding);

                float scale = tm.getScale();
                float scaledWidth = tm.getStickerView().getWidth() * scale;
                float scaledHeight = tm.getStickerView().getHeight() * scale;

                // Highlighted text keeps its padding inside the box; otherwise the scaled left and
                // top padding is removed from both sides. Example: a 200x80 view at scale 1.5 with
                // 10px left padding, where 16dp is 48px, gives a width of 300+48=348 when
                // highlighted and 348-30=318 when not.
                if (tm.isHighLight()) {

                    boxWidth = scaledWidth
                            + MediaUtils.dpToPx(getContext(), 16);
                    boxHeight = scaledHeight
                            + MediaUtils.dpToPx(getContext(), 16);
                } else {
                    boxWidth = scaledWidth + MediaUtils.dpToPx(getContext(),
                            16) - 2 * scale * textLeftPadding;
                    boxHeight = scaledHeight + MediaUtils.dpToPx(getContext(),
                            16) - 2 * scale * textTopPadding;
                }

                //计算textview内边距

                int textViewOriginWidth = tm.getStickerView().getWidth();
                int textViewOriginHeight = tm.getStickerView().getHeight();
                float textScaledWidth;
                float textScaledHeight;
                if (tm.isHighLight()) {
                     textScaledHeight = tm.getStickerView().getHeight() * scale;
                     textScaledWidth = tm.getStickerView().getWidth() * scale;
                } else {
                     textScaledHeight =
                            tm.getStickerView().getHeight() * scale - 2 * scale * textTopPadding;
                     textScaledWidth =
                            tm.getStickerView().getWidth() * scale - 2 * scale * textLeftPadding;
                }

                // times and dx are how far, per side, the adjusted scaled size exceeds the
                // unscaled view, treating the sticker as growing evenly about its centre. The
                // extra 8dp and 5px then move the box out past the padding and the drawing margin.
                float times = (textScaledHeight - textViewOriginHeight) / 2;
                float dx = (textScaledWidth - textViewOriginWidth) / 2;

                float stickerTranslationX = tm.getStickerView().getTranslationX()
                        - dx - MediaUtils.dpToPx(getContext(), 8) - 5;
                float stickerTranslationY = tm.getStickerView().getTranslationY()
                        - times - MediaUtils.dpToPx(getContext(), 8) - 5;

                setTranslationX(stickerTranslationX);
                setTranslationY(stickerTranslationY);

                setRotation(tm.getStickerView().getRotation());

                // getLayoutParams must already return non-null params, so this view has to be
                // attached to a parent before show.
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                layoutParams.width = (int) boxHeight;
                layoutParams.height = layoutParams.width;
                setLayoutParams(layoutParams);
            }
        } else {
            // Non-text stickers always add 8dp on each side. Example: a 100x50 view at scale 2,
            // where 8dp is 24px, gives a 248x148 box. dx is (200-100)/2=50, so translationX is the
            // sticker's translationX minus 50, 24 and 5.
            float scale = sticker.getScale();
            MediaUtils.logDebug("SelectView", "calculatePosAndSize: scale = " + scale);

            float scaledWidth = sticker.getStickerView().getWidth() * scale;
            float scaledHeight = sticker.getStickerView().getHeight() * scale;

            boxWidth = scaledWidth + MediaUtils.dpToPx(getContext(), 8) * 2;
            boxHeight = scaledHeight + MediaUtils.dpToPx(getContext(), 8) * 2;

            MediaUtils.logDebug("SelectView",
                    "showTextEditDialogFragment: calculatePosAndSize width=" + boxWidth
                            + "  height=" + boxHeight);
            int stickerViewOriginWidth = sticker.getStickerView().getWidth();
            int stickerViewOriginHeight = sticker.getStickerView().getHeight();
            float stickerScaledWidth = sticker.getStickerView().getWidth() * sticker.getScale();
            float stickerScaledHeight = sticker.getStickerView().getHeight() * sticker.getScale();
            float times = (stickerScaledHeight - stickerViewOriginHeight) / 2;
            float dx = (stickerScaledWidth - stickerViewOriginWidth) / 2;

            float stickerTranslationX = sticker.getStickerView().getTranslationX() - dx
                    - MediaUtils.dpToPx(getContext(), 8) - 5;
            float stickerTranslationY = sticker.getStickerView().getTranslationY() - times
                    - MediaUtils.dpToPx(getContext(), 8) - 5;

            MediaUtils.logDebug("SelectView",
                    "showTextEditDialogFragment: stickerTranslationX = " + stickerTranslationX);
            MediaUtils.logDebug("SelectView",
                    "showTextEditDialogFragment: stickerTranslationY = " + stickerTranslationY);
            setTranslationX(stickerTranslationX);
            setTranslationY(stickerTranslationY);

            setRotation(sticker.getStickerView().getRotation());

            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = (int) boxHeight;
            layoutParams.height = layoutParams.width;
            setLayoutParams(layoutParams);
        }

        // Translation Z exists only from Lollipop on. Older versions instead move this view to the
        // end of its parent's children.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTranslationZ(9999);
        } else {
            bringToFront();
        }
        invalidate();
        setVisibility(VISIBLE);
    }

    public StickerVm getCurStickerVm() {
        return currentSticker;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The rectangle is drawn 5 pixels in from the top-left, and the measured size is 10 pixels
        // larger, so it sits with a 5-pixel margin on every side. The -5 in show's translations
        // offsets this inset.
        canvas.drawRect(5, 5, boxWidth + 5, boxHeight + 5, borderPaint);
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and always asks for the box size plus 10 pixels.
        setMeasuredDimension((int) (boxWidth + 10), (int) (boxHeight + 10));
    }
}
