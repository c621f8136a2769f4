// Stand-in for ExoPlayer 2's HttpDataSource (not served by any registry reachable here): a data source over HTTP, with
// the request headers it sends (RequestProperties). A response outside 2xx fails with b0.d.
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {

    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(String name, String value) {
            properties.put(name, value);
        }

        public synchronized Map<String, String> getSnapshot() {
            return Collections.unmodifiableMap(new HashMap<>(properties));
        }
    }
}
