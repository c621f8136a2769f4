/*
 * Shows the chosen template slots in a horizontal, centring list, with a Next button and a count
 * tip below it. The constructor inflates the layout, attaches a GalleryClickListener to Next,
 * starts Next disabled and wires a TemplateAdapter that reports its events back to this view.
 * setTemplateResources loads the slots and then recomputes the button state, the button label and
 * the tip from the adapter's counts, so all three follow every item change. setMediaType chooses
 * the tip wording, and setSelectedPosition moves the adapter's highlight and scrolls to it.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.ui.view.gallery.GalleryCallbacks;
import com.dalveren.sz.mediasdk.widget.CenterLayoutManager;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.List;
import java.util.Locale;

public class MediaTemplateBottomBarView extends RelativeLayout implements TemplateAdapter.TemplateEventListener {
    public RecyclerView recyclerView;
    public CenterLayoutManager layoutManager;
    public TemplateAdapter adapter;

    public GalleryCallbacks<MediaEditBottomBarEntity> galleryManager;
    public RobotoTextView nextButton;
    public TextView tipText;

    /**
     * Bit flags tested by PlayerUtils in getTipString; the tip only follows a change made through
     * setMediaType.
     */
    public int mediaType;

    public MediaTemplateBottomBarView(Context context) {
        super(context, null, 0);

        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_template_bottom_bar, this, true);

        nextButton = view.findViewById(R.id.tv_pick_top_next);
        tipText = view.findViewById(R.id.tv_num_tip);
        nextButton.setOnClickListener(new GalleryClickListener(this));
        nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
        // Next starts disabled because the adapter has no items yet; the first
        // setTemplateResources call re-evaluates it.
        disableNextButton();

        recyclerView = view.findViewById(R.id.rv_select_media);
        layoutManager = new CenterLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TemplateAdapter(getContext());
        adapter.listener = this;
        recyclerView.setAdapter(adapter);
    }

    public final String getTipString() {
        String string;
        // The number in the tip is the total slot count, not the filled count; with both flags set
        // the media wording is used, with only the second flag the video wording, and otherwise
        // the photo wording.
        if (PlayerUtils.isBothFlags(mediaType)) {
            string = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_template_media, adapter.getItems().size());
        } else if (PlayerUtils.isFlagTwoOnly(mediaType)) {
            string = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_template_videos, adapter.getItems().size());
        } else {
            string = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_template_photos, adapter.getItems().size());
        }
        return string;
    }

    public void updateNextButtonText() {
        // With a valid count of 3 the label is the next string followed by " (3)"; a count of zero
        // falls back to the bare label.
        int count = adapter.getValidItemCount();
        if (count > 0) {
            nextButton.setText(String.format(Locale.getDefault(), "%1$s%2$s%3$d%4$s",
                    AppKitTools.getString(R.string.media_sdk_btn_name_next),
                    " (", count, ")"));
        } else {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
        }
    }

    public final void updateNextButtonState() {
        if (adapter != null) {
            boolean enableNextButton;
            // Enabled only when at least one slot is valid and the valid count does not exceed the
            // total, so 2 of 5 enables the button and 0 of 5 disables it.
            if (adapter.getValidItemCount() >= 1 && adapter.getValidItemCount() <= adapter.getItems().size()) {
                enableNextButton = true;
            } else {
                enableNextButton = false;
            }

            if (enableNextButton) {
                nextButton.setEnabled(true);
                nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
                nextButton.setTextColor(AppKitTools.getColor(R.color.white));
            } else {
                disableNextButton();
            }
        }
    }

    public final void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
        nextButton.setTextColor(AppKitTools.getColor(R.color.media_sdk_black_25));
    }

    public final void scrollToPosition(int position) {
        // Scrolls using a fresh RecyclerView.State, then refreshes that slot with payload 101,
        // which reaches the adapter in the payload list of its bind.
        layoutManager.smoothScrollToPosition(recyclerView, new RecyclerView.State(), position);
        adapter.notifyItemChanged(position, 101);
    }

    /**
     * -1 means no selection. The value is stored and the previous slot is refreshed, but nothing scrolls.
     */
    public void setSelectedPosition(int position) {
        int oldPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Skipped when nothing was selected before or the same slot is chosen again; moving from 2
        // to 4 refreshes slot 2 here and slot 4 in scrollToPosition.
        if (oldPosition != -1 && oldPosition != position) {
            adapter.notifyItemChanged(oldPosition);
        }
        if (-1 != position) {
            scrollToPosition(position);
        }
    }

    public List<SSZMediaTemplateEntity> getBottomResourceList() {
        if (adapter == null) {
            return null;
        } else {
            return adapter.getItems();
        }
    }

    public void setGalleryManager(GalleryCallbacks<MediaEditBottomBarEntity> galleryManager) {
        this.galleryManager = galleryManager;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
        tipText.setText(getTipString());
    }

    public void setTemplateResources(List<SSZMediaTemplateEntity> items) {
        // A null list is ignored, and the current slots and button state stay as they are.
        if (items == null) {
            return;
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // Must run after setItems, because both methods read the adapter's counts.
        updateNextButtonState();
        updateNextButtonText();
        tipText.setText(getTipString());
        MediaUtils.setChangeAnimationsEnabled(recyclerView, false);
    }

    public void setGlobalConfig(SSZMediaGlobalConfig globalConfig) {

    }
}
