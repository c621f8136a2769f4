/*
 * An input filter that caps a text field at 250 units. A surrogate-pair emoji counts as one unit,
 * newlines count as none, and other characters count as one each. When an edit would exceed the
 * cap, it keeps only as many code points of the inserted text as still fit, with its newlines
 * removed.
 */
package com.dalveren.sz.mediasdk.widget.highlight;

import android.text.InputFilter;
import android.text.Spanned;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

public class TextStickerLengthFilter implements InputFilter {

    public TextStickerLengthFilter(int max) {

    }

    public final int countEmojis(final String text) {
        int emCount = 0;
        for (int i = 0; i < text.length(); ) {
            // Counts each char whose type is SURROGATE or OTHER_SYMBOL, then halves the total. For
            // example, "a😀" has two surrogate chars, giving 2 / 2 = 1.
            int codePoint = Character.getType(text.charAt(i));
            i++;
            if (codePoint == Character.SURROGATE
                    || codePoint == Character.OTHER_SYMBOL) {
                emCount++;
            }
        }
        return emCount / 2;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The current text with the range being replaced removed, which is what remains after the
        // edit.
        String destText = dest.subSequence(0, dstart).toString() + dest.subSequence(dend, dest.length()).toString();
        String resultSource;
        int desEmojis = countEmojis(destText);
        // Length already in the field outside the replaced range, with each emoji counted as one
        // unit and newlines not counted.
        int splitCount = desEmojis + destText.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "").replaceAll("\\n", "").length();
        int totalCount = desEmojis + countEmojis(source.toString());
        String destString = destText.replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "");
        String sourceString = source.toString().replaceAll("[\\ud800\\udc00-\\udbff\\udfff\\ud800-\\udfff]", "");
        // Example: 240 plain characters remain and the source is ten letters plus one emoji, so
        // len = 1 + 250 = 251, which exceeds the cap.
        int len = totalCount * 1 + (destString + sourceString).replaceAll("\\n", "").length();
        MediaUtils.logInfo("TextStickerInputFilter", "filter: realLength = " + len + " emojiCount = " + totalCount);
        MediaUtils.logInfo("TextStickerInputFilter", "filter: dest.length = " + dest.length() + " source length  = " + source.length());
        if (len > 250) {
            resultSource = "";
            String sourceTemp = source.toString().replaceAll("\\n", "");
            int count = sourceTemp.codePointCount(0, sourceTemp.length());
            // Walks down from the full code-point count to the longest prefix that fits. For
            // example, splitCount 248 and source "abcde" give i = 2, so "ab" is returned. If
            // splitCount is already over 250, no i qualifies and "" is returned, which rejects the
            // insertion.
            for (int i = count; i >= 0; i--) {
                int offSetIndex = sourceTemp.offsetByCodePoints(0, i);
                if (i + splitCount <= 250) {
                    resultSource = sourceTemp.substring(0, offSetIndex);
                    break;
                }
            }
            MediaUtils.logInfo("TextStickerInputFilter", "filter: ");
            return resultSource;
        }
        // Returning null accepts the source unchanged.
        return null;
    }
}
