/*
 * Runs a single user insert or update inside its own transaction through UserDaoImpl's adapters,
 * chosen by kind; call() is the entry point and returns Unit.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class UserWriteTask implements Callable {

    // 0 inserts the user, any other value updates it
    public final int kind;

    /**
     * Provides the database and the insert and update adapters.
     */
    public final UserDaoImpl userDao;

    public final User user;

    public UserWriteTask(final UserDaoImpl userDao, final User user, final int kind) {
        super();
        this.kind = kind;
        this.userDao = userDao;
        this.user = user;
    }

    /**
     * endTransaction() runs in the finally even when the write throws. setTransactionSuccessful() is reached only after the write
     * returns normally.
     */
    public final kotlin.Unit runTransaction() {
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final int kind = this.kind;
        final User user = this.user;
        final UserDaoImpl userDao = this.userDao;
        // Any kind other than 0, such as 1, takes the update path.
        switch (kind) {
            case 0: {
                final RoomDatabase database = userDao.database;
                database.beginTransaction();
                try {
                    userDao.insertAdapter.insert(user);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            }
            default: {
                final RoomDatabase database = userDao.database;
                database.beginTransaction();
                try {
                    // If handle() throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the update back.
                    userDao.updateAdapter.handle(user);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return unit;
            }
        }
    }

    /**
     * Both branches do the same thing: runTransaction makes the insert-or-update choice itself, so
     * call() never picks the write.
     */
    @Override
    public final Object call() {
        final int kind = this.kind;
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (kind) {
            case 0: {
                this.runTransaction();
                return unit;
            }
            default: {
                this.runTransaction();
                return unit;
            }
        }
    }
}
