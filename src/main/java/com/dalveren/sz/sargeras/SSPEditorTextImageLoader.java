/*
 * Renders the text described by an SSPEditorTextParameter into a bitmap: the text is laid out
 * centred with StaticLayout and drawn over a background shape built line by line, with font,
 * colours, shadow and padding taken from the parameter. loadTextImage clears the target bitmap and
 * calls doDraw, which sets up the shared paints, lays out the text, then runs recycleBlocks,
 * calcBlocks and drawBlocks in that order before drawing the layout on top. calcBlocks groups runs
 * of non-blank lines into blocks in the static BG_BLOCKS list, drawBlocks merges each block's line
 * rectangles into one filled path, and recycleBlocks hands their rects and paths back to each
 * block's pools. Canvases, paints, the block list and the rect returned by getTextRect are all
 * static and shared, so calls must not run at the same time.
 */
package com.dalveren.sz.sargeras;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.util.Pools;

import com.dalveren.sz.sargeras.background.TextBackgroundBlock;
import com.dalveren.sz.sargeras.utils.SSPEditorLogger;
import com.dalveren.sz.sspeditor.SSPEditorTextParameter;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static; the class keeps no per-instance state.
 */
public class SSPEditorTextImageLoader {

    private static final String TAG = "SSPEditorTextImageLoader";

    /**
     * Created on the first loadTextImage call and then pointed at each new bitmap with setBitmap.
     */
    private static Canvas sCanvas;

    /**
     * Used only for the downscaled emoji path in loadTextImage, reused the same way as sCanvas.
     */
    private static Canvas tmpCanvas;

    /**
     * Takes the background colour in doDraw and is later used to copy the temporary bitmap onto
     * the main canvas.
     */
    private static final Paint PAINT = new Paint();

    /**
     * Shared by doDraw and getTextRect, so each call must set every property it relies on.
     */
    private static final TextPaint TEXT_PAINT = new TextPaint();

    /**
     * Clears no flags and sets anti-aliasing and bitmap filtering for everything drawn on a canvas
     * that uses it.
     */
    private static final PaintFlagsDrawFilter PAINT_DRAW_FILTER = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Filled by calcBlocks, read by drawBlocks and emptied by recycleBlocks during each doDraw.
     */
    private static final List<TextBackgroundBlock> BG_BLOCKS = new ArrayList<>();

    /**
     * Holds at most 10 spare RectF objects.
     */
    private static final Pools.Pool<RectF> RECTF_POOL = new Pools.SimplePool<>(10);

    /**
     * Returned by getTextRect itself, so each call overwrites the previous result.
     */
    private static final Rect TEXT_RECT = new Rect();

    //  缩放矩阵
    private static Matrix MATRIX = new Matrix();

    // 字体最大值
    private static final int MAX_FONTSIZE = 200;

