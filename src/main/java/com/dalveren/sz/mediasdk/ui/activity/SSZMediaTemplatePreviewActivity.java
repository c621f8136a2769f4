package com.dalveren.sz.mediasdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dalveren.ar.R;
import com.dalveren.sz.graphics.GraphicsConfig;
import com.dalveren.sz.mediasdk.base.SSZMediaOutputSpec;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplatePreviewParams;
import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.view.EditMediaParams;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaTemplatePreviewBottomBarView;
import com.dalveren.sz.mediasdk.ui.view.dialog.ProgressDialog;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.videoengine.SSZMediaLibException;
import com.dalveren.sz.videoengine.VideoEngine;
import com.dalveren.sz.videoengine.actions.Action;
import com.dalveren.sz.videoengine.config.EngineConfig;
import com.dalveren.sz.videoengine.config.VideoConfig2;
import com.dalveren.sz.videoengine.director.PlaybackDirector;
import com.dalveren.sz.videoengine.director.RecordDirector;
import com.dalveren.sz.videoengine.view.SSZStaticSurfaceView;
import com.dalveren.videorecorder.report.entity.CompressResultEntity;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Plays the picked media in the chosen template, lets a video slot be trimmed again (request 104,
 * which forces a new render), and on save renders the template to an mp4 (see
 * TemplatePreviewSaveClickListener) that opens in the edit page. The edit page's OK result closes
 * this page with the same data.
 */
public class SSZMediaTemplatePreviewActivity extends BaseActivity implements VideoEngine {
    public static final String TAG = "SSZMediaTemplatePreviewActivity";

    public SSZMediaGlobalConfig globalConfig;
    public SSZTemplatePreviewParams templateParams;
    public EditMediaParams editMediaParams;
    public String templateId = "";
    public String jsonPath;
    public int templateType;
    public int mediaCount;
    public int templateMediaCount;
    public EventTracker trackHelper;

    public View topView;
    public View bottomView;
    public View maskView;
    public TemplatePreviewPanel templatePanel;
    public boolean panelExpanded;
    public MediaTemplatePreviewBottomBarView bottomBarView;
    public SSZStaticSurfaceView previewView;
    public ProgressDialog progressDialog;

    /** The playing template; a recording repeats its timeline. */
    public SSZMediaTemplateRender timeline;
    public PlaybackDirector playbackDirector;
    public RecordDirector recordDirector;
    public SSZMediaOutputSpec videoSize;
    public GraphicsConfig renderConfig = GraphicsConfig.DEFAULT;

    /** A slot's file was found missing on resume; a fresh render is refused until back is pressed. */
    public boolean fileDeleted;
    /** Set when a slot was trimmed again, so the last export may not be reused. */
    public boolean forceRender;
    public boolean exporting;
    public String outputPath;

