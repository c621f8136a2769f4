/*
 * Turns an RxJava success value into a BottomTabService.ResultCallback result: the value is cast
 * to TabResponseData, a log line is written, and the callback gets the data with a null error.
 */
package com.dalveren.app.ui.home.native_home.dynamic.service;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.ui.home.native_home.dynamic.service.data.TabResponseData;

import io.reactivex.functions.Consumer;

public final class TabResponseConsumer<T> implements Consumer {
    public final BottomTabService.ResultCallback callback;

    public TabResponseConsumer(BottomTabService.ResultCallback resultCallback) {
        this.callback = resultCallback;
    }

    @Override
    public final void accept(Object o) {
        TabResponseData tabResponseData = (TabResponseData) o;
        Logger2.log("BottomTabViewApiService start doing");
        // The null second argument is what tells the callback that this is a success, not an
        // error.
        this.callback.onResult(tabResponseData, null);
    }
}