    /**
     * Turns each layout line into a background rectangle and groups them into blocks: a new block
     * starts at the first line and after every empty or newline-only line, and the block joins
     * BG_BLOCKS once the line after it is blank or absent.
     */
    private static void calcBlocks(Layout layout,
                                   int paddingW,
                                   int paddingH,
                                   int backgroundColor,
                                   int highlightShadowWidth) {
        TextBackgroundBlock block = null;
        for (int lineIndex = 0; lineIndex < layout.getLineCount(); lineIndex++) {
            CharSequence prevLineText = null;
            if (lineIndex - 1 >= 0) {
                int prevLineStart = layout.getLineStart(lineIndex - 1);
                int prevLineEnd = layout.getLineEnd(lineIndex - 1);
                prevLineText = layout.getText().subSequence(prevLineStart, prevLineEnd);
            }
            // A missing previous line (lineIndex 0) counts as blank because isEmpty is true for
            // null, as does a line whose text is exactly a newline.
            boolean isBlankLineBefore = TextUtils.isEmpty(prevLineText) || TextUtils.equals(
                    "\n", prevLineText);

            CharSequence nextLineText = null;
            if (lineIndex + 1 < layout.getLineCount()) {
                int nextLineStart = layout.getLineStart(lineIndex + 1);
                int nextLineEnd = layout.getLineEnd(lineIndex + 1);
                nextLineText = layout.getText().subSequence(nextLineStart, nextLineEnd);
            }
            boolean isBlankLineAfter = TextUtils.isEmpty(nextLineText) || TextUtils.equals(
                    "\n",
                    nextLineText);

            // Lines of one paragraph keep adding to the same block until a blank line appears.
            if (isBlankLineBefore || block == null) {
                block = new TextBackgroundBlock();
            }
            block.paint.setColor(backgroundColor);

            final int lineEnd = layout.getLineEnd(lineIndex);

            // Example with paddingW 10, paddingH 6 and highlightShadowWidth 2: marginTop is 2
            // after a blank line and 6 otherwise, marginRight is 18, marginBottom is 10 before a
            // blank line and 6 otherwise. After doDraw shifts the background by (-10, -6), a line
            // spanning x 20..120 gets a box from 12 to 128, and interior lines keep exactly their
            // own top and bottom, so neighbouring lines touch.
            float marginTop = isBlankLineBefore ? highlightShadowWidth : paddingH;
            float marginRight = 2 * paddingW - highlightShadowWidth;
            float marginBottom = isBlankLineAfter ? 2 * paddingH - highlightShadowWidth
                    : paddingH;

            final float left = layout.getLineLeft(lineIndex) + highlightShadowWidth;
            final float top = layout.getLineTop(lineIndex) + marginTop;
            final float right = layout.getLineRight(lineIndex) + marginRight;
            final float bottom = layout.getLineBottom(lineIndex) + marginBottom;
            RectF rectF = obtainRectF();
            rectF.set(left, top, right, bottom);
            final int lineStart = layout.getLineStart(lineIndex);
            CharSequence lineText = layout.getText().subSequence(lineStart, lineEnd);
            // Only lines with visible text are stored: the rect goes into lineRects as the
            // original and a pooled copy goes into adjustedRects, which the widening below may
            // change.
            if (!TextUtils.isEmpty(lineText) && !TextUtils.equals("\n", lineText)) {
                // 缓存原始形状
                RectF adjustedRectF = block.rectPool.acquire();
                if (adjustedRectF == null) {
                    adjustedRectF = new RectF();
                } else {
                    adjustedRectF.setEmpty();
                }
                adjustedRectF.set(rectF);
                block.adjustedRects.add(adjustedRectF);

                // 批量调整宽度：从后往前，每行与其下一行比较
                RectF laterRect = rectF;
                RectF laterAdjustedRect = adjustedRectF;
                // adjustedRects already holds the new copy one past the end of lineRects, so index
                // i lines up in both lists. Walking back, when an adjusted width differs from the
                // one after it by less than twice the block radius, both get the larger width
                // while keeping their own left, top and bottom. Example with radius 8: widths 100
                // and 110 differ by 10, under 16, so both become 110, and the walk can carry that
                // width further up.
                for (int i = block.lineRects.size() - 1; i >= 0; i--) {
                    RectF curRect = block.lineRects.get(i);
                    RectF curAdjustedRect = block.adjustedRects.get(i);
                    float diff = Math.abs(
                            curAdjustedRect.width()
                                    - laterAdjustedRect.width());

                    if (diff < block.radius * 2) {
                        final float newWidth = Math.max(curAdjustedRect.width(),
                                laterAdjustedRect.width());
                        curAdjustedRect.set(curRect.left, curRect.top, curRect.left + newWidth,
                                curRect.bottom);
                        laterAdjustedRect.set(laterRect.left, laterRect.top, laterRect.left + newWidth,
                                laterRect.bottom);
                    }
                    laterRect = curRect;
                    laterAdjustedRect = curAdjustedRect;
                }

                // 缓存原始形状
                block.lineRects.add(rectF);
            }

            // A block ending at the last line is added too, since nextLineText is then null and
            // counts as blank.
            if (isBlankLineAfter && !BG_BLOCKS.contains(block)) {
                BG_BLOCKS.add(block);
            }
        }
    }