    /**
     * @param extras extra values handed on to the page with its intent, or null
     */
    public static void start(Activity activity, SSZTemplatePreviewParams params, SSZMediaGlobalConfig config,
                             Bundle extras, String templateId, String subPageName) {
        if (activity == null || params == null) {
            return;
        }
        Intent intent = new Intent(activity, SSZMediaTemplatePreviewActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra("template_params", params);
        intent.putExtra("media_sdk_param", config);
        intent.putExtra("template_id", templateId);
        intent.putExtra("pre_sub_page_name", subPageName);
        // Request 104: the callers forward an OK result and close.
        activity.startActivityForResult(intent, 104);
    }

    /**
     * The template's inputs: the slots that hold a picked file, in slot order. The n-th one is the
     * template timeline's "input n".
     */
    public static ArrayList<SSZMediaTemplateEntity> filterTemplateEntities(List<SSZMediaTemplateEntity> entities) {
        ArrayList<SSZMediaTemplateEntity> inputs = new ArrayList<>();
        if (entities != null) {
            for (SSZMediaTemplateEntity entity : entities) {
                if (entity != null && entity.getData() != null && !TextUtils.isEmpty(entity.getData().getPath())) {
                    inputs.add(entity);
                }
            }
        }
        return inputs;
    }

    @Override
    public String getPageName() {
        return globalConfig != null ? globalConfig.getJobId() : "";
    }

    @Override
    public String getTrackingId() {
        return "media_template_preview_page";
    }

    @Override
    public boolean isActivityReady() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.logInfo(TAG, "Activity onCreate.");
        trackHelper = TrackHelper.tracker;
        Intent intent = getIntent();
        templateParams = intent.getParcelableExtra("template_params");
        globalConfig = intent.getParcelableExtra("media_sdk_param");
        if (globalConfig == null) {
            globalConfig = new SSZMediaGlobalConfig();
        }
        if (templateParams == null) {
            templateParams = new SSZTemplatePreviewParams();
        }
        String id = intent.getStringExtra("template_id");
        templateId = !TextUtils.isEmpty(id) ? id : templateParams.getTemplateId();
        jsonPath = MagicResourcePaths.getDataJsonPath(templateId);
        templateType = templateParams.getMediaType();
        templateMediaCount = templateParams.getNeedMediaCnt();

        setContentView(R.layout.media_sdk_activity_template_preview);
        topView = findViewById(R.id.top_view);
        bottomView = findViewById(R.id.bottom_view);
        maskView = findViewById(R.id.mask_view);
        templatePanel = findViewById(R.id.template_panel);
        bottomBarView = findViewById(R.id.bottom_bar_view);
        previewView = findViewById(R.id.preview_view);
        findViewById(R.id.iv_back).setOnClickListener(new TemplatePreviewBackClickListener(this));
        findViewById(R.id.tv_save).setOnClickListener(new TemplatePreviewSaveClickListener(this));
        previewView.setOnClickListener(new TemplatePreviewClickListener(this));
        progressDialog = new ProgressDialog(this);

        // The strip shows the filled slots; each cell keeps its slot's predefined time.
        ArrayList<SSZMediaTemplateEntity> inputs = filterTemplateEntities(templateParams.getTemplateEntityList());
        ArrayList<SSZLocalMedia> media = new ArrayList<>();
        for (SSZMediaTemplateEntity entity : inputs) {
            media.add(entity.getData());
        }
        mediaCount = media.size();
        editMediaParams = new EditMediaParams();
        editMediaParams.setJobId(globalConfig.getJobId());
        editMediaParams.setTemplateId(templateId);
        editMediaParams.setMediaData(this, media, null);
        ArrayList<MediaEditBottomBarEntity> entities = editMediaParams.getMediaArrayList();
        for (int i = 0; i < entities.size() && i < inputs.size(); i++) {
            entities.get(i).setTemplatePredefinedTime(inputs.get(i).getRule().getDuration());
        }
        bottomBarView.setPreviewData(entities);
        bottomBarView.setOnBottomEventCallBack(new TemplatePreviewBottomEventCallback(this));

        startPlayback();
        trackHelper.reportFlagText(globalConfig.getJobId(), templateId, true);
    }

    /** Plays the template on the preview view, looping, without sound. */
    public void startPlayback() {
        SSZMediaTemplateRender render = new SSZMediaTemplateRender();
        render.setJsonPath(jsonPath);
        timeline = render;
        videoSize = render.getOutputSpec();
        long durationUs = render.getDurationMicroTime();
        EngineConfig engineConfig = new EngineConfig(videoSize.getOutputWidth(), videoSize.getOutputHeight(),
                resolveFrameRate(render, true), durationUs, renderConfig, true, true, false);
        engineConfig.loop = true;
        VideoConfig2 videoConfig = new VideoConfig2(44100, 2, 128 * 1024, 2, durationUs);
        playbackDirector = new PlaybackDirector(engineConfig, null, previewView, new Action(render), null, null,
                videoConfig, null);
        playbackDirector.startAll();
    }

