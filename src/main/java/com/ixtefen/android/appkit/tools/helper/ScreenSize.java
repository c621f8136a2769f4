package com.ixtefen.android.appkit.tools.helper;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Sizes in pixels for the device's screen, read once from the display metrics: the screen
 * itself, one dp, and the app's standard margins, paddings and item sizes (given in dp).
 */
public final class ScreenSize {
    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    /** Pixels in one dp, rounded, at least 1. */
    public static final int density = Math.max(1, Math.round(METRICS.density));
    public static final int oneDp = dp(1);
    public static final int ONE_DP = oneDp;
    public static final int dpi = dp(1);
    public static final int screenWidth = METRICS.widthPixels;
    public static final int width = METRICS.widthPixels;
    public static final int screenHeight = METRICS.heightPixels;
    public static final float textShadowRadius = 2f * METRICS.density;

    public static final int BASE_SIZE = dp(40);
    public static final int CONTENT_PADDING = dp(12);
    public static final int CONTENT_PADDING_END = dp(16);
    public static final int DEFAULT_MARGIN = dp(16);
    public static final int HORIZONTAL_MARGIN = dp(16);
    public static final int HORIZONTAL_PADDING = dp(16);
    public static final int INDICATOR_MARGIN_BOTTOM = dp(8);
    public static final int LOADING_SIZE = dp(48);
    public static final int MARGIN = dp(16);
    public static final int SHADOW_HEIGHT = dp(4);
    public static final int SIZE_ROUND_INDICATOR = dp(6);
    public static final int VERTICAL_MARGIN = dp(8);
    public static final int actionBarHeight = dp(56);
    public static final int anchorOffsetY = dp(8);
    public static final int avatarSize = dp(40);
    public static final int badgeMarginEnd = dp(4);
    public static final int badgeMarginTop = dp(4);
    public static final int baseSize = dp(40);
    public static final int baseUnit = dp(20);
    public static final int bottomMargin = dp(16);
    public static final int bubbleMargin = dp(8);
    public static final int cellPadding = dp(12);
    public static final int compactSpacing = dp(4);
    public static final int cornerRadius = dp(4);
    public static final int defaultMargin = dp(16);
    public static final int defaultPadding = dp(16);
    public static final int defaultPlaceholder = dp(40);
    public static final int defaultSpacing = dp(8);
    public static final int dialogHorizontalPadding = dp(24);
    public static final int dialogVerticalPadding = dp(16);
    public static final int dotMarginEnd = dp(4);
    public static final int dotMarginTop = dp(4);
    public static final int dotSize = dp(8);
    public static final int gridMargin = dp(8);
    public static final int gridSpacing = dp(8);
    public static final int halfIconSize = dp(12);
    public static final int halfItemHeight = dp(24);
    public static final int horizontalMargin = dp(16);
    public static final int horizontalOffset = dp(8);
    public static final int horizontalPadding = dp(16);
    public static final int iconHalfSize = dp(12);
    public static final int iconSize = dp(24);
    public static final int imageSize = dp(60);
    public static final int imageSizeUnit = dp(30);
    public static final int indicatorSize = dp(6);
    public static final int itemHalfHeight = dp(24);
    public static final int itemPaddingLeft = dp(16);
    public static final int itemSpacing = dp(8);
    public static final int loadingSize = dp(48);
    public static final int margin = dp(16);
    public static final int marginSmall = dp(8);
    public static final int mediumTextSize = dp(14);
    public static final int padding = dp(16);
    public static final int paddingUnit = dp(8);
    public static final int pickerSpacing = dp(8);
    public static final int scrollBarSpacing = dp(4);
    public static final int smallSpacing = dp(4);
    public static final int spacing = dp(16);
    public static final int spinnerMargin = dp(8);
    public static final int standardSize = dp(48);
    public static final int stickerSize = dp(120);
    public static final int tagSpacing = dp(4);
    public static final int textPadding = dp(8);
    public static final int thumbnailSize = dp(80);
    public static final int topPadding = dp(16);
    public static final int trackThickness = dp(4);
    public static final int trailingSpace = dp(16);
    public static final int unitSize = dp(20);
    public static final int verticalOffset = dp(8);
    public static final int verticalPadding = dp(8);

    private ScreenSize() {
    }

    public static final int dp(float dp) {
        return Math.round(dp * METRICS.density);
    }

    public static int dp(int dp) {
        return dp((float) dp);
    }

    /** Pixels to dp, rounded: the size that layouts and scripts (RN, web) give in dp. */
    public static int pxToDp(int px) {
        return Math.round(px / METRICS.density);
    }
}
