/*
 * A text label with a coin icon on its right, painted over a filled pill-shaped background whose
 * bottom-left corner is square. onMeasure caches the measured size, and onDraw uses that size to
 * paint the background before letting the text view draw its text and icon. A campaign drawable
 * from FriendCampaignService takes priority over the drawable passed in. Drawing is skipped when
 * that drawable is reported recycled, and any error during drawing is logged rather than thrown.
 */
package com.dalveren.friends.status.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.friends.R;
import com.dalveren.friends.status.service.FriendCampaignService;
import com.dalveren.friends.util.DrawableUtilKt;
import com.dalveren.friends.util.UiUtils;
import com.dalveren.sz.bizcommon.logger.AppLogger;

/**
 * 圆角badge，左下角为直角
 */
public class CoinLabelView extends AppCompatTextView {
    private String text;
    private Drawable badgeDrawable;
    private Paint bgPaint;
    /**
     * Width and height are set only in onMeasure; before the first measure they are 0 and the
     * background draws nothing.
     */
    private int width;
    private int height;
    private float textHeight;

    public CoinLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextView(this.getResources().getString(R.string.friends_campaign_coin_plus), this.getResources().getDrawable(R.drawable.friends_campaign_coin_icon));
        initPaint();
        calTextHeight();
    }

    public CoinLabelView(Context context, String text, Drawable drawable) {
        super(context);
        initTextView(text, drawable);
        initPaint();
    }

    private void calTextHeight() {
        Paint paint = new Paint();
        // A raw Paint takes its size in pixels, unlike the view's setTextSize, which takes sp.
        paint.setTextSize(13);
        paint.setTypeface(Typeface.defaultFromStyle(0));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float descent = fontMetrics.descent;
        float top = fontMetrics.top;//基线到字体上边框的距离
        float bottom = fontMetrics.bottom;//基线到字体下边框的距离
        textHeight = bottom - top;
    }

    private void initPaint() {
        bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setColor(this.getResources().getColor(R.color.friends_campaign_badge_background));
    }

    public void drawBackground(Canvas canvas) {
        // Example with width 60 and height 20: a rounded rectangle of radius 10, then a plain
        // rectangle from (0,10) to (30,20) covers the rounded bottom-left corner and squares it;
        // the halves use integer division.
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, bgPaint);
        canvas.drawRect(new RectF(0, height / 2, width / 2, height), bgPaint);
    }

    private void initTextView(String text, Drawable drawable) {
        this.text = text;
        // The passed drawable is used only when the service returns no campaign drawable.
        this.badgeDrawable = FriendCampaignService.INSTANCE.getCampaignDrawable(getContext());
        if (this.badgeDrawable == null) {
            this.badgeDrawable = drawable;
        }
        this.setTextColor(this.getResources().getColor(R.color.friends_campaign_badge_text));
        this.setText(text);
        this.setTextSize(12);
        // The icon sits to the right of the text at its intrinsic size, 2dp away.
        this.setCompoundDrawablesWithIntrinsicBounds(null, null, badgeDrawable, null);
        this.setCompoundDrawablePadding(UiUtils.dpToPx(2));
        this.setGravity(Gravity.CENTER_VERTICAL);
        this.setPadding(UiUtils.dpToPx(6), UiUtils.dpToPx(2.29f), UiUtils.dpToPx(3.29f), UiUtils.dpToPx(2));
    }

    /**
     * Resets the text to the default coin string, with the campaign drawable still overriding the
     * one given, and invalidates so the view repaints.
     */
    public void initTextView(Drawable drawable) {
        initTextView(this.getResources().getString(R.string.friends_campaign_coin_plus), drawable);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            if (DrawableUtilKt.checkIsDrawableRecycled(badgeDrawable, "CoinLabelView")) {
                return;
            }
            // The background is painted before super.onDraw so that the text and icon land on top
            // of it.
            drawBackground(canvas);
            super.onDraw(canvas);
        } catch (Throwable e) {
            AppLogger.logException(e, "CoinLabelView");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Read after super.onMeasure so that drawBackground uses the final measured size.
        width = this.getMeasuredWidth();//获取宽
        height = this.getMeasuredHeight();
    }
}
