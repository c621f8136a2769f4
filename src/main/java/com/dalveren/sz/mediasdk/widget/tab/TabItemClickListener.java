package com.dalveren.sz.mediasdk.widget.tab;

import android.view.View;

/**
 * A tap on a tab: the layout manager centers it and its select handler selects it as a click.
 */
public final class TabItemClickListener implements View.OnClickListener {
    public final CenterTabLayout.TabAdapter adapter;
    public final int position;

    public TabItemClickListener(CenterTabLayout.TabAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        CenterTabLayout tabLayout = ((TabAdapterCallbackImpl) adapter.callback).tabLayout;
        tabLayout.layoutManager.selectTab(position, true);
    }
}
