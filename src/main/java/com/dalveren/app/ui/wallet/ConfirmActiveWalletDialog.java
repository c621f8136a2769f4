/*
 * Builds the content of the active-wallet confirmation dialog and connects its two buttons. The
 * constructor installs this view's notifier so that init_ registers the view as its listener, then
 * restores the previous notifier. onFinishInflate inflates the dialog layout once and fires the
 * notifier. onViewChanged then binds the confirm button to onActivateClicked and the close button
 * to onCloseClicked.
 */
package com.dalveren.app.ui.wallet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalveren.ar.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ConfirmActiveWalletDialog extends ConfirmActiveWalletView implements HasViews, OnViewChangedListener {
    public boolean inflated = false;
    public final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ConfirmActiveWalletDialog(Context context) {
        super(context);
        // replaceNotifier hands back whichever notifier was active, so nested view construction
        // does not lose it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        init_();
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void init_() {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onFinishInflate() {
        // Without this guard a second call would inflate the layout again and add duplicate
        // children.
        if (!inflated) {
            inflated = true;
            ViewGroup.inflate(getContext(), R.layout.layout_dialog_confirm_active_wallet, this);
            viewNotifier.notifyViewChanged(this);
        }
        // The superclass hook runs on every call, after any inflation.
        super.onFinishInflate();
    }

    @Override
    public <T extends View> T internalFindViewById(int resId) {
        return (T)findViewById(resId);
    }

    @Override
    public void onViewChanged(HasViews interfaces) {
        View _btn_confirm = (View)interfaces.internalFindViewById(R.id.btn_confirm);
        View _btn_close = (View)interfaces.internalFindViewById(R.id.btn_close);
        // Either button may be absent from the inflated layout; a missing one is skipped rather
        // than causing a failure.
        if (_btn_confirm != null) {
            _btn_confirm.setOnClickListener(new OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    ConfirmActiveWalletDialog.this.onActivateClicked();
                                                }
                                            }
            );
        }
        if (_btn_close != null) {
            _btn_close.setOnClickListener(new OnClickListener() {
                                              @Override
                                              public void onClick(View view) {
                                                  ConfirmActiveWalletDialog.this.onCloseClicked();
                                              }
                                          }
            );
        }
    }

}
