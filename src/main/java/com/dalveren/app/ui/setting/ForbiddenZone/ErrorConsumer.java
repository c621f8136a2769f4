/*
 * An RxJava Consumer that ignores the value it is given and only hides the bottom-tab debug view's
 * viewHelper.
 */
package com.dalveren.app.ui.setting.ForbiddenZone;

import io.reactivex.functions.Consumer;

public final class ErrorConsumer implements Consumer {
    public final BottomTabBarDebugView view;

    @Override
    public final void accept(Object obj) {
        this.view.viewHelper.hide();
    }

    public ErrorConsumer(BottomTabBarDebugView bottomTabBarDebugView) {
        this.view = bottomTabBarDebugView;
    }
}
