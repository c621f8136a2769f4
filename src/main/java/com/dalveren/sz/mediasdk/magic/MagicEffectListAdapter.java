/*
 * Binds magic-effect entities into list cells and turns taps into select, deselect and download
 * actions. Each bind sets the download icon and progress bar from the entity's state and loads a
 * square thumbnail through MagicEffectImageCallback. It also marks the cell selected when its
 * position equals selectedPosition, and fires a deferred click when the position matches
 * autoClickPosition. Taps go through performClickMagicItem, which lets the select view's effect
 * callback veto the change. It then notifies that view and asks the fragment's
 * magicResourceManager to apply or download the effect. listener3 must be a
 * MagicEffectListFragment and its selectViewListener a MagicTabPagerAdapter, because both are cast
 * unchecked.
 */
package com.dalveren.sz.mediasdk.magic;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;

import java.util.HashSet;

public class MagicEffectListAdapter extends BaseItemAdapter<SSZMediaMagicEffectEntity> {

    public MagicEffectAdapterListener listener3;
    public NativeHomeCell magicHelper;

    /**
     * Integer.MIN_VALUE means no cell is selected, because no bound position can equal it.
     */
    public int selectedPosition = Integer.MIN_VALUE;
    public int lastClickedPosition = Integer.MIN_VALUE;
    /** The selection that clearing left behind; a finished download falls back to it. */
    public int previousSelectedPosition = Integer.MIN_VALUE;
    /**
     * Starts true and is set to true again by every click, whether from the user or automatic.
     */
    public boolean userClicked = true;
    public String pageId = "";
    public int contentType = -1;
    public int sourceTab = 0;
    public int trackType;
    public final EventTracker tracker = TrackHelper.tracker;
    public boolean magicPanelIsVisibleAtTheMoment;
    /**
     * Holds the positions whose thumbnail fade MagicEffectImageCallback has already started.
     * Nothing in this adapter removes entries, so each position fades at most once while the set
     * is kept.
     */
    public HashSet<Integer> animatedPositions = new HashSet<>();

