/*
 * Binds the template preview strip: each row shows a square thumbnail, the slot's predefined time
 * rounded up to a tenth of a second, and an indicator when the row is selectedPosition. Image
 * entries load from their file path, and other entries load a video frame at the trimmed start. A
 * thumbnail click casts listener to TemplatePreviewBottomEventCallback and reads page state from
 * its activity. It may send a click track, then opens SSZMediaTrimmerActivity for a video whose
 * file still exists, or shows a toast otherwise. listener must therefore be that subclass, with
 * its activity set, before any click.
 */
package com.dalveren.sz.mediasdk.ui.view.bottombar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.trim.data.TrimVideoParams;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplatePreviewActivity;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTrimmerActivity;
import com.dalveren.sz.mediasdk.ui.activity.TemplatePreviewBottomEventCallback;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TemplatePreviewMediaClickTrack;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.io.File;
import java.text.DecimalFormat;

public class PreviewMediaAdapter extends BaseItemAdapter<MediaEditBottomBarEntity> {
    /**
     * Declared as BottomEventCallback, but the click handler casts it to
     * TemplatePreviewBottomEventCallback, so any other implementation throws on click.
     */
    public MediaTemplatePreviewBottomBarView.BottomEventCallback listener;

    public PreviewMediaAdapter(Context context) {
        super(context);
    }

