/*
 * Callbacks a WhatsApp login screen exposes for loading, errors, login results, account details, a
 * new-account popup and auth results; extending WhatsAppStateView makes implementers also supply
 * getFlag.
 */
package com.dalveren.app.ui.auth2.whatsapp.view;

import com.dalveren.app.domain.interactor.auth.AuthResultEvent;
import com.dalveren.protocol.action.ResponseCommon;

public interface WhatsAppLoginView extends WhatsAppStateView {

    void showLoading();

    void dismissLoading();

    void showError(String message);

    void onLoginSuccess(ResponseCommon response);

    void onLoginFailed(ResponseCommon response);

    void showAccountInfo(long expiration, String token);

    void showNewAccountPopup();

    void showAuthResult(AuthResultEvent authResultEvent);

}
