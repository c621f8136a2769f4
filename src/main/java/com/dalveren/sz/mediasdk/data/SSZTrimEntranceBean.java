package com.dalveren.sz.mediasdk.data;

import com.dalveren.sz.mediasdk.media.SSZLocalMedia;
import com.dalveren.sz.mediasdk.ui.view.bottombar.MediaEditBottomBarEntity;

/**
 * What StickerUtils.startTrimmer opens the trim page with: the video (a picked local media or an
 * edited entity and its position), the allowed length in milliseconds, the stitch video's id and
 * default trim, where the page was opened from (fromSource, trackFromSource, subPageName), the
 * job, the title, the back icon and whether the caller re-seeks when the page closes.
 */
public class SSZTrimEntranceBean {

    public SSZLocalMedia localMedia;
    public MediaEditBottomBarEntity entity;
    public int position;
    public long minDuration;
    public long maxDuration;
    public String stitchVideoId;
    public int trimDefaultTime;
    public int fromSource;
    public int trackFromSource;
    public String subPageName;
    public String jobId;
    public String title;
    public int leftResId;
    public boolean needFinishReSeek;
}
