/*
 * Empty interface with no methods, so it declares no contract.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter;

public interface PlayerReporter {}
