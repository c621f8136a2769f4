/*
 * A Runnable that fetches a login nonce from an AccountInfoProvider and hands it to the
 * LoginNonceListener's onResult, or hands any Throwable to onError.
 */
package com.dalveren.app.appuser;

import com.dalveren.addon.userinfo.proto.LoginNonceListener;

public final class UserInfoUpdateTask implements Runnable {
    public final AccountInfoProvider source;
    public final LoginNonceListener callback;

    public UserInfoUpdateTask(AccountInfoProvider accountInfoProvider, LoginNonceListener loginNonceListener) {
        this.source = accountInfoProvider;
        this.callback = loginNonceListener;
    }

    @Override
    public final void run() {
        // An exception thrown by onResult itself also lands in onError.
        try {
            this.callback.onResult(this.source.fetchLoginNonce());
        } catch (Throwable th) {
            this.callback.onError(th);
        }
    }
}
