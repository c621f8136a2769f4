package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

/** The format of the stream a player is playing; players that cannot tell return null. */
public class FormatInfo {
}
