/*
 * Computes the community rules link once, in the static initializer, from the application info's
 * country and base url.
 */
package com.dalveren.android.pluginchat.constant;

import com.dalveren.android.pluginchat.wrapper.SdkModules;
import com.dalveren.sdk.modules.app.application.AppInfo2;

public final class CommunityRulesConstants {
    public static final String communityRulesUrl;

    static {
        AppInfo2 appInfo = SdkModules.getApplicationInfo();
        // A null country does not throw here: the literal-first equals below sends it to the base
        // url branch.
        String countryCode = appInfo.country;
        // Indonesia uses a dedicated help article instead of the generic rules page.
        if ("ID".equals(countryCode)) {
            communityRulesUrl = "https://help.marketplace.example/article/73507";
        } else {
            communityRulesUrl = appInfo.baseUrl + "communityrules/";
        }
    }
}
