package com.dalveren.pluginaccount.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.dalveren.ar.R;
import com.dalveren.pluginaccount.ui.socialaccounts.SocialAccountsItemLayoutView;

/**
 * The views of pa_social_accounts_layout that the linked social accounts page binds.
 */
public final class SocialAccountsBinding {
    public SocialAccountsBinding(LinearLayout rootView, SocialAccountsItemLayoutView facebookItemView,
            SocialAccountsItemLayoutView googleItemView, SocialAccountsItemLayoutView instagramItemView,
            SocialAccountsItemLayoutView lineItemView, SocialAccountsItemLayoutView twitterItemView,
            SocialAccountsItemLayoutView youtubeItemView) {
        this.root = rootView;
        this.facebookItemView = facebookItemView;
        this.googleItemView = googleItemView;
        this.instagramItemView = instagramItemView;
        this.lineItemView = lineItemView;
        this.twitterItemView = twitterItemView;
        this.youtubeItemView = youtubeItemView;
    }

    public final LinearLayout root;

    public final SocialAccountsItemLayoutView facebookItemView;

    public final SocialAccountsItemLayoutView googleItemView;

    public final SocialAccountsItemLayoutView instagramItemView;

    public final SocialAccountsItemLayoutView lineItemView;

    public final SocialAccountsItemLayoutView twitterItemView;

    public final SocialAccountsItemLayoutView youtubeItemView;

    public static SocialAccountsBinding bind(View view) {
        return new SocialAccountsBinding((LinearLayout) view, view.findViewById(R.id.facebookItemView),
                view.findViewById(R.id.googleItemView), view.findViewById(R.id.instagramItemView),
                view.findViewById(R.id.lineItemView), view.findViewById(R.id.twitterItemView),
                view.findViewById(R.id.youtubeItemView));
    }
}
