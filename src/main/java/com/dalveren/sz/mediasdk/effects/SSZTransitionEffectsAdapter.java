/*
 * Binds transition effect entities to list rows that show a download icon or progress bar, a GIF
 * preview and a name. Each bind loads the preview from the media cache under resource type 103, or
 * starts a download whose callback fills the row later. View tags guard that callback against
 * recycled rows. Row clicks go to the SSZTransitionEffectsView held in listener2, which selects
 * the effect through its effect loader, either directly or after network checks.
 */
package com.dalveren.sz.mediasdk.effects;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.MediaSDKSupportLibrary;
import com.dalveren.sz.mediasdk.data.SSZTransitionEffectModel;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.SSZMediaGifImageView;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.manager.SimpleDownloadManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.sticker.StickerUtils;
import com.dalveren.sz.mediasdk.ui.adapter.BaseItemAdapter;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifDownloadListener;
import com.dalveren.sz.mediasdk.ui.view.edit.gif.GifLoadListener;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class SSZTransitionEffectsAdapter extends BaseItemAdapter<SSZTransitionEffectEntity> {

    /**
     * Must be an SSZTransitionEffectsView, since the click handler casts it to one; while null,
     * row clicks are ignored.
     */
    public EffectSelectListener listener2;

    public SSZTransitionEffectsAdapter(Context context) {
        super(context);
    }

    /**
     * Holds the row's subviews so binding reads fields instead of repeating findViewById lookups.
     */
    public class EffectViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ProgressBar progressBar;
        public TextView nameText;
        public SSZMediaGifImageView gifView;

        public EffectViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout layout = itemView.findViewById(R.id.cl_content);
            imageView = itemView.findViewById(R.id.image_download);
            progressBar = itemView.findViewById(R.id.pb);
            nameText = itemView.findViewById(R.id.text_name);
            gifView = itemView.findViewById(R.id.gif_view);
        }
    }

    /**
     * Both indicators are hidden first so a recycled row never keeps the previous item's state.
     * States -2, -1 and 0 then show the download icon, state 2 shows the progress bar, and any
     * other state, such as 4, shows neither.
     */
    public void updateDownloadState(ImageView imageDownload, ProgressBar downloadProgressBar, SSZTransitionEffectEntity transitionEffectEntity) {
        imageDownload.setVisibility(View.INVISIBLE);
        downloadProgressBar.setVisibility(View.INVISIBLE);
        int effectState = transitionEffectEntity.getState();
        MediaUtils.logInfo("SSZTransitionEffectsAdapter", "effect status = " + effectState);
        if (effectState == -2
                || effectState == -1
                || effectState == 0) {
            imageDownload.setVisibility(View.VISIBLE);
        } else if (effectState == 2) {
            downloadProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.media_sdk_item_transition_effect, null, false);
        return new EffectViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final EffectViewHolder effectViewHolder = (EffectViewHolder) holder;
        final SSZTransitionEffectEntity transitionEffectEntity = items.get(position);

        updateDownloadState(effectViewHolder.imageView, effectViewHolder.progressBar, transitionEffectEntity);

        SSZMediaGifImageView gifView = ((EffectViewHolder) holder).gifView;
        // The URL tag marks which item this view currently shows; GifDownloadCallback captures it
        // and compares it later to reject results meant for an earlier binding.
        gifView.setTag(transitionEffectEntity.getImageUrl());

        try {
            // The cached path comes from resource type 103 and the image URL; when no file exists
            // there, the view stays hidden until the download callback shows it.
            String localPath = SSZMediaCacheManager.getInstance().controller.resourcePath(103, transitionEffectEntity.getImageUrl());
            File gifFile = new File(localPath);
            if (!gifFile.exists()) {
                gifView.setVisibility(View.INVISIBLE);
                GifDownloadCallback callback = new GifDownloadCallback(gifView, this);
                MediaSDKSupportLibrary.get().getApplicationContext();

                SimpleDownloadManager.getInstance().downloadResource(103, transitionEffectEntity.getImageUrl(),
                    new GifDownloadListener(callback));
            } else {
                MediaUtils.logInfo("SSZTransitionEffectsAdapter", "file exists, localPath = " + localPath);
                gifView.setGifPath(gifFile.getPath());
                gifView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            MediaUtils.logInfo("SSZTransitionEffectsAdapter", "setGifSource get Source fail " + e.getMessage());
            e.printStackTrace();
        }

        ((EffectViewHolder) holder).nameText.setText(transitionEffectEntity.getName());

        // A new listener is set on every bind, replacing the one left from the row's previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener2 != null) {
                    MediaUtils.logInfo("SSZTransitionEffectsAdapter", " click effect ");
                    SSZTransitionEffectsView effectsView = (SSZTransitionEffectsView) listener2;
                    Objects.requireNonNull(effectsView);
                    MediaUtils.logInfo("SSZTransitionEffectsView", position + " effect select ");
                    // State 4 selects immediately, and states 0, -2 and -1 go through the network
                    // checks below. Any other state, such as 2, makes the click do nothing.
                    if (transitionEffectEntity.getState() == 4) {
                        effectsView.effectLoader.selectEffect(transitionEffectEntity, position, transitionEffectEntity.getState());
                    } else if (transitionEffectEntity.getState() == 0
                            || transitionEffectEntity.getState() == -2
                            || transitionEffectEntity.getState() == -1) {
                        // Offline, the effect is not selected and a network error toast is shown.
                        // When the entity has a model, both a download attempt and a download
                        // failure are reported for its effect id.
                        if (!NetworkUtils.isNetworkAvailable()) {
                            ToastUtils.showToast(effectsView.getContext(), R.string.media_sdk_toast_network_error);
                            SSZTransitionEffectModel transitionEffectModel = transitionEffectEntity.getTransitionEffectModel();
                            if (transitionEffectModel != null) {
                                MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
                                reporter.trackDownloadEffect(StickerUtils.getBusinessId(effectsView.jobId), "media_effect_page",
                                        effectsView.prePage, effectsView.jobId, transitionEffectModel.getEffectId());
                                reporter.reportDownloadEffectFailed(StickerUtils.getBusinessId(effectsView.jobId), "media_effect_page",
                                        effectsView.prePage, effectsView.jobId, transitionEffectModel.getEffectId());
                            }
                        } else {
                            // Mode 0 keeps the file private to the app. The hint key is
                            // "dataUsageToast" plus the business id, so business id 7 gives
                            // dataUsageToast7; once it is true, later mobile-data clicks skip the
                            // toast.
                            SharedPreferences sharedPreferences = effectsView.getContext()
                                    .getSharedPreferences("FLAG_PERSISTENCE_STORAGE", 0);
                            // The mobile data hint is shown only once per business
                            if (!NetworkUtils.isWifiConnected()
                                    && !sharedPreferences.getBoolean("dataUsageToast"
                                    + StickerUtils.getBusinessId(effectsView.jobId), false)) {
                                sharedPreferences.edit()
                                        .putBoolean("dataUsageToast" + StickerUtils.getBusinessId(effectsView.jobId), true)
                                        .apply();
                                ToastUtils.showToast(effectsView.getContext(), R.string.media_sdk_toast_nowifi);
                            }
                            // Selection proceeds on Wi-Fi or mobile data alike; the hint toast
                            // does not block it.
                            effectsView.effectLoader.selectEffect(transitionEffectEntity, position, transitionEffectEntity.getState());
                        }
                    }
                }
            }
        });
    }

    /**
     * Has no methods; the adapter only uses it as the type of listener2, which it casts to
     * SSZTransitionEffectsView.
     */
    public interface EffectSelectListener {
    }

    /**
     * Receives a finished GIF download for one row and shows it only if that row still displays
     * the same URL. The view and adapter are held weakly so a pending download does not keep them
     * reachable.
     */
    public static class GifDownloadCallback implements GifLoadListener {
        public WeakReference<SSZMediaGifImageView> gifViewRef;
        public WeakReference<SSZTransitionEffectsAdapter> adapterRef;
        private final Object boundTag;

        public GifDownloadCallback(SSZMediaGifImageView gifView, SSZTransitionEffectsAdapter adapter) {
            this.gifViewRef = new WeakReference<>(gifView);
            this.adapterRef = new WeakReference<>(adapter);
            // Captured at construction, after onBindViewHolder has set the tag to the item's URL.
            this.boundTag = gifView.getTag();
        }

        @Override
        public void onLoadResult(boolean success, Object obj) {
            MediaUtils.logInfo("SSZTransitionEffectsAdapter", " Gif Download success = " + success);
            MediaUtils.logInfo("SSZTransitionEffectsAdapter", " obj instanceof File = " + (obj instanceof File));
            if (success && obj instanceof File) {
                SSZMediaGifImageView view = gifViewRef.get();
                SSZTransitionEffectsAdapter adapter = adapterRef.get();
                // Example: a row bound to URL A starts a download and is then recycled to URL B.
                // When A finishes, the tag is B, not A, so the stale GIF is dropped. A failed
                // download or a non-File result leaves the view hidden.
                if (view != null && adapter != null && Objects.equals(view.getTag(), boundTag)) {
                    view.setGifPath(((File) obj).getPath());
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
