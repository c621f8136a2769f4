/*
 * Handles an error from an RxJava stream on the account screen. It logs the Throwable at debug
 * level, hides the progress indicator of the presenter's AccountSettingsView and shows the generic
 * server-error notice.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.NoticeHelper;
import com.dalveren.ar.R;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class AccountErrorConsumer implements Consumer {
    public final MyAccountPresenter presenter;

    public AccountErrorConsumer(MyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ScreenPresenter myAccountPresenter = this.presenter;
        // The item arrives as a plain Object and is cast to Throwable, so an item of any other
        // type throws ClassCastException.
        Throwable throwable = (Throwable) obj;
        Objects.requireNonNull(myAccountPresenter);
        Logger2.d(throwable);
        ((AccountSettingsView) myAccountPresenter.data).getMProgress().hide();
        NoticeHelper.showStringResource(R.string.sp_server_error);
    }
}
