/*
 * Hint row that inflates its own layout and binds labelView the first time onFinishInflate runs.
 * The constructor registers the row as a listener on its private notifier, and that notifier calls
 * onViewChanged once inflation is done.
 */
package com.dalveren.app.ui.chat2.block;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalveren.ar.R;

public final class BlockedUserHintLayout extends BlockedUserHintView implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    public boolean inflated = false;
    public final org.androidannotations.api.view.OnViewChangedNotifier alreadyNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();

    public BlockedUserHintLayout(Context context) {
        super(context);
        // The global notifier is swapped only around registerOnViewChangedListener, so the
        // listener lands on alreadyNotifier and the previous notifier is back in place before the
        // constructor returns.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(alreadyNotifier);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag limits inflation to one pass; labelView stays null, and bind would fail, until
        // this has run.
        if (!inflated) {
            inflated = true;
            FrameLayout.inflate(getContext(), R.layout.block_user_btm_layout, this);
            alreadyNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        labelView = (TextView) hasViews.internalFindViewById(R.id.label);
    }
}
