package com.dalveren.app.ui.switchaccount;

import android.view.View;

/**
 * A tap on an account row's content runs the row's content click action, as the remove button runs
 * its remove action.
 */
public final class ContainerClickListener implements View.OnClickListener {
    private final AccountItemView itemView;

    public ContainerClickListener(AccountItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        itemView.getOnContentLayoutClickListener().invoke();
    }
}
