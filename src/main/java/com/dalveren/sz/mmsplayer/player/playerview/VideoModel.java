/*
 * Serializable holder for one playback request: a list of candidate URL results, an index into
 * them, a key id, and flags for local, autoplay, repeat and mute, all public and unchecked.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.Serializable;
import java.util.List;

public class VideoModel implements Serializable {
    public List<UrlResult> urlResults;
    public int currPlayUrlIndex;
    public String keyId;
    public boolean isLocal;
    public boolean isAutoPlay;
    public boolean isRepeat;
    public boolean isMute;

    @Override
    public String toString() {
        // Only the URL list, index and key id are printed; the four flags are left out, and a null
        // list prints as empty text.
        return "VideoModel{" +
                "urlResults=" + (urlResults == null ? "" : urlResults) +
                ", currPlayUrlIndex=" + currPlayUrlIndex +
                ", keyId='" + keyId + '\'' +
                '}';
    }
}
