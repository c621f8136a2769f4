/*
 * Recycler adapter base that keeps optional header and footer view suppliers and reports whether
 * any non-header, non-footer items remain.
 */
package com.dalveren.app.ui.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeaderFooterAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements FooterSetter {

    public ViewSupplier headerView;
    public ViewSupplier footerView;

    @Override
    public void setFooter(ViewSupplier footerView) {
        this.footerView = footerView;
    }

    /**
     * Subtracts one row per set header or footer: a count of 2 with both set gives 0, so empty.
     */
    public boolean isEmpty() {
        int headers = 0;
        headers += hasFooter() ? 1 : 0;
        headers += hasHeader() ? 1 : 0;
        return getItemCount() - headers == 0;
    }

    public boolean hasFooter() {
        return footerView != null;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public interface ViewSupplier {
        View get();
    }
}