    /**
     * Moves the origin to the canvas centre and scales it, so text size, padding and limit width
     * are all in unscaled units; the layout is then shifted back by half its size so it sits
     * centred. Color.parseColor throws on a malformed colour string, which loadTextImage catches.
     */
    private static void doDraw(Canvas sCanvas, SSPEditorTextParameter textParameter, double scale) {
        sCanvas.save();
        sCanvas.translate(sCanvas.getWidth() / 2f, sCanvas.getHeight() / 2f);
        sCanvas.scale((float) scale, (float) scale);

        int textBgColor = Color.parseColor(textParameter.getTextBgColorString());
        // drawBlocks fills with each block's own paint; PAINT's colour here matters for the bitmap
        // copy in loadTextImage, which resets its alpha.
        PAINT.setColor(textBgColor);
        float textSize = (float) textParameter.getTextFontSize();
        PAINT.setTextSize(textSize);
        int textColor = Color.parseColor(textParameter.getTextColorString());
        TEXT_PAINT.setColor(textColor);
        TEXT_PAINT.setTextSize(textSize);
        TEXT_PAINT.setStyle(Paint.Style.FILL);
        // An empty font path resets the shared TEXT_PAINT to the default typeface.
        if (!TextUtils.isEmpty(textParameter.getTextFontPath())) {
            TEXT_PAINT.setTypeface(Typeface.createFromFile(textParameter.getTextFontPath()));
        } else {
            TEXT_PAINT.setTypeface(null);
        }
        TEXT_PAINT.setFakeBoldText(textParameter.getFakeBold());
        int shadowColor = Color.parseColor(textParameter.getShadowColorString());
        TEXT_PAINT.setShadowLayer((float) textParameter.getShadowRadius(),
                (float) textParameter.getShadowOffsetX(), (float) textParameter.getShadowOffsetY(),
                shadowColor);

        double paddingW = textParameter.getHorizontalPadding();
        double paddingH = textParameter.getVerticalPadding();
        StaticLayout mLayout;
        // Both branches build the same centred layout with spacing multiplier 1, no extra spacing
        // and no font padding; only the P-and-later builder also takes line spacing from fallback
        // fonts. The limit width is cut to an int.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mLayout = new StaticLayout(textParameter.getText(), TEXT_PAINT,
                    (int) textParameter.getLimitWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        } else {
            mLayout = StaticLayout.Builder
                    .obtain(textParameter.getText(), 0,
                            textParameter.getText().length(), TEXT_PAINT,
                            (int) textParameter.getLimitWidth())
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0, 1)
                    .setUseLineSpacingFromFallbacks(true)
                    .setIncludePad(false)
                    .build();
        }

        sCanvas.translate(-mLayout.getWidth() / 2f, -mLayout.getHeight() / 2f);

        // calcBlocks only appends to BG_BLOCKS, so the blocks of the previous call have to be
        // cleared first.
        recycleBlocks();
        calcBlocks(mLayout, (int) paddingW, (int) paddingH, textBgColor,
                (int) textParameter.getHighlightShadowWidth());

        // The save/restore pair limits the (-paddingW, -paddingH) shift to the background, so the
        // layout is drawn unshifted over it.
        sCanvas.save();
        sCanvas.translate((float) -paddingW, (float) -paddingH);
        drawBlocks(sCanvas);
        sCanvas.restore();

        mLayout.draw(sCanvas);
        sCanvas.restore();
    }

    /**
     * For each block, builds one closed path per adjusted line rect, picks a corner code for each
     * of its four corners from how its edges compare with the previous and next lines, then unions
     * the paths and fills the result with the block's paint. Edge snapping runs after the codes
     * are picked and changes the stored rect, so the next line compares against the adjusted
     * edges.
     */
    private static void drawBlocks(Canvas canvas) {
        for (TextBackgroundBlock block : BG_BLOCKS) {
            RectF prevRectF = null;
            for (int index = 0, size = block.adjustedRects.size();
                 index < size;
                 index++) {
                // Paths are recorded in block.paths so recycleBlocks can return them to the pool.
                Path path = block.pathPool.acquire();
                if (path == null) {
                    path = new Path();
                } else {
                    path.reset();
                }
                block.paths.add(path);

                final RectF currRectF = block.adjustedRects.get(index);
                final RectF nextRectF;
                if (index == size - 1) {
                    nextRectF = null;
                } else {
                    nextRectF = block.adjustedRects.get(index + 1);
                }

                // 各拐角的类型，由与上一行、下一行的相对位置决定，交给 addCorner 处理
                int startXTopLeft;
                // Top-left code: 5 when the previous line's left edge is equal or near, 4 when it
                // reaches further left, 1 when it starts further right or there is no previous
                // line.
                if (prevRectF != null) {
                    if (prevRectF.left == currRectF.left || block.isNear(prevRectF,
                            currRectF, true, 1, 0)) {
                        startXTopLeft = 5;
                    } else if (!(prevRectF.left > currRectF.left)) {
                        startXTopLeft = 4;
                    } else {
                        startXTopLeft = 1;
                    }
                } else {
                    startXTopLeft = 1;
                }

                // Bottom-left code against the next line: 5 when equal or near, 2 when the next
                // line reaches further left, 3 when it starts further right or there is none.
                int startXBottomLeft;
                if (nextRectF != null) {
                    if (nextRectF.left == currRectF.left || block.isNear(nextRectF,
                            currRectF, true, 1, 0)) {
                        startXBottomLeft = 5;
                    } else if (!(nextRectF.left > currRectF.left)) {
                        startXBottomLeft = 2;
                    } else {
                        startXBottomLeft = 3;
                    }
                } else {
                    startXBottomLeft = 3;
                }

                // Bottom-right code: 5 when equal or near, 3 when the next line reaches further
                // right, 2 when it ends further left or there is none.
                int endXBottomRight;
                if (nextRectF != null) {
                    if (nextRectF.right == currRectF.right || block.isNear(nextRectF,
                            currRectF, false, 1, 0)) {
                        endXBottomRight = 5;
                    } else if (nextRectF.right > currRectF.right) {
                        endXBottomRight = 3;
                    } else {
                        endXBottomRight = 2;
                    }
                } else {
                    endXBottomRight = 2;
                }

                // Top-right code starts at 4, covering no previous line and a previous line ending
                // further left; 1 when it ends further right, 5 when equal or near.
                int endXTopRight = 4;
                if (prevRectF != null) {
                    if (prevRectF.right == currRectF.right
                            || block.isNear(prevRectF, currRectF, false, 1, 0)) {
                        endXTopRight = 5;
                    } else if (prevRectF.right > currRectF.right) {
                        endXTopRight = 1;
                    }
                }

                // 矫正与相邻行接近的边
                if (prevRectF != null && block.isNear(prevRectF, currRectF, false, 1, 0)) {
                    // A near edge of the previous line is copied so the two lines share it
                    // exactly.
                    currRectF.right = prevRectF.right;
                }
                if (prevRectF != null && block.isNear(prevRectF, currRectF, true, 1, 0)) {
                    currRectF.left = prevRectF.left;
                }
                if (nextRectF != null && block.isNear(nextRectF, currRectF, true, 2, 1)) {
                    SSPEditorLogger.d("a", "draw: left rate 2");
                    // A near edge of the next line (the second isNear form) is pushed until the
                    // two edges are twice the radius apart. Example with radius 8: left 100
                    // against 106 gives leftDiff 6 and addWidth 10, so left moves to 90, now 16
                    // away.
                    float leftDiff = Math.abs(currRectF.left - nextRectF.left);
                    float addWidth = block.radius * 2 - leftDiff;
                    if (currRectF.left < nextRectF.left) {
                        currRectF.left -= addWidth;
                    } else {
                        currRectF.left += addWidth;
                    }
                }
                if (nextRectF != null && block.isNear(nextRectF, currRectF, false, 2, 1)) {
                    SSPEditorLogger.d("a", "draw: right rate 2");
                    // The right edge moves outward when it already extends past the next line and
                    // inward otherwise, again ending twice the radius from it.
                    float rightDiff = Math.abs(currRectF.right - nextRectF.right);
                    float addWidth = block.radius * 2 - rightDiff;
                    if (currRectF.right > nextRectF.right) {
                        currRectF.right += addWidth;
                    } else {
                        currRectF.right -= addWidth;
                    }
                }

                // The outline starts one radius right of the top-left corner and runs down the
                // left side, along the bottom, up the right side and back along the top. The last
                // addCorner argument is true when there is no neighbour or the neighbour's edge
                // lies inside this line's edge.
                path.moveTo(currRectF.left + block.radius, currRectF.top);
                block.addCorner(path,
                        startXTopLeft,
                        currRectF.left,
                        currRectF.top,
                        currRectF.left,
                        currRectF.top + block.radius,
                        prevRectF == null || prevRectF.left > currRectF.left);
                path.lineTo(currRectF.left, currRectF.bottom - block.radius);
                block.addCorner(path,
                        startXBottomLeft,
                        currRectF.left,
                        currRectF.bottom,
                        currRectF.left + block.radius,
                        currRectF.bottom,
                        nextRectF == null || nextRectF.left > currRectF.left);
                // For code 3 the bottom edge runs one radius past the right edge, so the
                // bottom-right corner starts outside the rect, where the next line is wider.
                if (endXBottomRight == 3) {
                    path.lineTo(currRectF.right + block.radius, currRectF.bottom);
                } else {
                    path.lineTo(currRectF.right - block.radius, currRectF.bottom);
                }
                block.addCorner(path,
                        endXBottomRight,
                        currRectF.right,
                        currRectF.bottom,
                        currRectF.right,
                        currRectF.bottom - block.radius,
                        nextRectF == null || nextRectF.right < currRectF.right);
                path.lineTo(currRectF.right, currRectF.top + block.radius);
                block.addCorner(path,
                        endXTopRight,
                        currRectF.right,
                        currRectF.top,
                        currRectF.right - block.radius,
                        currRectF.top,
                        prevRectF == null || prevRectF.right < currRectF.right);
                path.lineTo(currRectF.left + block.radius, currRectF.top);
                path.close();

                prevRectF = currRectF;
            }

            // Path.op writes the union into the first path in place, so after the loop that pooled
            // path holds the whole block outline; a block with no adjusted rects draws nothing.
            Path unionPath = null;
            for (Path path : block.paths) {
                if (unionPath == null) {
                    unionPath = path;
                } else {
                    unionPath.op(unionPath, path, Path.Op.UNION);
                }
            }
            if (unionPath != null) {
                canvas.drawPath(unionPath, block.paint);
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap bitmapSize wide and bitmapRectSize high, or null when either
     * is zero or negative; loadTextImage uses that null to skip the downscaled path.
     */
    public static Bitmap getBitmap(int bitmapSize, int bitmapRectSize) {
        if (bitmapSize > 0 && bitmapRectSize > 0) {
            return Bitmap.createBitmap(bitmapSize, bitmapRectSize, Bitmap.Config.ARGB_8888);
        }
        return null;
    }

    /**
     * 用于给外部提前计算文字高宽
     */
    public static Rect getTextRect(SSPEditorTextParameter textParameter) {
        // Uses the same font, size and bold settings and the same layout parameters as doDraw, so
        // the size matches what doDraw lays out. Parse errors are not caught here, and callers
        // must copy the returned rect before calling again.
        float textSize = (float) textParameter.getTextFontSize();
        int textColor = Color.parseColor(textParameter.getTextColorString());
        TEXT_PAINT.setColor(textColor);
        TEXT_PAINT.setTextSize(textSize);
        TEXT_PAINT.setStyle(Paint.Style.FILL);

        if (!TextUtils.isEmpty(textParameter.getTextFontPath())) {
            TEXT_PAINT.setTypeface(Typeface.createFromFile(textParameter.getTextFontPath()));
        } else {
            TEXT_PAINT.setTypeface(null);
        }
        TEXT_PAINT.setFakeBoldText(textParameter.getFakeBold());

        double paddingW = textParameter.getHorizontalPadding();
        double paddingH = textParameter.getVerticalPadding();
        float mWidth = 0;
        float mHeight;
        StaticLayout mLayout;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            mLayout = new StaticLayout(textParameter.getText(), TEXT_PAINT,
                    (int) textParameter.getLimitWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
        } else {
            mLayout = StaticLayout.Builder
                    .obtain(textParameter.getText(), 0,
                            textParameter.getText().length(), TEXT_PAINT,
                            (int) textParameter.getLimitWidth())
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0, 1)
                    .setUseLineSpacingFromFallbacks(true)
                    .setIncludePad(false)
                    .build();
        }
        // Uses the widest line rather than the layout width, which equals the limit width even
        // when centred lines are narrower.
        for (int i = 0; i < mLayout.getLineCount(); i++) {
            mWidth = Math.max(mLayout.getLineWidth(i), mWidth);
        }
        mHeight = mLayout.getHeight();

        TEXT_RECT
                .set(0, 0, (int) (mWidth + 1 + (paddingW * 2)), (int) (mHeight + 1 + (paddingH
                        * 2)));
        return TEXT_RECT;
    }

    /**
     * Returns false only when an exception is thrown, a null bitmap or bad colour string included,
     * and true otherwise, even when nothing was drawn because the bitmap is empty or the temporary
     * bitmap could not be created.
     */
    public static Boolean loadTextImage(Bitmap bitmap,
                                        SSPEditorTextParameter textParameter,
                                        double scale) {
        try {
            int widthCanvas = bitmap.getWidth();
            int heightCanvas = bitmap.getHeight();
            if (widthCanvas <= 0 || heightCanvas <= 0) {
                return true;
            }
            // After this call the static canvas still points at bitmap until the next call
            // retargets it.
            if (sCanvas == null) {
                sCanvas = new Canvas(bitmap);
            } else {
                sCanvas.setBitmap(bitmap);
            }
            sCanvas.setDrawFilter(PAINT_DRAW_FILTER);
            // Clearing with CLEAR leaves the bitmap fully transparent before any drawing.
            sCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            boolean isContainsEmoji = containsEmoji(textParameter.getText());
            double fontSize = textParameter.getTextFontSize() * scale;
            // With such characters at an effective size above 200 before Android R, the text is
            // drawn at size 200 into a smaller bitmap and scaled up. Example: scale 2 and font
            // size 150 give 300; screenscale = 200 / 300 ≈ 0.667, so a 900×600 bitmap gets a
            // 600×400 temporary one, doDraw runs at scale ≈ 1.333 and the matrix scales the result
            // by 1.5.
            if (isContainsEmoji && fontSize > MAX_FONTSIZE &&
                    Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                double screenWidth = widthCanvas;
                double screenHeight = heightCanvas;
                double canvasWidth = scale;
                double txtSize = textParameter.getTextFontSize();
                double screenscale = (double) MAX_FONTSIZE / (canvasWidth * txtSize);
                int tmpBitmapWidth = (int) (screenWidth * screenscale);
                int tmpBitmapHeight = (int) (screenHeight * screenscale);

                Bitmap tmpBitmap = getBitmap(tmpBitmapWidth, tmpBitmapHeight);

                if (tmpBitmap != null) {
                    if (tmpCanvas == null) {
                        tmpCanvas = new Canvas(tmpBitmap);
                    } else {
                        tmpCanvas.setBitmap(tmpBitmap);
                    }
                    tmpCanvas.setDrawFilter(PAINT_DRAW_FILTER);
                    tmpCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

                    doDraw(tmpCanvas, textParameter, scale * screenscale);

                    sCanvas.save();
                    MATRIX.reset();
                    MATRIX.setScale((float) (1 / screenscale), (float) (1 / screenscale));
                    // doDraw left PAINT with the background colour, whose alpha would fade the
                    // copied bitmap; full alpha copies it unchanged.
                    PAINT.setAlpha(255);
                    sCanvas.drawBitmap(tmpBitmap, MATRIX, PAINT);
                    sCanvas.restore();
                    // tmpCanvas still references the recycled bitmap until the next call points it
                    // elsewhere.
                    releaseImage(tmpBitmap);
                } else {
                    SSPEditorLogger.e(TAG, "loadTextImage tmpBitmap is null");
                }
            } else {
                doDraw(sCanvas, textParameter, scale);
            }
        } catch (Exception e) {
            SSPEditorLogger.e(TAG, "loadTextImage exeception: ", e);
            return false;
        }

        return true;
    }

    /**
     * Reuses an emptied RectF from RECTF_POOL when one is free, otherwise allocates one.
     */
    private static RectF obtainRectF() {
        RectF rectF = RECTF_POOL.acquire();
        if (rectF == null) {
            rectF = new RectF();
        } else {
            rectF.setEmpty();
        }
        return rectF;
    }

    /**
     * Returns every line rect, adjusted rect and path to its block's pools, clears the lists and
     * empties BG_BLOCKS, so the next calcBlocks starts from nothing.
     */
    private static void recycleBlocks() {
        for (TextBackgroundBlock block : BG_BLOCKS) {
            for (RectF rectF : block.lineRects) {
                block.rectPool.release(rectF);
            }
            block.lineRects.clear();
            for (RectF rectF : block.adjustedRects) {
                block.rectPool.release(rectF);
            }
            block.adjustedRects.clear();
            for (Path path : block.paths) {
                block.pathPool.release(path);
            }
            block.paths.clear();
        }

        BG_BLOCKS.clear();
    }

    /**
     * Does nothing for a null or already-recycled bitmap.
     */
    public static void releaseImage(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns true for NUL, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD, so other control
     * characters and surrogate halves, which each half of a supplementary-plane character such as
     * most emoji is, give false.
     */
    private static boolean isEmojiCharacter(char codePoint) {
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint
                == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000)
                && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    //是否包含emoji
    private static boolean containsEmoji(String source) {
        // Scans UTF-16 units and returns true at the first one isEmojiCharacter rejects; an empty
        // string gives false and null throws. Example: "Hi 😀" returns true at the emoji's high
        // surrogate, while "Hi" returns false.
        int len = source.length();
        boolean isEmoji;
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);

            isEmoji = isEmojiCharacter(codePoint);
            if (!isEmoji) {
                return true;
            }
        }
        return false;
    }
}
