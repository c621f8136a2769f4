/*
 * Shows a pager of creation templates, tracks each template's download and any models it needs,
 * and opens the template album screen once its files are on disk. onCreateView binds the views,
 * reads the global config and fragment list from the arguments, restores the shared creator-info
 * map from cache and starts a template load; onDestroy writes that map back. Download callbacks
 * store state and progress in a TemplatesModelWrapper, and refreshTemplateState then updates the
 * use button and progress bar only when that wrapper is the page on screen. startDownloads
 * decides, per vendor type, whether a model must be fetched first, and with none pending it can go
 * straight to startTemplateEditor. The started flag gates loadTemplates: each load clears it, and
 * retryLoad sets it again.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.ComponentActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ixtefen.android.appkit.thread.AppThreads;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sdk.SdkUtilsKt;
import com.dalveren.sz.mediasdk.MediaSdkConfig;
import com.dalveren.sz.mediasdk.SSZMediaJob;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.base.SSZMediaTimeLineRange;
import com.dalveren.sz.mediasdk.config.SSZMediaCreatorInfoModel;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZMediaTemplateModel;
import com.dalveren.sz.mediasdk.data.SSZLibraryParams;
import com.dalveren.sz.mediasdk.data.SSZMediaTemplateRuleEntity;
import com.dalveren.sz.mediasdk.data.SSZTemplateConfig;
import com.dalveren.sz.mediasdk.data.TemplatesModelWrapper;
import com.dalveren.sz.mediasdk.databinding.ImageTextGroupBinding;
import com.dalveren.sz.mediasdk.databinding.MediaPreviewBinding;
import com.dalveren.sz.mediasdk.databinding.TextGroupBinding;
import com.dalveren.sz.mediasdk.function.FunctionManager;
import com.dalveren.sz.mediasdk.function.MainThreadTask;
import com.dalveren.sz.mediasdk.function.base.BaseFunction;
import com.dalveren.sz.mediasdk.function.base.FunctionListener;
import com.dalveren.sz.mediasdk.function.base.FunctionPrepareConfig;
import com.dalveren.sz.mediasdk.function.base.SSZFunctionID;
import com.dalveren.sz.mediasdk.function.detect.AbsHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.detect.AbsHumanSegmentFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateHeadSegmentFunction;
import com.dalveren.sz.mediasdk.function.effect.TemplateHumanSegmentFunction;
import com.dalveren.sz.mediasdk.load.LoadCallback;
import com.dalveren.sz.mediasdk.manager.TemplateModelDownloadManager;
import com.dalveren.sz.mediasdk.medianative.mmu.SSZMediaMMUNativeManager;
import com.dalveren.sz.mediasdk.mediatemplate.SSZMediaTemplateRender;
import com.dalveren.sz.mediasdk.mediautils.cache.SSZMediaCacheManager;
import com.dalveren.sz.mediasdk.mediautils.download.core.DownloadClient;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.utils.JsonUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.network.NetworkUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.view.ToastUtils;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaTemplateAlbumActivity;
import com.dalveren.sz.mediasdk.ui.view.template.TemplateCreatorInfoHelper;
import com.dalveren.sz.mediasdk.util.MagicResourcePaths;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.TimeStatisticsRecorder;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.widget.GradientProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaCircleProgressBar;
import com.dalveren.sz.mediasdk.widget.loading.SSZMediaLoadingView;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The page-change callbacks come from the ViewPager. The FunctionListener callbacks (onCompleted,
 * onProgressUpdate) report framework downloads and always act on whatever template is current when
 * they arrive, not on the one that started the download.
 */
public class TemplatesFragment extends BaseMediaFragment implements ViewPager.OnPageChangeListener, FunctionListener {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Holds every view found in onCreateView; the view fields below are aliases into it, set once
     * there.
     */
    public MediaPreviewBinding binding;
    public ViewPager viewPager;

    public RobotoTextView titleText;
    public RobotoTextView descText;
    public RobotoTextView useButton;
    public RobotoTextView retryButton;
    public GradientProgressBar progressBar;
    public ImageView backButton;
    public SSZMediaCircleProgressBar circleProgressBar;

    public SSZMediaGlobalConfig globalConfig;
    /**
     * Passed through unchanged to the album activity under "fragment_list"; stays null when the
     * arguments do not carry that key.
     */
    public ArrayList<SSZMediaGalleryFragmentEntity> fragmentEntities;

    // 特效下载控制器
    public DownloadClient downloader;
    // 特效管理
    public TemplateModelDownloadManager functionManager;
    /**
     * Cancelled and dropped by clearPendingFunction, but only when a function is registered for
     * the current template's model.
     */
    public MainThreadTask functionController;
    /**
     * Incremented each time startDownloads queues model downloads and used as the divisor in
     * updateProgressText. In the flow shown, a wrapper is marked as needing a model download only
     * after this increment, so the divisor is at least 1 there.
     */
    public int downloadCount;

