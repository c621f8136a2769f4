package com.dalveren.app.web.bridge.modules;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * "getImage": the page's call waits for the image the app's picker hands back; the answer goes
 * out through ImageModule2.requestImage (the image and its rotation, or an error), not with the
 * activity result.
 */
public class BaseImageModule extends BaseResultModule {

    public BaseImageModule(Context context) {
        super(context);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public String getHandlerName() {
        return "getImage";
    }
}
