// Stand-in for the MMC VOD player report SDK (its reports go to the maker's native tracking, not served by any
// registry): a plain stand-in that logs the pre-download event and sends nothing.
package com.dalveren.vodplayerreport;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class MMCVodPlayerReport {
    private MMCVodPlayerReport() {
    }

    public static void reportPreDownloadEvent(Context context, int source, int sceneId, int bizId, String extra,
                                              VodCommonInfo info, Bundle data) {
        Log.i("MMCVodPlayerReport", "preDownload scene=" + sceneId + " biz=" + bizId + " " + extra + " " + data);
    }
}
