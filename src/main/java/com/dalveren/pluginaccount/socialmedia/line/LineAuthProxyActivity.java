/*
 * Relays a LINE login: onCreate launches the login intent from the LineAuthService found in the
 * service router, and onActivityResult turns the returned intent into LineAuthData. A result goes
 * back to the caller with RESULT_OK; no result is reported to error tracking instead. Either way
 * the activity finishes after the first result.
 */
package com.dalveren.pluginaccount.socialmedia.line;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.pluginaccount.AccountFeatureProvider;
import com.dalveren.plugins.accountfacade.errortracking.ErrorAction;
import com.dalveren.plugins.accountfacade.errortracking.ErrorFlow;
import com.dalveren.user.externalaccount.line.LineAuthService;
import com.dalveren.user.externalaccount.line.LineAuthData;

public final class LineAuthProxyActivity extends Activity {

    public static final LineAuthProxyActivity EMPTY = null;
    /**
     * Static, so the main component and its network manager must be ready before this class is
     * first loaded; the id is read once per process.
     */
    public static final String lineChannelId = AccountFeatureProvider.Companion.getInstance().getMainComponent().getNetworkManager().getLineChannelId();
    /**
     * Null when the router has no LineAuthService, and both callbacks check for that.
     */
    public final LineAuthService lineAuth = ServiceRouter.instance.resolveService(LineAuthService.class);

    @Override
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        LineAuthService service = this.lineAuth;
        // A missing service and an unreadable result both give null and take the error path below.
        LineAuthData result = service != null ? service.getLoginResult(intent) : null;
        if (result != null) {
            // The social accounts page reads the LINE result as "data".
            setResult(RESULT_OK, new Intent().putExtra("data", result));
            finish();
            return;
        }
        // Reached only when result is null, so the last argument is always the empty string.
        AccountFeatureProvider.Companion.getInstance().getMainComponent().getErrorTracking().trackSdk(ErrorFlow.CONNECT_TO_LINE, ErrorAction.LINE_SDK_CONNECT, null, result == null ? "" : null);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        LineAuthService service = this.lineAuth;
        // 1912 is the request code for the LINE login screen
        if (bundle == null) startActivityForResult(service != null ? service.getLoginIntent(this, lineChannelId) : null, 1912);
    }
}
