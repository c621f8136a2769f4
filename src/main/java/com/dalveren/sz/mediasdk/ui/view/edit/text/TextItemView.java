/*
 * Shows one text sticker as a draggable item wrapping an inflated HighlightEditTextView. setInfo
 * copies a TextEditInfo onto that view: text, font, highlight or plain colour, size in sp,
 * coloured spans parsed from the colour-info string, and auto-size limits posted for a later
 * frame. onMeasure then grows the item to at least the sizes given through setTextWidth and
 * setTextHeight. Both sizes and the software-layer flag are plain fields read during measure and
 * setInfo, so they must be set before those run.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.activity.textsticker.TextEditInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.BaseItemInfo;
import com.dalveren.sz.mediasdk.ui.view.edit.base.DraggableItemView;
import com.dalveren.sz.mediasdk.ui.view.fontpicker.FontPickerHelper;
import com.dalveren.sz.mediasdk.widget.highlight.HighlightEditTextView;

/**
 * When the inflater is missing, rootView and textView stay null, and every later method that
 * touches textView relies on inflation having worked.
 */
public class TextItemView extends DraggableItemView {
    public View rootView;
    public ViewGroup itemContainer;
    public HighlightEditTextView textView;
    public TextEditInfo textInfo;
    public int textWidth;
    public int textHeight;
    /**
     * Read only inside setInfo, so it takes effect only if set before that call.
     */
    public boolean layerTypeSoftware;

    public TextItemView(Context context) {
        super(context, null, 0);
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.media_sdk_layout_photo_editor_text_item_view, this, true);
            textView = rootView.findViewById(R.id.tv_text);
            final int sdkVersion = Build.VERSION.SDK_INT;
            // Gives each inflated text view its own id, so several items in one container don't
            // share the layout's tv_text id.
            textView.setId(View.generateViewId());
            textView.interceptDraw = false;

