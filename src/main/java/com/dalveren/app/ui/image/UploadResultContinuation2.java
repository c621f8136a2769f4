/*
 * Completes the image search for ImageSearchView2. On a faulted task it logs the error and shows
 * the error dialog. Otherwise it serialises the task result to JSON inside a PopData with count 0,
 * puts that as JSON in the "popData" extra, and finishes the activity with result -1, which is
 * RESULT_OK.
 */
package com.dalveren.app.ui.image;

import android.content.Intent;

import com.ixtefen.android.appkit.logging.Logger2;
import com.dalveren.app.react.protocol.PopData;
import com.dalveren.app.web.WebRegister;

public class UploadResultContinuation2 implements bolts.Continuation
{
    public final ImageSearchView2 searchView;

    public UploadResultContinuation2(final ImageSearchView2 searchView) {
        this.searchView = searchView;
    }

    @Override
    public Object then(final bolts.Task task) throws Exception {
        if (task.isFaulted()) {
            Logger2.error("image_search", task.getError());
            Logger2.exception(task.getError());
            searchView.showError();
        }
        else {
            final PopData popData = new PopData();
            popData.setCount(0);
            popData.setData(WebRegister.GSON.toJson(task.getResult()));
            final Intent intent = new Intent();
            intent.putExtra("popData", WebRegister.GSON.toJson(popData));
            searchView.activity.setResult(-1, intent);
            searchView.activity.finish();
        }
        return null;
    }
}
