/*
 * Single-line code entry field that hides the normal edit text look and draws its own slots. It
 * draws one underline per allowed character, with each typed character centred above its line.
 * Attributes from the layout set colours, line thickness, spacing and the slot count, which must
 * be 4 to 8. The line after the last typed character uses a separate colour, and setState(1) turns
 * every line to the error colour. Selection actions and click handling are routed through helper
 * objects installed at construction, while the public setters for those are overridden.
 */
package com.dalveren.design.otpedittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.dalveren.ar.R;
import com.dalveren.design.common.CustomRobotoEditTextStyleable;

public class OTPRobotoEditText extends AppCompatEditText {
    public View.OnClickListener clickListener;
    public int lineColor;
    public int nextLineColor;
    public int errorLineColor;
    public int state = 0;
    public float[] charWidths;
    public int maxLength;
    public int textColor;
    public float textHeight;
    public int lineThickness;
    public float spacingRatio;
    public Paint linePaint;

    public OTPRobotoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(0);  // disable self background
        setCursorVisible(false);  // do not show default cursor
        setTextIsSelectable(false);
        setMaxLines(1);
        setMovementMethod(null);
        // super is called because this class overrides setCustomSelectionActionModeCallback to
        // throw, so only this constructor can install the callback.
        super.setCustomSelectionActionModeCallback(new OTPActionModeCallback(this));

        // super is used here because the overridden setOnClickListener only stores the listener in
        // a field and does not register it with the view.
        super.setOnClickListener(new OTPClickListener(this));

        // Indices 0 to 6 below read attributes by position in this styleable array: text colour,
        // max length, line colour, error colour, next-line colour, thickness and spacing ratio.
        TypedArray a = context.obtainStyledAttributes(attrs, CustomRobotoEditTextStyleable.otpEditText);
        lineColor = a.getColor(2, getResourceColor(R.color.optLineColor));
        nextLineColor = a.getColor(4, getResourceColor(R.color.otpLineNextColor));
        errorLineColor = a.getColor(3, getResourceColor(R.color.otpLineErrorColor));
        // Default thickness is 1dp rounded to pixels, for example density 2.75 gives 2.75 + 0.5 =
        // 3.25, truncated to 3.
        lineThickness = a.getDimensionPixelSize(5, (int) (1 * getResources().getDisplayMetrics().density + 0.5f));
        spacingRatio = a.getFloat(6, 1.8f);

        linePaint = new Paint();
        linePaint.setStrokeWidth(lineThickness);
        linePaint.setColor(lineColor);

        textColor = a.getColor(0, getResourceColor(R.color.otpTextColor));
        getPaint().setColor(textColor);
        String numbers = "0123456789";
        Rect bounds = new Rect();
        // The height of all ten digits gives one text height used to centre any character
        // vertically in onDraw.
        getPaint().getTextBounds(numbers, 0, numbers.length(), bounds);
        textHeight = bounds.height();

        int tryMaxLength = a.getInt(1, 6);
        // Throws for values outside 4 to 8, so a bad layout attribute fails during inflation.
        setMaxLength(tryMaxLength);

        a.recycle();
    }

    private void setMaxLength(int maxLength) {
        if (maxLength < 4 || maxLength > 8) {
            throw new IllegalArgumentException("maxLength must be between 4 to 8");
        }

        this.maxLength = maxLength;
        // buffer for the character widths measured in onDraw
        charWidths = new float[maxLength];
    }

    public final int getResourceColor(int color) {
        return ContextCompat.getColor(getContext(), color);
    }

    @Override
    public void onDraw(Canvas canvas) {
        int totalRemainingWidth = getWidth()
                - getPaddingRight()
                - getPaddingLeft();

        // each line is spacingRatio times as wide as one space: (spacingRatio * maxLength) is the total line width
        // and (maxLength - 1) is the total spacing, both measured in spaces
        float spaceWidth = (float) totalRemainingWidth / (spacingRatio * maxLength + (maxLength - 1));
        // Example with 600 px of content width, ratio 1.8 and 6 slots: spaceWidth = 600 / (10.8 +
        // 5) ≈ 37.97 and lineWidth ≈ 68.35.
        float lineWidth = spacingRatio * spaceWidth;
        int currentX = getPaddingLeft();
        int yPos = getHeight() - getPaddingBottom();

        Editable text = getText();
        if (text == null) {
            return;
        }
        // Clamping keeps getTextWidths within the charWidths buffer if the text is ever longer
        // than maxLength.
        int textLength = Math.min(text.length(), maxLength);

        // measure each character width (in specific range)
        TextPaint textPaint = getPaint();
        textPaint.getTextWidths(text, 0, textLength, charWidths);

        for (int i = 0; i < maxLength; i++) {
            // True only for the first empty slot, so with 3 of 6 characters typed, slot index 3
            // gets nextLineColor; when all slots are filled no slot matches.
            boolean isNextPosition = i == textLength;
            // State 1 overrides both normal colours for every slot; any other state value uses the
            // normal and next colours.
            if (state == 1) {
                linePaint.setColor(errorLineColor);
            } else {
                linePaint.setColor(isNextPosition ? nextLineColor : lineColor);
            }
            canvas.drawLine(currentX, yPos, currentX + lineWidth, yPos, linePaint);
            if (i < textLength) {
                // Integer division puts the centre between the top padding and the underline,
                // rounded down; adding half the digit height then gives a baseline that centres
                // the glyph.
                float halfHeight = ((yPos + getPaddingTop()) / 2);
                float textHalfHeight = textHeight/2;
                // Each character is centred horizontally on its line using its measured width from
                // charWidths.
                canvas.drawText(text, i, i+1, currentX + (lineWidth / 2) - (charWidths[i] / 2), halfHeight + textHalfHeight, getPaint());
            }
            // The int cast drops the fraction at each step, so slots can land slightly left of
            // their exact positions.
            currentX = (int) ((currentX + lineWidth) + spaceWidth);
        }
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback callback) {
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // Only stores the listener; the view keeps the click listener set in the constructor.
        clickListener = listener;
    }

    public void setState(int state) {
        this.state = state;
        // Redraws so the new line colours take effect immediately.
        invalidate();
    }
}
