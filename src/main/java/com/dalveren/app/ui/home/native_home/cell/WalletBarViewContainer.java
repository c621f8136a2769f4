/*
 * FrameLayout that hosts one WalletBarView filling its whole area, draws a shadow drawable as its
 * background and fixes its own size at screen width by 68 dp. Every constructor runs init, so the
 * inner view exists before Tangram calls any lifecycle method. Each of those calls is passed
 * unchanged to the inner view.
 */
package com.dalveren.app.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.dalveren.app.ui.home.native_home.view.WalletBarView;
import com.dalveren.ar.R;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.TangramViewMetrics;

public class WalletBarViewContainer extends FrameLayout implements ITangramViewLifeCycle {

    private WalletBarView walletBarView;

    public WalletBarViewContainer(@NonNull Context context) {
        super(context);
        init();
    }

    public WalletBarViewContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletBarViewContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        walletBarView = new WalletBarView(getContext());
        // Both -1 values are MATCH_PARENT; applyLayoutMargins runs after addView, once the view
        // holds these layout params.
        addView(walletBarView, new LayoutParams(-1, -1));
        walletBarView.applyLayoutMargins();

        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_home_wallet_shadow, null);
        setBackground(drawable);
        // Height comes from Style.dp2px(68.0); a parent that attaches this view with its own
        // layout params replaces these.
        setLayoutParams(new FrameLayout.LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(68.0)));
    }

    // Alternative setup that wraps the bar in a card container; not called
    private void initWithCardContainer() {
        // Inflated with attachToRoot false and added explicitly; the cast fails if the layout's
        // root is not a MaterialCardView.
        FrameLayout materialCardView = (MaterialCardView) LayoutInflater.from(getContext())
                .inflate(R.layout.layout_walletbar_container, this, false);
        addView(materialCardView, new LayoutParams(-1, -1));
        walletBarView = new WalletBarView(getContext());
        materialCardView.addView(walletBarView, new LayoutParams(-1, -1));
        // Uses RecyclerView layout params that match the parent on both sides instead of the fixed
        // size.
        setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
    }


    // ITangramViewLifeCycle
    @Override
    public void cellInited(BaseCell cell) {
        walletBarView.cellInited(cell);
    }

    @Override
    public void postBindView(BaseCell cell) {
        walletBarView.postBindView(cell);
    }

    @Override
    public void postUnBindView(BaseCell baseCell) {
        walletBarView.postUnBindView(baseCell);
    }
}