            // setTranslationZ exists only from Lollipop on, so older devices skip the elevation.
            if (sdkVersion >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                setTranslationZ(3.0f);
            }
        }
    }

    /**
     * Replaces the text with its plain string, dropping any spans, then passes the colour to the
     * view as its highlight colours, paired with the transparent resource value.
     */
    private void setTextColor(int textColor) {
        String text = textView.getText().toString();
        textView.setText(text);
        textView.setHighlightColors(textColor, AppKitTools.resources.getInteger(R.color.transparent));

    }

    public void setItemContainer(ViewGroup itemContainer) {
        this.itemContainer = itemContainer;
    }

    public void setLayerTypeSoftware(boolean software) {
        layerTypeSoftware = software;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The result is the largest of the spec size, the child's size from its last measure, and
        // the stored text size. For example, a spec width of 200, a child width of 250 and a
        // textWidth of 300 give 300. The spec mode is kept as it was.
        int height2 = MeasureSpec.getSize(heightMeasureSpec);
        int width2 = MeasureSpec.getSize(widthMeasureSpec);

        int childHeight = textView.getMeasuredHeight();
        int height = Math.max(height2, childHeight);

        int childWidth = textView.getMeasuredWidth();
        int width = Math.max(width2, childWidth);

        height = Math.max(height, textHeight);

        width = Math.max(width, textWidth);

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.getMode(heightMeasureSpec));
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void setInfo(BaseItemInfo itemInfo) {
        super.setInfo(itemInfo);

        if (!(itemInfo instanceof TextEditInfo)) {
            return;
        }

        // The non-highlight branch below resets the text through setTextColor. The span block
        // further down then replaces it with a spanned copy when colour info is present.
        textInfo = (TextEditInfo) itemInfo;
        int fontColor = textInfo.getFontColorId();
        int bgColor = textInfo.getBackgroundColorId();
        String text = textInfo.getText();
        textView.setText(text);

        // Software rendering with an anti-aliased paint is chosen only when the flag was set
        // before this call.
        if(layerTypeSoftware) {
            TextPaint paint = textView.getPaint();
            paint.setAntiAlias(true);
            textView.setLayerType(View.LAYER_TYPE_SOFTWARE, paint);
        }

        FontPickerHelper.INSTANCE.applyFont(textView, textInfo.getFontId());

        if (textInfo.isHighLight()) {
            textView.setHighlightColors(fontColor, bgColor);
        } else {
            setTextColor(fontColor);
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textInfo.getTextSize());

        if (!TextUtils.isEmpty(textInfo.getColorInfo()) && !TextUtils.isEmpty(text)) {
            SpannableString spannableString = new SpannableString(textInfo.getText());
            String colorInfo = textInfo.getColorInfo();
            String colorId = textInfo.getColorInfoIds();

            // The id list is parallel to the colour entries and is used only when both lists have
            // the same count. Otherwise every span falls back to the default id.
            String[] colorSplitStr = colorInfo.split(";");
            String[] colorSplitIdStr = null;

            if (!TextUtils.isEmpty(colorId)) {
                colorSplitIdStr = colorId.split(";");
                if (colorSplitIdStr.length != colorSplitStr.length) {
                    colorSplitIdStr = null;
                }
            }

            // Each entry is "color,start,length"
            String[] colorItemStr;
            for (int i = 0; i < colorSplitStr.length; i++) {
                String str = colorSplitStr[i];
                if (!TextUtils.isEmpty(str)) {
                    colorItemStr = str.split(",");
                    if (colorItemStr.length == 3) {
                        if (TextUtils.isEmpty(colorItemStr[0]) || TextUtils.isEmpty(colorItemStr[1]) || TextUtils.isEmpty(colorItemStr[2])) {
                            continue;
                        }
                        int color = Color.RED;
                        String itemColor = colorItemStr[0];
                        // "#RRGGBB" (7 chars) gets a full alpha byte OR-ed in, while "#AARRGGBB"
                        // (9 chars) is used as parsed. Any other form keeps Color.RED. For
                        // example, "#00FF00" becomes 0xFF00FF00.
                        if (itemColor.charAt(0) == '#') {
                            long colorL = Long.parseLong(itemColor.substring(1), 16);
                            if (itemColor.length() == 7) {
                                colorL |= 0x00000000ff000000;
                                color = (int) colorL;
                            } else if (itemColor.length() == 9) {
                                color = (int) colorL;
                            }
                        }

                        int start = MediaUtils.parseIntSafe(colorItemStr[1]);
                        // The second and third fields are start and length, so the span covers
                        // [start, start+length). For example, "…,2,3" colours characters 2 to 4.
                        int end = start + MediaUtils.parseIntSafe(colorItemStr[2]);
                        int length = spannableString.length();
                        // Spans with a negative start, a zero or negative length, or an end past
                        // the text are dropped rather than passed to setSpan.
                        if (start < 0 || start >= end || end > length) {
                            continue;
                        }

                        int colorId2 = 0;
                        if(colorSplitIdStr != null) {
                            colorId2 = MediaUtils.parseIntSafe(colorSplitIdStr[i]);
                        }
                        // A zero id, whether missing or parsed as 0, falls back to the first
                        // colour-picker colour resource.
                        if(colorId2 == 0) {
                            colorId2 = R.color.media_sdk_photo_edit_color_picker_1;
                        }
                        spannableString.setSpan(new TextColorSpan(colorId2, color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }

            textView.setText(spannableString);
        }

        // Posted so that the screen and padding sizes are read on a later pass of the view's
        // message queue. The limits are the screen size minus padding on both sides.
        textView.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = MediaUtils.getScreenHeightWithStatusBar(TextItemView.this.getContext(), true) - 2 * AppKitTools.getDimen(R.dimen.media_sdk_text_editor_text_padding_vertical);
                textView.setAutoSizeMaxHeight(maxHeight);

                int maxWidth = MediaUtils.getScreenWidth(TextItemView.this.getContext()) - 2 * AppKitTools.getDimen(R.dimen.media_sdk_text_editor_text_padding_horizontal);
                textView.setAutoSizeMaxWidth(maxWidth);
            }
        });

        // Turns off clicks, long clicks, focus and enabled state on the inner edit view, so it
        // takes no input or focus of its own.
        textView.setClickable(false);
        textView.setLongClickable(false);
        textView.setFocusable(false);
        textView.setFocusableInTouchMode(false);
        textView.setEnabled(false);
    }

    public void setTextWidth(int width) {
        textWidth = width;
    }

    public void setTextHeight(int height) {
        textHeight = height;
    }
}
