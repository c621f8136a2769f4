/*
 * Contract that maps data and position to a view type, creates views by type, and reports a count.
 */
package com.dalveren.app.ui.base;

import android.content.Context;
import android.view.View;

public interface ViewTypeAdapter<T> {

    int getViewType(T data, int position);

    View createView(Context context, int viewType);

    int getCount();
}
