package com.dalveren.sz.mediasdk.magicedit.mvp;

import android.content.Intent;

import com.dalveren.sz.mediasdk.magic.SSZMediaMagicEffectEntity;
import com.dalveren.sz.mediasdk.mediautils.bean.media.MediaSegment;
import com.dalveren.sz.mediasdk.trim.view.SnapshotComponent;
import com.dalveren.sz.mediasdk.trim.view.TrimSeekController;

import java.util.List;

/**
 * Abstract state for one magic-effect edit. Subclasses supply the duration, media list, trim views
 * and intent parsing, while effectEntity and coverPath stay public and mutable.
 */
public abstract class MagicEffectEditBase {
    public SSZMediaMagicEffectEntity effectEntity;
    public String coverPath;
    /** Playback start (ms) the preview seeks to when an effect is applied or cleared; null keeps the position. */
    public Long coverProcess;
    /** Cover file written by this edit, reloaded into the player's cover on release; null if none. */
    public String updatedCoverPath;

    public abstract Long getDuration();

    public abstract String getTitle();

    public abstract TrimSeekController getTrimBottomView();

    public abstract int getMediaType();

    public abstract SnapshotComponent getTrimTopView();

    public abstract String getEditPath();

    public abstract List<MediaSegment> getMediaList();

    public abstract void parseIntent(Intent intent);

    public abstract void resetState();
}
