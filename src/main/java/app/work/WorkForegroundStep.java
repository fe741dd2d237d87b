/*
 * Performs the two halves of the foreground hand-off started by WorkForegroundRunnable, and the
 * two halves share one SettableFuture. The fetch step fills that future from the worker's
 * getForegroundInfoAsync. The apply step, registered as its listener, reads the info, marks the
 * worker as running in the foreground and queues a ForegroundNotificationTask on the updater's
 * executor. It then makes the owner's result follow that task's future.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;

import foreground.ForegroundNotificationTask;

import futures.SettableFuture;

import java.util.UUID;

import runtime.ExecutorHolder;

import workcore.ForegroundInfo;
import workcore.ForegroundUpdater;
import workcore.Logger;

public final class WorkForegroundStep implements Runnable {
  public final int type;
  public final WorkForegroundRunnable foregroundRunnable;
  public final SettableFuture future;

  public WorkForegroundStep(final WorkForegroundRunnable foregroundRunnable, final SettableFuture future, final int type) {
    this.type = type;
    this.foregroundRunnable = foregroundRunnable;
    this.future = future;
  }

  // Type 0 requests the worker's foreground info; any other type applies it once it is available.
  @Override
  public final void run() {
    switch (this.type) {
      case 0: {
        this.future.setFuture(this.foregroundRunnable.worker.getForegroundInfoAsync());
        return;
      }
      default: {
        try {
          // If the fetch failed, get throws, and the catch below passes that exception to result.
          final ForegroundInfo foregroundInfo = (ForegroundInfo)this.future.get();
          if (foregroundInfo == null) {
            throw new IllegalStateException(String.format("Worker was marked important (%s) but did not provide ForegroundInfo", this.foregroundRunnable.workSpec.c));
          }
          final Logger logger = Logger.get();
          final String tag = WorkForegroundRunnable.TAG;
          final Object[] format = new Object[1];
          format[0] = this.foregroundRunnable.workSpec.c;
          logger.log(tag, String.format("Updating notification for %s", format));
          final ListenableWorker worker = this.foregroundRunnable.worker;
          // The worker is flagged before the notification task is queued, so it is already marked
          // when that task runs.
          worker.setRunInForeground(true);
          final SettableFuture result = this.foregroundRunnable.result;
          final ForegroundUpdater foregroundUpdater = this.foregroundRunnable.foregroundUpdater;
          final Context context = this.foregroundRunnable.context;
          final UUID id = worker.getId();
          // This cast holds for any runnable built through WorkForegroundRunnable's constructor,
          // which accepts only a WorkForegroundUpdater.
          final WorkForegroundUpdater workForegroundUpdater = (WorkForegroundUpdater)foregroundUpdater;
          final SettableFuture settableFuture = new SettableFuture();
          final ForegroundNotificationTask foregroundNotificationTask = new ForegroundNotificationTask(workForegroundUpdater, settableFuture, id, foregroundInfo, context, 1);
          ((ExecutorHolder)workForegroundUpdater.taskExecutor).execute(foregroundNotificationTask);
          // result completes when the notification task completes settableFuture, not when this
          // step returns.
          result.setFuture(settableFuture);
        } catch (Throwable e) {
          this.foregroundRunnable.result.setException(e);
        }
        return;
      }
    }
  }
}