    // 已选中的标识位置
    public int selectedPosition = 0;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        return new PreviewMediaViewHolder(layoutInflater.inflate(R.layout.media_sdk_template_preview_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PreviewMediaViewHolder viewHolder = (PreviewMediaViewHolder) holder;

        final MediaEditBottomBarEntity entity = items.get(position);

        // about five items fit across the screen width
        int width = Math.round((MediaUtils.getScreenWidth(context)
                - MediaUtils.dpToPx(context, 96)) / 5.2f);

        // The rows are square; on a 1080 px wide screen at density 3, 96 dp is 288 px, and (1080 -
        // 288) / 5.2 rounds to 152 px.
        int itemHeight = width;
        ViewGroup.LayoutParams layoutParams = viewHolder.imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = itemHeight;
        viewHolder.imageView.setLayoutParams(layoutParams);

        RoundedImageView imageView = viewHolder.imageView;

        // Only a type starting with "image" takes this branch; every other type is treated as a
        // video frame below.
        if (entity.getPictureType().startsWith("image")) {
            try {
                SSZMediaRequestManager requestManager = SSZMediaImageLoader.getRequestManager(context);
                String path = entity.getPath();
                if (!path.startsWith("file://")) {
                    path = "file://" + path;
                }
                SSZMediaRequestBuilder requestBuilder = requestManager.loadPath(path);
                requestBuilder.resize(320, 320);
                requestBuilder.centerCrop();
                requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
                // RGB_565 keeps no alpha and uses two bytes per pixel instead of four, which
                // lowers memory for the thumbnails.
                requestBuilder.preferConfig(Bitmap.Config.RGB_565);
                requestBuilder.centerInside();
                requestBuilder.intoImageView(imageView, null);
            } catch (Exception e) {
            }
        } else if (imageView != null) {
            // The offset stays 0 when the entity has no trim data; otherwise the trim start time
            // is multiplied by 1000.
            long frameAtTime = 0;
            if (entity.getTrimmerEntity() != null) {
                frameAtTime = entity.getTrimmerEntity().getVideoStartTime() * 1000L;
            }

            // The offset and entity id are part of the URI, so changing the trim start gives a
            // different request.
            Uri uri =
                    Uri.parse("videoframe:" + entity.getPath() + "?offset=" + frameAtTime + "&id=" + entity.getId());
            SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(context).load(uri);

            requestBuilder.resize(320, 320);
            requestBuilder.centerCrop();
            requestBuilder.placeholder(R.drawable.media_sdk_image_placeholder);
            requestBuilder.preferConfig(Bitmap.Config.RGB_565);
            requestBuilder.centerInside();
            requestBuilder.intoImageView(imageView, null);
        }

        // The pattern always prints one decimal and a leading zero, and it uses the default
        // locale's decimal separator.
        DecimalFormat df = new DecimalFormat("#0.0");
        double value = entity.getTemplatePredefinedTime();
        // Divides by 1000 overall and rounds up to tenths: 2340 gives 23.4, ceil 24, then 2.4,
        // shown as 2.4s; 2301 also shows 2.4s, and 0 shows 0.0s.
        float result = (float) Math.ceil(value / 100) / 10f;//避免精度的小数
        String templatePredefinedTimeString = df.format(result) + "s";
        MediaUtils.logInfo("PreviewMediaAdapter", "templatePredefinedTimeString original: " + entity.getTemplatePredefinedTime() + "display: " + templatePredefinedTimeString);
        viewHolder.durationText.setText(templatePredefinedTimeString);

        //选中指示
        if (position == selectedPosition) {
            viewHolder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so rows do not shift when
            // the selection moves.
            viewHolder.indicatorView.setVisibility(View.INVISIBLE);
        }

        // The click uses the position captured at bind time, so the adapter must be notified after
        // items move for a click to hit the right entity.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MediaEditBottomBarEntity clickedEntity = items.get(position);
                TemplatePreviewBottomEventCallback callback = (TemplatePreviewBottomEventCallback) listener;
                EditMediaParams editMediaParams = callback.activity.editMediaParams;
                // The count is 0 when the activity has no edit params or no media list.
                int mediaCount = editMediaParams != null && editMediaParams.getMediaArrayList() != null
                        ? callback.activity.editMediaParams.getMediaArrayList().size() : 0;
                String fromPage = TrackPageUtils.getPrePageTag(callback.activity.globalConfig.getJobId(),
                        callback.activity.subPageName);
                // The preview page tag is renamed for the template flow, and the video library tag
                // becomes the template library tag, but only in previousPage.
                if (fromPage.equals("media_preview_page")) {
                    fromPage = "template_library_media_preview_page";
                }
                String previousPage = fromPage.equals("video_library_page") ? "template_library_page" : fromPage;
                // Any non-image entry is tracked, and the event is sent only when the reporter
                // supports the v2 track type.
                if (!clickedEntity.getPictureType().startsWith("image")) {
                    MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                    int businessId = StickerUtils.parseBusinessIdInt(callback.activity.globalConfig.getJobId());
                    String jobId = callback.activity.globalConfig.getJobId();
                    SSZMediaTemplatePreviewActivity activity = callback.activity;
                    TemplatePreviewMediaClickTrack track = new TemplatePreviewMediaClickTrack(reporter, businessId,
                            "media_template_preview_page", previousPage, jobId, mediaCount,
                            activity.templateMediaCount, activity.templateId, (int) clickedEntity.getDuration(),
                            position);
                    SSZTrackTypeUtils.isSupportV1(reporter.trackType);
                    if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
                        track.invoke();
                    }
                }
                if (clickedEntity.getPictureType().startsWith("video")) {
                    // The index is stored on the entity before it is put into the bundle as
                    // "source", so the trimmer receives it.
                    clickedEntity.setPosition(position);
                    if (new File(clickedEntity.getPath()).exists()) {
                        // Requires the bottom bar's context to be an Activity, because the trimmer
                        // is started for a result from it.
                        Activity hostActivity = (Activity) callback.activity.bottomBarView.getContext();
                        String title = AppKitTools.getString(R.string.media_sdk_btn_name_trimmer);
                        String templateId = callback.activity.templateId;
                        TrimVideoParams params = new TrimVideoParams();
                        // Saved trim params are reused; otherwise the defaults fix the selection
                        // length by setting both min and max to the predefined time. With a
                        // predefined time of 3000 and a duration of 10000, the window is 0 to 3000
                        // inside 0 to 10000.
                        if (clickedEntity.getTrimmerEntity() != null
                                && clickedEntity.getTrimmerEntity().getTrimVideoParams() != null) {
                            params = clickedEntity.getTrimmerEntity().getTrimVideoParams();
                        } else {
                            params.setVideoPath(clickedEntity.getPath());
                            params.setTrimMinTime(clickedEntity.getTemplatePredefinedTime());
                            params.setTrimMaxTime(clickedEntity.getTemplatePredefinedTime());
                            params.setLeftRange(0L);
                            params.setRightRange(clickedEntity.getDuration());
                            params.setChooseLeftTime(0L);
                            params.setChooseRightTime(clickedEntity.getTemplatePredefinedTime());
                        }
                        if (!TextUtils.isEmpty(title)) {
                            params.setTitle(title);
                        }
                        // These fields are set on every click, including when saved params are
                        // reused.
                        params.setLeftResId(R.drawable.media_sdk_ic_close);
                        params.setJobId(clickedEntity.getJobId());
                        params.setMute(clickedEntity.isMute());
                        Intent intent = new Intent(hostActivity, SSZMediaTrimmerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("trim", params);
                        bundle.putInt("from_source", 2);
                        bundle.putParcelable("source", clickedEntity);
                        bundle.putString("jobid", clickedEntity.getJobId());
                        bundle.putString("template_id", templateId);
                        intent.putExtras(bundle);
                        // The result comes back to the host activity's onActivityResult with
                        // request code 104.
                        hostActivity.startActivityForResult(intent, 104);
                        SSZMediaTemplatePreviewActivity activity = callback.activity;
                        // The click is reported only after the trimmer has actually been launched.
                        activity.trackHelper.reportTemplateMediaClick(activity.globalConfig.getJobId(),
                                callback.activity.templateId, position);
                    } else {
                        ToastUtils.showToast(callback.activity.context,
                                R.string.media_sdk_toast_file_deleted);
                    }
                } else {
                    // Every entry whose type does not start with "video", images included, gets
                    // this toast instead of the trimmer.
                    ToastUtils.showToast(callback.activity.context,
                            R.string.media_sdk_toast_template_preview_click_image);
                }
            }
        });
    }

    public static class PreviewMediaViewHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public RoundedImageView imageView;
        public TextView durationText;
        public ImageView indicatorView;

        public PreviewMediaViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;

            imageView = itemView.findViewById(R.id.iv_picture);
            // The corner radius is set once per holder, not on each bind.
            imageView.setCornerRadius(5);

            durationText = rootView.findViewById(R.id.tv_duration);
            indicatorView = rootView.findViewById(R.id.template_preview_indicator);
        }
    }
}
