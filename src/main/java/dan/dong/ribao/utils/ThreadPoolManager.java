package dan.dong.ribao.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

/**
 * 线程池管理: one shared pool for background tasks. cacelTask cancels the tasks handed in so far
 * and leaves the pool open for later ones.
 */
public class ThreadPoolManager {

    private static ThreadPoolManager sInstance;

    private final ExecutorService mPool;
    private final List<Future<?>> mTasks = new ArrayList<>();

    private ThreadPoolManager() {
        // At most three tasks run at once; the rest wait in an unbounded queue. Daemon threads do
        // not keep the process alive.
        mPool = Executors.newFixedThreadPool(3, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "ThreadPoolManager");
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    public static synchronized ThreadPoolManager getInstance() {
        if (sInstance == null) {
            sInstance = new ThreadPoolManager();
        }
        return sInstance;
    }

    public synchronized void addTask(Runnable task) {
        // Finished tasks are dropped on each add, so the list holds only pending and running ones.
        for (Iterator<Future<?>> it = mTasks.iterator(); it.hasNext(); ) {
            if (it.next().isDone()) {
                it.remove();
            }
        }
        // An exception thrown by the task is kept in its Future and not thrown on a pool thread.
        mTasks.add(mPool.submit(task));
    }

    /**
     * 取消所有task: pending ones never start, running ones are interrupted.
     */
    public synchronized void cacelTask() {
        for (Future<?> task : mTasks) {
            // Interrupting stops a running task only if it checks for interruption or blocks
            // interruptibly.
            task.cancel(true);
        }
        mTasks.clear();
    }
}
