/*
 * Enforces a fixed time limit per work id. startTimer schedules a WrkTimerRunnable on one
 * background thread and records it with its listener, and stopTimer drops those records. Both maps
 * change only under lock, which WrkTimerRunnable also takes.
 */
package app.work;

import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import threads.TimerThreadFactory;

import workcore.Logger;

public final class WorkTimer {
  public static final String TAG;
  public final ScheduledExecutorService executor;
  public final HashMap listeners;
  public final Object lock;
  public final HashMap runnables;

  static {
    TAG = Logger.tag("WorkTimer");
  }

  public WorkTimer() {
    final TimerThreadFactory threadFactory = new TimerThreadFactory(this);
    this.runnables = new HashMap();
    this.listeners = new HashMap();
    this.lock = new Object();
    this.executor = Executors.newSingleThreadScheduledExecutor(threadFactory);
  }

  public final void startTimer(final String s, final TimeLimitExceededListener timeLimitExceededListener) {
    synchronized (this.lock) {
      Logger.get().log(WorkTimer.TAG, String.format("Starting timer for %s", s));
      // Clearing any earlier entry first means that calling startTimer twice for one id leaves a
      // single listener in the maps.
      this.stopTimer(s);
      final WrkTimerRunnable wrkTimerRunnable = new WrkTimerRunnable(this, s);
      this.runnables.put(s, wrkTimerRunnable);
      this.listeners.put(s, timeLimitExceededListener);
      // Fixed limit of ten minutes
      this.executor.schedule(wrkTimerRunnable, 600000L, TimeUnit.MILLISECONDS);
    }
  }

  public final void stopTimer(final String s) {
    synchronized (this.lock) {
      // Only the map entries are removed. The scheduled task still runs later, and if it then
      // finds no entry for the id, it only logs.
      if (this.runnables.remove(s) != null) {
        Logger.get().log(WorkTimer.TAG, String.format("Stopping timer for %s", s));
        this.listeners.remove(s);
      }
    }
  }
}
