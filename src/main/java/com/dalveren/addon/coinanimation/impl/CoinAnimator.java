/*
 * Shows a coin-collection overlay over a root view and animates coins flying from a source view to
 * a target view on the first tap. show() fills the overlay's amount and multiplier texts using the
 * shared formatter. When the window lays out under the status bar, it pads the overlay by the
 * status bar height. getStatusBarHeight resolves that height from a display cutout, from an
 * internal dimension resource read by reflection, or from a density-based default. The result is
 * stored in the static StatusBarHeightCache, so later calls reuse it.
 */
package com.dalveren.addon.coinanimation.impl;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.DisplayCutout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalveren.addon.coinanimation.CoinAnimationProvider;
import com.dalveren.addon.coinanimation.proto.CoinAnimationCallback;
import com.dalveren.app.application.CoinMultiplierFormatter;
import com.dalveren.ar.R;
import com.dalveren.design.statusbar.StatusBarConfig;
import com.dalveren.design.statusbar.StatusBarHeightCache;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoinAnimator implements CoinAnimationProvider {
    /**
     * Supplies coin number formatting and, through its settingConfigStore, the multiplier text.
     */
    public final CoinMultiplierFormatter appComponent;

    public CoinAnimator(CoinMultiplierFormatter appComponent) {
        this.appComponent = appComponent;
    }

    @Override
    public void show(final ViewGroup rootView, long coinsBeforeAdding, long coinsAfterAdding,
        CoinAnimationCallback callback) {
        // A mutable flag the anonymous listener can capture; it is set only after the animations
        // are scheduled, so repeated taps do nothing.
        final AtomicBoolean hasCollected = new AtomicBoolean(false);
        final CoinCollectView collectView = new CoinCollectView(rootView.getContext());
        collectView.setOnCollectListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!hasCollected.get()) {
                    // The callback may be null, and it fires at tap time, before any coin starts
                    // moving.
                    if (callback != null) {
                        callback.onAnimationEnd();
                    }
                    // Fly every coin from the source view towards the target view
                    Rect rect = new Rect();
                    int[] sourceLocation = new int[2];
                    collectView.sourceView.getDrawingRect(rect);
                    collectView.sourceView.getLocationInWindow(sourceLocation);
                    // Start point in window coordinates: the source's horizontal centre minus
                    // startOffset, and its top minus startOffset; for example centre 50, window x
                    // 100 and offset 20 give 130.
                    int startX = rect.centerX() + sourceLocation[0] - collectView.startOffset;
                    int startY = sourceLocation[1] - collectView.startOffset;
                    int[] targetLocation = new int[2];
                    collectView.targetView.getDrawingRect(rect);
                    collectView.targetView.getLocationInWindow(targetLocation);
                    // The end point subtracts both an offset and a margin from the target's centre
                    // and top, so every coin lands at the same spot.
                    int endX = rect.centerX() + targetLocation[0] - collectView.endOffsetX
                            - collectView.endMarginX;
                    int endY = targetLocation[1] - collectView.endOffsetY - collectView.endMarginY;
                    // coinPositions and COIN_DELAYS are read with the same index, so each needs at
                    // least coinViews.size() entries.
                    for (int index = 0; index < collectView.coinViews.size(); index++) {
                        ImageView coinView = collectView.coinViews.get(index);
                        coinView.setTag(Integer.valueOf(index));
                        collectView.addView(coinView,
                                new FrameLayout.LayoutParams(collectView.coinSize, collectView.coinSize));
                        AnimationSet animationSet = new AnimationSet(true);
                        // Absolute coordinates move each coin from its own offset added to the
                        // start point to the shared end point.
                        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE,
                                collectView.coinPositions[index][0] + startX, Animation.ABSOLUTE, endX,
                                Animation.ABSOLUTE, collectView.coinPositions[index][1] + startY,
                                Animation.ABSOLUTE, endY);
                        translateAnimation.setDuration(1000L);
                        // Each coin fades from fully opaque to 0.2 during the same 1000 ms as its
                        // movement.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.2F);
                        alphaAnimation.setDuration(1000L);
                        animationSet.addAnimation(translateAnimation);
                        animationSet.addAnimation(alphaAnimation);
                        // Each coin's animation starts after its own delay from COIN_DELAYS, which
                        // staggers the flight.
                        collectView.postDelayed(new CoinFlyRunnable(collectView, animationSet, coinView),
                                CoinCollectView.COIN_DELAYS[index]);
                    }
                    // The start and end runnables fire at 100 ms and 900 ms after the tap, while
                    // each coin animation lasts 1000 ms from its own delay.
                    collectView.postDelayed(new CollectStartRunnable(collectView), 100L);
                    collectView.postDelayed(new CollectEndRunnable(collectView), 900L);
                    hasCollected.set(true);
                }
            }
        });

        // The total is after plus before, so coinsAfterAdding is treated as the amount added; for
        // example 100 and 20 give 120, and addedCoins below becomes 20.
        long totalCoins = coinsAfterAdding + coinsBeforeAdding;
        CoinMultiplierFormatter provider = appComponent;
        collectView.coinsBefore = coinsBeforeAdding;
        collectView.coinsAfter = totalCoins;
        collectView.formatter = provider;
        TextView amountText = collectView.coinAmountText;
        Resources resources = collectView.getContext().getResources();
        long addedCoins = totalCoins - coinsBeforeAdding;
        // The count is narrowed to int only to choose the plural form; the displayed number comes
        // from formatCoins on the full long.
        amountText.setText(resources.getQuantityString(R.plurals.sp_add_x_shopee_coins_plurals, (int) addedCoins,
                provider.formatCoins(addedCoins)));
        // The multiplier text is derived from the balance before adding.
        collectView.multiplierText.setText(provider.settingConfigStore.coinMultiplier().value(coinsBeforeAdding));

        collectView.setOnAnimationFinishListener(new CoinCollectView.AnimationFinishListener() {
        });

        // Requires the root view's context to be an Activity; any other context makes this cast
        // throw.
        Activity activity = (Activity) rootView.getContext();
        int systemUI = activity.getWindow().getDecorView().getSystemUiVisibility();
        // The status bar is handled only when the decor view lays out fullscreen, that is, when
        // content is drawn under the status bar.
        boolean useTranslucentStatusBar =
                (systemUI & View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (useTranslucentStatusBar) {
            try {
                // This can be 0 when getStatusBarHeight's stricter test fails, which leaves no
                // padding and a zero-height strip.
                int statusBarHeight = getStatusBarHeight(activity);
                View collectViewChild = collectView.getChildAt(0);
                if (collectViewChild != null) {
                    // Pushes the overlay's first child below the status bar, then adds a strip of
                    // the same height in the collect background colour to fill that area.
                    collectViewChild.setPadding(collectViewChild.getPaddingLeft(), statusBarHeight,
                        collectViewChild.getPaddingRight(), collectViewChild.getPaddingBottom());
                    View placeHolderView = new View(collectView.getContext());
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    placeHolderView.setLayoutParams(params);
                    placeHolderView.setBackgroundColor(ContextCompat.getColor(collectView.getContext(),
                            R.color.sp_collect_coin_background_color));
                    collectView.addView(placeHolderView);
                }
            } catch (Exception e) {
            }
        }

        // The overlay is attached only after its texts, listeners and status bar adjustment are
        // set, even if that adjustment threw.
        rootView.addView(collectView);
    }

    @Override
    public void showInActivity(Activity activity, long coinsBeforeAdding, long coinsAfterAdding,
        CoinAnimationCallback callback)
            throws IllegalArgumentException {
        // Uses the window's content frame as the root, which must be a ViewGroup.
        final View contentView = activity.findViewById(android.R.id.content);
        if (contentView instanceof ViewGroup) {
            show((ViewGroup) contentView, coinsBeforeAdding, coinsAfterAdding, callback);
        } else {
            throw new IllegalArgumentException("Content view is not a view group");
        }
    }

    /**
     * Returns 0 unless the window is judged to draw behind a transparent status bar; otherwise it
     * returns a pixel height and caches it.
     */
    public final int getStatusBarHeight(Activity activity) {
        boolean transparent = false;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Before Lollipop, transparency means FLAG_TRANSLUCENT_STATUS is set on the window.
            transparent = (activity.getWindow()
                    .getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            transparent = false;
        } else {
            int attrs = activity.getWindow().getAttributes().flags;
            int fitStatusBar = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            // From Lollipop on, the visibility must equal exactly LAYOUT_FULLSCREEN plus
            // LAYOUT_STABLE, with no other flags, and the window must draw system bar backgrounds.
            boolean fullFlag = (activity.getWindow().getDecorView()
                .getSystemUiVisibility() == fitStatusBar) && ((attrs & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) ==
                WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            transparent = fullFlag;
        }

        if (!transparent) {
            return 0;
        }

        // Read cached height
        if (StatusBarHeightCache.cachedHeight != -1) {
            return StatusBarHeightCache.cachedHeight;
        }

        // On Android 10 and above, a display cutout's top safe inset is taken as the height;
        // without a cutout the code falls through to reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && activity != null) {
            WindowManager windowManager = (WindowManager) activity.getSystemService(
                    Context.WINDOW_SERVICE);
            if (windowManager != null) {
                Display display = windowManager.getDefaultDisplay();
                DisplayCutout displayCutout = display.getCutout();
                if (displayCutout != null) {
                    StatusBarHeightCache.cachedHeight = displayCutout.getSafeInsetTop();
                    return StatusBarHeightCache.cachedHeight;
                }
            }
        }

        // Not cached, try to determine height of status bar
        // Try to read the height from the resources of the Android class
        Class<?> aClass;
        Field field = null;
        Object obj = null;
        try {
            // The internal dimension class holds resource ids as static fields, and an instance is
            // created so Field.get has a receiver.
            aClass = Class.forName("com.android.internal.R$dimen");
            obj = aClass.newInstance();

            String[] largeBoards = StatusBarConfig.boards;
            String board = Build.BOARD;
            boolean isLargeStatusBar = false;
            // A large status bar is assumed when the device board is in the configured list or
            // when the display name contains the configured marker.
            if (board != null) {
                for (String largeBoard : largeBoards) {
                    if (board.equals(largeBoard)) {
                        isLargeStatusBar = true;
                        break;
                    }
                }
            }
            if (!isLargeStatusBar) {
                isLargeStatusBar = !TextUtils.isEmpty(StatusBarConfig.displayName)
                        && StatusBarConfig.displayName.contains("flyme");
            }
            if (isLargeStatusBar) {
                try {
                    // If the large-height field is missing, the error is only printed, and the
                    // regular status_bar_height field is tried next.
                    field = aClass.getField("status_bar_height_large");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
            if (field == null) {
                field = aClass.getField("status_bar_height");
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        int height;

        if (field != null && obj != null) {
            try {
                // The field holds a resource id, which is parsed and then converted into a pixel
                // size for this Activity.
                height = Integer.parseInt(field.get(obj).toString());
                height = activity.getResources().getDimensionPixelSize(height);
                StatusBarHeightCache.cachedHeight = height;
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }

        // If resource not found or out of range, assume a screen density scale and use a suitable default
        if (StatusBarHeightCache.cachedHeight <= 0 ||
                StatusBarHeightCache.cachedHeight > activity.getResources().getDisplayMetrics()
                .densityDpi / 160.0f * 50) {
            StatusBarHeightCache.cachedHeight =
                    (int) (activity.getResources().getDisplayMetrics().densityDpi / 160.0f * 25);
        }

        // Return the cached height
        return StatusBarHeightCache.cachedHeight;
    }
}
