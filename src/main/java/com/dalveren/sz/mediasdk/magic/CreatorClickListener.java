package com.dalveren.sz.mediasdk.magic;

import android.view.View;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;

/**
 * Click handler of the creator info view. The view sits over the camera preview; a tap on it is
 * consumed so it does not reach the preview underneath.
 */
public class CreatorClickListener implements View.OnClickListener {

    public final MagicCreatorInfoHelper helper;

    public CreatorClickListener(MagicCreatorInfoHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        MediaUtils.logInfo("MagicCreatorInfoHelper", "creator info clicked: " + helper.lastCreatorId);
    }
}
