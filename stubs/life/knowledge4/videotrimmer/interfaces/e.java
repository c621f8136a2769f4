// Stand-in for K4LVideoTrimmer (not served by any registry): the app's code that cuts durationMs from startMs of source into destinationPath.
package life.knowledge4.videotrimmer.interfaces;

import java.io.File;

public interface e {
    void a(File source, String destinationPath, long startMs, long durationMs, c listener) throws Exception;
}
