/*
 * Bundles what foreground updates need: a database holder, the task executor on which
 * WorkForegroundStep queues its ForegroundNotificationTask, and the object returned by
 * workDatabase.v(), which is fetched once in the constructor.
 */
package app.work;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.internal.ads.lt;

import tasks.TaskExecutor;

import workcore.ForegroundUpdater;
import workcore.Logger;

import workdb.WorkDatabaseHolder;

public final class WorkForegroundUpdater implements ForegroundUpdater {
  public final WorkDatabaseHolder databaseHolder;
  public final TaskExecutor taskExecutor;
  public final lt workSpecDao;

  static {
    Logger.tag("WMFgUpdater");
  }

  public WorkForegroundUpdater(final WorkDatabase workDatabase, final WorkDatabaseHolder databaseHolder, final TaskExecutor taskExecutor) {
    this.databaseHolder = databaseHolder;
    this.taskExecutor = taskExecutor;
    this.workSpecDao = workDatabase.v();
  }
}
