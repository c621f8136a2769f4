/*
 * Reports the outcome of an image save. A true result shows the success toast, and a false result
 * or an error shows the failure toast and dispatches SaveImageFailedEvent to JS with the browser's
 * id.
 */
package com.dalveren.app.react.view.mediabrowserview;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.app.manager.ToastManager;
import com.dalveren.app.react.view.mediabrowserview.event.SaveImageFailedEvent;
import com.dalveren.ar.R;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class SaveImageObserver implements SingleObserver {

    /**
     * Kept so failure events can use the browser's eventDispatcher and view id.
     */
    public final MediaBrowserView browser;

    public SaveImageObserver(MediaBrowserView browserView) {
        browser = browserView;
    }

    /**
     * The Disposable is not kept, so this observer never cancels the save.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onSuccess(Object result) {
        // The result must be a Boolean, as SaveImageCallable returns.
        if ((Boolean)result) {
            ToastManager.instance
                    .showIconToast(AppKitTools.getString(R.string.sp_save_image_into_camera), null);
        } else {
            ToastManager.instance
                    .showToastRes(R.string.sp_image_save_fail);
            browser.eventDispatcher.dispatchEvent(new SaveImageFailedEvent(browser.getId()));
        }
    }

    /**
     * Errors show the failure toast and send SaveImageFailedEvent, like a false result.
     */
    @Override
    public void onError(Throwable e) {
        ToastManager.instance
                .showToastRes(R.string.sp_image_save_fail);
        browser.eventDispatcher.dispatchEvent(new SaveImageFailedEvent(browser.getId()));
    }
}
