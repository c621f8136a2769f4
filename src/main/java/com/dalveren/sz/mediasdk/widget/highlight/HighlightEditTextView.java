package com.dalveren.sz.mediasdk.widget.highlight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.text.Editable;
import android.text.Layout;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * The text sticker's text: an EditText that paints a rounded background colour behind each line
 * (the highlight), through a HighlightRenderer. Its size is kept in whole sp (intTextSize) and it
 * keeps to the auto-size caps the owner sets.
 */
public class HighlightEditTextView extends AppCompatEditText {
    public final HighlightRenderer renderer = new HighlightRenderer(this);
    /** Text watchers of the owner; one watcher registered here forwards to them. */
    public ArrayList<TextWatcher> listeners;
    /** While editing the line boxes are measured on every draw; a static sticker turns this off. */
    public boolean interceptDraw = true;
    public boolean scrollEnabled = true;
    public int autoSizeMaxWidth = Integer.MAX_VALUE;
    public int autoSizeMaxHeight = Integer.MAX_VALUE;
    public final List<RectF> lineRects = new ArrayList<>();
    public boolean linesDirty = true;

    public HighlightEditTextView(Context context) {
        this(context, null);
    }

    public HighlightEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (listeners != null) {
                    for (TextWatcher watcher : new ArrayList<>(listeners)) {
                        watcher.beforeTextChanged(s, start, count, after);
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                linesDirty = true;
                if (listeners != null) {
                    for (TextWatcher watcher : new ArrayList<>(listeners)) {
                        watcher.onTextChanged(s, start, before, count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listeners != null) {
                    for (TextWatcher watcher : new ArrayList<>(listeners)) {
                        watcher.afterTextChanged(s);
                    }
                }
            }
        });
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        listeners.add(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (listeners != null) {
            listeners.remove(watcher);
        }
    }

    /** Text colour and highlight colour; a transparent highlight shows the plain text. */
    public void setHighlightColors(int fontColor, int backgroundColor) {
        setTextColor(fontColor);
        renderer.color = backgroundColor;
        renderer.paint.setColor(backgroundColor);
        linesDirty = true;
        invalidate();
    }

    public int getIntTextSize() {
        return Math.round(getTextSize() / getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIntTextSize(int textSizeSp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
    }

    public void setAutoSizeMaxWidth(int maxWidth) {
        autoSizeMaxWidth = maxWidth;
        setMaxWidth(maxWidth);
    }

    public void setAutoSizeMaxHeight(int maxHeight) {
        autoSizeMaxHeight = maxHeight;
        setMaxHeight(maxHeight);
    }

    @Override
    public void scrollTo(int x, int y) {
        if (scrollEnabled) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        linesDirty = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (renderer.color != 0 && getLayout() != null) {
            if (interceptDraw || linesDirty) {
                measureLines(getLayout());
            }
            float radius = renderer.cornerRadius;
            for (RectF rect : lineRects) {
                canvas.drawRoundRect(rect, radius, radius, renderer.paint);
            }
        }
        super.onDraw(canvas);
    }

    /** One box a non-empty line, around the line's text, padded by half the corner radius. */
    public final void measureLines(Layout layout) {
        for (RectF rect : lineRects) {
            renderer.rectPool.release(rect);
        }
        lineRects.clear();
        float pad = renderer.cornerRadius / 2;
        int left = getCompoundPaddingLeft();
        int top = getExtendedPaddingTop();
        for (int line = 0; line < layout.getLineCount(); line++) {
            int lineEnd = layout.getLineEnd(line);
            float lineLeft = layout.getLineLeft(line);
            float lineRight = renderer.getLineRight(layout, line, lineEnd);
            if (lineRight <= lineLeft) {
                continue;
            }
            RectF rect = renderer.obtainRect();
            rect.set(left + lineLeft - pad, top + layout.getLineTop(line),
                    left + lineRight + pad, top + layout.getLineBottom(line));
            lineRects.add(rect);
        }
        linesDirty = false;
    }
}
