/*
 * Handles a tap on the gallery entrance owned by a GalleryEntranceView. Through the owner's
 * current delegate it clears the primary control's state and reports a "library" function-button
 * click. Nothing happens while the owner has no delegate.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.view.View;

import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class LibraryClickListener implements View.OnClickListener {

    public final GalleryEntranceView owner;

    public LibraryClickListener(GalleryEntranceView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.toolWrapper != null) {
            // primaryView is checked directly, while the effect-id calls below go through the
            // delegate, which yields "" when the control is absent.
            if (owner.toolWrapper.primaryView != null) {
                owner.toolWrapper.primaryView.clearState();
            }

            String icon = StickerUtils.getBusinessId(owner.toolWrapper.getEffectId());
            String pageKey = TrackPageUtils.getPrePageTag(owner.toolWrapper.getEffectId(), "");
            MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonClick(TrackPageUtils.parseIntSafe(icon), "video_create_page",
                    pageKey,
                    owner.toolWrapper.getEffectId(), "library");
        }
    }
}