    // network
    public View networkLayout;
    public RobotoTextView networkTipText;
    public RobotoTextView networkCheckText;

    // unavailable
    public View unavailableLayout;
    public RobotoTextView unavailableCheckText;
    public RobotoTextView unavailableErrorText;
    public ImageView unavailableImage;

    public SSZMediaLoadingView loadingView;

    /**
     * Set in onPause and cleared in onResume after onResumeRefresh runs, so that refresh happens
     * only on a resume that follows a pause.
     */
    public boolean paused;

    public ConstraintLayout containerLayout;
    /** The template pager's container; SSZMediaActivity sets its height to the UI height. */
    public ConstraintLayout contentView;

    /**
     * Gate for loadTemplates: true lets one load run. It is cleared by each load and by the
     * unavailable branch in onCreateView, and set again only by retryLoad.
     */
    public boolean started = true;

    // 模板列表
    public final ArrayList<TemplatesModelWrapper> templates = new ArrayList<>();

    // 数埋
    public EventTracker tracker4;

    /**
     * Finishes a template download. A template that also needs models opens the editor only when
     * both the template state and the model state equal 4. The offline flag picks the timing flag
     * and, when models are still pending, hands timing over from the template to the model
     * download.
     */
    public static void handleTemplateDownloaded(TemplatesFragment fragment, TemplatesModelWrapper wrapper, boolean offline) {
        String jobId = fragment.globalConfig.getJobId();
        String templateId = wrapper.getTemplateId();
        if (wrapper.isNeedDownloadMode()) {
            // Both halves must be done; otherwise the other download's completion will call this
            // again with the final states.
            if (wrapper.getState() == 4 && wrapper.getDownloadModeState() == 4) {
                if (fragment.isCurrentTemplate(wrapper)) {
                    fragment.showUseButton();
                    fragment.startTemplateEditor(wrapper);
                }
                fragment.useButton.setClickable(true);
                // The flag passed to stopRecordItemDownload is the negation of offline: true for
                // an online finish, false for an offline one.
                if (offline) {
                    TimeStatisticsRecorder.Holder.INSTANCE.stopRecordItemDownload(jobId, templateId, false);
                } else {
                    TimeStatisticsRecorder.Holder.INSTANCE.stopRecordItemDownload(jobId, templateId, true);
                }
                TimeStatisticsRecorder.Holder.INSTANCE.uploadItemDownloadDuration(jobId, templateId, "video_create_page",
                        TrackPageUtils.getPrePageTag(jobId, fragment.preSubPageName));
            } else if (offline) {
                TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
                recorder.stopRecordItemDownload(jobId, templateId, false);
                recorder.startModelItemDownload(jobId, templateId, "template", true);
            }
        } else {
            // Templates without model downloads open as soon as this runs, but only if the user is
            // still on that page.
            if (fragment.isCurrentTemplate(wrapper)) {
                fragment.showUseButton();
                fragment.startTemplateEditor(wrapper);
            }
            fragment.useButton.setClickable(true);
            TimeStatisticsRecorder recorder = TimeStatisticsRecorder.Holder.INSTANCE;
            recorder.stopRecordItemDownload(jobId, templateId, false);
            recorder.uploadItemDownloadDuration(jobId, templateId, "video_create_page",
                    TrackPageUtils.getPrePageTag(jobId, fragment.preSubPageName));
        }
    }

    /**
     * Same as setStateAndUpdate, in static form for callers holding only a fragment reference.
     */
    public static void updateDownloadState(TemplatesFragment fragment, TemplatesModelWrapper entity, int state, long progress, long total) {
        entity.setState(state);
        entity.setProgress(progress);
        entity.setTotal(total);
        fragment.refreshTemplateState(entity);
    }

