// Stand-in for K4LVideoTrimmer (not served by any registry): the background task that runs a trim and reports its failure.
package life.knowledge4.videotrimmer.task;

import java.io.File;
import life.knowledge4.videotrimmer.interfaces.c;
import life.knowledge4.videotrimmer.interfaces.e;
import life.knowledge4.videotrimmer.utils.BackgroundExecutor;

public class b extends BackgroundExecutor.Task {
    private final e trimmer;
    private final File source;
    private final String destinationPath;
    private final long startMs;
    private final long durationMs;
    private final c listener;

    public b(e trimmer, File source, String destinationPath, long startMs, long durationMs, c listener) {
        super("", 0L, "");
        this.trimmer = trimmer;
        this.source = source;
        this.destinationPath = destinationPath;
        this.startMs = startMs;
        this.durationMs = durationMs;
        this.listener = listener;
    }

    @Override
    public void execute() {
        try {
            trimmer.a(source, destinationPath, startMs, durationMs, listener);
        } catch (Throwable t) {
            if (listener != null) listener.b(String.valueOf(t.getMessage()));
        }
    }
}
