/*
 * Shows the chosen media as a row of thumbnails, each with a selection border, a remove button
 * and, for videos, a duration label. Tapping a thumbnail moves the highlight, logs and reports the
 * click, copies the fragment's selected list into the preview activity's static lists and opens
 * that activity for a result. Tapping remove deletes the entity from the owning bar's list and
 * shifts selectedPosition so it stays on an item. It then sets the remaining paths as the activity
 * result and has the fragment drop the media. Both handlers reach the bar and the fragment only by
 * casting listener to BottomBarAdapterItemListener and the bar's callback to
 * MediaBottomBarCallback.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.databinding.MediaPreviewItemBinding;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.ui.activity.preview.SSZNewMediaPreviewActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment;
import com.dalveren.sz.mediasdk.ui.fragment.SSZNewMediaFragment.MediaBottomBarCallback;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows come from the inherited items list, and each bind attaches fresh click listeners that
 * capture that row's position.
 */
public class MediaEditBottomBarAdapter extends BaseItemAdapter<MediaEditBottomBarEntity> {

    public BottomEventListener listener;
    /**
     * Starts at 0, so the first item counts as selected until a tap or a removal changes it.
     */
    public int selectedPosition; // 选中的view
    public int previousPosition; // 之前的view
    /**
     * While false, binding never touches the border's visibility, so each row keeps whatever the
     * layout or an earlier bind left.
     */
    public boolean showSelection = false;

