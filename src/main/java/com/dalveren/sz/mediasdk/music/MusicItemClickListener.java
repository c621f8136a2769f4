package com.dalveren.sz.mediasdk.music;

import android.view.View;

import com.dalveren.sz.mediasdk.data.MusicInfo;

public class MusicItemClickListener implements View.OnClickListener {

  public final MusicListAdapter adapter;
  public final MusicInfo musicInfo;
  public final int position;

  public MusicItemClickListener(MusicListAdapter adapter, MusicInfo musicInfo, int position) {
    this.adapter = adapter;
    this.musicInfo = musicInfo;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    // With no listener the click does nothing and no background task starts. The listener is told
    // first, then MusicItemClickReporter goes to the adapter's executor.
    if (adapter.listener != null) {
      adapter.listener.onItemClick(musicInfo, position);
      adapter.executor.execute(new MusicItemClickReporter(this, musicInfo, position));
    }
  }
}
