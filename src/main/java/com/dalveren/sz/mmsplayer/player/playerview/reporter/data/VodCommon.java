/*
 * Serializable holder for one public, directly accessed trace_id string.
 */
package com.dalveren.sz.mmsplayer.player.playerview.reporter.data;

import java.io.Serializable;

public class VodCommon implements Serializable {
    public String trace_id;
}
