/*
 * Holds the work database and task executor for progress updates, with a log tag created once when
 * the class loads. The constructor stores both arguments and does nothing else.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import tasks.TaskExecutor;

import workcore.Logger;
import workcore.ProgressUpdater;

public final class WorkProgressUpdater implements ProgressUpdater {
  public static final String TAG;
  public final WorkDatabase workDatabase;
  public final TaskExecutor taskExecutor;

  static {
    TAG = Logger.tag("WorkProgressUpdater");
  }

  public WorkProgressUpdater(final WorkDatabase workDatabase, final TaskExecutor taskExecutor) {
    this.workDatabase = workDatabase;
    this.taskExecutor = taskExecutor;
  }
}