    /**
     * Reports the end of a template download only while the wrapper is in state 1 or 2, which
     * isDownloadingState treats as downloading.
     */
    public static void trackIfDownloading(TemplatesFragment fragment, TemplatesModelWrapper wrapper, boolean flag) {
        if (fragment.isDownloadingState(wrapper)) {
            fragment.tracker4.reportEndDownloadTemplate(fragment.globalConfig.getJobId(), wrapper.getTemplateId(), flag);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout_ attributes from XML are not applied
        // against a container; the framework attaches the returned root itself.
        View view = inflater.inflate(R.layout.media_sdk_fragment_templates, null, false);

        // Each required view is looked up and checked in turn; a missing id fails at once with an
        // NPE naming the resource, before any field is assigned.
        ConstraintLayout clContainer = view.findViewById(R.id.cl_container);
        if (clContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.cl_container)));
        }
        ConstraintLayout ctVpContainer = view.findViewById(R.id.ct_vp_container);
        if (ctVpContainer == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.ct_vp_container)));
        }
        GradientProgressBar gtProgress = view.findViewById(R.id.gt_progress);
        if (gtProgress == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.gt_progress)));
        }
        SSZMediaCircleProgressBar gtProgressLoading = view.findViewById(R.id.gt_progress_loading);
        if (gtProgressLoading == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.gt_progress_loading)));
        }
        ImageView ivBack = view.findViewById(R.id.iv_back);
        if (ivBack == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.iv_back)));
        }
        SSZMediaLoadingView loading = view.findViewById(R.id.loading_view);
        if (loading == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.loading_view)));
        }
        View networkView = view.findViewById(R.id.network_layout);
        if (networkView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.network_layout)));
        }

        // views of the included network error layout
        RobotoTextView tvRetry = networkView.findViewById(R.id.tv_retry);
        if (tvRetry == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(networkView.getResources().getResourceName(R.id.tv_retry)));
        }
        RobotoTextView tvTipNetworkCheck = networkView.findViewById(R.id.tv_tip_network_check);
        if (tvTipNetworkCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(networkView.getResources().getResourceName(R.id.tv_tip_network_check)));
        }
        RobotoTextView tvTipNetworkError = networkView.findViewById(R.id.tv_tip_network_error);
        if (tvTipNetworkError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(networkView.getResources().getResourceName(R.id.tv_tip_network_error)));
        }
        // The included layout's root must be a ConstraintLayout or this cast throws; the binding
        // takes it as both root and container.
        ConstraintLayout networkRoot = (ConstraintLayout) networkView;
        TextGroupBinding networkBinding = new TextGroupBinding(networkRoot,
                tvRetry, tvTipNetworkCheck, tvTipNetworkError, networkRoot);

        RobotoTextView tvDesc = view.findViewById(R.id.tv_desc);
        if (tvDesc == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.tv_desc)));
        }
        RobotoTextView tvTitle = view.findViewById(R.id.tv_title);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.tv_title)));
        }
        RobotoTextView tvUse = view.findViewById(R.id.tv_use);
        if (tvUse == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.tv_use)));
        }
        View unavailableView = view.findViewById(R.id.unavailable_layout);
        if (unavailableView == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.unavailable_layout)));
        }

        // views of the included template unavailable layout
        ImageView ivTemplateUnavailable = unavailableView.findViewById(R.id.iv_template_unavailable);
        if (ivTemplateUnavailable == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(unavailableView.getResources().getResourceName(R.id.iv_template_unavailable)));
        }
        RobotoTextView tvTipUnavailableCheck = unavailableView.findViewById(R.id.tv_tip_unavailable_check);
        if (tvTipUnavailableCheck == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(unavailableView.getResources().getResourceName(R.id.tv_tip_unavailable_check)));
        }
        RobotoTextView tvTipUnavailableError = unavailableView.findViewById(R.id.tv_tip_unavailable_error);
        if (tvTipUnavailableError == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(unavailableView.getResources().getResourceName(R.id.tv_tip_unavailable_error)));
        }
        ConstraintLayout unavailableRoot = (ConstraintLayout) unavailableView;
        ImageTextGroupBinding unavailableBinding = new ImageTextGroupBinding(unavailableRoot,
                ivTemplateUnavailable, tvTipUnavailableCheck, tvTipUnavailableError, unavailableRoot);

        ViewPager vpTemplates = view.findViewById(R.id.vp_templates);
        if (vpTemplates == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(R.id.vp_templates)));
        }
        // The inflated layout's root must be a FrameLayout; it is also the view this method
        // returns.
        FrameLayout root = (FrameLayout) view;
        binding = new MediaPreviewBinding(root, clContainer, ctVpContainer, gtProgress, gtProgressLoading, ivBack,
                loading, networkBinding, tvDesc, tvTitle, tvUse, unavailableBinding, vpTemplates);

        viewPager = vpTemplates;
        titleText = tvTitle;
        descText = tvDesc;
        useButton = tvUse;
        progressBar = gtProgress;
        circleProgressBar = gtProgressLoading;

        networkLayout = networkBinding.root;
        networkTipText = networkBinding.text1;
        networkCheckText = networkBinding.text2;

        unavailableLayout = unavailableBinding.root;
        unavailableImage = unavailableBinding.icon;
        unavailableErrorText = unavailableBinding.text1;
        unavailableCheckText = unavailableBinding.text2;

        retryButton = networkBinding.text3;
        loadingView = loading;
        containerLayout = clContainer;
        contentView = ctVpContainer;
        backButton = ivBack;

        backButton.setOnClickListener(new ExitClickListener(this));
        retryButton.setOnClickListener(new TemplateFragmentClickListener(this));
        useButton.setOnClickListener(new TemplateClickListener(this));
        // Setting any listener makes the overlay clickable, so touches on it are consumed rather
        // than reaching the pager underneath.
        unavailableLayout.setOnClickListener(NoOpClickListener.INSTANCE);

        Bundle arguments = getArguments();
        if (arguments != null) {
            // Later code (camera type check, job id lookups) dereferences globalConfig without a
            // null check, so the arguments must carry "media_sdk_param".
            globalConfig = arguments.getParcelable("media_sdk_param");
            if (arguments.containsKey("fragment_list")) {
                fragmentEntities = arguments.getParcelableArrayList("fragment_list");
            }
        }
        // infoMap is static and shared with TemplateCreatorInfoHelper. It is read from cache here,
        // replaced by an empty map on a cache miss, and persisted again in onDestroy.
        TemplateCreatorInfoHelper.infoMap = (HashMap<String, SSZMediaCreatorInfoModel>) SSZMediaCacheManager.getInstance().controller
                .readResource(1002, "", "TemplateCreatorInfo");
        if (TemplateCreatorInfoHelper.infoMap == null) {
            MediaUtils.logInfo("TemplateCreatorInfoHelper", "Can't not get info cache");
            TemplateCreatorInfoHelper.infoMap = new HashMap<>();
        }

        tracker4 = TrackHelper.tracker;

        OkHttpClient okHttpClient = SdkUtilsKt.moduleRegistry.networkModule.getOkHttpClient();
        // One DownloadClient per fragment on the host app's shared OkHttp client; onPause cancels
        // its work and onDestroy removes it.
        downloader = new DownloadClient(okHttpClient, 3);

        // The use button starts in its idle "use template" look with the spinner hidden.
        showUseButton();

        networkTipText.setText(AppKitTools.getString(R.string.media_sdk_tip_network_error));
        networkCheckText.setText(AppKitTools.getString(R.string.media_sdk_tip_network_check));
        retryButton.setText(AppKitTools.getString(R.string.media_sdk_btn_retry));
        unavailableErrorText.setText(AppKitTools.getString(R.string.media_sdk_tip_template_unavailable));
        unavailableCheckText.setText(AppKitTools.getString(R.string.media_sdk_tip_template_tryagain));

        // Hidden first because loadTemplates reads this visibility to decide whether to show the
        // loading spinner.
        networkLayout.setVisibility(View.GONE);
        // Only for camera type 4: when the feature toggle reports templates unavailable or
        // unsupported, the unavailable overlay replaces the loader and started is cleared, so the
        // load below returns immediately.
        if (globalConfig.getCameraConfig().getCameraType() == 4) {
            if (!FeatureToggle2.isTemplateAvailable() || !FeatureToggle2.isTemplateSupported()) {
                String url = String.format("http://cdn.example/" +
                        "mediasdk-live-%s/pub/icon/", MediaSdkConfig.getEnvName()) + "templateUnavailable.png";
                SSZMediaRequestBuilder requestBuilder = SSZMediaImageLoader.getRequestManager(getActivity()).loadPath(url);
                requestBuilder.applyDefaultOptions();
                requestBuilder.intoImageView(unavailableImage, null);
                loadingView.setVisibility(View.GONE);
                unavailableLayout.setVisibility(View.VISIBLE);
                started = false;
            }
        }

        // The first load clears started, so the loadTemplates call in the first onResume is a
        // no-op unless retryLoad has run in between.
        loadTemplates(false);
        // Created after the initial load; startDownloads uses it, so it must exist before any
        // download is started.
        functionManager = new TemplateModelDownloadManager();
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marking paused makes the next onResume run onResumeRefresh; downloads and any pending
        // function are dropped so nothing finishes while the fragment is hidden.
        paused = true;
        if (downloader != null) {
            downloader.cancelAll();
        }
        clearPendingFunction();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (paused) {
            onResumeRefresh();
            paused = false;
        }
        // Runs only if started is true, i.e. after retryLoad or before the first load has run.
        loadTemplates(false);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Changing page abandons work for the previous template: the pending function is cancelled
        // and all downloads stop.
        clearPendingFunction();
        downloader.cancelAll();
        throw null;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onDestroy() {
        MediaUtils.logInfo("TemplateCreatorInfoHelper", "Exit");
        // Every first-use flag is cleared before saving, so a creator counts as first used only
        // during the fragment's lifetime in which it was set.
        for (Map.Entry<String, SSZMediaCreatorInfoModel> entry : TemplateCreatorInfoHelper.infoMap.entrySet()) {
            SSZMediaCreatorInfoModel model = entry.getValue();
            if (model.getFirstUsed()) {
                model.setFirstUsed(false);
            }
        }
        SSZMediaCacheManager.getInstance().controller.addSerializableResource(TemplateCreatorInfoHelper.infoMap,
                "", "TemplateCreatorInfo", null);

        if (downloader != null) {
            downloader.removeAll(true);
        }
        super.onDestroy();
    }

    public final void onResumeRefresh() {

    }

    /** The retry button of the network error layout: hides it and loads the templates again. */
    public final void retryLoad(boolean showLoading) {
        networkLayout.setVisibility(View.GONE);
        started = true;
        // The argument is inverted: retryLoad(true) calls loadTemplates(false), and since the
        // network layout was just hidden, the spinner shows.
        loadTemplates(!showLoading);
    }

    /**
     * isFromLibraryCache true suppresses the spinner. If started is false the call does nothing,
     * which keeps a second load from starting on top of the first.
     */
    public final void loadTemplates(boolean isFromLibraryCache) {
        if (!started) {
            return;
        }
        started = false;
        // The spinner is skipped when the network error layout is already on screen, so the two
        // overlays do not stack.
        boolean showLoading = !isFromLibraryCache && networkLayout.getVisibility() != View.VISIBLE;
        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // With no job for this id, or no template provider, nothing is requested and started stays
        // false until retryLoad.
        SSZMediaJob mediaJob = SSZMediaManager.getInstance().getJob(globalConfig.getJobId());
        if (mediaJob != null) {
            if (mediaJob.getTemplateProvider() != null) {
                mediaJob.getTemplateProvider().loadTemplates(new LoadCallback<ArrayList<SSZMediaTemplateModel>>() {
                });
            }
        }
    }

    /**
     * Precondition: the template's data json must exist on disk, otherwise only a warning is
     * logged. The method builds the input rules from the template timeline if none exist, reads
     * the optional config.json, and starts the album activity for a result.
     */
    public final void startTemplateEditor(TemplatesModelWrapper entity) {
        String dataJsonPath = MagicResourcePaths.getDataJsonPath(entity.getTemplateId());
        if (!new File(dataJsonPath).exists()) {
            MediaUtils.logWarning("media_sdk", "下载的资源目录有问题");
            return;
        }

        SSZMediaTemplateRender mediaTemplateParser = new SSZMediaTemplateRender();
        mediaTemplateParser.setJsonPath(dataJsonPath);
        // Rules are built only once per wrapper; later calls reuse the list. Order is the timeline
        // index, including skipped ranges, so ranges [input, overlay, input] yield rules with
        // orders 0 and 2.
        if (entity.getSource().isEmpty()) {
            ArrayList<SSZMediaTimeLineRange> rangeList = mediaTemplateParser.getTimeLine();
            for (int index = 0, size = rangeList.size(); index < size; index++) {
                SSZMediaTimeLineRange range = rangeList.get(index);
                SSZMediaTemplateRuleEntity property = new SSZMediaTemplateRuleEntity();
                // The timeline duration is cast to long, which drops any fractional part.
                property.setDuration((long) range.getTimeLineDuration());
                property.setOrder(index);
                property.setVendorTypes(entity.getVendorTypes());
                if (range.isInputAsset()) {
                    property.setAssettype(0);
                    entity.getSource().add(property);
                }
            }
        }
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof CameraTakeFragment) {
            ((CameraTakeFragment) parentFragment).isFirstResume = true;
        }
        List<String> tags = null;
        int duration = 0;
        if (entity.getTemplateModel() != null) {
            tags = entity.getTemplateModel().getHashTags();
        }
        // Integer division by 1000, so 15,000,000 becomes 15000 and remainders are dropped.
        duration = mediaTemplateParser.getDurationMicroTime() / 1000;

        //解析TemplateConfig数据
        String templateId = entity.getTemplateId();
        String path;
        // An empty template id yields an empty path, so config stays "" and no file is opened.
        if (TextUtils.isEmpty(templateId)) {
            path = "";
        } else {
            path = SSZMediaCacheManager.getInstance().controller.generateResourcePath(101, templateId) + File.separator
                    + "config.json";
        }
        String config = "";
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                // stays null when the file cannot be read
                config = null;
                FileInputStream inputStream = null;
                ByteArrayOutputStream outputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    outputStream = new ByteArrayOutputStream();
                    int read;
                    // Reads one byte at a time into memory; the whole file ends up in the output
                    // buffer before decoding as UTF-8.
                    while ((read = inputStream.read()) != -1) {
                        outputStream.write(read);
                    }
                    config = new String(outputStream.toByteArray(), "UTF-8");
                    // These replace the literal two-character escapes backslash-r and backslash-n,
                    // not real line breaks, so text containing \r\n as plain characters becomes a
                    // single newline.
                    config = config.replace("\\r\\n", "\n");
                    config = config.replace("\\n\\n", "\n");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                    if (inputStream != null) {
                        try {
                            inputStream.close();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        SSZLibraryParams params = new SSZLibraryParams(entity.getSource(), dataJsonPath, entity.getMediaType(),
                entity.getTemplateId(), tags, duration);

        // config is "" when there is no path or file, null when reading failed, and otherwise the
        // file text; the parsed object is attached to the params as is.
        SSZTemplateConfig templateConfig = JsonUtils.parseJson(config, SSZTemplateConfig.class);
        params.setTemplateConfig(templateConfig);

        ComponentActivity activity = getActivity();
        MediaUtils.logInfo("SSZMediaTemplateAlbumActivity", "Activity startFromTemplates.");
        Intent intent = new Intent(activity, SSZMediaTemplateAlbumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("config", globalConfig);
        bundle.putParcelable("params", params);
        if (fragmentEntities != null) {
            bundle.putParcelableArrayList("fragment_list", fragmentEntities);
        }
        intent.putExtras(bundle);
        // The result is delivered to the hosting activity, not to this fragment, under request
        // code 103.
        activity.startActivityForResult(intent, 103);
    }

    /**
     * Stores the new state and byte counts, then refreshes the button only if this wrapper is on
     * screen.
     */
    public final void setStateAndUpdate(TemplatesModelWrapper templatesModelWrapper, int state, long progress, long total) {
        templatesModelWrapper.setState(state);
        templatesModelWrapper.setProgress(progress);
        templatesModelWrapper.setTotal(total);
        refreshTemplateState(templatesModelWrapper);
    }

    /**
     * Only the visible page's views are touched. States 1 and 2 show download progress on a
     * transparent button; any other state, including -1 on error, restores the use button.
     */
    public final void refreshTemplateState(TemplatesModelWrapper templatesModelWrapper) {
        if (isCurrentTemplate(templatesModelWrapper)) {
            // Matches the 0–99 percent value computed in updateProgressText.
            progressBar.setMaxProgress(100L);
            switch (templatesModelWrapper.getState()) {
                case 1:
                case 2:
                    updateProgressText(templatesModelWrapper);
                    useButton.setBackgroundResource(R.color.transparent);
                    break;
                default:
                    showUseButton();
                    break;
            }
        }
    }

    public final void showUseButton() {
        useButton.setText(AppKitTools.getString(R.string.media_sdk_btn_usetemplate));
        useButton.setBackgroundResource(R.drawable.media_sdk_next_btn_new_selector);
        // The spinner is reset only when it was showing, so repeated calls leave an idle spinner
        // untouched.
        if (circleProgressBar.getVisibility() != View.GONE) {
            circleProgressBar.setVisibility(View.GONE);
            circleProgressBar.resetProgress();
        }
    }

    /**
     * Percent is progress*100/total, e.g. 30 of 60 gives 50. With models pending and downloadCount
     * 1 the result is modelProgress*100, so 0.4 gives 40; with downloadCount 2 it is 50/2 +
     * 0.4*100/2 = 25 + 20 = 45.
     */
    public final void updateProgressText(TemplatesModelWrapper templatesModelWrapper) {
        String prefix = AppKitTools.getString(R.string.media_sdk_btn_downloading);
        String format = prefix + " %s%%";
        int progress = 0;
        // A zero total leaves the percent at 0 instead of dividing by zero.
        if (templatesModelWrapper.getTotal() != 0) {
            progress = (int) (templatesModelWrapper.getProgress() * 100 / templatesModelWrapper.getTotal());
        }
        if (templatesModelWrapper.isNeedDownloadMode()) {
            // the template share of the progress is dropped while only one download is counted
            int index = 1, size = 1 % downloadCount;
            progress = (int) (size * progress / downloadCount
                    + index * templatesModelWrapper.getDownloadModeProgress() * 100.0F / downloadCount);
        }

        // Capped at 99 so the bar never claims completion; completion is shown by the state change
        // that calls showUseButton.
        progress = Math.min(progress, 99);

        // At 0 percent the button text is cleared and the spinning indicator is shown instead,
        // with its animator started only if it is not already running.
        if (progress == 0) {
            if (circleProgressBar.getVisibility() != View.VISIBLE) {
                circleProgressBar.setVisibility(View.VISIBLE);
                if (!circleProgressBar.animator.isRunning()) {
                    circleProgressBar.animator.start();
                }
            }
            useButton.setText("");
        } else {
            if (circleProgressBar.getVisibility() != View.GONE) {
                circleProgressBar.setVisibility(View.GONE);
                circleProgressBar.resetProgress();
            }
            // Clamped at 0 so a negative value from odd byte counts never reaches the label.
            String downloadTitle = String.format(format, Math.max(progress, 0));
            useButton.setText(downloadTitle);
        }
        progressBar.setProgress(progress);
    }


    /**
     * Always ends by restoring the use button, even when there is no pending function or no
     * current template.
     */
    public final void clearPendingFunction() {
        TemplatesModelWrapper mEntity = getCurrentTemplate();
        if (functionController != null && mEntity != null) {
            if (FunctionManager.INSTANCE.getFunction(mEntity.getTemplateModel()) != null) {
                functionController.cancel();
                useButton.setClickable(true);
            }
            functionController = null;
        }
        showUseButton();
    }


    /**
     * Releases each native segmentation and face model used by templates and always allows the
     * exit.
     */
    @Override
    public boolean confirmExit(boolean isForceExit) {
        SSZMediaMMUNativeManager.getInstance().releaseTemplateHeadSegment();
        SSZMediaMMUNativeManager.getInstance().releaseTemplateHumanSegment();
        SSZMediaMMUNativeManager.getInstance().releaseFaceSwap();
        SSZMediaMMUNativeManager.getInstance().releaseFaceDetector();
        SSZMediaMMUNativeManager.getInstance().releaseFaceChild();
        MediaUtils.logInfo("SSZTemplatesFragment", "doReleaseResource");
        return true;
    }

    /**
     * True only when the pager's current index is in range and that template's id equals this
     * wrapper's non-empty id; an empty id never matches.
     */
    public final boolean isCurrentTemplate(TemplatesModelWrapper state) {
        int index = viewPager.getCurrentItem();
        if (index < 0 || index >= templates.size())
            return false;
        TemplatesModelWrapper currentState = templates.get(index);
        if (!TextUtils.isEmpty(state.getTemplateId())) {
            if (currentState.getTemplateId().equals(state.getTemplateId())) {
                return true;
            }
        }
        return false;
    }

    public final boolean isDownloadingState(TemplatesModelWrapper state) {
        switch (state.getState()) {
            case 1:
            case 2:
                return true;
            default:
                return false;
        }
    }

    public final TemplatesModelWrapper getCurrentTemplate() {
        int index = this.viewPager.getCurrentItem();
        // Returns null while the template list is empty or the pager index is outside it.
        return index >= 0 && index < this.templates.size() ? this.templates.get(index) : null;
    }

    /**
     * Success sets state 2 at 100/100, so refreshTemplateState briefly renders 99 percent before
     * showUseButton restores the idle button and the editor opens. Failure sets state -1 with zero
     * counts.
     */
    @Override
    public void onCompleted(final int errCode) {
        final TemplatesModelWrapper entity = getCurrentTemplate();
        if (entity == null) {
            return;
        }
        if (errCode == 0) {
            MediaUtils.logInfo("media_sdk", "预下载框架：完成");
            setStateAndUpdate(entity, 2, 100, 100);
            if (isCurrentTemplate(entity)) {
                showUseButton();
                startTemplateEditor(entity);
            }
            useButton.setClickable(true);
        } else {
            MediaUtils.logInfo("media_sdk", "预下载框架：出错");
            useButton.setClickable(true);
            setStateAndUpdate(entity, -1, 0, 0);
            if (isCurrentTemplate(entity)) {
                // On failure a template-download toast is shown when the network is up, and a
                // network-error toast otherwise.
                if (NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(getContext(), R.string.media_sdk_toast_template_download_error);
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    ToastUtils.showToast(getActivity(), R.string.media_sdk_toast_network_error);
                }
            }
        }
    }


    @Override
    public void onScheduledUpdate() {

    }

    @Override
    public void onProgressUpdate(final float frameworkProgress) {
        // Posted to the main thread because it updates views. Framework progress 0.37 becomes 37
        // of 100 in state 2 on whichever template is current when the runnable runs.
        AppThreads.getInstance().mainHandler.post(new Runnable() {
            @Override
            public void run() {
                TemplatesModelWrapper currentEntity = getCurrentTemplate();
                if (currentEntity == null) {
                    return;
                }
                String msg = "预下载框架：进度" + frameworkProgress * 100.0F;
                MediaUtils.logInfo("media_sdk", msg);
                updateDownloadState(TemplatesFragment.this, currentEntity, 2, (long) (frameworkProgress * 100.0F), 100L);
            }
        });

    }

    /**
     * Returns false when no function is registered for the id, the same as when one exists but is
     * not ready.
     */
    public final boolean isFunctionReady(SSZFunctionID functionId) {
        BaseFunction function = FunctionManager.INSTANCE.getFunction(functionId);
        if (function != null) {
            return function.isReady();
        }
        return false;
    }

    /**
     * Clears earlier queued tasks, then queues a download for each required model that is not
     * ready. vendorTypes is checked by substring, so any occurrence of a digit counts, e.g. "2,3"
     * needs both the human and head models.
     */
    public final void startDownloads(TemplatesModelWrapper entity, boolean isModelFile, boolean isButtonClick) {
        functionManager.clearDownloads();
        String vendorTypes = entity.getVendorTypes();
        if (vendorTypes.contains(String.valueOf(3))) {
            boolean modelExist = isFunctionReady(SSZFunctionID.TEMPLATE_HEAD_SEGMENT);
            if (modelExist) {
                MediaUtils.logInfo("media_sdk", "head model already exist");
                // Head and human models that are already ready get setupModel called again; face
                // morph, swap and child models are only logged when ready.
                AbsHeadSegmentFunction headFunction = (TemplateHeadSegmentFunction) FunctionManager.INSTANCE
                        .getFunction(SSZFunctionID.TEMPLATE_HEAD_SEGMENT);
                if (headFunction != null) {
                    headFunction.setupModel();
                }
            } else {
                functionManager.downloadModel(SSZFunctionID.TEMPLATE_HEAD_SEGMENT);
            }
        }
        if (vendorTypes.contains(String.valueOf(2))) {
            boolean modelExist = isFunctionReady(SSZFunctionID.TEMPLATE_HUMAN_SEGMENT);
            if (modelExist) {
                MediaUtils.logInfo("media_sdk", "人体分割模型已经存在");
                AbsHumanSegmentFunction humanFunction = (TemplateHumanSegmentFunction) FunctionManager.INSTANCE
                        .getFunction(SSZFunctionID.TEMPLATE_HUMAN_SEGMENT);
                if (humanFunction != null) {
                    humanFunction.setupModel();
                }
            } else {
                functionManager.downloadModel(SSZFunctionID.TEMPLATE_HUMAN_SEGMENT);
            }
        }
        if (vendorTypes.contains(String.valueOf(4))) {
            boolean modelExist = isFunctionReady(SSZFunctionID.TEMPLATE_FACE_MORPH);
            if (modelExist) {
                MediaUtils.logInfo("media_sdk", "人脸融合模型已经存在");
            } else {
                functionManager.downloadModel(SSZFunctionID.TEMPLATE_FACE_MORPH);
            }

        }
        if (vendorTypes.contains(String.valueOf(5))) {
            boolean modelExist = isFunctionReady(SSZFunctionID.TEMPLATE_FACE_SWAP);
            if (modelExist) {
                MediaUtils.logInfo("media_sdk", "换脸模型已经存在");
            } else {
                functionManager.downloadModel(SSZFunctionID.TEMPLATE_FACE_SWAP);
            }
        }

        if (vendorTypes.contains(String.valueOf(6))) {
            boolean modelExist = isFunctionReady(SSZFunctionID.TEMPLATE_FACE_CHILD);
            if (modelExist) {
                MediaUtils.logInfo("media_sdk", "变小孩模型已经存在");
            } else {
                functionManager.downloadModel(SSZFunctionID.TEMPLATE_FACE_CHILD);
            }
        }


        // Any queued task means the template must wait for its models; otherwise the model side is
        // treated as already finished.
        boolean isNeedModeDownload = functionManager.downloadTasks.size() > 0;
        if (isNeedModeDownload) {
            // 需要独立下载模型
            entity.setNeedDownloadMode(true);
            downloadCount++;
            // Replaces any earlier listener, so only the latest entity receives model-download
            // callbacks.
            functionManager.listener = new TemplateDownloadCallback3(this, entity);
            if (isButtonClick) {
                if (globalConfig != null) {
                    String jobId = globalConfig.getJobId();
                    String templateId = entity.getTemplateId();
                    // Tracking runs only for a button-driven start with a config present, and is
                    // posted to the main thread.
                    AppThreads.getInstance().mainHandler.post(new TemplateTrackRunnable(this, jobId, templateId));
                }
            }
            // 执行下载任务
            for (Map.Entry<SSZFunctionID, FunctionPrepareConfig> entry : functionManager.downloadTasks.entrySet()) {
                // Each queued prepare config is handed to the media manager; completion reaches
                // the listener set above.
                SSZMediaManager.getInstance().startPrepare(entry.getValue());
            }
        } else {
            useButton.setClickable(true);

            // Marks the model side complete (state 4, progress 1.0) so progress and readiness
            // checks ignore it. The editor opens only when isModelFile is true.
            entity.setDownloadModeState(4);
            entity.setDownloadModeProgress(1.0F);
            entity.setNeedDownloadMode(false);
            if (isModelFile) {
                startTemplateEditor(entity);
            }
        }

    }
}
