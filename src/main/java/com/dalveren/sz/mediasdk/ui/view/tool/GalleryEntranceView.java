/*
 * Manages the gallery ("library") entrance in a tool layout. The constructor finds the entrance
 * views under the given root, sets the default title and attaches a LibraryClickListener.
 * setToolWrapper reads the general config for the delegate's effect id and stores in
 * galleryEnabled whether the entrance may appear. showContent checks that flag together with the
 * delegate's current state, while hideContent hides the entrance unconditionally. onReset reports
 * a "library" impression only when the entrance is visible.
 */
package com.dalveren.sz.mediasdk.ui.view.tool;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGeneralConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.view.tool.iview.AbstractToolView;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

public class GalleryEntranceView extends AbstractToolView {

    public TextView entranceText;
    public ViewGroup rootView;
    public ImageView albumIcon;
    public ViewGroup entranceLayout;
    /**
     * Written only in setToolWrapper when a config is found; until then it stays false and
     * showContent never reveals the entrance.
     */
    public boolean galleryEnabled;

    public GalleryEntranceView(ViewGroup rootView) {
        this.rootView = rootView;
        // The root must contain all three ids, since findViewById returns null for a missing one
        // and the later calls on these views would throw.
        entranceLayout = rootView.findViewById(R.id.ll_gallery_entrance);
        albumIcon = this.rootView.findViewById(R.id.iv_album_icon);
        entranceText = this.rootView.findViewById(R.id.tv_gallery_entrance);
        setEntranceTitle(AppKitTools.getString(R.string.media_sdk_title_library));
        entranceLayout.setOnClickListener(new LibraryClickListener(this));
    }

    @Override
    public void onPlayStart() {
        setContentVisible(true);
    }

    @Override
    public void onSelectionChanged(int total, boolean hasSelection) {
        // The entrance hides while anything is selected and returns once the selection is empty.
        setContentVisible(!hasSelection);
    }

    @Override
    public void onReset() {
        if (toolWrapper != null) {

            // The impression counts only when the entrance is actually on screen at reset time.
            boolean needTrack = entranceLayout.getVisibility() == View.VISIBLE;
            if (needTrack) {
                String icon = StickerUtils.getBusinessId(toolWrapper.getEffectId());
                String pageKey = TrackPageUtils.getPrePageTag(toolWrapper.getEffectId(), "");
                MediaTrackReporter.SingletonHolder.INSTANCE.trackFunctionButtonImpression(TrackPageUtils.parseIntSafe(icon),
                        "video_create_page", pageKey, toolWrapper.getEffectId(), "library");
            }
        }
    }

    public void setEntranceTitle(String title) {
        // A null or empty title leaves the current text in place.
        if (!TextUtils.isEmpty(title)) {
            Context context = entranceText.getContext();
            entranceText.setText(title);
            // Passes a 45 dp width and a limit of 2 lines to MediaUtils.shrinkTextToLines.
            MediaUtils.shrinkTextToLines(entranceText,
                    MediaUtils.dpToPx(context, 45), 2);
        }
    }

    @Override
    public void onResume() {
        setContentVisible(false);
    }

    @Override
    public void setToolWrapper(ToolDelegate tool) {
        // The delegate is stored before the checks, so a null tool clears it, while a missing
        // config keeps the previous galleryEnabled and visibility.
        this.toolWrapper = tool;
        if (tool == null) {
            return;
        }
        SSZMediaGeneralConfig general = StickerUtils.getGeneralConfig(tool.getEffectId());
        if (general == null) {
            return;
        }
        //1 不显示
        galleryEnabled = general.getIntegrationType() != 1;
        // INVISIBLE keeps the entrance's layout space, so neighbouring views do not shift.
        entranceLayout.setVisibility(galleryEnabled ? View.VISIBLE : View.INVISIBLE);

    }

    @Override
    public void hideContent() {
        entranceLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    public void showContent() {
        // With no delegate the state counts as 0, so only galleryEnabled decides.
        if (galleryEnabled && (toolWrapper == null ? 0 : toolWrapper.getCurrentState()) == 0) {
            entranceLayout.setVisibility(View.VISIBLE);
        }

    }
}
