/*
 * Wraps one write of a Group (insert, delete or update) as a Callable. The type given to the
 * constructor picks which of the DAO's three adapters execute() calls. The write runs inside a
 * transaction on the DAO's database. call() only forwards to execute() and yields kotlin.Unit.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.Group;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;

public final class GroupWriteCallable implements Callable {
    /**
     * 0 selects insert, 1 selects delete, and any other value, such as 2 or -1, selects update.
     */
    public final int type;
    public final GroupDaoImpl dao;
    public final Group item;

    public GroupWriteCallable(GroupDaoImpl groupDaoImpl, Group group, int type) {
        this.type = type;
        this.dao = groupDaoImpl;
        this.item = group;
    }

    // Runs the write chosen by type on the item inside a transaction
    public final kotlin.Unit execute() {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        int type = this.type;
        Group item = this.item;
        GroupDaoImpl groupDaoImpl = this.dao;
        switch (type) {
            case 0:
                {
                    RoomDatabase roomDatabase = groupDaoImpl.database;
                    // Each case has the same shape: setTransactionSuccessful() is reached only if the adapter call
                    // returns normally, while endTransaction() sits in finally, so a write that throws skips
                    // setTransactionSuccessful() and still reaches endTransaction().
                    roomDatabase.beginTransaction();
                    try {
                        // Goes through GroupInsertAdapter, so an existing row with the same key is
                        // replaced rather than causing a failure.
                        groupDaoImpl.__insertionAdapterOfGroup.insert(item);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    return unit;
                }
            case 1:
                {
                    RoomDatabase roomDatabase = groupDaoImpl.database;
                    roomDatabase.beginTransaction();
                    try {
                        // Deletes by the item's id only. The number of rows removed is not used,
                        // so deleting a missing group still returns normally.
                        groupDaoImpl.__deletionAdapterOfGroup.handle(item);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    return unit;
                }
            default:
                {
                    RoomDatabase roomDatabase = groupDaoImpl.database;
                    roomDatabase.beginTransaction();
                    try {
                        // Updates the row matching the item's id. If none exists, nothing changes
                        // and the transaction still commits.
                        groupDaoImpl.__updateAdapterOfGroup.handle(item);
                        roomDatabase.setTransactionSuccessful();
                    } finally {
                        roomDatabase.endTransaction();
                    }
                    return unit;
                }
        }
    }

    /**
     * Every type goes through execute(), and call() always returns kotlin.Unit.INSTANCE.
     */
    @Override
    public final Object call() {
        int type = this.type;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (type) {
            case 0:
                {
                    execute();
                    return unit;
                }
            case 1:
                {
                    execute();
                    return unit;
                }
            default:
                {
                    execute();
                    return unit;
                }
        }
    }
}
