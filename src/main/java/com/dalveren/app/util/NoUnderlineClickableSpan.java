/*
 * Clickable span base that keeps ClickableSpan's link styling from super and then turns the
 * underline off. Subclasses supply onClick.
 */
package com.dalveren.app.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {
    @Override // android.text.style.CharacterStyle
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        textPaint.setUnderlineText(false);
    }
}
