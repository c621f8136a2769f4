package com.dalveren.sz.mediasdk.cover;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's CoverChooser: the cover configs of the jobs by job id, which
 * SSZMediaChooseCoverActivity reads when it opens.
 */
public class DefaultCoverChooser implements CoverChooser {

    public final ConcurrentHashMap<String, SSZMECustomVideoCoverConfig> configMap = new ConcurrentHashMap<>();
}
