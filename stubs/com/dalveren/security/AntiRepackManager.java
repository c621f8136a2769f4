// Stand-in for the anti-repackaging SDK (a native library that checks the installed package against its
// original build, not served by any registry): it checks nothing and collects no risk tags, so logins go
// out without them.
package com.dalveren.security;

import android.content.Context;

/** The anti-repackaging manager: the risk tags that describe how the installed package was altered. */
public class AntiRepackManager {
    private static final AntiRepackManager INSTANCE = new AntiRepackManager();

    public static AntiRepackManager getInstance() {
        return INSTANCE;
    }

    /** The collected risk tags; null, as no check runs here. */
    public String getRiskTags(Context context) {
        return null;
    }
}
