package com.dalveren.app.ui.actionbox2.notifolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.dalveren.app.application.ShopeeApplication;
import com.dalveren.app.ui.actionbox.ActionBoxActivity_;
import com.dalveren.app.ui.actionbox2.item.ActionCategoryItem;
import com.dalveren.app.ui.home.HomeActivity_;
import com.dalveren.ar.R;
import com.dalveren.navigator.routing.ParsedRoute;

/**
 * A notification folder of the action box: one action category (getType), shown as a row of the
 * notifications header and opened as its own ActionBoxActivity list.
 */
public abstract class NotiFolder {
    /** The action category of the notifications it holds. */
    public abstract int getType();

    public abstract int getTitleRes();

    public abstract int getEmptyTextRes();

    public int getEmptyIconRes() {
        return R.drawable.ic_no_product;
    }

    /** The key that the NOTIFICATION_FOLDER route names it by. */
    public abstract String getFolderKey();

    public abstract String getTrackingKey();

    public abstract String getTrackingName();

    public String getExtraKey() {
        return getFolderKey();
    }

    /** Where home goes when the folder is opened from outside it; empty for home's default tab. */
    public String getDeepLinkPath() {
        return "";
    }

    /** Whether its header row is shown. */
    public boolean isLinkable() {
        return false;
    }

    /** Whether its row always carries a badge, getDefaultBadgeRes when there is no count. */
    public boolean alwaysShowBadge() {
        return false;
    }

    public int getDefaultBadgeRes() {
        return 0;
    }

    /** Its row in the notifications header, or null for a folder with no row. */
    public ActionCategoryItem createItemView(Context context) {
        return null;
    }

    /** The intent that opens the folder from a route. */
    public Intent buildIntent(Activity activity, ParsedRoute route, JsonObject data, boolean idChanged) {
        return getFolderIntent(activity, route, data, idChanged);
    }

    /** The folder's own list. */
    public Intent getFolderIntent(Activity activity, ParsedRoute route, JsonObject data, boolean idChanged) {
        Intent intent = new Intent(activity != null ? activity : ShopeeApplication.get(), ActionBoxActivity_.class);
        intent.putExtra("actionType", getType());
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** Home, on the notifications tab, then on the folder's deep link path if it has one. */
    public final Intent getHomeIntent() {
        HomeActivity_.IntentBuilder_ builder = HomeActivity_.intent(ShopeeApplication.get()).tab("notification");
        String path = getDeepLinkPath();
        if (!path.isEmpty()) {
            builder.navigateTo(path);
        }
        return builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK).get();
    }
}
