/*
 * Hosts the capture page's mode tabs and its pager. onCreateView reads the global config from the
 * arguments and works out which of photo, video and template the camera type allows. It then
 * builds the tab titles and child fragments to match and selects the tab for the starting mode.
 * Photo and video share one SSZMediaTakeFragment, and the template tab gets a TemplatesFragment.
 * The other methods read the take fragment's recorded data for music, stitch and tool-usage
 * reports, and onResume sends page-view tracking once, on the first resume.
 */
package com.dalveren.sz.mediasdk.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.common.util.ArrayUtils;
import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediacamera.apis.MediaCameraSession;
import com.dalveren.sz.mediacamera.contracts.render.RenderTarget;
import com.dalveren.sz.mediacamera.video.VideoSource;
import com.dalveren.sz.mediacamera.video.renders.MmcBeautyRender;
import com.dalveren.sz.mediacamera.video.renders.RenderPipeline;
import com.dalveren.sz.mediacamera.video.renders.BeautyEffectRenderer;
import com.dalveren.sz.mediacamera.video.resource.ResourceManager;
import com.dalveren.sz.mediasdk.beauty.BeautyPanel;
import com.dalveren.sz.mediasdk.beauty.BeautyPanelContainer;
import com.dalveren.sz.mediasdk.camera.CameraController;
import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.config.SSZTrackTypeUtils;
import com.dalveren.sz.mediasdk.data.BeautyInfo;
import com.dalveren.sz.mediasdk.data.CameraData;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.data.SSZMEBeautyInfoItem;
import com.dalveren.sz.mediasdk.data.SSZMediaPageToolUsage;
import com.dalveren.sz.mediasdk.data.TimerToPauseInfo;
import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.featuretoggle.FeatureToggle2;
import com.dalveren.sz.mediasdk.stitch.StitchCameraData;
import com.dalveren.sz.mediasdk.ui.activity.SSZMediaActivity;
import com.dalveren.sz.mediasdk.ui.adapter.BaseFragmentPagerAdapter;
import com.dalveren.sz.mediasdk.ui.inter.MediaActivityCallback;
import com.dalveren.sz.mediasdk.ui.view.music.MusicInfoProviderImpl;
import com.dalveren.sz.mediasdk.ui.view.tool.ToolDelegate;
import com.dalveren.sz.mediasdk.util.PlayerUtils;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.EnterVideoCreatePageTask;
import com.dalveren.sz.mediasdk.util.track.MediaCreateViewTask;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackHelper;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;
import com.dalveren.sz.mediasdk.util.track.VideoCreatePageViewEvent;
import com.dalveren.sz.mediasdk.widget.ScrollControlViewPager;
import com.dalveren.sz.mediasdk.widget.tab.CenterTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CameraTakeFragment extends BaseMediaFragment {

  /**
   * Listener for tab changes; onCreateView registers one TakeFragmentCallback2 wrapping the take
   * fragment.
   */
  public interface OnTabSelectListener {
    void onTabSelected(int tabIndex, boolean isSlided, boolean isTouchedByFinger);
  }

  /**
   * Cleared in onCreateView and onDestroy, so a rebuilt view starts with only the listeners that
   * build adds.
   */
  public final ArrayList<OnTabSelectListener> listeners = new ArrayList<>();

  /**
   * Pager pages in add order: the take fragment first when photo or video is allowed, then the
   * templates fragment. Photo and video titles both map onto the one take fragment, so this list
   * can be shorter than tabTitles.
   */
  public final ArrayList<Fragment> fragments = new ArrayList<>();
  public final ArrayList<String> tabTitles = new ArrayList<>();

  public ConstraintLayout tabContainer;
  /** Holds the tab bar; SSZMediaActivity sizes it to the function bottom of the screen. */
  public FrameLayout bottomContainer;
  /** The page's root; SSZMediaActivity shows it once bottomContainer has its size. */
  public FrameLayout contentLayout;
  public ScrollControlViewPager viewPager;

  public CenterTabLayout tabLayout;

  /**
   * One of photo, video or template; stays empty when onCreateView finds no allowed tab, since
   * syncModeWithTab then has no title to read.
   */
  public String currentMode = "photo";

  /**
   * Index into tabTitles that syncModeWithTab turns into a mode; onCreateView resets it to 0 when
   * the chosen mode is not allowed.
   */
  public int currentTabIndex;
  /** The page of SSZMediaActivity's pager that is shown: 0 for this page. */
  public int currentPage;
  /**
   * Title of the starting mode's tab, matched against tabTitles to pick the tab selected on
   * creation.
   */
  public String currentTitle;

  public SSZMediaGlobalConfig globalConfig;
  public TabPagerAdapter pagerAdapter;
  public SSZMediaTakeFragment takeFragment;
  public TemplatesFragment templateFragment;
  /**
   * Gates the one-time tracking and the take fragment's first-resume call in onResume.
   */
  public boolean isFirstResume = true;
  /**
   * Passed as isDirect to trackCreatePage on the first resume, then set false at the end of every
   * onResume.
   */
  public boolean trackOnResume = true;
  public MediaActivityCallback interListener;
  public EventTracker pageTracker;

  /**
   * Walks takeFragment, its data manager and the last recorded CameraData, and returns null as
   * soon as any link or the music info is missing.
   */
  public MusicInfo getCurrentMusicInfo() {
    MusicInfo curMusicInfo = null;
    if (takeFragment != null && takeFragment.cameraDataManager != null) {
      CameraData curCameraData = takeFragment.cameraDataManager.getLastData();
      if (curCameraData != null && curCameraData.getMusicInfo() != null) {
        curMusicInfo = curCameraData.getMusicInfo();
      }
    }
    return curMusicInfo;
  }

  /**
   * Builds the tool-usage report for the given media type and also fills the take fragment's
   * trackDataBySegment with beauty and per-segment data, so calling it changes that shared object.
   * Returns null when there is no take fragment; once one is set, its data manager, tool panel,
   * beauty list and beauty params are dereferenced without checks and must be non-null.
   */
  public SSZMediaPageToolUsage buildPageToolUsage(int style) {
    SSZMediaPageToolUsage toolUsage = null;
    if (takeFragment != null) {
      toolUsage = new SSZMediaPageToolUsage();
      toolUsage.setMediaType(style);
      String[] magicIds = takeFragment.cameraDataManager.getMagicIdsUsed();
      List<String> magicIdList;
      // A null array leaves the magic list unset rather than empty.
      if (magicIds != null) {
        magicIdList = Arrays.asList(magicIds);
        toolUsage.setMagic(magicIdList);
      }
      toolUsage.setUsedMagicModels(takeFragment.cameraDataManager.getUsedMagicModels());
      List<BeautyInfo> beautyInfoList = takeFragment.cameraDataManager.getBeautySettingUsed();

      // Only logs each beauty type and its intensities; an entry without a percentage list is
      // skipped in logging, but every entry goes into the report.
      for (BeautyInfo beautyInfo : beautyInfoList) {
        Log.i("ORLANDO", "set Beauty:" + beautyInfo.beautyType);
        if (beautyInfo.beautyPct == null) {
          continue;
        }
        for (SSZMEBeautyInfoItem infoItem : beautyInfo.beautyPct) {
          Log.i("ORLANDO", "name:" + infoItem.name + " ,value:" + infoItem.intensity);
        }
      }
      toolUsage.setBeautyV2Infos(beautyInfoList);
      MusicInfoProviderImpl musicInfoProvider = takeFragment.musicInfoProvider;
      // Priority is the provider's source type only when the provider holds music; otherwise 0.
      toolUsage.setMusicPriority(musicInfoProvider != null && musicInfoProvider.musicInfo != null
          ? musicInfoProvider.sourceType : 0);
      MusicInfo lastUsedMusicInfo = null;
      MusicInfoProviderImpl lastMusicInfoProvider = takeFragment.musicInfoProvider;
      if (lastMusicInfoProvider != null && lastMusicInfoProvider.musicInfo != null) {
        lastUsedMusicInfo = lastMusicInfoProvider.musicInfo;
      }
      toolUsage.setLastUsedMusicInfo(lastUsedMusicInfo);
      toolUsage.setSpeedInfo(takeFragment.cameraDataManager.getSpeedUse());
      Integer[] combinedDeviceTypes = takeFragment.getBeautyParams();
      List<Integer> combinedDeviceTypeList;
      // Arrays.asList needs a non-null array; the boxed list is then unboxed to int[] for the
      // segment tracker.
      combinedDeviceTypeList = Arrays.asList(combinedDeviceTypes);
      int[] combinedDeviceTypeIntArr = ArrayUtils.toPrimitiveArray(combinedDeviceTypeList);
      takeFragment.trackDataBySegment.setBeautifyList(combinedDeviceTypeIntArr);
      takeFragment.trackDataBySegment.setCanUseMmsBeauty(
          takeFragment.toolPanel.getBeautyPanelHelper().resourceReady);

      BeautyPanelContainer beautyPanelHelper = takeFragment.toolPanel.getBeautyPanelHelper();
      ToolDelegate toolDelegate = beautyPanelHelper.toolWrapper;
      BeautyPanel beautyPanel;
      int realCloseBeauty;
      // The panel is assigned inside the condition, so it is read only when the tool delegate
      // exists. Whether icon (2, 2) is present is handed to resolveIndex; with no delegate or no
      // panel the value is 0.
      if (toolDelegate != null && (beautyPanel = beautyPanelHelper.panel) != null) {
        realCloseBeauty = beautyPanel.resolveIndex(toolDelegate.getIcon(2, 2) != null);
      } else {
        realCloseBeauty = 0;
      }
      takeFragment.trackDataBySegment.setRealCloseBeauty(realCloseBeauty);

      CameraController cameraController = takeFragment.cameraController;
      if (cameraController == null) {
        takeFragment.trackDataBySegment.setBeautifyState(false);
      } else {
        // 按当前美颜引擎类型，从渲染链中找到对应的美颜渲染器并读取其开关
        boolean beautifyState = false;
        MediaCameraSession cameraSession = cameraController.getCameraEngine();
        if (cameraSession != null) {
          VideoSource videoSource = cameraSession.videoSource;
          if (videoSource != null) {
            RenderPipeline renderPipeline = videoSource.renderer;
            if (renderPipeline != null) {
              List<RenderTarget> renders = renderPipeline.renders;
              if (renders != null) {
                // Engine type 1 matches BeautyEffectRenderer and type 2 matches MmcBeautyRender;
                // the first matching renderer decides the state. Any other engine type, a missing
                // link in the chain or an absent renderer leaves it false.
                int beautyType = ResourceManager.instance.engineType;
                for (RenderTarget render : renders) {
                  if (beautyType == 1 && render instanceof BeautyEffectRenderer) {
                    beautifyState = ((BeautyEffectRenderer) render).beautyMagicLoaded;
                    break;
                  }
                  if (beautyType == 2 && render instanceof MmcBeautyRender) {
                    beautifyState = ((MmcBeautyRender) render).beautyMagicLoaded;
                    break;
                  }
                }
              }
            }
          }
        }
        takeFragment.trackDataBySegment.setBeautifyState(beautifyState);
      }

      ArrayList<CameraData> cameraDataArrayList = takeFragment.cameraDataManager.getVideos();
      // Stitch entries are not counted as segments. For example, three entries of which one is a
      // StitchCameraData give a stack top of 2, and timer, magic and pause lists of two elements
      // each, in recording order.
      int segmentNum = cameraDataArrayList.size();
      ArrayList<Boolean> timerList = new ArrayList<>();
      ArrayList<SSZMediaMagicEffectEntity> magicEntityList = new ArrayList<>();
      ArrayList<TimerToPauseInfo> timerToPauseInfoList = new ArrayList<>();
      for (CameraData data : cameraDataArrayList) {
        if (data instanceof StitchCameraData) {
          segmentNum--;
          continue;
        }
        timerList.add(data.isTimerUsed());
        magicEntityList.add(data.getMagicEntity());
        timerToPauseInfoList.add(data.getTimerToPauseInfo());
      }

      takeFragment.trackDataBySegment.setStackTop(segmentNum);
      takeFragment.trackDataBySegment.setTimerList(timerList);
      takeFragment.trackDataBySegment.setMagicList(magicEntityList);
      takeFragment.trackDataBySegment.setTimerToPauseList(timerToPauseInfoList);

      // Set after all the segment fields above, so the report carries the updated object.
      toolUsage.setTrackDataBySegment(takeFragment.trackDataBySegment);

      SSZMediaMagicEffectEntity effectEntity =
          takeFragment.cameraDataManager.getLastUsedMagicEffectEntity();
      // Magic info and the last model stay unset when no magic effect was used.
      if (effectEntity != null) {
        toolUsage.setMagicInfo(effectEntity);
        toolUsage.setLastUsedMagicModel(effectEntity.getMediaMagicModel());
      }
    }

    return toolUsage;
  }

  /**
   * Returns the first recorded entry only when it is a StitchCameraData; null when there is no
   * take fragment, no first entry, or a plain capture first.
   */
  public StitchCameraData getFirstStitchData() {
    StitchCameraData firstStitchData = null;
    if (takeFragment != null) {
      CameraData firstCameraData = takeFragment.cameraDataManager.getFirstData();
      if (firstCameraData != null && firstCameraData instanceof StitchCameraData) {
        firstStitchData = (StitchCameraData) firstCameraData;
      }
    }
    return firstStitchData;
  }

  /**
   * Passes the inverse to updateCanScroll: enabling this page turns the host's scrolling off, and
   * disabling it turns scrolling on. Does nothing outside SSZMediaActivity.
   */
  public final void setActivityEnabled(boolean enabled) {
    FragmentActivity activity = this.getActivity();
    if (activity instanceof SSZMediaActivity) {
      ((SSZMediaActivity) activity).updateCanScroll(!enabled);
    }
  }

  @Override
  public void onScheduledUpdate() {

  }

  /**
   * 埋点，进入创作页
   */
  public void trackCreatePage(boolean isDirect) {
    // Does nothing without a config. isDirect goes as-is to the create-view task, and to the
    // enter-page task both negated and as-is; runByTrackVersion receives both tasks.
    if (globalConfig != null) {
      MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
      reporter.runByTrackVersion(
          new MediaCreateViewTask(reporter, globalConfig.getJobId(),
              globalConfig.getCameraConfig().getCameraType(), currentMode,
              globalConfig.getGeneralConfig().getIntegrationType(), isDirect
          ),
          new EnterVideoCreatePageTask(reporter,
              globalConfig.getGeneralConfig().getBusinessId(),
              "video_create_page",
              TrackPageUtils.getPrePageTag(globalConfig.getJobId(), ""),
              "",
              globalConfig.getJobId(),
              !isDirect, isDirect
          )
      );
    }
  }

  /**
   * 根据当前 tab 同步模式
   */
  public void syncModeWithTab() {
    // An index past the end, including any index on an empty list, leaves the mode unchanged, and
    // so does a title that matches none of the three strings.
    if (currentTabIndex < tabTitles.size()) {
      String title = tabTitles.get(currentTabIndex);
      if (AppKitTools.getString(R.string.media_sdk_title_photo).equals(title)) {
        currentMode = "photo";
      } else if (AppKitTools.getString(R.string.media_sdk_title_video).equals(title)) {
        currentMode = "video";
      } else if (AppKitTools.getString(R.string.media_sdk_title_template).equals(title)) {
        currentMode = "template";
      }
    }
  }

  public void setCurrentPage(int page) {
    currentPage = page;
  }

  /**
   * Ignored while there is no take fragment, that is when neither photo nor video is allowed.
   */
  public void setEnableMode(int enableMode) {
    if (takeFragment != null) {
      takeFragment.cameraDataManager.setEnableMode(enableMode);
    }
  }

  /**
   * Shows the tabs only when asked and the camera type passes hasMultipleFlags. INVISIBLE rather
   * than GONE keeps the bar's space in the layout. Reads globalConfig, so it needs onCreateView to
   * have set one.
   */
  public void setTabLayoutVisible(boolean isVisible) {
    if (isVisible && PlayerUtils.hasMultipleFlags(
        globalConfig.getCameraConfig().getCameraType())) {
      tabLayout.setVisibility(View.VISIBLE);
    } else {
      tabLayout.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // The lists are final fields that outlive the view, so they are emptied before this build adds
    // to them again.
    View view = inflater.inflate(R.layout.media_sdk_fragment_camera, container, false);
    tabTitles.clear();
    fragments.clear();
    listeners.clear();
    if (getArguments() != null) {
      globalConfig = getArguments().getParcelable("media_sdk_param");
    }
    // Falls back to a default config so the rest of the method and later callbacks can read it
    // without null checks.
    if (globalConfig == null) {
      globalConfig = new SSZMediaGlobalConfig();
    }

    pageTracker = TrackHelper.tracker;

    contentLayout = view.findViewById(R.id.fl_content);
    bottomContainer = view.findViewById(R.id.fl_bottom_container);
    tabContainer = view.findViewById(R.id.cl_tab_container);
    viewPager = view.findViewById(R.id.vp_container);
    // Pages change only through tab selection, not by swiping.
    viewPager.setScrollEnabled(false);
    tabLayout = view.findViewById(R.id.center_tab);

    int type = globalConfig.getCameraConfig().getCameraType();

    int selectedMode = globalConfig.getCameraConfig().getCameraSelectedMode();
    // 如果同框需要默认选中模板
    if (null != globalConfig.getTemplateConfig() && globalConfig.getTemplateConfig()
        .isTakeInSame()) {
      // Same-frame shooting forces the template mode, whatever selection is configured.
      selectedMode = 2;
    }

    // 1 selects video, 2 template, and any other value photo.
    switch (selectedMode) {
      case 2:
        currentMode = "template";
        currentTitle = AppKitTools.getString(R.string.media_sdk_title_template);
        break;
      case 1:
        currentMode = "video";
        currentTitle = AppKitTools.getString(R.string.media_sdk_title_video);
        break;
      default:
        currentMode = "photo";
        currentTitle = AppKitTools.getString(R.string.media_sdk_title_photo);
        break;
    }
    boolean isPermitPhoto = false;
    boolean isPermitVideo = false;
    boolean isPermitTemplate = false;

    // Each of the low three bits of the camera type allows one mode: 1 photo, 2 video, 4 template.
    // A mode whose bit is clear gets no tab, and if it was the starting mode, currentMode is
    // cleared here.
    if ((type & 1) != 0) {
      isPermitPhoto = true;
      tabTitles.add(AppKitTools.getString(R.string.media_sdk_title_photo));
    } else if ("photo".equals(currentMode)) {
      currentMode = "";
    }

    if ((type & 2) != 0) {
      isPermitVideo = true;
      tabTitles.add(AppKitTools.getString(R.string.media_sdk_title_video));
    } else if ("video".equals(currentMode)) {
      currentMode = "";
    }

    // 根据Feature开关来确定，视频模板相关能力是否可用
    if ((type & 4) != 0) {
      isPermitTemplate = true;
      // The template tab also needs both feature toggles, unless template is the only allowed mode
      // (type exactly 4).
      if ((FeatureToggle2.isFeatureOff19() && FeatureToggle2.isFeatureOff09())
          || type == 4) {
        tabTitles.add(AppKitTools.getString(R.string.media_sdk_title_template));
      } else if ("template".equals(currentMode)) {
        currentMode = "";
      }
    } else if ("template".equals(currentMode)) {
      currentMode = "";
    }

    // Falls back to the first tab. For example, type 6 with selected mode 0 clears photo, and
    // index 0 then reads the video title, so currentMode becomes video.
    if (TextUtils.isEmpty(currentMode)) {
      currentTabIndex = 0;
      syncModeWithTab();
    }

    // Photo and video share one take fragment. It gets the global config and the enter mode (-1
    // when absent) and is wired to the tab layout's layout manager and the activity callback. Then
    // it is added as the first page and wrapped as a tab listener.
    if (isPermitPhoto || isPermitVideo) {

      int enterMode = getArguments() != null ? getArguments().getInt("enter_mode", -1) : -1;

      SSZMediaTakeFragment fragment = new SSZMediaTakeFragment();
      Bundle takeArgs = new Bundle();
      takeArgs.putParcelable("media_sdk_param", globalConfig);
      takeArgs.putInt("enter_mode", enterMode);
      takeArgs.putParcelable("media_sdk_param", globalConfig);
      fragment.setArguments(takeArgs);
      takeFragment = fragment;
      fragment.bottomController = tabLayout.layoutManager;
      fragment.activityCallback = interListener;
      listeners.add(new TakeFragmentCallback2(fragment));
      fragments.add(fragment);
    }

    // Uses the same condition as the template tab, so the templates page exists exactly when its
    // tab does.
    if (isPermitTemplate) {
      // 根据Feature开关来确定，视频模板相关能力是否可用
      if ((FeatureToggle2.isFeatureOff19() && FeatureToggle2.isFeatureOff09())
          || type == 4) {
        TemplatesFragment templatesFragment = new TemplatesFragment();
        Bundle templateArgs = new Bundle();
        templateArgs.putParcelable("media_sdk_param", globalConfig);
        templatesFragment.setArguments(templateArgs);
        templateFragment = templatesFragment;
        Bundle configArgs = new Bundle();
        configArgs.putParcelable("media_sdk_param", globalConfig);
        templateFragment.setArguments(configArgs);
        fragments.add(templateFragment);
      }
    }
    pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
    pagerAdapter.setItems(fragments);
    // The selection listener holds this fragment so tab changes reach it.
    tabLayout.setOnSelectChangeListener(new TabSelectionListener(this));

    // A type with a single mode bit shows no tabs; other types go through setTabLayoutVisible,
    // which still checks hasMultipleFlags.
    if (type == 1 ||
        type == 2 ||
        type == 4) {
      setTabLayoutVisible(false);
    } else {
      setTabLayoutVisible(true);
    }

    ArrayList<CenterTabLayout.TabItem> tabItems = new ArrayList<>();
    // Index of the tab whose title equals currentTitle, or 0 when none matches, as when the
    // starting mode was not allowed.
    int selectedIndex = 0;
    if (!tabTitles.isEmpty()) {
      for (int i = 0; i < tabTitles.size(); i++) {
        String title = tabTitles.get(i);
        tabItems.add(new CenterTabLayout.TabItem(title, currentTitle.equals(title)));
        if (currentTitle.equals(title)) {
          selectedIndex = i;
        }
      }
    }
    tabLayout.updateTabs(tabItems, selectedIndex);
    viewPager.setAdapter(pagerAdapter);

    return view;
  }

  @Override
  public void onDestroy() {
    // Drops the listener that holds the take fragment before this fragment is destroyed.
    listeners.clear();
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Everything inside runs once per fragment instance; later resumes only clear trackOnResume.
    if (isFirstResume) {
      // 创作页埋点
      trackCreatePage(trackOnResume);
      // pageTracker and globalConfig are set in onCreateView, so this relies on the view having
      // been created first.
      pageTracker.recordStringPair(globalConfig.getJobId(), currentMode);
      if (takeFragment != null) {
        takeFragment.onPageFirstResume();
      }
      String duetVideoId = "";

      // The duet video id stays empty unless a duet config with a video id exists.
      if (globalConfig.getDuetConfig() != null
          && globalConfig.getDuetConfig().getVideoId()
          != null) {
        duetVideoId = globalConfig.getDuetConfig().getVideoId();
      }
      MediaTrackReporter reporter = MediaTrackReporter.SingletonHolder.INSTANCE;
      VideoCreatePageViewEvent viewEvent =
          new VideoCreatePageViewEvent(reporter, TrackPageUtils.parseIntSafe(globalConfig.getGeneralConfig().getBusinessId()),
              "video_create_page",
              TrackPageUtils.getPrePageTag(globalConfig.getJobId(), ""),
              globalConfig.getJobId(),
              currentMode, globalConfig.getGeneralConfig().getFromSource(),
              duetVideoId
          );
      SSZTrackTypeUtils.isSupportV1(reporter.trackType);
      // The view event is sent only when the reporter's track type supports V2.
      if (SSZTrackTypeUtils.isSupportV2(reporter.trackType)) {
        viewEvent.invoke();
      }
      isFirstResume = false;
    }
    trackOnResume = false;
  }

  /**
   * Pager adapter whose items are the fragments themselves.
   */
  public static class TabPagerAdapter extends BaseFragmentPagerAdapter<Fragment> {

    public TabPagerAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public Fragment createFragment(Object item, int position) {
      // Items are already Fragment instances, so each one is returned as the page for its
      // position.
      return (Fragment) item;
    }
  }
}
