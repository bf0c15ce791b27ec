// Stand-in for a Minecraft server's scheduler: one main thread ticking 20 times a second, async tasks on other threads.
package standin;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

public final class Scheduler implements BukkitScheduler {
    private static final Logger LOGGER = Logger.getLogger(Scheduler.class.getName());
    private static final long TICK_NANOS = 50_000_000L;

    private final class Task implements BukkitTask {
        private final int id = ++lastId;
        private final Plugin plugin;
        private final Runnable body;
        private final long period;
        private final boolean async;
        private long next;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable body, long period, boolean async) {
            this.plugin = plugin;
            this.body = body;
            this.period = period;
            this.async = async;
        }

        @Override
        public boolean isCancelled() { return cancelled; }

        @Override
        public void cancel() {
            synchronized (Scheduler.this) {
                cancelled = true;
                queue.remove(this);
            }
        }
    }

    private final PriorityQueue<Task> queue = new PriorityQueue<>(
            Comparator.comparingLong((Task t) -> t.next).thenComparingInt(t -> t.id));
    private final ExecutorService asyncPool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "Async task");
        t.setDaemon(true);
        return t;
    });
    private final Thread main = new Thread(this::loop, "Server thread");
    private int lastId;
    private long tick;
    private long lastChange;
    /** One-shot tasks taken from the queue and not finished yet. */
    private int active;
    private volatile boolean stopped;

    Scheduler() { main.setDaemon(true); }

    void start() { main.start(); }

    void stop() throws InterruptedException {
        stopped = true;
        main.join();
        asyncPool.shutdownNow();
        synchronized (this) {
            notifyAll();
        }
    }

    public boolean isPrimaryThread() { return Thread.currentThread() == main; }

    public synchronized long getTick() { return tick; }

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1, false); }

    @Override
    public BukkitTask runTaskAsynchronously(Plugin plugin, Runnable task) { return schedule(plugin, task, 0, -1, true); }

    /** Runs the task after delay ticks (at the next tick for 0), then every period ticks if period > 0. */
    public synchronized BukkitTask schedule(Plugin plugin, Runnable body, long delay, long period, boolean async) {
        // A null or disabled plugin is accepted here, unlike Bukkit, which rejects a null plugin
        // and throws IllegalPluginAccessException for a disabled one. callSync passes null as the
        // plugin.
        Task t = new Task(plugin, body, period, async);
        t.next = tick + Math.max(1, delay);
        queue.add(t);
        return t;
    }

    synchronized void cancelTasks(Plugin plugin) {
        for (Task t : new ArrayList<>(queue)) {
            if (t.plugin == plugin) {
                t.cancel();
            }
        }
    }

    /** Runs the callable on the main thread (at once if already on it) and returns its value. */
    public <T> T callSync(Callable<T> callable) throws ExecutionException, InterruptedException {
        // Called on the main thread, the callable runs at once here. Bukkit's callSyncMethod
        // instead always queues it for a later tick and returns a Future.
        if (isPrimaryThread()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new ExecutionException(e);
            }
        }
        FutureTask<T> f = new FutureTask<>(callable);
        schedule(null, f, 0, -1, false);
        return f.get();
    }

    /** Marks that something in a world changed at this tick (see waitIdle). */
    synchronized void changed() { lastChange = tick; }

    /** Waits until n more ticks have passed. */
    public synchronized void waitTicks(int n) throws InterruptedException {
        long target = tick + n;
        while (tick < target && !stopped) {
            wait();
        }
    }

    /**
     * Waits until no one-shot task is queued or running and no block or entity changed for
     * quietTicks ticks; false if that did not happen within timeoutMillis. Repeating tasks do not count.
     */
    public synchronized boolean waitIdle(int quietTicks, long timeoutMillis) throws InterruptedException {
        if (isPrimaryThread()) {
            throw new IllegalStateException("The main thread cannot wait for itself");
        }
        long end = System.currentTimeMillis() + timeoutMillis;
        while (active > 0 || queue.stream().anyMatch(t -> t.period <= 0) || tick - lastChange < quietTicks) {
            long left = end - System.currentTimeMillis();
            if (left <= 0 || stopped) {
                return false;
            }
            wait(left);
        }
        return true;
    }

    private void loop() {
        long nextTime = System.nanoTime();
        while (!stopped) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                tick++;
                while (!queue.isEmpty() && queue.peek().next <= tick) {
                    Task t = queue.poll();
                    if (t.period > 0) {
                        t.next = tick + t.period;
                        queue.add(t);
                    } else {
                        active++;
                    }
                    due.add(t);
                }
            }
            for (Task t : due) {
                if (t.async) {
                    asyncPool.execute(() -> run(t));
                } else {
                    run(t);
                }
            }
            synchronized (this) {
                notifyAll();
            }
            nextTime = Math.max(nextTime + TICK_NANOS, System.nanoTime());
            try {
                Thread.sleep(Math.max(0, (nextTime - System.nanoTime()) / 1_000_000));
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void run(Task t) {
        try {
            if (!t.cancelled) {
                t.body.run();
            }
        } catch (Throwable e) {
            LOGGER.log(Level.WARNING, "Task #" + t.id + " for " + t.plugin + " generated an exception", e);
        } finally {
            if (t.period <= 0) {
                synchronized (this) {
                    active--;
                    notifyAll();
                }
            }
        }
    }
}
