/*
 * Row for one account in the switch-account list that inflates its own layout on the first
 * onFinishInflate and binds child views into AccountItemView fields. The constructor registers the
 * row as a listener on its own notifier. onFinishInflate inflates switch_account_item_layout into
 * the row and fires that notifier, which calls onViewChanged. onViewChanged finds the child views,
 * attaches the remove and container click handlers, and sets the current-account label.
 */
package com.dalveren.app.ui.switchaccount;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SwitchAccountItemView extends AccountItemView implements HasViews, OnViewChangedListener {
    /**
     * Set on the first onFinishInflate so a later call does not inflate the layout a second time.
     */
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwitchAccountItemView(Context context) {
        super(context);
        // Making its own notifier current makes registerOnViewChangedListener attach this row to
        // onViewChangedNotifier_; the previous notifier is restored right afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int i) {
        return findViewById(i);
    }

    @Override
    public void onFinishInflate() {
        if (!this.alreadyInflated_) {
            this.alreadyInflated_ = true;
            // Inflating with this row as the root adds the layout's views as its children, so the
            // lookups in onViewChanged find them.
            inflate(getContext(), R.layout.switch_account_item_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The base onFinishInflate runs on every call, whether or not the layout was inflated this
        // time.
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a view of another type throws ClassCastException
        // on the cast.
        this.ivAvatar = (ImageView) hasViews.internalFindViewById(R.id.iv_avatar);
        this.tvName = (TextView) hasViews.internalFindViewById(R.id.tv_name);
        this.tvCurrent = (TextView) hasViews.internalFindViewById(R.id.tv_current);
        this.vDivider = hasViews.internalFindViewById(R.id.v_divider);
        this.vRemove = hasViews.internalFindViewById(R.id.tv_remove);
        this.vContainer = hasViews.internalFindViewById(R.id.container_layout);
        this.vInnerContent = hasViews.internalFindViewById(R.id.inner_content);
        // The remove handler is attached only when the layout contains that view.
        if (this.vRemove != null) {
            this.vRemove.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is read at click time, so one set after binding is still the
                    // one invoked.
                    SwitchAccountItemView.this.getOnRemoveClickListener().invoke();
                }
            });
        }
        // The label is the current-account string in square brackets, so a text such as "Current"
        // is shown as "[Current]".
        getTvCurrent().setText(new StringBuilder().append('[').append(getResources().getString(R.string.sp_switch_account_current_account)).append(']').toString());
        // Container clicks are handled by a ContainerClickListener that is given this row.
        getVContainer().setOnClickListener(new ContainerClickListener(this));
    }
}
