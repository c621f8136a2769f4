package com.dalveren.app.ui.auth2.ivs;

/**
 * What the login requests tell the server about the IVS (identity verification) flow. This client
 * carries that flow (IvsLoginProxyActivity_, route n/IVS_LOGIN, IvsLoginRequest), so a login that
 * needs verification may answer with an IVS token instead of failing.
 */
public class IvsHelper {

    public boolean isSupported() {
        return true;
    }
}
