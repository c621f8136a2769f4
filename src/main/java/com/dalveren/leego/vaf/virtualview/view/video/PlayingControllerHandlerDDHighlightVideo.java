package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.framework.VafContext;

import java.util.List;

/** The play control of the "dd_highlight_video" module; it plays by the base rules. */
public class PlayingControllerHandlerDDHighlightVideo extends PlayingControllerHandler {

    public PlayingControllerHandlerDDHighlightVideo(List<NVideoImpl> videos, int parentLevel, VafContext vafContext) {
        super(videos, parentLevel, vafContext);
    }
}
