package com.dalveren.app.util;

import java.util.Collections;
import java.util.List;

/**
 * The server addresses the app opens or fetches from, and the fixed values that go with them.
 */
public final class RouteConstants {

    /** The mall's web site; web pages and remote config files are paths below it. */
    public static final String BASE_URL = "https://mall.marketplace.example/";

    /** The base url of the app's REST api. */
    public static final String SHOPEE_API_ROUTE = BASE_URL + "api/";

    /** The JSON map of the deep-link hosts each page may redirect to. */
    public static final String DEEPLINK_WHITELIST_URL = BASE_URL + "app/config/deeplink_whitelist.json";

    /** The JSON map of feature keys to the device models that feature is turned off on. */
    public static final String DEVICE_LIST_URL = BASE_URL + "app/config/device_list.json";

    public static final String FEEDBACK_URL = BASE_URL + "buyer/feedback/";

    public static final String DELETE_ACCOUNT = BASE_URL + "user/account/delete/";

    /** Google Pay's production environment (WalletConstants.ENVIRONMENT_PRODUCTION). */
    public static final int GOOGLE_PAY_ENVIRONMENT = 1;

    /** A view's height change of at least this many pixels is the soft keyboard opening or closing. */
    public static final int keyboardThreshold = 200;

    /** Web routes that the app opens as its own screens; none so far. */
    public static final List<String> ROUTES = Collections.emptyList();

    private RouteConstants() {
    }
}
