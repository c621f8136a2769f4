/*
 * Shares one player per tag across callers. getPlayer creates a player on first use, configured
 * from configs or defaultConfig, stores it in players, and registers the caller as a weak host.
 * createPlayerView picks the player class from the tag prefix, and clearPlayer releases a player
 * while leaving its entry in the map. PlayerReleaseTask reads hosts to decide when a player can
 * go, and both take the class lock when changing the shared maps.
 */
package com.dalveren.sz.player.singlton;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalveren.sz.mediasdk.mediautils.utils.MediaUtils;
import com.dalveren.sz.player.base.PlayerView2;
import com.dalveren.sz.player.config.PlayerConfig;
import com.dalveren.sz.sszplayer.AudioMixPlayer;
import com.dalveren.sz.sszplayer.LivePlayer;
import com.dalveren.sz.sszplayer.SSZPlayerConfig;
import com.dalveren.sz.sszplayer.listeners.PlayerEventListener;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 单例播放器管理类
 */

public class SingletonPlayerManager {

    public final static LinkedHashMap<String, PlayerHolder> players = new LinkedHashMap<>();
    /**
     * Per-tag configuration read at creation; tags without one use defaultConfig.
     */
    public final static LinkedHashMap<String, PlayerConfig> configs = new LinkedHashMap<>();
    public static PlayerConfig defaultConfig = new SSZPlayerConfig();
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 获取一个播放器，如果之前缓存了，就返回缓存的
     */
    public static PlayerHolder getPlayer(Context context, String tag, PlayerEventListener callback) {

        // check exists player first
        PlayerHolder realPlayer = players.get(tag);
        if (realPlayer == null) {
            synchronized (SingletonPlayerManager.class) {
                // Looked up again under the lock so two callers cannot both create a player for
                // the same tag.
                realPlayer = players.get(tag);
                if (realPlayer == null) {
                    PlayerConfig config = configs.get(tag);
                    if (config == null) {
                        config = defaultConfig;
                    }

                    PlayerView2<?> mainPlayer = createPlayerView(context, tag);
                    mainPlayer.setupConfiguration(config);

                    realPlayer = new PlayerHolder(mainPlayer, tag);
                    players.put(tag, realPlayer);
                }
            }
        }

        // Drops weak references whose listener is gone and returns early if this callback is
        // already a host, so each listener is added once.
        Iterator<WeakReference<PlayerEventListener>> iterator = realPlayer.hosts.iterator();
        while (iterator.hasNext()) {
            WeakReference<PlayerEventListener> host = iterator.next();
            if (host == null || host.get() == null) {
                iterator.remove();
            } else if (host.get() == callback) {
                return realPlayer;
            }
        }

        // Held weakly, so a host that is collected without unregistering stops counting once
        // pruned.
        realPlayer.hosts.add(new WeakReference<>(callback));

        return realPlayer;
    }

    /**
     * Prefixes are tested in turn; "SSP_MULT/" does not start with "SSP/", so at most one branch
     * matches. Types under the two SSP prefixes are loaded by reflection, and a failed load leaves
     * null.
     */
    public static PlayerView2<?> createPlayerView(Context context, String tag) {

        PlayerView2<?> mainPlayer = null;

        if (tag.startsWith("SSP/")) {
            try {
                Class<?> cls = Class.forName("com.dalveren.sz.sspplayer.SSPVideoView");
                Constructor<?> constructor = cls.getConstructor(Context.class);
                mainPlayer = (PlayerView2<?>) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (tag.startsWith("SSZ/")) {
            mainPlayer = new LivePlayer(context, null, 0);
        }

        if (tag.startsWith("SSP_MULT/")) {
            try {
                Class<?> cls = Class.forName("com.dalveren.sz.sspplayer.multiple.SSPMultiVideoView");
                Constructor<?> constructor = cls.getConstructor(Context.class);
                mainPlayer = (PlayerView2<?>) constructor.newInstance(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Unknown prefixes and failed reflective loads both end up as an AudioMixPlayer, e.g.
        // "SSP/a" with the class absent.
        if (mainPlayer == null) {
            mainPlayer = new AudioMixPlayer(context, null, 0);
        }

        return mainPlayer;
    }

    public static boolean isSspPlayer(String tag) {
        if (tag != null) {
            return tag.startsWith("SSP/") || tag.startsWith("SSP_MULT/");
        }
        return false;
    }

    /**
     * Detaches and releases the player but keeps the holder and its hosts in players.
     */
    public static void clearPlayer(String tag) {
        synchronized (SingletonPlayerManager.class) {
            PlayerHolder value = players.get(tag);
            if (value == null) {
                return;
            }
            MediaUtils.logInfo("SSZSingletonPlayerManager", "setNullToPlayerInstance  tag:" + tag);
            value.setPlayerInstance(null);
            value.player.release();
        }
    }
}