    /**
     * The template's frame rate: the "fr" of its data json (guess: the json follows the animation
     * format that names its rate so), 30 when absent; a preview is capped at 30.
     */
    public int resolveFrameRate(SSZMediaTemplateRender render, boolean forPreview) {
        int frameRate = 30;
        try {
            File file = TextUtils.isEmpty(jsonPath) ? null : new File(jsonPath);
            if (file != null && file.exists()) {
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                String json = new String(bytes, "UTF-8");
                int fr = (int) Math.round(new JSONObject(json).optDouble("fr", 30));
                if (fr > 0) {
                    frameRate = fr;
                }
            }
        } catch (Exception e) {
            MediaUtils.logException(e, "resolveFrameRate");
        }
        return forPreview ? Math.min(frameRate, 30) : frameRate;
    }

    /** The preview stops while the template is rendered to a file. */
    public void prepareExport() {
        if (playbackDirector != null) {
            playbackDirector.pauseAll();
        }
        if (recordDirector != null) {
            recordDirector.release();
            recordDirector = null;
        }
    }

    /** Opens the rendered file in the edit page (request 105). */
    public void jumpToEditPage() {
        EditMediaParams params = new EditMediaParams();
        String jobId = globalConfig.getJobId();
        long minDuration = globalConfig.getAlbumConfig().getMinDuration();
        long maxDuration = globalConfig.getAlbumConfig().getMaxDuration();
        params.setJobId(jobId);
        params.setMinDuration((int) minDuration);
        params.setMaxDuration((int) maxDuration);
        params.setFromSource("media_template");
        params.setTemplateId(templateId);
        params.addVideoMediaData(outputPath, jobId, minDuration, maxDuration);
        SSZMediaEditActivity.startEdit(this, params, globalConfig, TAG);
    }

    /** The back key and the back button both land here: an open panel closes first. */
    @Override
    public void onBackPressed() {
        if (panelExpanded) {
            maskView.setVisibility(View.INVISIBLE);
            templatePanel.hide();
            panelExpanded = false;
            return;
        }
        trackHelper.reportStringOnlyB(globalConfig.getJobId(), templateId);
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A slot whose file is gone blocks a fresh render (see the save listener).
        for (SSZMediaTemplateEntity entity : filterTemplateEntities(templateParams.getTemplateEntityList())) {
            if (!new File(entity.getData().getPath()).exists()) {
                fileDeleted = true;
            }
        }
        if (playbackDirector != null && !exporting) {
            playbackDirector.resumeAll();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (playbackDirector != null) {
            playbackDirector.pauseAll();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 105 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == 104 && resultCode == RESULT_OK) {
            // A slot was trimmed again: the last export no longer matches.
            forceRender = true;
            bottomBarView.adapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        if (recordDirector != null) {
            recordDirector.release();
        }
        if (playbackDirector != null) {
            playbackDirector.release();
        }
        progressDialog.dismissIfShowing();
        super.onDestroy();
    }

    // Export events of the record director, on its handler thread.

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onReport(CompressResultEntity report) {
    }

    @Override
    public void onCoverFrame(Bitmap bitmap, long timeMillis) {
    }

    @Override
    public void onComplete(long elapsedMillis) {
        MediaUtils.logInfo(TAG, "export complete in " + elapsedMillis + " ms: " + outputPath);
        runOnUiThread(() -> {
            recordDirector.stop();
            exporting = false;
            forceRender = false;
            progressDialog.completeProgress();
            progressDialog.dismissIfShowing();
            jumpToEditPage();
        });
    }

    @Override
    public void onCancel(int code) {
        onExportFailed(code);
    }

    @Override
    public void onError(SSZMediaLibException exception, int code) {
        MediaUtils.logException(exception, "template export failed");
        onExportFailed(code);
    }

    /** A failed or cancelled render leaves no file to reuse. */
    public void onExportFailed(int code) {
        MediaUtils.logInfo(TAG, "export failed, code = " + code);
        runOnUiThread(() -> {
            if (recordDirector != null) {
                recordDirector.release();
                recordDirector = null;
            }
            exporting = false;
            if (outputPath != null) {
                new File(outputPath).delete();
                outputPath = null;
            }
            progressDialog.dismissIfShowing();
            ToastUtils.showToast(context, R.string.media_sdk_Template_failed_toast);
            if (playbackDirector != null) {
                playbackDirector.resumeAll();
            }
        });
    }
}
