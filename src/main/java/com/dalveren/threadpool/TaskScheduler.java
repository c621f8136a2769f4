package com.dalveren.threadpool;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Process-wide singleton. runningTasks holds every task not yet finished; scheduled wrappers check
 * it before each run.
 */
public class TaskScheduler {
    public static final int DEFAULT_ID = 0;

    // runs DelayedTask and FixedRateTask.
    public final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
    // different priority corresponds different threadpool.
    public final Map<PoolType, Map<Integer, TaskThreadPool>> pools = new ConcurrentHashMap<>();
    public final Queue<Task2> runningTasks = new ConcurrentLinkedQueue<>();

    public final Map<Integer, Executor> executors = new ConcurrentHashMap<>();

    public static final class SchedulerHolder {
        public static final TaskScheduler INSTANCE = new TaskScheduler();
    }

    private TaskScheduler() {
    }

    /**
     * submit task.
     *
     * @param type            thread pool type.
     * @param body            the logic to execute.
     * @param size            Fixed type thread count
     * @param priority        thread priority, corresponds a threadpool
     * @param delay           delay period
     * @param period          interval period (type not be Fixed)
     * @param timeUnit        time unit
     * @param cancelListener  not used
     * @param successListener not used
     * @param finishListener  not used
     * @param errorListener   error listener
     */
    public <T> void submit(final PoolType type, final TaskBody<T> body, int size, final int priority,
                           long delay,
                           long period, TimeUnit timeUnit,
                           final CancelListener cancelListener, final SuccessListener<T> successListener,
                           FinishListener finishListener,
                           final ErrorListener errorListener) {

        // make task.
        final Task2<T> task = new Task2<>();
        task.body = body;
        task.cancelListener = null;
        task.errorListener = errorListener;
        task.finishListener = null;
        task.successListener = null;

        // get thread pool.
        Executor pool = null;
        try {
            switch (type) {
                case Fixed:
                    // Fixed first looks for an executor keyed by size; every other type goes to
                    // getPool.
                    pool = executors.get(size);
                    break;
                default:
                    break;
            }
            if (pool == null) {
                pool = getPool(type, size, priority);
            }
            if (!runningTasks.contains(task)) {
                runningTasks.add(task);
            }
        } catch (Throwable e) {
            // ignored, a pool is created below
        }
        // Covers any exception above, so execute below always gets a pool.
        if (pool == null) {
            pool = getPool(type, size, priority);
        }

        // With no delay and no period the task runs at once; timeUnit is not read and may be null.
        if (delay == 0 && period == 0) {
            // execute task immediately.
            pool.execute(task);
        } else {
            // execute delayed tasks by scheduler.
            if (period == 0) {
                task.repeating = false;
                // timeUnit must be non-null here, since the scheduler rejects a null unit.
                scheduler.schedule(new DelayedTask(this, task, pool), delay, timeUnit);
            } else {
                task.repeating = true;
                // The future is kept so finish() can cancel the schedule. Delay 0 and period 5
                // seconds resubmit every 5 seconds until finish.
                task.scheduledFuture = scheduler.scheduleAtFixedRate(new FixedRateTask(this, task, pool), delay, period, timeUnit);
            }
        }
    }

    /**
     * Pools are cached per type and priority, and a missing or shut-down pool is replaced.
     * maxNumber only sizes Fixed pools.
     */
    public synchronized TaskThreadPool getPool(final PoolType type, int maxNumber, int priority) {
        TaskThreadPool poolExecutor;
        Map<Integer, TaskThreadPool> map = pools.get(type);
        if (map == null) {
            map = new ConcurrentHashMap<>();
            poolExecutor = TaskThreadPool.create(type, maxNumber, priority);
            map.put(priority, poolExecutor);
            pools.put(type, map);
        } else {
            poolExecutor = map.get(priority);

            if (poolExecutor == null || poolExecutor.isShutdown()) {
                poolExecutor = TaskThreadPool.create(type, maxNumber, priority);
            }
            map.put(priority, poolExecutor);
        }
        return poolExecutor;
    }

}
