/*
 * Pop-up request for the password-check page: it gives PopData2 the fixed page route and a request
 * code, and adds a token.
 */
package com.dalveren.plugins.accountfacade.data.popdata;

public final class PasswordCheckPopData extends PopData2 {
    public final String token;

    public PasswordCheckPopData() {
        this((Integer) null, (String) null);
    }

    public PasswordCheckPopData(Integer requestCode, String token) {
        super("n/PLUGIN_CHECK_PASSWORD_PAGE", requestCode);
        this.token = token;
    }
}
