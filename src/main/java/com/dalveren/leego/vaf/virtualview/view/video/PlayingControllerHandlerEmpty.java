package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.framework.VafContext;

import java.util.List;

/** The handler for videos with no named play control: the base rules (one video at a time, fully visible). */
public class PlayingControllerHandlerEmpty extends PlayingControllerHandler {

    public PlayingControllerHandlerEmpty(List<NVideoImpl> videos, int parentLevel, VafContext vafContext) {
        super(videos, parentLevel, vafContext);
    }
}
