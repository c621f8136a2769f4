/*
 * Fragment callback bound to an SSZMediaActivity; it only stores the activity and overrides no
 * callback methods here.
 */
package com.dalveren.sz.mediasdk.ui.activity;

import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;

public class NewMediaFragmentListener implements SSZNewMediaFragment.MediaFragmentCallback {
    public final SSZMediaActivity activity;

    public NewMediaFragmentListener(final SSZMediaActivity activity) {
        this.activity = activity;
    }

}
