// Stand-in for com.luoxudong.app.threadpool (not served here): a task whose start() runs the subclass's run()
// on a shared background thread pool.
package com.luoxudong.app.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ThreadTaskObject implements Runnable {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public void start() {
        POOL.execute(this);
    }
}
