/*
 * Debounced click handler bound to one menu entity; each accepted click hands the container and
 * that entity to SSZSMenuContainerView.dispatchMenuClick.
 */
package com.dalveren.sz.mediasdk.editpage.menu;

import android.view.View;

import com.dalveren.sz.mediasdk.editpage.entity.SSZMenuEntity;
import com.dalveren.sz.mediasdk.util.DebouncedClickListener;

public final class MenuEntityClickListener extends DebouncedClickListener {
    public final SSZSMenuContainerView containerView;
    public final SSZMenuEntity menuEntity;

    public MenuEntityClickListener(SSZSMenuContainerView containerView, SSZMenuEntity menuEntity) {
        // No interval is passed, so the superclass's own default debounce interval applies.
        super();
        this.containerView = containerView;
        this.menuEntity = menuEntity;
    }

    @Override
    public void onSafeClick(View v) {
        SSZSMenuContainerView.dispatchMenuClick(this.containerView, this.menuEntity);
    }
}
