// Stand-in for K4LVideoTrimmer (not served by any registry): runs tasks on a thread pool; tasks with a serial key run one after another.
package life.knowledge4.videotrimmer.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    /** The tasks that are waiting or running. */
    public static final List<Task> TASKS = new ArrayList<>();

    private BackgroundExecutor() {
    }

    /** A task; id groups tasks to cancel together, serial (if not null) makes tasks of one key run in turn. */
    public abstract static class Task implements Runnable {
        public String id;
        public long remainingDelay;
        public String serial;
        public boolean executionAsked;
        public Future<?> future;
        public final AtomicBoolean managed = new AtomicBoolean();

        protected Task(String id, long delayMs, String serial) {
            this.id = "".equals(id) ? id : id;
            this.remainingDelay = delayMs;
            this.serial = "".equals(serial) ? null : serial;
        }

        @Override
        public void run() {
            if (managed.getAndSet(true)) return;
            try {
                execute();
            } finally {
                postExecute();
            }
        }

        public abstract void execute();

        /** Drops the task and starts the next one of its serial key. */
        public void postExecute() {
            if (id == null && serial == null) return;
            synchronized (BackgroundExecutor.class) {
                TASKS.remove(this);
                if (serial != null) {
                    for (Task next : TASKS) {
                        if (serial.equals(next.serial) && !next.executionAsked) {
                            next.executionAsked = true;
                            next.future = EXECUTOR.submit(next);
                            break;
                        }
                    }
                }
            }
        }
    }

    public static synchronized void execute(Task task) {
        boolean busy = false;
        if (task.serial != null) {
            for (Task other : TASKS) {
                if (task.serial.equals(other.serial) && other.executionAsked) busy = true;
            }
        }
        TASKS.add(task);
        if (!busy) {
            task.executionAsked = true;
            task.future = EXECUTOR.submit(task);
        }
    }
}
