package com.dalveren.sz.bizcommon.rn.spannableText;

import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.views.text.ReactTypefaceUtils;

/**
 * Style of one text segment of "RCTFeedsText", read from the JS map.
 */
public class TextSpanStyle {

    private final ReadableMap map;

    public TextSpanStyle(ReadableMap map) {
        this.map = map;
    }

    /**
     * Returns the string under key; a missing, null or non-string value gives null when nullable,
     * else "".
     */
    public String getString(String key, boolean nullable) {
        if (map != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == ReadableType.String) {
            return map.getString(key);
        }
        return nullable ? null : "";
    }

    protected float getFloat(String key) {
        if (map != null && map.hasKey(key) && !map.isNull(key) && map.getType(key) == ReadableType.Number) {
            return (float) map.getDouble(key);
        }
        return 0f;
    }

    public String getText() {
        return getString("text", false);
    }

    public int getType() {
        return (int) getFloat("type");
    }

    public String getColor() {
        return getString("color", true);
    }

    public float getFontSize() {
        return getFloat("fontSize");
    }

    public float getLineHeight() {
        return getFloat("lineHeight");
    }

    public float getLetterSpacing() {
        return getFloat("letterSpacing");
    }

    public String getTextTransform() {
        return getString("textTransform", true);
    }

    public String getTextAlign() {
        return getString("textAlign", true);
    }

    public String getFontStyle() {
        return getString("fontStyle", true);
    }

    public String getFontWeight() {
        return getString("fontWeight", true);
    }

    public String getFontFamily() {
        return getString("fontFamily", true);
    }

    /** Typeface style from fontStyle, or -1 (unset). */
    public int getTypefaceStyle() {
        return ReactTypefaceUtils.parseFontStyle(getFontStyle());
    }

    /** Typeface weight from fontWeight, or -1 (unset). */
    public int getTypefaceWeight() {
        return ReactTypefaceUtils.parseFontWeight(getFontWeight());
    }
}
