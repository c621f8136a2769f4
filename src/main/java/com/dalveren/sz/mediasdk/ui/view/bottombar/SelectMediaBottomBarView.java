/*
 * Builds the media selection bar: a horizontal strip of picked media, bottom and top next buttons,
 * and hint texts. setMedia turns local media into bar entities that carry the job's duration
 * limits, hands them to the adapter, then calls updateState and setNextText. The entities list is
 * cleared and refilled in place on each call, and indexOfMedia and getmMediaDatas read it. The
 * mode field controls layout: in mode 1 an empty selection shows the title row and hides the
 * strip, top row and divider, and a non-empty one does the opposite. setNextText sets mode 1 and
 * setPostText sets mode 2.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.util.ArrayList;
import java.util.List;

public class SelectMediaBottomBarView extends RelativeLayout {

    public RecyclerView mediaRecyclerView;
    public RobotoTextView nextButton;
    public RobotoTextView hintView;
    public RobotoTextView topNextButton;
    public RobotoTextView topHintView;
    public RelativeLayout titleContainer, topContainer;
    public View divider;
    public ArrayList<MediaEditBottomBarEntity> entities = new ArrayList<>();
    /**
     * Together with mediaCount, holds the last values given to updateHint, which getHintText reads
     * back.
     */
    public int mediaType;
    public int mediaCount;
    public BottomEventCallback callback;
    public MediaEditBottomBarAdapter adapter;
    /**
     * 1 after setNextText and 2 after setPostText; updateState changes container visibility only
     * in mode 1.
     */
    public int mode;

    public SelectMediaBottomBarView(Context context) {
        super(context, null, 0);
        View menu = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_select_media_bottombar, this, true);
        mediaRecyclerView = (RecyclerView) menu.findViewById(R.id.rv_select_media);
        nextButton = (RobotoTextView) menu.findViewById(R.id.tv_pick_next);
        LinearLayout bottomContainer = (LinearLayout) menu.findViewById(R.id.rl_bottom_container);
        titleContainer = (RelativeLayout) menu.findViewById(R.id.rl_title);
        topContainer = (RelativeLayout) menu.findViewById(R.id.rl_top_container);
        topHintView = (RobotoTextView) menu.findViewById(R.id.tv_media_top_hint);
        topNextButton = (RobotoTextView) menu.findViewById(R.id.tv_pick_top_next);

        hintView = (RobotoTextView) menu.findViewById(R.id.tv_media_hint);
        divider = (View) menu.findViewById(R.id.v_line);

        // Both next buttons use handlers that read callback when clicked, not when attached.
        nextButton.setOnClickListener(new PickNextClickListener(this));
        topNextButton.setOnClickListener(new PickTopNextClickListener(this));

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mediaRecyclerView.setLayoutManager(layoutManager);
        adapter = new MediaEditBottomBarAdapter(getContext());
        // The adapter's item listener keeps this bar as its owner.
        adapter.listener = new BottomBarAdapterItemListener(this);
        mediaRecyclerView.setAdapter(adapter);
    }

    private void setMediaHint(String hint) {
        hintView.setVisibility(View.VISIBLE);
        hintView.setText(hint);
    }

    private void setMediaTopHint(String hint) {
        topHintView.setVisibility(View.VISIBLE);
        topHintView.setText(hint);
    }

    public void updateState() {
        // A non-empty selection enables the next button with its selector and white text; an empty
        // one goes through disableNextButton.
        if (entities != null && entities.size() > 0) {
            nextButton.setEnabled(true);
            nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_next_btn_selector));
            nextButton.setTextColor(AppKitTools.getColor(R.color.white));
            if (mode == 1) {
                titleContainer.setVisibility(View.GONE);
                topContainer.setVisibility(View.VISIBLE);
                mediaRecyclerView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
            // postViewState gets false for a non-empty selection and true for an empty one.
            MediaUtils.postViewState(mediaRecyclerView, false);
        } else {
            disableNextButton();
            if (mode == 1) {
                titleContainer.setVisibility(View.VISIBLE);
                topContainer.setVisibility(View.GONE);
                mediaRecyclerView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            MediaUtils.postViewState(mediaRecyclerView, true);
        }


    }

    /**
     * Matches by path and returns the index of the first match, or -1 for null media or an empty
     * list; for example, with paths a, b, a, looking up b gives 1 and a gives 0.
     */
    public int indexOfMedia(SSZLocalMedia sszLocalMedia) {
        int targetIndex = -1;
        if (sszLocalMedia == null || entities.size() <= 0) {
            return targetIndex;
        }
        String targetPath = sszLocalMedia.getPath();
        for (int i = 0; i < entities.size(); i++) {
            if (targetPath.equals(entities.get(i).getPath())) {
                targetIndex = i;
                break;
            }
        }
        return targetIndex;
    }

    /**
     * Starts from the mixed-media tip and switches to the photos tip when isFlagOneOnly holds or
     * the videos tip when isFlagTwoOnly holds, each formatted with mediaCount.
     */
    public final String getHintText() {
        String tip = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_media, mediaCount);
        if (PlayerUtils.isFlagOneOnly(mediaType)) {
            tip = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_photos, mediaCount);
        } else if (PlayerUtils.isFlagTwoOnly(mediaType)) {
            tip = AppKitTools.getFormattedString(R.string.media_sdk_library_tip_videos, mediaCount);
        }
        return tip;
    }

    /**
     * Stores type and count first because getHintText reads these fields; both hint views become
     * visible with the same text.
     */
    public void updateHint(int mediaType, int mediaCount, boolean isFileCountUpdated) {
        this.mediaCount = mediaCount;
        this.mediaType = mediaType;
        if (isFileCountUpdated) {
            setMediaHint(AppKitTools.getFormattedString(R.string.media_sdk_library_tip_media_new, mediaCount));
            setMediaTopHint(AppKitTools.getFormattedString(R.string.media_sdk_library_tip_media_new, mediaCount));
        } else {
            setMediaHint(getHintText());
            setMediaTopHint(getHintText());
        }
    }

    public void disableNextButton() {
        nextButton.setEnabled(false);
        nextButton.setBackground(AppKitTools.getDrawable(R.drawable.media_sdk_bg_color_gray_rect));
        nextButton.setTextColor(AppKitTools.getColor(R.color.media_sdk_black_25));
    }

    /**
     * Each entity takes path, type and duration from the media, and job id and min and max
     * duration from the global config; a null or empty list clears the bar. The new list is built
     * in full before entities is cleared and refilled.
     */
    public void setMedia(List<SSZLocalMedia> sszLocalMedia, SSZMediaGlobalConfig mediaGlobalConfig) {
        if (sszLocalMedia != null && sszLocalMedia.size() > 0) {
            final ArrayList<MediaEditBottomBarEntity> bottomBarEntities = new ArrayList<>(sszLocalMedia.size());
            for (int i = 0; i < sszLocalMedia.size(); i++) {
                SSZLocalMedia media = sszLocalMedia.get(i);
                MediaEditBottomBarEntity entity = new MediaEditBottomBarEntity();
                entity.setPath(media.getPath());
                entity.setPictureType(media.getPictureType());
                entity.setDuration(media.getDuration());
                entity.setJobId(mediaGlobalConfig.getJobId());
                entity.setVideoMinDuration(mediaGlobalConfig.getAlbumConfig().getMinDuration());
                entity.setVideoMaxDuration(mediaGlobalConfig.getAlbumConfig().getMaxDuration());
                bottomBarEntities.add(entity);
            }
            entities.clear();
            entities.addAll(bottomBarEntities);
            adapter.setItems(entities);
        } else {
            entities.clear();
            adapter.setItems(entities);
        }
        // updateState runs before setNextText, so it sees the mode from before this call; on the
        // very first call mode is still 0 and the containers keep their layout visibility.
        updateState();
        // setNextText forces mode 1, so calling setMedia after setPostText puts the bar back in
        // mode 1.
        setNextText(entities.size());
    }

    /**
     * Returns the same list the bar uses, not a copy, so changes made through it affect the bar.
     */
    public ArrayList<MediaEditBottomBarEntity> getmMediaDatas() {
        return entities == null ? new ArrayList<>() : entities;
    }

    /**
     * Both the old and new selected rows are notified so each redraws with the new
     * selectedPosition; if the two are equal, that row is notified twice.
     */
    public void setCurrentIndex(int position) {
        int prePos = adapter.selectedPosition;
        adapter.selectedPosition = position;
        adapter.notifyItemChanged(prePos);
        adapter.notifyItemChanged(adapter.selectedPosition);
    }

    /**
     * Only stores the flag on the adapter; no rows are refreshed here.
     */
    public void setNeedBorder(boolean showSelection) {
        if (adapter != null) {
            adapter.showSelection = showSelection;
        }
    }

    /**
     * Example: a count of 3 gives the next label followed by " (3)" on both buttons; 0 or less
     * gives the bare label.
     */
    public void setNextText(int count) {
        mode = 1;
        if (count > 0) {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next) + " (" + count + ")");
            topNextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next) + " (" + count + ")");
        } else {
            nextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
            topNextButton.setText(AppKitTools.getString(R.string.media_sdk_btn_name_next));
        }
    }

    public void setOnBottomEventCallBack(BottomEventCallback callback) {
        this.callback = callback;
    }

    /**
     * Only the bottom button gets this text; the top button keeps its last label.
     */
    public void setPostText(String nextText) {
        mode = 2;
        nextButton.setText(nextText);
    }

    /**
     * Told when the next button is clicked.
     */
    public interface BottomEventCallback {
        void onNextClick();
    }
}
