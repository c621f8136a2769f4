package com.dalveren.sz.sellersupport.chat.view.base;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The product rows of a seller-support card: a vertical, non-scrolling list bound to its own
 * ProductInfoAdapter.
 */
public class BaseProductRecyclerView extends RecyclerView {

    public final ProductInfoAdapter adapter;

    public BaseProductRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The card sits inside the chat list, which does the scrolling.
        setNestedScrollingEnabled(false);
        adapter = new ProductInfoAdapter(context);
        setAdapter(adapter);
    }
}
