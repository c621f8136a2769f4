/*
 * Binds a list of MusicInfo rows to a RecyclerView. Rows flagged isProtocol get their own layout
 * and only receive the job id. Every other row shows title, artist, duration, play or loading
 * state, a trimmer icon and a cover loaded asynchronously. Click handlers are rebuilt on each bind
 * with the row's position. Two helpers work on the visible range after the next layout pass: one
 * reports first-time impressions into a caller-owned set, the other queues preload tasks on one
 * background thread.
 */
package com.dalveren.sz.mediasdk.music;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.AppKitTools;
import com.dalveren.ar.R;
import com.dalveren.sz.mediasdk.SSZMediaManager;
import com.dalveren.sz.mediasdk.bgm.MusicHelper;
import com.dalveren.sz.mediasdk.data.MusicInfo;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaImageLoader;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestBuilder;
import com.dalveren.sz.mediasdk.mediautils.loader.SSZMediaRequestManager;
import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.mediasdk.mediautils.utils.TimeUtils;
import com.dalveren.sz.mediasdk.ui.view.roundedimageview.RoundedImageView;
import com.dalveren.sz.mediasdk.util.track.EventTracker;
import com.dalveren.sz.mediasdk.util.track.MediaTrackReporter;
import com.dalveren.sz.mediasdk.util.track.TrackPageUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MusicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * Owned by the adapter; setData copies elements into it, so later changes to the caller's list
   * are not seen. Each index is written into the item's rank on bind.
   */
  public ArrayList<MusicInfo> items = new ArrayList();

  /**
   * Single thread, so preload tasks run one at a time in the order they were queued.
   */
  public Executor executor = Executors.newSingleThreadExecutor();

  public EventTracker tracker;

  public MusicHelper musicHelper;
  /**
   * Milliseconds, compared with each row's duration; rows longer than this show the trimmer icon.
   * Left at 0, any row with a positive duration shows it.
   */
  public long maxDuration;
  public MusicItemListener listener;
  public int mode;
  public String jobId;

  public MusicListAdapter(EventTracker tracker, MusicHelper musicHelper, int mode) {
    this.tracker = tracker;
    this.musicHelper = musicHelper;
    this.mode = mode;
  }

  /**
   * Reports an impression for each visible non-protocol row whose non-empty musicId is not yet in
   * reportedMap, and adds the id so it is reported once per set. Returns early for a null view, a
   * null or empty list, or no layout manager; the layout manager must be a LinearLayoutManager or
   * the cast throws.
   */
  public void reportVisibleExposure(final RecyclerView recyclerView, final List<MusicInfo> musicInfos, final HashSet<String> reportedMap,
                                    final String jobID, final String pageName, final String subPage) {
    if (recyclerView == null || musicInfos == null || musicInfos.size() == 0) {
      return;
    }
    final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return;
    }
    // Runs on the next message of the view's thread, so the visible positions reflect the latest
    // layout.
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        int startPosition = layoutManager.findFirstVisibleItemPosition();
        int endPosition = layoutManager.findLastVisibleItemPosition();
        int position = startPosition;
        int musicInfosSize = musicInfos.size();

        for (int i = startPosition; i <= endPosition; i += 1) {
          position = i;
          // Children are indexed from the first visible position, so child 0 is adapter position
          // startPosition.
          View child = recyclerView.getChildAt(i - startPosition);
          if (child == null) {
            continue;
          }

          RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(child);
          if (!(childViewHolder instanceof MusicViewHolder) || ((MusicViewHolder) childViewHolder).isProtocol) {
            continue;
          }

          if (TrackPageUtils.isViewHeightVisible(child, 0.5f)) {
            continue;
          }

          String mCurrentBusinessId = SSZMediaManager.getInstance().getBusinessId(jobID);
          if (position > musicInfosSize || position < 0) {
            continue;
          }

          MusicInfo musicInfo;
          try {
            musicInfo = musicInfos.get(position);
          } catch (Exception exception) {
            continue;
          }

          if (musicInfo != null && !TextUtils.isEmpty(musicInfo.musicId)
              && !reportedMap.contains(musicInfo.musicId)) {
            reportedMap.add(musicInfo.musicId);
            // The adapter position is sent as the rank, and the source type comes from
            // isLocalMusic.
            MediaTrackReporter.SingletonHolder.INSTANCE.trackMusicItemImpression(TrackPageUtils.parseIntSafe(mCurrentBusinessId),
                pageName,
                subPage,
                jobID,
                musicInfo.musicId,
                TrackPageUtils.getMusicSourceType(musicInfo.isLocalMusic),
                position);
          }
        }
      }
    });
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    MusicViewHolder musicViewHolder;
    if (viewType == 1) {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_local_item_protocol, parent, false);
      musicViewHolder = new MusicViewHolder(layout, true);
    } else {
      View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_sdk_rv_music_item, parent, false);
      musicViewHolder = new MusicViewHolder(layout);
    }
    return musicViewHolder;
  }

  @Override
  public int getItemViewType(int position) {
    if (items.get(position).isProtocol) {
      return 1;
    }
    return 0;
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int positionOld) {
    final int position = positionOld;
    MusicViewHolder musicViewHolder = (MusicViewHolder) holder;
    MusicInfo musicInfo = items.get(position);
    // Rank is later read by click and tracking code. Protocol rows stop after receiving jobId
    // because their holders have no music views.
    musicInfo.rank = position;
    if (musicInfo.isProtocol) {
      musicViewHolder.protocolView.setJobId(jobId);
      return;
    }

    musicViewHolder.useButton.setText(AppKitTools.getString(R.string.media_sdk_btn_usemusic));
    musicViewHolder.musicName.setText(musicInfo.getMusicTitle());
    musicViewHolder.musicianName.setText(musicInfo.authorName);
    // Duration is in seconds. Anything above one minute goes through TimeUtils.TIME_FORMAT, and a
    // format failure shows 0:00.
    int durationSeconds = musicInfo.duration;
    SimpleDateFormat format = TimeUtils.TIME_FORMAT;
    int durationMillis = durationSeconds * 1000;
    String durationString;
    if (durationMillis > 60000) {
      long millis = durationMillis;
      try {
        durationString = format.format(Long.valueOf(millis));
      } catch (Exception e) {
        e.printStackTrace();
        durationString = "0:00";
      }
    } else {
      // manual "0m:ss" formatting for music up to one minute
      long minutes = durationMillis / 60000;
      // Example: 7 s gives 7000 ms, minutes 0 and seconds 7, so the text is 00:07. Exactly 60 s is
      // not above 60000 and gives 01:00.
      long seconds = durationMillis % 60000 / 1000;
      String prefix = "0" + minutes + ":";
      durationString = (seconds < 10L ? prefix + "0" : prefix) + seconds;
    }
    musicViewHolder.durationText.setText(durationString);
    // Playing rows show the play drawable and scroll the title as an endless marquee (repeat limit
    // -1); other rows end-ellipsize it.
    if (musicInfo.isPlaying) {
      musicViewHolder.playView.setImageResource(R.drawable.media_sdk_ic_music_play);
      musicViewHolder.musicName.setHorizontalFadingEdgeEnabled(true);
      musicViewHolder.musicName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      musicViewHolder.musicName.setMarqueeRepeatLimit(-1);
    } else {
      musicViewHolder.playView.setImageResource(R.drawable.media_sdk_ic_music_pause);
      musicViewHolder.musicName.setHorizontalFadingEdgeEnabled(false);
      musicViewHolder.musicName.setEllipsize(TextUtils.TruncateAt.END);
    }
    // A spinner replaces the play icon while loading, except when state is 4.
    if (musicInfo.loading && musicInfo.state != 4) {
      musicViewHolder.loadingView.setVisibility(View.VISIBLE);
      musicViewHolder.playView.setVisibility(View.GONE);
    } else {
      musicViewHolder.loadingView.setVisibility(View.GONE);
      musicViewHolder.playView.setVisibility(View.VISIBLE);
    }
    // Prefers durationMs and falls back to seconds times 1000; for example, durationMs 0 and
    // duration 90 gives 90000.
    long duration = musicInfo.durationMs > 0 ? musicInfo.durationMs : musicInfo.duration * 1000;
    if (duration <= maxDuration) {
      musicViewHolder.trimmerView.setVisibility(View.GONE);
    } else {
      musicViewHolder.trimmerView.setVisibility(View.VISIBLE);
    }
    int size = MediaUtils.dpToPx(musicViewHolder.cover.getContext(), 58);
    SSZMediaRequestManager requestManager =
        SSZMediaImageLoader.getRequestManager(musicViewHolder.cover.getContext());
    SSZMediaRequestBuilder request = null;
    // Local tracks replace the artist text with signer and load art through an audioimg: URI built
    // from the path, songid and albumId. Remote tracks load the cover path, or show the default
    // drawable without a request when it is empty.
    if (musicInfo.isLocalMusic) {
      musicViewHolder.musicianName.setText(musicInfo.signer);
      request = requestManager
          .load(Uri.parse(
              "audioimg:" + musicInfo.musicPath + "?" + "songid=" + musicInfo.songid + "&albumid="
                  + musicInfo.albumId));
    } else {
      if (!TextUtils.isEmpty(musicInfo.cover)) {
        request = requestManager.loadPath(musicInfo.cover);
      } else {
        musicViewHolder.cover.setImageResource(R.drawable.media_sdk_ic_music_default);
      }
    }
    if (request != null) {
      request.resize(size, size);
      request.centerCrop();
      request.placeholder(R.drawable.media_sdk_ic_music_default);
      request.error(R.drawable.media_sdk_ic_music_default);
      // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
      request.preferConfig(Bitmap.Config.RGB_565);
      request
          .intoTarget(new MusicCoverLoadTarget(this, musicViewHolder.cover, musicInfo, musicViewHolder));
    }

    // Rebuilt on every bind so each listener captures this row's item and position; a recycled
    // holder keeps no handlers from its previous row.
    musicViewHolder.useButton.setOnClickListener(new MusicItemSelectListener(this, musicInfo, position));
    musicViewHolder.containerLayout.setOnClickListener(new MusicPlayToggleListener(this, musicInfo, position));
    musicViewHolder.trimmerView.setOnClickListener(new MusicItemClickListener(this, musicInfo, position));
  }

  /**
   * The argument must be non-null. No change notification is sent here, so the caller must notify
   * the RecyclerView.
   */
  public void setData(List<MusicInfo> items) {
    this.items.clear();
    if (!items.isEmpty()) {
      this.items.addAll(items);
    }
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  /**
   * Queues a MusicPreloadTask for each visible non-protocol row after the next layout pass.
   */
  public void preloadVisibleItems(final RecyclerView recyclerView) {
    recyclerView.post(new Runnable() {
      @Override
      public void run() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
          LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
          int startPosition = linearLayoutManager.findFirstVisibleItemPosition();
          int endPosition = linearLayoutManager.findLastVisibleItemPosition();
          List <MusicInfo> musicInfoList = items;
          // The loop condition stops at the first index outside 0..size-1, so a start of -1 (no
          // visible item) queues nothing.
          for (int i = startPosition; i >= 0 && i <= endPosition && i < musicInfoList.size(); i++) {
            MusicInfo musicInfo = musicInfoList.get(i);
            if (!musicInfo.isProtocol) {
              executor.execute(new MusicPreloadTask(MusicListAdapter.this, musicInfo, i));
            }
          }
        }
      }
    });
  }


  /**
   * Holds either the music row views or, when built with isProtocol, only protocolView; the other
   * set of fields stays null.
   */
  public static class MusicViewHolder extends RecyclerView.ViewHolder {

    public RoundedImageView cover;
    public TextView musicName;
    public TextView musicianName;
    public TextView durationText;
    public ImageView trimmerView;
    public TextView useButton;
    public ImageView playView;
    public ProgressBar loadingView;
    public ConstraintLayout containerLayout;
    public boolean isProtocol;
    public SSZMediaMusicProtocol protocolView;

    public MusicViewHolder(View itemView) {
      super(itemView);
      cover = itemView.findViewById(R.id.iv_cover);
      musicName = itemView.findViewById(R.id.tv_music_name);
      musicianName = itemView.findViewById(R.id.tv_musician);
      durationText = itemView.findViewById(R.id.tv_duration);
      trimmerView = itemView.findViewById(R.id.iv_trimmer);
      useButton = itemView.findViewById(R.id.tv_use);
      playView = itemView.findViewById(R.id.iv_play);
      loadingView = itemView.findViewById(R.id.loading);
      containerLayout = itemView.findViewById(R.id.cl_container);
    }

    public MusicViewHolder(View itemView, boolean isProtocol) {
      super(itemView);
      this.isProtocol = isProtocol;
      protocolView = itemView.findViewById(R.id.item_protocol);
    }
  }

  public interface MusicItemListener {

    void onSmallIconPlay(boolean isPlay, MusicInfo musicInfo, int rank);

    void onUseClick(MusicInfo musicInfo, int rank);

    void onItemClick(MusicInfo musicInfo, int rank);
  }
}
