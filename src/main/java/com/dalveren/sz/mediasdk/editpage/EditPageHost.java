/*
 * Host contract for an edit page: supplies its Activity and a refresh hook.
 */
package com.dalveren.sz.mediasdk.editpage;

import android.app.Activity;

public interface EditPageHost {

  Activity getActivity();

  void refresh();

}
