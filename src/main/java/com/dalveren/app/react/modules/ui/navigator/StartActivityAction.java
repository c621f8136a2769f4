/*
 * Launches a React page from a prepared intent once an activity is at hand. It picks the
 * transparent host for enterType 3 and the normal host otherwise, reads the pop count and secure
 * flag from the pushData JSON extra, then either starts the page for a result or hands off to
 * ReactNavigatorModule.finishWithPopCount, which closes this page.
 */
package com.dalveren.app.react.modules.ui.navigator;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.dalveren.app.apm.network.tcp.AppUtils;
import com.dalveren.app.react.ReactActivity_;
import com.dalveren.app.react.ReactTransparentActivity_;
import com.dalveren.app.react.protocol.PushData;
import com.dalveren.app.web.WebRegister;

import kotlin.jvm.functions.Function1;

public final class StartActivityAction implements Function1<Activity, Object> {
    public final ReactNavigatorModule module;
    public final Intent intent;

    public StartActivityAction(
            ReactNavigatorModule module,
            Intent intent
    ) {
        this.module = module;
        this.intent = intent;
    }

    @Override
    public Object invoke(Activity activity) {
        String pushDataStr = intent.hasExtra("pushData") ? intent.getStringExtra("pushData") : null;
        int enterType = intent.hasExtra("enterType") ? intent.getIntExtra("enterType", 0) : 0;
        intent.setClass(activity, enterType == 3 ? ReactTransparentActivity_.class : ReactActivity_.class);
        int popCount = 0;
        // Malformed pushData JSON is swallowed and leaves popCount at 0, so the page still opens
        // normally.
        if (!TextUtils.isEmpty(pushDataStr)) {
            try {
                PushData pushData = WebRegister.GSON.fromJson(pushDataStr, PushData.class);
                if (pushData != null) {
                    popCount = pushData.getPopCount();
                    intent.putExtra("secure", pushData.isSecure());
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        // With popCount 0 the new page stacks on top under request code 11028; any other count,
        // e.g. 2, closes this page and passes 1 up to the page below.
        if (popCount == 0) {
            activity.startActivityForResult(intent, 11028);
            AppUtils.overridePendingTransitionByType(activity, enterType);
        } else {
            module.finishWithPopCount(activity, intent, popCount);
        }
        return null;
    }
}
