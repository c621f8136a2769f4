package com.dalveren.app.react;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

/**
 * A React page opened over the page below it (enterType 3), which stays visible around it: the
 * window has no background and no opening animation.
 */
public class ReactTransparentActivity extends ReactActivity2 {

    @Override
    public void configureWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        overridePendingTransition(0, 0);
    }
}
