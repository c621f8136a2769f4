/*
 * Moves focus to the search text field in the container's action bar by posting a FocusRunnable to
 * that field, and does nothing if the field is absent.
 */
package com.dalveren.app.ui.product.newsearch;

import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.app.control.FocusRunnable;

public class SearchEditFocusTask implements Runnable {
    public final SearchTabContainer host;

    public SearchEditFocusTask(SearchTabContainer searchTabContainer) {
        this.host = searchTabContainer;
    }

    @Override
    public void run() {
        // host.actionBar must already be set by injectSearchFragment, or this call throws
        // NullPointerException.
        View findViewById = this.host.actionBar.findViewById(R.id.search_edit);
        if (findViewById != null) {
            // Posting runs the FocusRunnable later on the view's message queue rather than inside
            // this run().
            findViewById.post(new FocusRunnable(findViewById));
        }
    }
}
