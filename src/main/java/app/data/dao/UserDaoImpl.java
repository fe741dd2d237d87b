/*
 * Implements the UserDao suspend methods on Room. Each method wraps its work in a Callable and
 * passes it to CoroutinesRoom.execute with inTransaction true, which runs it on Room's executor
 * and resumes the caller's continuation with the result. Insert and update share one task class
 * told apart by a number: 0 from insertUser and 1 from updateUser.
 */
package app.data.dao;

import com.dorrolor.amigoinvisible22.models.User;

import java.util.List;
import java.util.concurrent.Callable;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UserDaoImpl implements UserDao
{
    public final RoomDatabase database;
    public final UserInsertAdapter insertAdapter;
    public final UserUpdateAdapter updateAdapter;

    public UserDaoImpl(final RoomDatabase database) {
        super();
        this.database = database;
        this.insertAdapter = new UserInsertAdapter(this, database);
        this.updateAdapter = new UserUpdateAdapter(this, database);
    }

    public final Object insertUser(final User user, final kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserWriteTask(this, user, 0), continuation);
    }

    public final Object updateUser(final User user, final kotlin.coroutines.Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserWriteTask(this, user, 1), continuation);
    }

    /**
     * Deletes the users of the group whose ids are not in ids; the ids are bound one placeholder
     * each, after the group id.
     */
    public final Object deleteUsersNotInGroup(final int groupId, final List<Integer> ids, final kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<kotlin.Unit>() {
            @Override
            public kotlin.Unit call() {
                final StringBuilder builder = new StringBuilder("DELETE FROM `user` WHERE groupId = ? AND id NOT IN (");
                // Builds one placeholder per id at call time, since the list length varies: for
                // ids [4, 9] the SQL ends with NOT IN (?,?).
                StringUtil.appendPlaceholders(builder, ids.size());
                builder.append(")");
                final SupportSQLiteStatement statement = database.compileStatement(builder.toString());
                statement.bindLong(1, groupId);
                // SQLite binds are 1-based and slot 1 holds groupId, so ids start at 2: groupId 7
                // with ids [4, 9] binds 7, 4 and 9 to slots 1, 2 and 3.
                int argIndex = 2;
                // A null element fails on unboxing before the statement runs.
                for (Integer id : ids) {
                    statement.bindLong(argIndex++, id);
                }
                // endTransaction in finally rolls the delete back if it throws, because
                // setTransactionSuccessful was never reached.
                database.beginTransaction();
                try {
                    statement.executeUpdateDelete();
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                return kotlin.Unit.INSTANCE;
            }
        }, continuation);
    }
}
