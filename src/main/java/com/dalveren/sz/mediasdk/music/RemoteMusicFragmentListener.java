/*
 * Passes the background music player's pause and resume callbacks to the remote music fragment so
 * it can update its playing state. Start, stop, completion and errors are ignored.
 */
package com.dalveren.sz.mediasdk.music;

import com.dalveren.sz.mediasdk.bgm.BgmPlayer2;

public class RemoteMusicFragmentListener implements BgmPlayer2.PlayerListener {

  public final SSZRemoteMusicFragment fragment;

  public RemoteMusicFragmentListener(SSZRemoteMusicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onStart() {
    // Do Nothing
  }

  @Override
  public void onPause() {
    // Pause maps to false and resume to true.
    SSZRemoteMusicFragment.updatePlayingState(fragment,false);
  }

  @Override
  public void onResume() {
    SSZRemoteMusicFragment.updatePlayingState(fragment,true);
  }

  @Override
  public void onStop() {
    // Do Nothing
  }

  @Override
  public void onComplete() {
    // Do Nothing
  }

  @Override
  public void onError() {
    // Do Nothing
  }
}
