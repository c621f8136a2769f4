/*
 * Builds the menu popup content: it inflates the layout and sets up its RecyclerView as a vertical
 * list with a divider decoration. It attaches a MenuAdapter whose listener7 points back here, so
 * row clicks can reach listener, which MenuController sets.
 */
package com.dalveren.sz.mediasdk.ui.view.edit.tooltip.sticker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

/**
 * 气泡线性布局
 */
public class MenuView {

    public Context context;
    public View view;
    public MenuAdapter adapter;
    /**
     * Set by MenuController to a MenuListenerRef; MenuAdapter casts it to that type.
     */
    public Listener listener;

    public interface Listener {
    }

    public MenuView(Context context) {
        this.context = context;
        view = LayoutInflater.from(context)
                .inflate(R.layout.media_sdk_layout_menu_tool_tip, null, false);
        RecyclerView rvMenu = view.findViewById(R.id.rv_menu_tooltip);
        MenuDividerDecoration decoration = new MenuDividerDecoration(context, 1);
        Drawable drawable = context.getResources().getDrawable(R.drawable.media_sdk_bg_rv_divider);
        // Fails fast with IllegalArgumentException when the divider drawable resource resolves to
        // null, before the decoration is attached.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        decoration.drawable = drawable;
        rvMenu.addItemDecoration(decoration);
        adapter = new MenuAdapter(context);
        rvMenu.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        adapter.listener7 = new MenuViewItemListener(this);
        rvMenu.setAdapter(adapter);
    }
}
