/*
 * Runnable that calls refresh on the owner of the given LoadingViewHolder.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

public final class RefreshTask implements Runnable {
public final LoadingViewHolder holder;

public RefreshTask(LoadingViewHolder loadingViewHolder) {
    this.holder = loadingViewHolder;
}

@Override
public final void run() {
    this.holder.owner.refresh();
}
}
