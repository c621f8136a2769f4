package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalveren.app.web.bridge.BaseBridgeModule;

import org.androidannotations.api.UiThreadExecutor;

/**
 * "getActivityResult": the page's call waits for the page the app opened over it; when that page
 * finishes, its pop data goes back under "result", or error 2 ("User Cancel") when it was closed
 * without a result.
 */
public class BaseResultModule extends BaseBridgeModule {

    public BaseResultModule(Context context) {
        super(context);
    }

    @Override
    public void onBridgeCalled(Object message) {
        // The answer comes with the activity result.
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        String result = data != null ? data.getStringExtra("popData") : null;
        if (resultCode == Activity.RESULT_OK && result != null) {
            UiThreadExecutor.runTask("", new ResultRunnable(this, result, resultCode), 0L);
        } else {
            UiThreadExecutor.runTask("", new ErrorRunnable(this, 2, "User Cancel"), 0L);
        }
    }

    @Override
    public String getHandlerName() {
        return "getActivityResult";
    }

    @Override
    public void onDestroy() {
    }
}
