/*
 * Routes the CHANGE_PASSWORD_PAGE page path to IsAuthProxyActivity rather than to a fixed activity
 * class. When the route opens, it reads the current user's info from the account feature's main
 * component and builds a BindParam. The mode string in that BindParam depends on whether the user
 * already has a password. The BindParam is then passed to the activity as JSON.
 */
package com.dalveren.pluginaccount.apprl.routes;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.apprl.routes.base.CommonServiceRoute;
import com.dalveren.materialdialogs.IntentUtils;
import com.dalveren.navigator.routing.ParsedRoute;
import com.dalveren.navigator.routing.path.PagePathMatcher;
import com.dalveren.navigator.routing.path.PathMatcher;
import com.dalveren.plugins.accountfacade.data.param.BindParam;
import com.dalveren.plugins.accountfacade.utils.BaseJsonBean;
import com.dalveren.pluginaccount.AccountFeatureProvider;
import com.dalveren.pluginaccount.ui.changepassword.IsAuthProxyActivity;

public final class ChangePasswordRoute extends CommonServiceRoute {
    @Override
    public Class<? extends Activity> getActivityClass() {
        // No activity class is given here because createIntent builds the intent itself.
        return null;
    }

    @Override
    public PathMatcher getPathMatcher() {
        return new PagePathMatcher("CHANGE_PASSWORD_PAGE");
    }

    @Override
    public Intent createIntent(Activity activity, ParsedRoute parsedRoute, JsonObject jsonObject, boolean flag) {
        // The mode is "change_password" when the user already has a password and "add_password"
        // otherwise. The other arguments are fixed for every call.
        BaseJsonBean bindParam = new BindParam(2, null, null, AccountFeatureProvider.Companion.getInstance().getMainComponent().getUserInfo().hasPassword() ? "change_password" : "add_password", null, 22);
        // The bean is serialised to a JsonObject so the proxy activity gets the same JSON shape
        // that IsAuthProxyRoute forwards.
        return IntentUtils.buildIntent(activity, IsAuthProxyActivity.class, bindParam.toJsonObject());
    }
}
