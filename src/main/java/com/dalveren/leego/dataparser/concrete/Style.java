package com.dalveren.leego.dataparser.concrete;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The "style" object of a card or cell: its padding and margin (top, right, bottom, left, in
 * pixels) and everything else it holds, kept in {@link #extras}.
 */
public class Style {

    public JSONObject extras;

    public int[] padding = new int[4];

    public int[] margin = new int[4];

    /** The card's background image ("bgImgUrl"), or null. */
    public String bgImgUrl;

    /** Width to height ratio of the card ("aspectRatio"), or NaN when the style sets none. */
    public float aspectRatio = Float.NaN;

    /** A "#rrggbb" / "#aarrggbb" colour, or 0 (transparent) when it can't be read. */
    public static int parseColor(String color) {
        return parseColor(color, 0);
    }

    public static int parseColor(String color, int defaultColor) {
        try {
            return android.graphics.Color.parseColor(color);
        } catch (RuntimeException e) {
            return defaultColor;
        }
    }

    /** Pixels of a length in dp on this screen, rounded. */
    public static int dp2px(double dp) {
        return (int) Math.round(dp * android.content.res.Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp2px(int dp) {
        return dp2px((double) dp);
    }

    public void parseWith(JSONObject data) {
        extras = data;
        if (data != null) {
            padding = parseBox(data.opt("padding"));
            margin = parseBox(data.opt("margin"));
            bgImgUrl = data.optString("bgImgUrl", null);
            aspectRatio = (float) data.optDouble("aspectRatio", Double.NaN);
        }
    }

    /** A box value is one number for all four sides or a list of up to four (top, right, bottom, left). */
    private static int[] parseBox(Object value) {
        int[] box = new int[4];
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < 4 && array.length() > 0; i++) {
                box[i] = array.optInt(Math.min(i, array.length() - 1));
            }
        } else if (value instanceof Number) {
            int side = ((Number) value).intValue();
            for (int i = 0; i < 4; i++) {
                box[i] = side;
            }
        }
        return box;
    }
}
