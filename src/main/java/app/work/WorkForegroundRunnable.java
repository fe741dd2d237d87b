/*
 * Decides whether a worker must be moved to the foreground and reports the outcome through the
 * result future. run either completes result with null at once, or chains two WorkForegroundStep
 * tasks on the task executor: one fetches the worker's foreground info, and the other applies it
 * and links result to that outcome.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.impl.model.WorkSpec;

import futures.SettableFuture;

import java.util.concurrent.Executor;

import platform.PowerSaveChecker;

import runtime.ExecutorHolder;

import tasks.TaskExecutor;

import workcore.ForegroundUpdater;
import workcore.Logger;

public final class WorkForegroundRunnable implements Runnable {
  public static final String TAG = Logger.tag("WorkForegroundRunnable");
  public final SettableFuture result = new SettableFuture();
  public final Context context;
  public final WorkSpec workSpec;
  public final ListenableWorker worker;
  public final ForegroundUpdater foregroundUpdater;
  public final TaskExecutor taskExecutor;

  public WorkForegroundRunnable(final Context context, final WorkSpec workSpec, final ListenableWorker worker, final WorkForegroundUpdater foregroundUpdater, final TaskExecutor taskExecutor) {
    this.context = context;
    this.workSpec = workSpec;
    this.worker = worker;
    this.foregroundUpdater = foregroundUpdater;
    this.taskExecutor = taskExecutor;
  }

  @Override
  public final void run() {
    // Foreground handling is skipped, finishing with null, when workSpec.q is false or
    // PowerSaveChecker.check() returns true.
    if (!this.workSpec.q || PowerSaveChecker.check()) {
      this.result.set(null);
    }
    else {
      final SettableFuture settableFuture = new SettableFuture();
      // taskExecutor must be an ExecutorHolder or this cast throws. The listener step runs on the
      // same executor as the fetch step.
      final ExecutorHolder executorHolder = (ExecutorHolder)this.taskExecutor;
      ((Executor)executorHolder.executor).execute(new WorkForegroundStep(this, settableFuture, 0));
      settableFuture.addListener(new WorkForegroundStep(this, settableFuture, 1), (Executor)executorHolder.executor);
    }
  }
}
