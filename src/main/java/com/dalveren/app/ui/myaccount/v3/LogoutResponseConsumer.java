/*
 * Handles a BaseResponse for the account screen. On success it runs the application's logged-out
 * handling and finishes the hosting activity. Otherwise it hides the progress indicator and shows
 * the generic server-error notice, the same handling AccountErrorConsumer applies to a thrown
 * error.
 */
package com.dalveren.app.ui.myaccount.v3;

import com.dalveren.app.application.MainApplication;
import com.dalveren.app.network.http.data.BaseResponse;
import com.dalveren.app.ui.base.ScreenPresenter;
import com.dalveren.app.util.NoticeHelper;
import com.dalveren.ar.R;

import io.reactivex.functions.Consumer;

import java.util.Objects;

public final class LogoutResponseConsumer implements Consumer {
    public final MyAccountPresenter presenter;

    public LogoutResponseConsumer(MyAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Object obj) {
        ScreenPresenter myAccountPresenter = this.presenter;
        BaseResponse baseResponse = (BaseResponse) obj;
        Objects.requireNonNull(myAccountPresenter);
        // Only a successful response leads to onLoggedOut. The progress indicator stays up in that
        // branch because the activity is finishing.
        if (baseResponse.isSuccess()) {
            AccountSettingsView accountSettingsView = (AccountSettingsView) myAccountPresenter.data;
            Objects.requireNonNull(accountSettingsView);
            // The application-wide logged-out handling runs before finish(), so it is done before
            // the screen closes.
            MainApplication.get().onLoggedOut();
            accountSettingsView.getMActivity().finish();
            return;
        }
        ((AccountSettingsView) myAccountPresenter.data).getMProgress().hide();
        NoticeHelper.showStringResource(R.string.sp_server_error);
    }
}
