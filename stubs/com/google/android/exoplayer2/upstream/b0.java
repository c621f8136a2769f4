// Stand-in for ExoPlayer 2's HttpDataSource under its shortened name b0 (not served by any registry reachable here):
// d is the failure on a response code outside 2xx (a_4).
package com.google.android.exoplayer2.upstream;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface b0 extends HttpDataSource {

    class d extends IOException {
        public final int a_4;
        public final Map<String, List<String>> headerFields;
        public final DataSpec dataSpec;

        public d(int responseCode, Map<String, List<String>> headerFields, DataSpec dataSpec) {
            super("Response code: " + responseCode);
            this.a_4 = responseCode;
            this.headerFields = headerFields;
            this.dataSpec = dataSpec;
        }
    }
}
