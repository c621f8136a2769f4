// Stand-in for ExoPlayer 2's FileDataSource under its shortened name z (not served by any registry reachable here);
// a is its failure.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

public class z extends FileDataSource {

    @Override
    public long c(q dataSpec) throws a {
        try {
            return open(dataSpec);
        } catch (a e) {
            throw e;
        } catch (IOException e) {
            throw new a(e);
        }
    }

    public static class a extends IOException {
        public a(IOException cause) {
            super(cause);
        }
    }
}
