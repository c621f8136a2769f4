/*
 * Turns a click on a social-account row into a link or unlink request on that row's action
 * listener. The request depends on the row's current action status. When no listener is set, the
 * click does nothing.
 */
package com.dalveren.pluginaccount.ui.socialaccounts;

import android.view.View;

public final class SocialAccountsClickListener implements View.OnClickListener {
    public final SocialAccountsItemLayoutView itemView;

    public SocialAccountsClickListener(SocialAccountsItemLayoutView itemView) {
        this.itemView = itemView;
    }

    @Override
    public final void onClick(View view) {
        SocialAccountsItemLayoutView.ActionListener actionListener = this.itemView.getActionListener();
        if (actionListener != null) {
            // This relies on the enum's declaration order: ordinal 1 calls onLink, ordinal 2 calls
            // onUnlink, and any other ordinal, including 0, is ignored. Reordering the status
            // constants changes which action fires.
            int ordinal = this.itemView.getActionStatus().ordinal();
            if (ordinal != 1) {
                if (ordinal == 2) {
                    actionListener.onUnlink();
                }
            } else {
                actionListener.onLink();
            }
        }
    }
}
