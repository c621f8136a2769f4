/*
 * Shows one customer row: avatar, user name and nickname, with the search keyword highlighted
 * inside the user name. The constructor registers the view as a listener on its own notifier.
 * onFinishInflate inflates the row layout once and fires that notifier, which runs onViewChanged
 * to look up the three child views. bind fills those views, so it must run only after
 * onFinishInflate; before that the view fields are still null.
 */
package com.dalveren.app.ui.customer.list;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.app.data.viewmodel.UserBriefInfo;
import com.dalveren.app.ui.base.Bindable;
import com.dalveren.app.ui.common.AvatarView;
import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerItemView extends FrameLayout implements HasViews, OnViewChangedListener, Bindable<UserBriefInfo> {
    /**
     * Guards against inflating the row layout twice when onFinishInflate is called more than once,
     * for example by the adapter and then by the framework.
     */
    public boolean inflated = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();
    public AvatarView avatarView;
    public TextView usernameView;
    public TextView nicknameView;

    public CustomerItemView(Context context) {
        super(context);
        // Register this view with its own notifier, then restore the previous one
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void bind(UserBriefInfo data) {
        String keyword = data.getMatchKeyword();
        // A null or empty keyword shows the plain name with no markup and no escaping.
        if (TextUtils.isEmpty(keyword)) {
            this.usernameView.setText(data.getUserName());
        } else {
            String userName = data.getUserName();
            int start = userName.indexOf(keyword);
            StringBuilder sb = new StringBuilder();
            // indexOf returns -1 when the keyword is absent, so the escaped name is shown with no
            // highlight; "bob" with keyword "ann" renders as just "bob".
            if (start >= 0) {
                sb.append(TextUtils.htmlEncode(userName.substring(0, start)));
                sb.append("<font color=#00BFA5>");
                sb.append(TextUtils.htmlEncode(keyword));
                sb.append("</font>");
                sb.append(TextUtils.htmlEncode(userName.substring(start + keyword.length())));
            } else {
                sb.append(TextUtils.htmlEncode(userName));
            }
            // Only the first occurrence is highlighted. The match is literal and case-sensitive,
            // and the name and keyword text are escaped before the markup is added. For
            // example, "annabel" with keyword "ann" becomes "<font color=#00BFA5>ann</font>abel".
            this.usernameView.setText(Html.fromHtml(sb.toString()));
        }
        this.nicknameView.setText(data.getNickName());
        // The avatar is set from both the user id and the portrait value.
        this.avatarView.setAvatar(data.getUserId(), data.getPortrait());
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            FrameLayout.inflate(getContext(), R.layout.my_customer_item_layout, this);
            this.viewInjector.notifyViewChanged(this);
        }
        // The superclass call runs on every invocation, while the inflation above happens only on
        // the first.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.usernameView = (TextView) hasViews.internalFindViewById(R.id.username);
        this.nicknameView = (TextView) hasViews.internalFindViewById(R.id.nickname);
        this.avatarView = (AvatarView) hasViews.internalFindViewById(R.id.avatar);
    }
}
