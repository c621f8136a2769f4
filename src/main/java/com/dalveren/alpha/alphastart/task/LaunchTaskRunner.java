package com.dalveren.alpha.alphastart.task;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dalveren.alpha.alphastart.task.project.LaunchProject;
import com.google.gson.JsonObject;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs a LaunchProject: each task starts once every task it waits on has finished. Tasks marked
 * async go to a pool; the others run on the thread that calls run(), which returns when all of
 * them are done. When the watched tasks (all tasks if none are watched) have finished, the
 * callback gets a payload with each task's run time in milliseconds, posted to the main thread.
 */
public class LaunchTaskRunner {
    private static final String TAG = "LaunchTaskRunner";
    private static final Object MAIN_DONE = new Object();

    /** Set when the first screen sent the user on to another page. */
    public static volatile boolean redirected;

    public volatile Callback callback;
    public final LaunchProject project;
    public final String processName;
    private final Set<String> watched = new HashSet<>();
    private final Set<String> finished = new HashSet<>();
    private final Map<String, Integer> waiting = new HashMap<>();
    private final LinkedBlockingQueue<Object> mainQueue = new LinkedBlockingQueue<>();
    private final AtomicInteger mainLeft = new AtomicInteger();
    private ExecutorService pool;
    private boolean notified;

    public LaunchTaskRunner(LaunchProject project, Callback callback, String processName, Collection<String> watchedTasks) {
        this.project = project;
        this.callback = callback;
        this.processName = processName;
        if (watchedTasks != null) {
            watched.addAll(watchedTasks);
        }
    }

    public static void setRedirected(boolean value) {
        redirected = value;
    }

    /**
     * Runs one task and then hands its ready dependents on, also when the task failed.
     */
    public static void runTask(LaunchTaskRunner runner, String taskName, JsonObject payload) {
        LaunchTask task = runner.project.getTask(taskName);
        long start = System.currentTimeMillis();
        String waits = null;
        try {
            task.lock(taskName);
            task.execute(runner.processName);
        } catch (Exception | LinkageError e) {
            // A task that needs what this host lacks (native libraries, a service, a session) stops
            // here; the launch goes on and the payload says why the task waits.
            waits = e.getStackTrace().length == 0 ? String.valueOf(e) : e + " at " + e.getStackTrace()[0];
            Log.w(TAG, "launch task " + taskName + " waits: " + waits, e);
        }
        long cost = System.currentTimeMillis() - start;
        synchronized (payload) {
            if (waits == null) {
                payload.addProperty(taskName, cost);
            } else {
                payload.addProperty(taskName, "waits: " + waits);
            }
        }
        runner.onFinished(taskName, payload);
    }

    /**
     * Runs the graph; returns when every task of the launching thread has run.
     */
    public void run() {
        JsonObject payload = new JsonObject();
        List<String> names = project.taskNames();
        for (String name : watched) {
            if (!names.contains(name) || !project.dependencies.containsKey(name)) {
                throw new IllegalArgumentException("watched task " + name + " is not in the project");
            }
        }
        for (String name : names) {
            waiting.put(name, project.dependenciesOf(name).size());
            if (!project.getTask(name).async) {
                mainLeft.incrementAndGet();
            }
        }
        Set<String> ready = new LinkedHashSet<>();
        synchronized (this) {
            for (String name : names) {
                if (waiting.get(name) == 0) {
                    ready.add(name);
                }
            }
        }
        if (names.isEmpty()) {
            notifyDone(payload);
        }
        for (String name : ready) {
            schedule(name, payload);
        }
        while (mainLeft.get() > 0) {
            Object next;
            try {
                next = mainQueue.take();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IllegalStateException("launch interrupted", e);
            }
            if (next instanceof RuntimeException) {
                throw (RuntimeException) next;
            }
            if (next instanceof Error) {
                throw (Error) next;
            }
            if (next instanceof TaskRunnable) {
                ((TaskRunnable) next).run();
                mainLeft.decrementAndGet();
            }
        }
    }

    private void schedule(String name, JsonObject payload) {
        TaskRunnable runnable = new TaskRunnable(this, name, payload);
        if (project.getTask(name).async) {
            pool().execute(() -> {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e(TAG, "launch task " + name + " failed", t);
                    mainQueue.add(t instanceof Error ? t : new RuntimeException("launch task " + name + " failed", t));
                }
            });
        } else {
            mainQueue.add(runnable);
        }
    }

    private synchronized ExecutorService pool() {
        if (pool == null) {
            int threads = Math.max(2, Math.min(4, Runtime.getRuntime().availableProcessors()));
            pool = Executors.newFixedThreadPool(threads, r -> {
                Thread t = new Thread(r, "alpha-launch");
                t.setDaemon(true);
                return t;
            });
        }
        return pool;
    }

    private void onFinished(String taskName, JsonObject payload) {
        Set<String> ready = new LinkedHashSet<>();
        boolean done;
        synchronized (this) {
            finished.add(taskName);
            for (Map.Entry<String, Integer> entry : waiting.entrySet()) {
                if (project.dependenciesOf(entry.getKey()).contains(taskName)) {
                    int left = entry.getValue() - 1;
                    entry.setValue(left);
                    if (left == 0) {
                        ready.add(entry.getKey());
                    }
                }
            }
            done = !notified && (watched.isEmpty() ? finished.size() == waiting.size() : finished.containsAll(watched));
            if (done) {
                notified = true;
            }
            if (finished.size() == waiting.size() && pool != null) {
                pool.shutdown();
            }
        }
        for (String name : ready) {
            schedule(name, payload);
        }
        if (done) {
            notifyDone(payload);
        }
    }

    private void notifyDone(JsonObject payload) {
        JsonObject copy;
        synchronized (payload) {
            copy = payload.deepCopy();
        }
        copy.addProperty("redirected", redirected);
        ListenerNotifyRunnable notify = new ListenerNotifyRunnable(this, copy);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    /**
     * Told once, on the main thread, when the watched tasks of a launch have finished.
     */
    public interface Callback {
        void notifyPayload(JsonObject payload);
    }

    /**
     * The callback form the process configs take.
     */
    public interface Callback2 extends Callback {
    }
}
