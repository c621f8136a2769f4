/*
 * Callback contract receiving an integer status and a list of new leaks as string pairs.
 */
package com.dalveren.luban.common.koom;

import java.util.List;

import kotlin.Pair;

public interface KoomStatsListener {

    void onStatus(int status);

    void onLeakSummary(List<Pair<String, String>> newLeaks);
}