    public MediaEditBottomBarAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.media_sdk_layout_media_preview, parent, false);
        FrameLayout rootLayout = (FrameLayout) view;
        // Id of the first required child view that is missing from the layout
        int missingId = R.id.iv_media_preview;
        RoundedImageView ivMediaPreview = (RoundedImageView) view.findViewById(R.id.iv_media_preview);
        // Each check sets missingId to the next id before looking it up, so the exception names
        // the first view not found. For example, a layout without lyt_remove fails with that id's
        // resource name.
        if (ivMediaPreview != null) {
            missingId = R.id.iv_remove;
            ImageView ivRemove = (ImageView) view.findViewById(R.id.iv_remove);
            if (ivRemove != null) {
                missingId = R.id.lyt_remove;
                RelativeLayout lytRemove = (RelativeLayout) view.findViewById(R.id.lyt_remove);
                if (lytRemove != null) {
                    missingId = R.id.preview_border;
                    View previewBorder = view.findViewById(R.id.preview_border);
                    if (previewBorder != null) {
                        missingId = R.id.tv_duration;
                        TextView tvDuration = (TextView) view.findViewById(R.id.tv_duration);
                        if (tvDuration != null) {
                            return new MediaPreviewViewHolder(new MediaPreviewItemBinding(rootLayout, rootLayout,
                                    ivMediaPreview, ivRemove, lytRemove, previewBorder, tvDuration));
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final MediaPreviewViewHolder Holder = (MediaPreviewViewHolder) holder;
        // Any pictureType that does not start with "image" is treated as a video in all three
        // checks below.
        final MediaEditBottomBarEntity entity = items.get(position);
        final String path = entity.getPath();
        final RoundedImageView imageView = Holder.image;
        if (entity.getPictureType().startsWith("image")) {
            try {
                SSZMediaRequestManager requestManager = SSZMediaImageLoader.getRequestManager(context);
                SSZMediaRequestBuilder requestBuilder =
                        requestManager.loadPath(path.startsWith("file://") ? path : "file://" + path);
                requestBuilder.resize(320, 320);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
                // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, halving thumbnail
                // memory at the cost of alpha.
                requestBuilder.preferConfig(Bitmap.Config.RGB_565);
                requestBuilder.centerInside();
                requestBuilder.intoImageView(imageView, null);
            } catch (Exception e) {
                // Thumbnail loading failures are ignored
            }
        } else {
            // Videos get a "video:" prefix on the raw path and load outside any try, so an
            // exception here reaches the caller.
            SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(context)
                    .loadPath("video:" + path);
            requestBuilder.resize(320, 320);
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
            requestBuilder.preferConfig(Bitmap.Config.RGB_565);
            requestBuilder.centerInside();
            requestBuilder.intoImageView(imageView, null);
        }

        if (entity.getPictureType().startsWith("image")) {
            Holder.duration.setVisibility(View.GONE);
        } else {
            Holder.duration.setVisibility(View.VISIBLE);
            // The label comes from the entity's duration together with its video minimum and
            // maximum limits.
            String duration = TimeUtils.formatTimeMmSs(entity.getDuration(), entity.getVideoMinDuration(), entity.getVideoMaxDuration());
            Holder.duration.setText(duration);
        }

        if (showSelection){
            if (position == selectedPosition) {
                Holder.selectedBorder.setVisibility(View.VISIBLE);
            } else {
                Holder.selectedBorder.setVisibility(View.GONE);
            }
        }

        Holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the old and the new row are rebound, so the old one hides its border and
                // the new one shows it. Tapping the row that is already selected skips this step.
                if (position != selectedPosition) {
                    previousPosition = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousPosition);
                    notifyItemChanged(selectedPosition);
                }
                if (listener != null) {
                    // Requires listener to be a BottomBarAdapterItemListener and the bar's callback to be a
                    // MediaBottomBarCallback. Any other type throws ClassCastException here.
                    SelectMediaBottomBarView.BottomEventCallback callback =
                            ((BottomBarAdapterItemListener) listener).owner.callback;
                    if (callback != null) {
                        MediaBottomBarCallback fragmentCallback = (MediaBottomBarCallback) callback;
                        MediaUtils.logInfo("SSZNewMediaFragment", "OnBottomEventCallBack onMediaItemClick: " + position
                                + " MediaEditBottomBarEntity: " + entity.toString());
                        SSZNewMediaFragment fragment = fragmentCallback.fragment;
                        String mediaType = entity.getPictureType().startsWith("image") ? "photo" : "video";
                        // The media type is sent as "photo" or "video", using the same
                        // image-prefix test as the thumbnail loader.
                        fragment.trackHelper.reportSelectedBarClick(fragment.globalConfig.getJobId(), mediaType, "", true);
                        List<SSZLocalMedia> previewList = fragment.selectedMedia;
                        MediaUtils.logInfo("SSZNewMediaFragment", "handleImageClick: " + position);
                        MediaUtils.logInfo("SSZNewMediaFragment", "enter preview page by selected list");
                        ComponentActivity activity = fragment.getActivity();
                        List<SSZLocalMedia> selectedList = fragment.selectedMedia;
                        SSZMediaGlobalConfig config = fragment.globalConfig;
                        MusicInfo musicInfo = fragment.musicInfo;
                        // The preview activity reads these static lists, so they are cleared
                        // before each fill to drop entries from an earlier launch. Both are filled
                        // from the same fragment.selectedMedia.
                        ArrayList<SSZLocalMedia> previewMediaList = SSZNewMediaPreviewActivity.allMediaSources;
                        previewMediaList.clear();
                        previewMediaList.addAll(previewList);
                        ArrayList<SSZLocalMedia> selectedMediaList = SSZNewMediaPreviewActivity.selectedMediaList;
                        selectedMediaList.clear();
                        selectedMediaList.addAll(selectedList);
                        Intent intent = new Intent(activity, SSZNewMediaPreviewActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("config", config);
                        if (musicInfo != null) {
                            bundle.putParcelable("music_info", musicInfo);
                        }
                        // The tapped adapter index becomes the preview's start index in
                        // allMediaSources. It points at the tapped media only while the bar's
                        // order matches fragment.selectedMedia.
                        bundle.putInt("default_position", position);
                        intent.putExtra("SMediaPreview", bundle);
                        if (!TextUtils.isEmpty("SSZNewMediaFragment")) {
                            intent.putExtra("pre_sub_page_name", "SSZNewMediaFragment");
                        }
                        // The result comes back to the host activity's onActivityResult under
                        // request code 100.
                        activity.startActivityForResult(intent, 100);
                    }
                }
            }
        });
        Holder.image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the view does not also
                // deliver a click when the press ends.
                if (listener != null && items.size() > 1) {
                    // A long press is consumed without further handling
                }
                return true;
            }
        });
        Holder.removeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SelectMediaBottomBarView bottomBar = ((BottomBarAdapterItemListener) listener).owner;
                    // The captured position is checked against the bar's current list before it is
                    // used as an index.
                    if (position < bottomBar.entities.size()) {
                        MediaEditBottomBarEntity removedEntity = bottomBar.entities.get(position);
                        MediaEditBottomBarAdapter adapter = bottomBar.adapter;
                        int selected = adapter.selectedPosition;
                        // Keep the selection on a valid item once this one is removed
                        if (position == selected) {
                            // Worked cases with 4 items: removing the selected item 0 keeps 0, and
                            // removing the selected last item 3 moves the selection to 2. Removing
                            // a selected middle item keeps its index, which lands on the item that
                            // slides into its place.
                            if (position == 0) {
                                adapter.selectedPosition = 0;
                            } else if (position == adapter.items.size() - 1) {
                                adapter.selectedPosition = adapter.items.size() - 2;
                            }
                        } else if (position == 0) {
                            // The removed item was first and not selected, so the selected item
                            // shifts left; for example 2 becomes 1.
                            selected--;
                            adapter.selectedPosition = selected;
                        } else if (adapter.items.size() == 2) {
                            // With two items where the unselected one goes, the survivor always
                            // ends up at index 0.
                            adapter.selectedPosition = 0;
                        } else {
                            int current = adapter.selectedPosition;
                            // Only removals before the selection shift it; for example, removing 1
                            // while 3 is selected gives 2, and removing 3 while 1 is selected
                            // leaves 1.
                            if (position < current) {
                                current--;
                                adapter.selectedPosition = current;
                            }
                        }
                        // The entity is removed from the bar's own list before that same list is
                        // handed back to the adapter, so the rows and the bar agree.
                        bottomBar.entities.remove(position);
                        bottomBar.adapter.setItems(bottomBar.entities);
                        // The bar's context must be an Activity or this cast throws.
                        Activity activity = (Activity) bottomBar.getContext();
                        int size = bottomBar.entities.size();
                        ArrayList<String> remainedPaths = new ArrayList<>(size);
                        for (int i = 0; i < size; i++) {
                            remainedPaths.add(bottomBar.entities.get(i).getPath());
                        }
                        Intent intent = new Intent();
                        intent.putStringArrayListExtra("remained_media_path_key", remainedPaths);
                        // The remaining paths are attached even though the code is
                        // RESULT_CANCELED, so the caller can still see what is left after the
                        // screen closes.
                        activity.setResult(Activity.RESULT_CANCELED, intent);
                        SelectMediaBottomBarView.BottomEventCallback callback = bottomBar.callback;
                        if (callback != null) {
                            MediaBottomBarCallback fragmentCallback = (MediaBottomBarCallback) callback;
                            MediaUtils.logInfo("SSZNewMediaFragment", "OnBottomEventCallBack onRemoveMediaItem: "
                                    + position + " MediaEditBottomBarEntity: " + removedEntity.toString());
                            SSZNewMediaFragment fragment = fragmentCallback.fragment;
                            // The fragment's selected list is updated separately from the bar's
                            // entities, through removeSelectedMedia.
                            fragment.removeSelectedMedia(removedEntity);
                        }
                    }
                }
            }
        });
    }

    /**
     * The public itemView field hides the one inherited from RecyclerView.ViewHolder, but both
     * hold the same binding root.
     */
    public static class MediaPreviewViewHolder extends RecyclerView.ViewHolder {

        public View itemView;
        public RoundedImageView image;
        public RelativeLayout removeLayout;
        public TextView duration;
        public View selectedBorder;

        public MediaPreviewViewHolder(MediaPreviewItemBinding itemBinding) {
            super(itemBinding.getRoot());
            itemView = itemBinding.getRoot();
            image = itemBinding.ivMediaPreview;
            selectedBorder = itemBinding.previewBorder;
            duration = itemBinding.tvDuration;
            removeLayout = itemBinding.lytRemove;
        }
    }

    /**
     * It has no members and only serves as the listener type; the click handlers above cast it to
     * BottomBarAdapterItemListener.
     */
    public interface BottomEventListener {
    }
}
