package com.dalveren.sz.player.config;

import com.dalveren.sz.player.bean.MediaDuetEntity;

/**
 * The shortest and longest media span a page allows, in seconds (PlayerConfig.timeRangeConfig),
 * and the duet the page plays beside its own media (null without a duet).
 */
public class PlayerTimeRangeConfig {
    public double minDuration = 1.0;
    public double maxDuration = 60.0;
    public MediaDuetEntity duetEntity;
}
