package com.dalveren.addon.coinanimation.impl;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.app.application.CoinMultiplierFormatter;
import com.dalveren.ar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The coin collect screen laid over a page: the coin balance at the top (the target the coins fly
 * to), a big coin (their source), the amount added with its multiplier, and the collect button.
 * CoinAnimator fills the numbers and, on collect, flies the coins and runs the start and end steps.
 */
public class CoinCollectView extends FrameLayout {
    /** Start delay of each flying coin, in ms after the tap; one entry per coin. */
    public static final long[] COIN_DELAYS = {0L, 60L, 120L, 180L, 240L, 300L};

    public final View sourceView;
    public final View targetView;
    public final TextView coinAmountText;
    public final TextView multiplierText;
    public final List<ImageView> coinViews = new ArrayList<>();
    /** Each coin's start offset from the source point, in px. */
    public final int[][] coinPositions;
    public final int coinSize;
    public final int startOffset;
    public final int endOffsetX;
    public final int endOffsetY;
    public final int endMarginX;
    public final int endMarginY;

    public long coinsBefore;
    public long coinsAfter;
    public CoinMultiplierFormatter formatter;

    private final TextView balanceText;
    private final TextView collectButton;
    private AnimationFinishListener animationFinishListener;

    public CoinCollectView(Context context) {
        super(context);
        setClickable(true);
        setBackgroundColor(ContextCompat.getColor(context, R.color.sp_collect_coin_background_color));
        coinSize = dp(24);
        startOffset = coinSize / 2;
        endOffsetX = coinSize / 2;
        endOffsetY = coinSize / 2;
        endMarginX = 0;
        endMarginY = 0;
        coinPositions = new int[][]{
            {0, 0}, {-coinSize, coinSize / 2}, {coinSize, coinSize / 2},
            {-coinSize / 2, -coinSize / 2}, {coinSize / 2, -coinSize / 2}, {0, coinSize}
        };

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        balanceText = new TextView(context);
        balanceText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        balanceText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_coins_rounded, 0, 0, 0);
        balanceText.setGravity(Gravity.CENTER_VERTICAL);
        balanceText.setPadding(0, dp(16), 0, 0);
        content.addView(balanceText);
        targetView = balanceText;

        ImageView bigCoin = new ImageView(context);
        bigCoin.setImageResource(R.drawable.ic_coins_rounded);
        LinearLayout.LayoutParams coinParams = new LinearLayout.LayoutParams(dp(96), dp(96));
        coinParams.topMargin = dp(96);
        content.addView(bigCoin, coinParams);
        sourceView = bigCoin;

        coinAmountText = new TextView(context);
        coinAmountText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        coinAmountText.setPadding(0, dp(16), 0, 0);
        content.addView(coinAmountText);

        multiplierText = new TextView(context);
        content.addView(multiplierText);

        collectButton = new TextView(context);
        collectButton.setText(R.string.sp_label_ok);
        collectButton.setTextColor(Color.WHITE);
        collectButton.setBackgroundColor(Color.rgb(238, 77, 45));
        collectButton.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(dp(200), dp(44));
        buttonParams.topMargin = dp(32);
        content.addView(collectButton, buttonParams);

        for (int i = 0; i < COIN_DELAYS.length; i++) {
            ImageView coin = new ImageView(context);
            coin.setImageResource(R.drawable.ic_coins_rounded);
            coinViews.add(coin);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        showBalance(coinsBefore);
    }

    public void setOnCollectListener(View.OnClickListener listener) {
        collectButton.setOnClickListener(listener);
    }

    public void setOnAnimationFinishListener(AnimationFinishListener listener) {
        animationFinishListener = listener;
    }

    /** The coins have started to arrive: the balance shows the new total. */
    void onCollectStart() {
        showBalance(coinsAfter);
    }

    /**
     * The collecting is over (900 ms after the tap): the content goes, and once the last coin has
     * landed (its delay plus its 1000 ms flight) the screen goes away and the listener hears of it.
     */
    void onCollectEnd() {
        getChildAt(0).setVisibility(View.INVISIBLE);
        postDelayed(() -> {
            if (getParent() instanceof android.view.ViewGroup) {
                ((android.view.ViewGroup) getParent()).removeView(this);
            }
            if (animationFinishListener != null) {
                animationFinishListener.onAnimationFinish();
            }
        }, Math.max(0L, COIN_DELAYS[COIN_DELAYS.length - 1] + 1000L - 900L));
    }

    private void showBalance(long coins) {
        balanceText.setText(formatter != null ? formatter.formatCoins(coins) : String.valueOf(coins));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
            getResources().getDisplayMetrics());
    }

    /** Told when the collect screen has gone away. */
    public interface AnimationFinishListener {
        default void onAnimationFinish() {
        }
    }
}
