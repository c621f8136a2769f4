/*
 * Shows a template's slots as a row in which each item is either empty or filled with media.
 * getItemViewType treats a slot with a non-empty data path as type 1: a thumbnail with a remove
 * button and a body that forwards taps. Any other slot is type 0: a placeholder showing the
 * required duration, which can be tapped to become the selection. clearItem turns a filled slot
 * back into a selected empty one, and selectedPosition is shared with the click listener classes
 * that rows create.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;

import java.util.Locale;

public class TemplateAdapter extends BaseItemAdapter<SSZMediaTemplateEntity> {

    public Context mContext;
    public TemplateEventListener listener;
    public int selectedPosition = 0;

    /**
     * Counts the same slots that getItemViewType marks as type 1; for example, 3 slots with one
     * non-empty path give 1. A slot with null data counts as empty.
     */
    public int getValidItemCount() {
        int count = 0;
        for (SSZMediaTemplateEntity entity : items) {
            if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath())) {
                count++;
            }
        }
        return count;
    }

    /**
     * -1 means no slot and is ignored. Any other index must be in range and have non-null data, or
     * this throws.
     */
    public void clearItem(int position) {
        if (position == -1) return;
        items.get(position).setAdapterType(0);
        // With an empty path the slot rebinds as type 0, so it turns into a placeholder.
        items.get(position).getData().setPath("");
        selectedPosition = position;
        // A full rebind is needed so the old highlight clears as well as the new one appearing.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        SSZMediaTemplateEntity entity = items.get(position);
        // Must match getValidItemCount's test so that counts and view types agree.
        if (entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath())) {
            return 1;
        } else {
            return 0;
        }
    }

    public TemplateAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows inflate with the context given to the constructor, not the parent's.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        RecyclerView.ViewHolder viewHolder = null;
        View itemView;
        // Only 0 and 1 are produced by getItemViewType; any other type would return null.
        if (viewType == 0) {
            itemView = inflater.inflate(R.layout.media_sdk_item_template_bottom_replace, parent, false);
            viewHolder = new ReplaceViewHolder(itemView);
        } else if (viewType == 1) {
            itemView = inflater.inflate(R.layout.media_sdk_item_template_bottom_source, parent, false);
            viewHolder = new SourceViewHolder(itemView);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SSZMediaTemplateEntity template = items.get(position);
        if (holder instanceof ReplaceViewHolder) {
            ReplaceViewHolder viewHolder = (ReplaceViewHolder) holder;
            // Shows the rule's rounded seconds followed by "s"; for example, 3 becomes "3s".
            viewHolder.duration.setText(
                    String.format(Locale.getDefault(), "%1$s%2$s",
                            String.valueOf(TimeUtils.toSecondsRounded(template.getRule().getDuration())), "s"
                    ));
            boolean isSelectedItem = position == selectedPosition;
            // setSelected switches the layout into its selected state for the highlighted slot
            // only.
            viewHolder.contentLayout.setSelected(isSelectedItem);
            viewHolder.contentLayout.setOnClickListener(new TemplateSelectClickListener(this, position, template));
        }

        if (holder instanceof SourceViewHolder) {
            SourceViewHolder viewHolder = (SourceViewHolder) holder;
            final String path = template.getData().getPath();
            final RoundedImageView imageView = viewHolder.image;
            if (template.getData().getPictureType().startsWith("image")) {
                try {
                    SSZMediaRequestManager requestManager = SSZMediaImageLoader.getRequestManager(mContext);
                    SSZMediaRequestBuilder requestBuilder =
                            requestManager.loadPath(path.startsWith("file://") ? path : "file://" + path);
                    requestBuilder.resize(320, 320);
                    requestBuilder.centerCrop();
                    requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
                    requestBuilder.preferConfig(Bitmap.Config.RGB_565);
                    requestBuilder.centerInside();
                    requestBuilder.intoImageView(imageView, null);
                } catch (Exception e) {
                    // Thumbnail loading failures are ignored
                }
            } else {
                // Videos load with a "video:" prefix outside the try, so failures here propagate.
                SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(mContext)
                        .loadPath("video:" + template.getData().getPath());
                requestBuilder.resize(320, 320);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
                requestBuilder.preferConfig(Bitmap.Config.RGB_565);
                requestBuilder.centerInside();
                requestBuilder.intoImageView(imageView, null);
            }
            // A filled slot still shows the rule's duration, not the length of the media placed in
            // it.
            viewHolder.duration.setText(
                    String.format(
                            Locale.getDefault(), "%1$s%2$s",
                            String.valueOf(TimeUtils.toSecondsRounded(template.getRule().getDuration())), "s"
                    ));
            // Each bind makes new listeners that capture this position and template.
            viewHolder.removeLayout.setOnClickListener(new TemplateReplaceClickListener(this, position, template));
            viewHolder.contentLayout.setOnClickListener(new TemplateSourceClickListener(this, position, template));

        }
    }

    /**
     * These are inner classes, so each holder keeps a reference to its adapter.
     */
    public class ReplaceViewHolder extends RecyclerView.ViewHolder {
        public TextView duration;
        public RelativeLayout contentLayout;

        public ReplaceViewHolder(View itemView) {
            super(itemView);
            duration = itemView.findViewById(R.id.tv_template_time);
            contentLayout = itemView.findViewById(R.id.rl_content);
        }
    }

    public class SourceViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView image;
        public RelativeLayout removeLayout;
        public TextView duration;
        public ConstraintLayout contentLayout;

        public SourceViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_media_preview);
            duration = itemView.findViewById(R.id.tv_duration);
            removeLayout = itemView.findViewById(R.id.lyt_remove);
            contentLayout = itemView.findViewById(R.id.cl_content);
        }
    }

    /**
     * It has no members; the click listeners cast it to MediaTemplateBottomBarView.
     */
    public interface TemplateEventListener {
    }
}
