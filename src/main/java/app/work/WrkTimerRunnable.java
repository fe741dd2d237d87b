/*
 * Runs when a WorkTimer limit expires and, under the timer's lock, removes that id's entries, so
 * each recorded listener is told at most once. A non-null listener must be a WorkerWrapper. It is
 * logged against and stopped through stopWork while the lock is still held.
 */
package app.work;

import scheduling.WorkerWrapper;

import workcore.Logger;

public final class WrkTimerRunnable implements Runnable {
  public final WorkTimer workTimer;
  public final String workSpecId;

  public WrkTimerRunnable(final WorkTimer workTimer, final String workSpecId) {
    this.workTimer = workTimer;
    this.workSpecId = workSpecId;
  }

  @Override
  public final void run() {
    synchronized (this.workTimer.lock) {
      if (this.workTimer.runnables.remove(this.workSpecId) != null) {
        final TimeLimitExceededListener timeLimitExceededListener = (TimeLimitExceededListener)this.workTimer.listeners.remove(this.workSpecId);
        if (timeLimitExceededListener != null) {
          final WorkerWrapper workerWrapper = (WorkerWrapper)timeLimitExceededListener;
          final Logger logger = Logger.get();
          final String message = String.format("Exceeded time limits on execution for %s", this.workSpecId);
          logger.logWithThrowables(WorkerWrapper.TAG, message, new Throwable[0]);
          workerWrapper.stopWork();
        }
      }
      else {
        Logger.get().log("WrkTimerRunnable", String.format("Timer with %s is already marked as complete.", this.workSpecId));
      }
    }
  }
}