    /**
     * Rebinds every cell so that onBindViewHolder finds the requested position and clicks it. A
     * position that is never bound leaves the request pending.
     */
    public void autoClickSpecificPosition(int position) {
        MediaUtils.logInfo("MagicEffectListAdapter", "autoClickSpecificPosition: position = " + position);
        autoClickPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.media_sdk_item_magic_effect, null, false);
        return new MagicEffectViewHolder(view);
    }

    public MagicEffectListAdapter(Context context) {
        super(context);
    }

    public static class MagicEffectViewHolder extends RecyclerView.ViewHolder {
        public ImageView downloadIcon;
        public RoundedImageView effectImage;
        public ProgressBar progressBar;
        public TextView nameText;

        public MagicEffectViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout cl = itemView.findViewById(R.id.cl_content);
            downloadIcon = itemView.findViewById(R.id.image_download);
            effectImage = (RoundedImageView) itemView.findViewById(R.id.image_effect);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pb);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final MagicEffectViewHolder viewHolder = (MagicEffectViewHolder) holder;
        final SSZMediaMagicEffectEntity entity = items.get(position);

        // Both indicators start hidden because a recycled holder keeps the visibility left by its
        // previous entity.
        viewHolder.downloadIcon.setVisibility(View.INVISIBLE);
        viewHolder.progressBar.setVisibility(View.INVISIBLE);

        // States 0, -1 and -2, which the click handler's log groups as not downloaded, cancelled
        // or error, show the download icon. State 2 shows the progress bar. Any other state,
        // including 4, shows neither.
        switch (entity.getState()) {
            case 0:
            case -1:
            case -2:
                viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
        }

        // Mode-1 effects also depend on the engine library. When the helper reports stReady false
        // and the engine's resource type is not 1, the cell shows the download icon even for a
        // finished entity, for example state 4 with resource type 0. A cell in state 2 keeps its
        // progress bar.
        if (entity.getMagicMode() == 1) {
            boolean libReady = true;
            if (magicHelper != null) {
                if (!magicHelper.stReady && ResourceManager.instance.getStEngine().getResourceType() != 1) {
                    libReady = false;
                }

                if (!libReady && entity.getState() != 2) {
                    viewHolder.progressBar.setVisibility(View.GONE);
                    viewHolder.downloadIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // draw icon
        final RoundedImageView imageView = viewHolder.effectImage;
        try {
            // Thumbnails are requested as squares one fifth of the screen width, for example 216
            // px on a 1080 px screen. RGB_565 uses two bytes per pixel instead of the four of
            // ARGB_8888 and has no alpha channel.
            int size = MediaUtils.getScreenWidth(context) / 5;
            SSZMediaRequestBuilder builder = SSZMediaImageLoader.getRequestManager(context).loadPath(entity.getImageUrl());
            builder.resize(size, size);
            builder.centerCrop();
            builder.placeholder(R.drawable.media_sdk_magic_placeholder);
            builder.error(R.drawable.media_sdk_magic_placeholder);
            builder.preferConfig(Bitmap.Config.RGB_565);
            // The same view is passed as both the load target and the view to fade, so the fade
            // acts on whatever drawable that view holds when the bitmap arrives.
            builder.intoTarget(
                new MagicEffectImageCallback(this, imageView, position,
                    imageView));
        } catch (Exception e) {
            // A failed request is only logged, so the cell still gets its name and click handling
            // below.
            MediaUtils.logInfo("MagicEffectListAdapter", e.getMessage());
        }

        viewHolder.nameText.setText(entity.getName());

        // The listener captures the position from bind time and uses that index until the cell is
        // bound again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap marks the choice as the user's own, unlike the automatic click further
                // down.
                entity.setFromMagicRecommendation(false);
                performClickMagicItem(MagicEffectListAdapter.this, viewHolder, position, entity);

                // Tracking runs after the click handling, so isSelected reports the cell's state
                // at that moment. contentType 1 maps to photo and single_capture, 2 maps to video
                // and mixed_interaction, and anything else gives empty strings. The segment number
                // falls back to 0 when there is no listener or no select callback.
                if (trackType == 0) {
                    tracker.reportSessionEvent(
                        pageId,
                        (contentType == 1 ? "photo" : (contentType == 2 ? "video"
                            : "")),
                        (contentType == 1 ? "single_capture" : (contentType == 2 ? "mixed_interaction"
                            : "")),
                        entity.getUuid(),
                        entity.getTabName(),
                        entity.getLocation(),
                        entity.hasDownloaded(),
                        listener3 == null ? 0
                            : (((MagicEffectListFragment) listener3).magicSelectCallback != null
                                ? ((MagicEffectSelectView.SegmentNumberProvider)
                                    ((MagicEffectListFragment) listener3).magicSelectCallback).getSegmentNumber()
                                : 0),
                        viewHolder.itemView.isSelected()
                    );
                } else if (trackType == 1) {
                    // In this report, the downloaded flag is state 4 rather than hasDownloaded().
                    tracker.reportStringMixed(
                        pageId,
                        entity.getUuid(),
                        position,
                        entity.getTabName(),
                        entity.getState() == 4,
                        viewHolder.itemView.isSelected(),
                        sourceTab
                    );
                }
            }
        });
        MediaUtils.logInfo("MagicEffectListAdapter", "Magic mCurrentSelectMagicEffect: " + selectedPosition);
        // The selected state is set on every bind, not only when it changes, because a recycled
        // cell carries its old selected state.
        if (position == selectedPosition) {
            MediaUtils.logInfo("MagicEffectListAdapter", "Magic position selected: " + position);
            viewHolder.itemView.setSelected(true);
        } else {
            MediaUtils.logInfo("MagicEffectListAdapter", "Magic position deselected: " + position);
            viewHolder.itemView.setSelected(false);
        }

        // The request is cleared before posting, so another bind in the same pass cannot click
        // twice. Posting runs the click from the view's message queue after this bind returns.
        if (position == autoClickPosition) {
            autoClickPosition = -1;
            viewHolder.itemView.post(new Runnable() {
                @Override
                public void run() {
                    entity.setFromMagicRecommendation(true);
                    performClickMagicItem(MagicEffectListAdapter.this, viewHolder, position, entity);
                }
            });
        }
    }

    /**
     * Returns null when there is no list or when the position is past its end.
     */
    public SSZMediaMagicEffectEntity getMagicEffectAt(int position) {
        if (items != null && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    public int lastRequestedPosition = Integer.MIN_VALUE;
    /**
     * -1 means no automatic click is pending.
     */
    public int autoClickPosition = -1;

    /**
     * Whether this is a select or a deselect depends on the cell's current selected state, not on
     * selectedPosition. userClicked is set even for automatic clicks, and before any early return.
     */
    public static void performClickMagicItem(
        MagicEffectListAdapter adapter,
        final RecyclerView.ViewHolder viewHolder,
        int position,
        final SSZMediaMagicEffectEntity entity
    ) {
        adapter.userClicked = true;
        MediaUtils
            .logInfo("MagicEffectListAdapter", "Magic performClickMagicItem: position = "
                + position);

        if (viewHolder.itemView.isSelected()) {
            // Deselecting clears the last clicked position even when the callback then vetoes the
            // deselect.
            adapter.lastClickedPosition = Integer.MIN_VALUE;

            if (adapter.listener3 != null) {
                MagicEffectSelectView.MagicPagerListener updateListener =
                    ((MagicEffectListFragment) adapter.listener3).selectViewListener;
                boolean intercepted = false;
                if (updateListener != null) {
                    MagicEffectSelectView.MagicEffectSelectCallback callback =
                        ((MagicEffectSelectView.MagicTabPagerAdapter) updateListener).getMagicEffectCallback();
                    // If interceptDeselect returns true, the effect stays applied and every
                    // notification below is skipped.
                    intercepted = callback != null && callback.interceptDeselect(entity);
                }
                if (!intercepted) {
                    MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.listener3;
                    MediaUtils.logInfo("MagicEffectListFragment",
                        "onMagicEffectDeselected: mMagicSelectionUpdateListener != null? "
                            + (fragment.selectViewListener != null));
                    // The select view receives reset, refresh and cancel calls, in that order.
                    if (fragment.selectViewListener != null) {
                        ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                            .resetPreviousState();
                        ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                            .refreshSelectionState();
                        ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                            .cancelMagicSelection(entity);
                    }
                }
            }
        } else {
            // Without a listener, the select path has nothing to notify or download through, so it
            // stops here.
            if (adapter.listener3 == null) {
                return;
            }

            MagicEffectSelectView.MagicPagerListener updateListener =
                ((MagicEffectListFragment) adapter.listener3).selectViewListener;
            boolean intercepted = false;
            if (updateListener != null) {
                MagicEffectSelectView.MagicEffectSelectCallback callback =
                    ((MagicEffectSelectView.MagicTabPagerAdapter) updateListener).getMagicEffectCallback();
                // interceptSelect can veto the selection, and a veto leaves lastClickedPosition
                // unchanged.
                intercepted = callback != null && callback.interceptSelect(entity, position);
            }
            if (!intercepted) {
                // The clicked position is recorded before any download starts.
                adapter.lastClickedPosition = position;
                MagicEffectListFragment fragment = (MagicEffectListFragment) adapter.listener3;
                MediaUtils.logInfo("MagicEffectListFragment", "onMagicEffectSelect: position = " + position);
                if (fragment.selectViewListener != null) {
                    ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                        .resetPreviousState();
                    ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                        .refreshSelectionState();
                    MagicEffectSelectView.MagicTabPagerAdapter handler =
                        (MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener;
                    MediaUtils.logInfo("MagicEffectSelectView", "onMagicClick: entity != null? " + (entity != null));
                    if (handler.getMagicEffectCallback() != null) {
                        handler.getMagicEffectCallback().onMagicSelected(entity);
                    }
                }
                // Effects with a non-empty music id also trigger onMagicWithMusic, after
                // onMagicSelected.
                if (fragment.selectViewListener != null
                    && ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                        .getMagicEffectCallback() != null
                    && !MediaUtils.isEmptyString(entity.getMediaMagicModel().getMusicId())) {
                    MagicEffectSelectView.MagicTabPagerAdapter handler =
                        (MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener;
                    MediaUtils.logInfo("MagicEffectSelectView", "magicWithMusic: magicEntity != null? true");
                    handler.getMagicEffectCallback().onMagicWithMusic(entity);
                }
                // State 4 needs no download, so the manager applies the effect directly and the
                // selection view refreshes again afterwards.
                if (entity.getState() == 4) {
                    MediaUtils.logInfo("MagicEffectListFragment",
                        "onMagicEffectSelect: entity.state =  DOWNLOAD_STATE_COMPLETED ");
                    fragment.magicResourceManager.handleMagicClick(entity, position);
                    if (fragment.selectViewListener != null) {
                        ((MagicEffectSelectView.MagicTabPagerAdapter) fragment.selectViewListener)
                            .refreshSelectionState();
                    }
                } else if (entity.getState() == 0 || entity.getState() == -2 || entity.getState() == -1) {
                    MediaUtils.logInfo("MagicEffectListFragment",
                        "onMagicEffectSelect: entity.state = not download || camcel || error  ");
                    // States 0, -2 and -1 need a download. With no network, only a toast appears
                    // and nothing is requested. State 2 and other states start nothing here.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showToast(fragment.getContext(), R.string.media_sdk_toast_network_error);
                    } else {
                        SharedPreferences sharedPreferences = fragment.getContext()
                            .getSharedPreferences("FLAG_PERSISTENCE_STORAGE", 0);
                        // Warns once per job when downloading over mobile data
                        if (!NetworkUtils.isWifiConnected()
                            && !sharedPreferences.getBoolean(
                                "dataUsageToast" + StickerUtils.getBusinessId(fragment.jobId), false)) {
                            // The flag is written with apply() before the toast shows. The key is
                            // dataUsageToast plus the business id derived from jobId.
                            sharedPreferences.edit()
                                .putBoolean("dataUsageToast" + StickerUtils.getBusinessId(fragment.jobId), true)
                                .apply();
                            ToastUtils.showToast(fragment.getActivity(), R.string.media_sdk_toast_nowifi);
                        }
                        MediaUtils.logInfo("MagicEffectListFragment",
                            "Magic onMagicEffectSelect(handleMagicClick) at: " + position);
                        // The download starts whether or not the data warning appeared.
                        fragment.magicResourceManager.handleMagicClick(entity, position);
                    }
                }
            }
        }
    }

    /**
     * Declares no methods, so the adapter casts every implementation to MagicEffectListFragment to
     * reach its fields.
     */
    public interface MagicEffectAdapterListener {
    }
}
