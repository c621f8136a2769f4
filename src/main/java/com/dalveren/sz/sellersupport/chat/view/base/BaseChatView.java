package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalveren.ar.dfpluginshopee15.R;

/**
 * Base of the seller-support product cards (product list, shopping cart): a title, the products as
 * a list (rows) or a grid (tiles with a button), empty, loading and retry states, a footer link and
 * a bottom margin.
 */
public class BaseChatView extends LinearLayout {

    public TextView titleView;
    public View contentView;
    public View listContainer;
    public View listContentView;
    public BaseProductRecyclerView productListView;
    public View gridContainer;
    public TextView gridTitleView;
    public View gridContentView;
    public AutoTilingLayout productArea;
    public TextView goToCart;
    public View emptyView;
    public View loadingView;
    public TextView retryTextView;
    public TextView footerView;
    public View bottomMarginView;

    /** Tiles instead of rows; off by default. */
    public boolean showGridLayout;
    /** Whether showEmpty swaps the content for the empty view. */
    public boolean emptyViewEnabled = true;

    public BaseChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void init(Context context) {
        initView(context);
    }

    public void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.sz_generic_message_chat_base_view, this, true);
        titleView = findViewById(R.id.tv_title);
        contentView = findViewById(R.id.fl_content);
        listContainer = findViewById(R.id.ll_list_container);
        productListView = findViewById(R.id.rv_product_list);
        listContentView = productListView;
        gridContainer = findViewById(R.id.ll_grid_container);
        gridTitleView = findViewById(R.id.tv_grid_title);
        gridContentView = findViewById(R.id.ll_grid_content);
        productArea = findViewById(R.id.atl_product_area);
        goToCart = findViewById(R.id.tv_go_to_cart);
        emptyView = findViewById(R.id.tv_empty);
        loadingView = findViewById(R.id.iv_loading_dots);
        retryTextView = findViewById(R.id.tv_tap_to_retry);
        footerView = findViewById(R.id.tv_footer);
        bottomMarginView = findViewById(R.id.v_bottom_margin);
        setShowGridLayout(showGridLayout);
    }

    public ProductInfoAdapter getAdapter() {
        return productListView.adapter;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setShowGridLayout(boolean showGridLayout) {
        this.showGridLayout = showGridLayout;
        gridContainer.setVisibility(showGridLayout ? VISIBLE : GONE);
        listContainer.setVisibility(showGridLayout ? GONE : VISIBLE);
    }

    /** The tracked "ab_test" value: "1" for the grid, "2" for the list. */
    public String getAbTest() {
        return showGridLayout ? "1" : "2";
    }

    public void setFooterVisible(boolean visible) {
        footerView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setFooterClickListener(View.OnClickListener listener) {
        footerView.setOnClickListener(listener);
    }

    /** The spinner over hidden products; retry and empty views hidden. */
    public void showLoading() {
        loadingView.setVisibility(VISIBLE);
        retryTextView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        (showGridLayout ? gridContentView : listContentView).setVisibility(INVISIBLE);
    }

    public void showContent() {
        loadingView.setVisibility(GONE);
        retryTextView.setVisibility(GONE);
        emptyView.setVisibility(GONE);
        contentView.setVisibility(VISIBLE);
        (showGridLayout ? gridContentView : listContentView).setVisibility(VISIBLE);
    }

    public void showEmpty() {
        loadingView.setVisibility(GONE);
        retryTextView.setVisibility(GONE);
        if (emptyViewEnabled) {
            emptyView.setVisibility(VISIBLE);
            (showGridLayout ? gridContentView : listContentView).setVisibility(GONE);
        }
    }
}
