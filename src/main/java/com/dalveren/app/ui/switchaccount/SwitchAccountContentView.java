package com.dalveren.app.ui.switchaccount;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Generated-style subclass of SwitchAccountView (AndroidAnnotations X_ form, written by hand):
 * inflates the switch-account layout on the first onFinishInflate, binds the account list and the
 * edit-mode toggle, then lets the base set the list up.
 */
public final class SwitchAccountContentView extends SwitchAccountView implements HasViews, OnViewChangedListener {
    public boolean alreadyInflated_ = false;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public SwitchAccountContentView(Context context, boolean showMaxAccountToast) {
        super(context, showMaxAccountToast);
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
            inflate(getContext(), R.layout.switch_account_layout, this);
            this.onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        setRvAccounts((RecyclerView) hasViews.internalFindViewById(R.id.rv_accounts));
        setTvEditModeToggle((TextView) hasViews.internalFindViewById(R.id.tv_edit_mode_toggle));
        getTvEditModeToggle().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                SwitchAccountContentView.this.toggleEditMode();
            }
        });
        afterViews();
    }
}
