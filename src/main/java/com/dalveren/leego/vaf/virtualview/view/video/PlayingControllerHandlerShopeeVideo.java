package com.dalveren.leego.vaf.virtualview.view.video;

import com.dalveren.leego.vaf.framework.VafContext;

import java.util.List;

/** The play control of the "shopee_video" module; it plays by the base rules. */
public class PlayingControllerHandlerShopeeVideo extends PlayingControllerHandler {

    public PlayingControllerHandlerShopeeVideo(List<NVideoImpl> videos, int parentLevel, VafContext vafContext) {
        super(videos, parentLevel, vafContext);
    }
}
