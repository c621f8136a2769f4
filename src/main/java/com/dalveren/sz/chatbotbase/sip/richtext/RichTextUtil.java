package com.dalveren.sz.chatbotbase.sip.richtext;

import java.util.regex.Pattern;

/** Helpers for the bot's HTML text: CSS rgb(r, g, b) colours to the #rrggbb form Html reads. */
public class RichTextUtil {

    /** Matches rgb(r, g, b), spaces allowed around the numbers. */
    public static final Pattern rgbPattern =
        Pattern.compile("rgb\\(\\s*\\d+\\s*,\\s*\\d+\\s*,\\s*\\d+\\s*\\)");

    /** One colour channel (0..255, clamped) as two hex digits. */
    public static String toHex(int value) {
        int channel = Math.max(0, Math.min(255, value));
        return String.format("%02x", channel);
    }
}
