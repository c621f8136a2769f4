/*
 * Supplies the player for the render module: each createPlayer call builds a new
 * SSZPlayerComponentFactory from the context, and the PlayerConfig argument is never read.
 */
package com.dalveren.sz.sszplayer.render;

import android.content.Context;

import com.dalveren.sz.player.base.BasePlayer;
import com.dalveren.sz.player.base.PlayerFactory;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sszplayer.SSZPlayerComponentFactory;

public class SszPlayerFactory implements PlayerFactory {

  @Override
  public BasePlayer createPlayer(Context context, PlayerConfig playerConfig) {
    return new SSZPlayerComponentFactory(context);
  }
}
